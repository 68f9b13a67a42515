// Stand-in for the io.rong IM SDK: an image message ("RC:ImgMsg"): thumbnail, local and remote URI.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
@DestructionTag
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean isFull;

    public ImageMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        setMediaUrl(uri(Json.opt(json, "imageUri")));
        thumUri = uri(Json.opt(json, "thumbUri"));
        isFull = json.optBoolean("isFull");
        setExtra(Json.opt(json, "extra"));
        readCommon(json);
    }

    private ImageMessage(Uri thumUri, Uri localUri, boolean isFull) {
        this.thumUri = thumUri;
        this.isFull = isFull;
        setLocalPath(localUri);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        return new ImageMessage(thumUri, localUri, isFull);
    }

    public Uri getThumUri() {
        return thumUri != null ? thumUri : getMediaUrl() != null ? getMediaUrl() : getLocalPath();
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public void setLocalUri(Uri localUri) {
        setLocalPath(localUri);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("imageUri", str(getMediaUrl()));
            json.putOpt("thumbUri", str(thumUri));
            json.put("isFull", isFull);
            json.putOpt("extra", getExtra());
            putCommon(json);
        } catch (JSONException ignored) {
        }
        return Json.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
        dest.writeString(str(getLocalPath()));
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            ImageMessage m = new ImageMessage(in.createByteArray());
            m.setLocalPath(uri(in.readString()));
            return m;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
