/*
 * Carries a share card made of image, title, detail, source icon, source title and info strings,
 * registered under RCD:Share with ShareMessageHandler. encode writes the fields with Gson. The
 * byte-array and string constructors read the same keys back through parseJson, which defaults
 * missing keys to empty strings. writeToParcel and the Parcel constructor move the six strings,
 * then user, mention and destruct data, in one fixed order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息-分享消息内容
 */
@MessageTag(value = "RCD:Share", flag = 3, messageHandler = ShareMessageHandler.class)
@DestructionTag
public class ShareMessage extends MessageContent {
    private String image;
    private String title;
    private String detail;
    private String fromIcon;
    private String fromTitle;
    private String info;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public void setFromIcon(String fromIcon) {
        this.fromIcon = fromIcon;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * 构造方法，要求参数实体类必须提供此构造方法。
     *
     * @param data 消息内容，byte 数组。
     */
    public ShareMessage(byte[] data) {
        // Decodes with the platform default charset, which matches the getBytes() call in encode.
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseJson(jsonObject);
        } catch (JSONException e) {
            // A JSON error skips parseJson entirely, so all six fields stay null.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * 构造方法，要求参数实体类必须提供此构造方法。
     *
     * @param data 消息内容。
     */
    public ShareMessage(String data) {
        // Any exception during parsing is discarded without logging, which leaves all six fields
        // null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            parseJson(jsonObject);
        } catch (Exception e) {
        }
    }

    private void parseJson(JSONObject jsonObject) {
        try {
            // With a fallback, optString never returns null. After a successful parse every field
            // is a string, and a missing key becomes "".
            this.image = jsonObject.optString("image", "");
            this.title = jsonObject.optString("title", "");
            this.detail = jsonObject.optString("detail", "");
            this.fromIcon = jsonObject.optString("fromIcon", "");
            this.fromTitle = jsonObject.optString("fromTitle", "");
            this.info = jsonObject.optString("info", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as calling the string constructor.
     */
    public static ShareMessage obtain(String data) {
        ShareMessage message = new ShareMessage(data);
        return message;
    }

    /**
     * 将消息内容编码为 byte 数组。
     *
     * @return 编码后的 byte 数组。
     */
    @Override
    public byte[] encode() {
        Gson gson = new Gson();
        // Gson uses the field names as keys, which are exactly the keys parseJson reads back.
        String json = gson.toJson(this);
        return json.getBytes();
    }

    public static final Parcelable.Creator<ShareMessage> CREATOR = new Parcelable.Creator<ShareMessage>() {
        @Override
        public ShareMessage createFromParcel(Parcel source) {
            return new ShareMessage(source);
        }

        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field: image, title, detail,
        // fromIcon, fromTitle, info, user, mention, destruct flag, destruct time.
        ParcelUtils.writeToParcel(dest, this.getImage());
        ParcelUtils.writeToParcel(dest, this.getTitle());
        ParcelUtils.writeToParcel(dest, this.getDetail());
        ParcelUtils.writeToParcel(dest, this.getFromIcon());
        ParcelUtils.writeToParcel(dest, this.getFromTitle());
        ParcelUtils.writeToParcel(dest, this.getInfo());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        // The destruct flag is written as 1 or 0 and read back by comparing with 1.
        ParcelUtils.writeToParcel(dest, this.isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, this.getDestructTime());
    }

    /**
     * Reads values in writeToParcel's order. A mismatch would put each value into the wrong field.
     */
    public ShareMessage(Parcel source) {
        this.setImage(ParcelUtils.readFromParcel(source));
        this.setTitle(ParcelUtils.readFromParcel(source));
        this.setDetail(ParcelUtils.readFromParcel(source));
        this.setFromIcon(ParcelUtils.readFromParcel(source));
        this.setFromTitle(ParcelUtils.readFromParcel(source));
        this.setInfo(ParcelUtils.readFromParcel(source));
        this.setUserInfo(ParcelUtils.readFromParcel(source, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(source, MentionedInfo.class));
        this.setDestruct(ParcelUtils.readIntFromParcel(source) == 1);
        this.setDestructTime(ParcelUtils.readLongFromParcel(source));
    }
}
