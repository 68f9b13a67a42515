/*
 * Carries a meeting message with room id, password, type and content text, registered under
 * RCD:XYMedia with MeetingMessageHandler. The byte-array constructor sets each field only from a
 * present, non-empty JSON key, and encode writes the fields with Gson. writeToParcel and the
 * Parcel constructor move extra, the four strings, then user, mention and destruct data, in
 * matching order.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议消息的内容类
 */
@MessageTag(value = "RCD:XYMedia", flag = 3, messageHandler = MeetingMessageHandler.class)
@DestructionTag
public class MeetingMessage extends MediaMessageContent {
    /**
     * Named values for type. Nothing in this class checks type against them.
     */
    public static final String TYPE_PA = "pa";
    public static final String TYPE_XY = "xy";
    public static final String TYPE_HST = "hst";

    /**
     * These fields are public and read directly, as MeetingMessageHandler does with roomId.
     */
    public String roomId;
    public String password;
    public String type;
    public String content;

    public MeetingMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A key that is absent or holds an empty string leaves its field null. For example,
            // {"roomId":""} keeps roomId null.
            if (jsonObj.has("roomId")) {
                String tmp = jsonObj.optString("roomId");
                if (!TextUtils.isEmpty(tmp)) {
                    roomId = tmp;
                }
            }
            if (jsonObj.has("content")) {
                String tmp = jsonObj.optString("content");
                if (!TextUtils.isEmpty(tmp)) {
                    content = tmp;
                }
            }
            if (jsonObj.has("type")) {
                String tmp = jsonObj.optString("type");
                if (!TextUtils.isEmpty(tmp)) {
                    type = tmp;
                }
            }
            if (jsonObj.has("password")) {
                String tmp = jsonObj.optString("password");
                if (!TextUtils.isEmpty(tmp)) {
                    password = tmp;
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so on error all four fields stay
            // null.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Leaves every field null.
     */
    public MeetingMessage() {
    }

    public MeetingMessage(String roomId, String content, String type, String password) {
        this.roomId = roomId;
        this.content = content;
        this.type = type;
        this.password = password;
    }

    /**
     * Wraps the four-argument constructor without any checks, so null arguments stay null.
     */
    public static MeetingMessage obtain(String roomId, String content, String type, String password) {
        MeetingMessage meetingMessage = new MeetingMessage(roomId, content, type, password);
        return meetingMessage;
    }

    @Override
    public byte[] encode() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json.getBytes();
    }

    public static final Parcelable.Creator<MeetingMessage> CREATOR = new Parcelable.Creator<MeetingMessage>() {
        @Override
        public MeetingMessage createFromParcel(Parcel source) {
            return new MeetingMessage(source);
        }

        @Override
        public MeetingMessage[] newArray(int size) {
            return new MeetingMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Extra is written first. The Parcel constructor must read in this order: extra, content,
        // roomId, type, password, user, mention, destruct flag, destruct time.
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.roomId);
        ParcelUtils.writeToParcel(dest, this.type);
        ParcelUtils.writeToParcel(dest, this.password);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        // The destruct flag is stored as 1 or 0 and read back by comparing with 1.
        ParcelUtils.writeToParcel(dest, this.isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, this.getDestructTime());
    }

    public MeetingMessage(Parcel source) {
        this.setExtra(ParcelUtils.readFromParcel(source));
        // Content is set through setContent, this class's only setter; the other strings are
        // assigned directly.
        this.setContent(ParcelUtils.readFromParcel(source));
        this.roomId = ParcelUtils.readFromParcel(source);
        this.type = ParcelUtils.readFromParcel(source);
        this.password = ParcelUtils.readFromParcel(source);
        this.setUserInfo(ParcelUtils.readFromParcel(source, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(source, MentionedInfo.class));
        this.setDestruct(ParcelUtils.readIntFromParcel(source) == 1);
        this.setDestructTime(ParcelUtils.readLongFromParcel(source));
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
