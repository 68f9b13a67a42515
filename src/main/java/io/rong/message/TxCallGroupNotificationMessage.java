/*
 * Carries a group call notification with content, target id, room id, user id list and type
 * strings under the RCD:GroVoiPush tag. The byte-array constructor reads UTF-8 JSON and sets only
 * the keys that are present. encode writes only non-empty fields back as UTF-8 JSON, so an empty
 * string round-trips as null. Parceling moves the same five strings in a fixed order, and
 * getSearchableWord offers the room id and type for search.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = TxCallGroupNotificationMessage.MESSAGE_TAG_VALUE, flag = 0)
@DestructionTag
public class TxCallGroupNotificationMessage extends MessageContent {
    private static final String TAG = "TxCallGroupNotificationMessage";
    /**
     * Referenced by the MessageTag annotation on this class, so the tag string is defined in one
     * place.
     */
    public static final String MESSAGE_TAG_VALUE = "RCD:GroVoiPush";

    private String content;
    private String targetId;
    private String roomId;
    /**
     * Held as one string exactly as received; this class never splits it.
     */
    private String imUserIds;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImUserIds() {
        return imUserIds;
    }

    public void setImUserIds(String imUserIds) {
        this.imUserIds = imUserIds;
    }

    /**
     * Leaves every field null.
     */
    public TxCallGroupNotificationMessage() {

    }

    public TxCallGroupNotificationMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes as UTF-8, the same charset encode uses.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each present key is stored as is, so an explicit empty string stays "" here, though
            // encode would later omit it.
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("targetId")) {
                setTargetId(jsonObject.optString("targetId"));
            }
            if (jsonObject.has("roomId")) {
                setRoomId(jsonObject.optString("roomId"));
            }
            if (jsonObject.has("imUserIds")) {
                setImUserIds(jsonObject.optString("imUserIds"));
            }
            if (jsonObject.has("type")) {
                setType(jsonObject.optString("type"));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw in this block, so on error all five fields
            // stay null.
            RLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null or empty fields are left out. For example, content "hi" with type "" encodes to
            // {"content":"hi"}, and decoding that gives a null type.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObject.put("content", getContent());
            }
            if (!TextUtils.isEmpty(getTargetId())) {
                jsonObject.put("targetId", getTargetId());
            }
            if (!TextUtils.isEmpty(getRoomId())) {
                jsonObject.put("roomId", getRoomId());
            }
            if (!TextUtils.isEmpty(getImUserIds())) {
                jsonObject.put("imUserIds", getImUserIds());
            }
            if (!TextUtils.isEmpty(getType())) {
                jsonObject.put("type", getType());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // Uses UTF-8 to match the byte-array constructor. The method returns null only if this
            // encoding step throws.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public static final Parcelable.Creator<TxCallGroupNotificationMessage> CREATOR = new Parcelable.Creator<TxCallGroupNotificationMessage>() {
        @Override
        public TxCallGroupNotificationMessage createFromParcel(Parcel source) {
            return new TxCallGroupNotificationMessage(source);
        }

        @Override
        public TxCallGroupNotificationMessage[] newArray(int size) {
            return new TxCallGroupNotificationMessage[size];
        }
    };

    /**
     * Reads the five strings in writeToParcel's order. Neither side parcels user, mention or
     * destruct data.
     */
    public TxCallGroupNotificationMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        roomId = ParcelUtils.readFromParcel(in);
        imUserIds = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay content, targetId, roomId, imUserIds, type to match the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, imUserIds);
        ParcelUtils.writeToParcel(dest, type);
    }

    @Override
    public String toString() {
        return "TxCallGroupNotificationMessage{" +
                ", content='" + content + '\'' +
                ", targetId='" + targetId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", imUserIds='" + imUserIds + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /***
     * 获取消息内对应的搜索词列表，此列表表将被加入到会话和全局搜索索引中。
     *
     * @return 由房间号和类型组成的搜索词列表。
     */
    @Override
    public List<String> getSearchableWord() {

        // Adds the room id first, then the type, each only when non-null. For example, roomId "r1"
        // with a null type gives ["r1"], and an empty string is still added.
        List<String> wordList = new ArrayList<>();
        if (roomId != null) {
            wordList.add(roomId);
        }
        if (type != null) {
            wordList.add(type);
        }
        return wordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
