package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息-云文档卡片：文件名、类型、大小、所在空间与文件 id、分享链接
 */
@MessageTag(value = YundocMessage.MESSAGE_TAG_VALUE, flag = 3)
public class YundocMessage extends MessageContent {
    private static final String TAG = "YundocMessage";
    public static final String MESSAGE_TAG_VALUE = "RCD:yundoc";

    private String title;
    private String type;
    private long size;
    private String image;
    private String volume;
    private String file;
    private String link;
    private String previewUrl;
    private String editUrl;
    private String downloadUrl;

    /**
     * If the bytes are not valid JSON, parseJson never runs: the strings stay null and size stays
     * 0. With valid JSON, a missing key gives "" (or 0 for size).
     */
    public YundocMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            parseJson(jsonObject);
            readCommon(jsonObject);
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Private, so instances come only from bytes, a Parcel or obtain.
     */
    private YundocMessage() {
    }

    /**
     * 由 JSON 文本（title, type, size, image, volume, file, link, previewUrl, editUrl, downloadUrl）生成
     */
    public static YundocMessage obtain(String json) {
        YundocMessage message = new YundocMessage();
        try {
            message.parseJson(new JSONObject(json));
        } catch (JSONException e) {
            RLog.e(TAG, e.getMessage());
        }
        return message;
    }

    private void parseJson(JSONObject json) {
        title = json.optString("title", "");
        type = json.optString("type", "");
        // A missing or non-numeric size gives 0.
        size = json.optLong("size");
        image = json.optString("image", "");
        volume = json.optString("volume", "");
        file = json.optString("file", "");
        link = json.optString("link", "");
        previewUrl = json.optString("previewUrl", "");
        editUrl = json.optString("editUrl", "");
        downloadUrl = json.optString("downloadUrl", "");
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public String getImage() {
        return image;
    }

    public String getVolume() {
        return volume;
    }

    public String getFile() {
        return file;
    }

    public String getLink() {
        return link;
    }

    /**
     * Every key is written, even an empty one. org.json drops a key whose value is null, so null
     * fields from a failed parse are left out.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("type", type);
            json.put("size", size);
            json.put("image", image);
            json.put("volume", volume);
            json.put("file", file);
            json.put("link", link);
            json.put("previewUrl", previewUrl);
            json.put("editUrl", editUrl);
            json.put("downloadUrl", downloadUrl);
            putCommon(json);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<>();
        // Only the title is searchable; an empty title from parseJson is still added.
        if (title != null) {
            words.add(title);
        }
        return words;
    }

    public static final Parcelable.Creator<YundocMessage> CREATOR = new Parcelable.Creator<YundocMessage>() {
        @Override
        public YundocMessage createFromParcel(Parcel source) {
            return new YundocMessage(source);
        }

        @Override
        public YundocMessage[] newArray(int size) {
            return new YundocMessage[size];
        }
    };

    /**
     * Must read in writeToParcel's order. size is read as a long between type and image.
     */
    public YundocMessage(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        size = ParcelUtils.readLongFromParcel(in);
        image = ParcelUtils.readFromParcel(in);
        volume = ParcelUtils.readFromParcel(in);
        file = ParcelUtils.readFromParcel(in);
        link = ParcelUtils.readFromParcel(in);
        previewUrl = ParcelUtils.readFromParcel(in);
        editUrl = ParcelUtils.readFromParcel(in);
        downloadUrl = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, type);
        // Must stay the long form, to match readLongFromParcel.
        ParcelUtils.writeToParcel(dest, size);
        ParcelUtils.writeToParcel(dest, image);
        ParcelUtils.writeToParcel(dest, volume);
        ParcelUtils.writeToParcel(dest, file);
        ParcelUtils.writeToParcel(dest, link);
        ParcelUtils.writeToParcel(dest, previewUrl);
        ParcelUtils.writeToParcel(dest, editUrl);
        ParcelUtils.writeToParcel(dest, downloadUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
