// Stand-in for the io.rong IM SDK: a file message ("RC:FileMsg"): name, size, type, local and remote URI.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.List;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
@DestructionTag
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;
    /** Upload / download progress (0-100) the chat shows. */
    public int progress;

    public FileMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        setName(Json.opt(json, "name"));
        size = json.optLong("size");
        type = Json.opt(json, "type");
        setMediaUrl(uri(Json.opt(json, "fileUrl")));
        setExtra(Json.opt(json, "extra"));
        readCommon(json);
    }

    private FileMessage(File file, Uri localUri) {
        setName(file.getName());
        size = file.length();
        int dot = file.getName().lastIndexOf('.');
        type = dot < 0 ? "" : file.getName().substring(dot + 1);
        setLocalPath(localUri);
    }

    /** A message for a local file (a file URI), or null when there is no such file. */
    public static FileMessage obtain(Uri localUri) {
        if (localUri == null || localUri.getPath() == null) {
            return null;
        }
        File file = new File(localUri.getPath());
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        return new FileMessage(file, localUri.getScheme() == null ? Uri.fromFile(file) : localUri);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getFileUrl() {
        return getMediaUrl();
    }

    public void setFileUrl(Uri fileUrl) {
        setMediaUrl(fileUrl);
    }

    @Override
    public List<String> getSearchableWord() {
        return getName() == null ? null : Collections.singletonList(getName());
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", getName());
            json.put("size", size);
            json.putOpt("type", type);
            json.putOpt("fileUrl", str(getMediaUrl()));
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
        dest.writeInt(progress);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            FileMessage m = new FileMessage(in.createByteArray());
            m.setLocalPath(uri(in.readString()));
            m.progress = in.readInt();
            return m;
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
