/*
 * Presence notification content, tagged RCE:PresNtf with flag 16, carrying an event scope type, a
 * conversation target id, a push title, a value and an update time. It is read from a UTF-8 JSON
 * payload with every key optional, or from a Parcel. With no setters and private fields, these two
 * constructors are the only way to fill it. encode returns an empty array.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PresNtf", flag = 16)
public class PresenceNotificationMessage extends MessageContent {
    /**
     * 在线事件范围
     */
    private int type;
    /**
     * 所属会话
     */
    private String targetId;
    /**
     * 推送时显示的title
     */
    private String title;
    /**
     * 消息内容
     */
    private String value;
    /**
     * 更新时间
     */
    private long updateDt;

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public long getUpdateDt() {
        return updateDt;
    }


    public static final Creator<PresenceNotificationMessage> CREATOR = new Creator<PresenceNotificationMessage>() {
        @Override
        public PresenceNotificationMessage createFromParcel(Parcel in) {
            return new PresenceNotificationMessage(in);
        }

        @Override
        public PresenceNotificationMessage[] newArray(int size) {
            return new PresenceNotificationMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, targetId, title, value, updateDt must match the protected Parcel
        // constructor below.
        dest.writeInt(type);
        dest.writeString(targetId);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeLong(updateDt);
    }

    /**
     * Every key is read with opt*, so a missing key gives 0 for numbers and an empty string for
     * text rather than null. Malformed JSON is caught and printed, leaving the text fields null
     * and the numbers 0.
     */
    public PresenceNotificationMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);

            type = jsonObject.optInt("type");
            targetId = jsonObject.optString("targetId");
            title = jsonObject.optString("title");
            value = jsonObject.optString("value");
            updateDt = jsonObject.optLong("updateDt");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side alone mixes up the
     * three strings.
     */
    protected PresenceNotificationMessage(Parcel in) {
        type = in.readInt();
        targetId = in.readString();
        title = in.readString();
        value = in.readString();
        updateDt = in.readLong();
    }



    @Override
    public int describeContents() {
        return 0;
    }
}
