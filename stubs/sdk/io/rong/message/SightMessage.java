// Stand-in for the io.rong IM SDK: a short video message ("RC:SightMsg").
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
@DestructionTag
public class SightMessage extends MediaMessageContent {
    private Uri thumbUri;
    private int duration;
    private long size;

    public SightMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        setMediaUrl(uri(Json.opt(json, "sightUrl")));
        thumbUri = uri(Json.opt(json, "thumbUri"));
        duration = json.optInt("duration");
        size = json.optLong("size");
        setName(Json.opt(json, "name"));
        setExtra(Json.opt(json, "extra"));
        readCommon(json);
    }

    private SightMessage(Uri localUri, Uri thumbUri, int duration) {
        setLocalPath(localUri);
        this.thumbUri = thumbUri;
        this.duration = duration;
        if (localUri != null && localUri.getPath() != null) {
            File file = new File(localUri.getPath());
            size = file.length();
            setName(file.getName());
        }
    }

    public static SightMessage obtain(Uri localUri, Uri thumbUri, int duration) {
        return new SightMessage(localUri, thumbUri, duration);
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public Uri getSightUrl() {
        return getMediaUrl();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("sightUrl", str(getMediaUrl()));
            json.putOpt("thumbUri", str(thumbUri));
            json.put("duration", duration);
            json.put("size", size);
            json.putOpt("name", getName());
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

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel in) {
            SightMessage m = new SightMessage(in.createByteArray());
            m.setLocalPath(uri(in.readString()));
            return m;
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
