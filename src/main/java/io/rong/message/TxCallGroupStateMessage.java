package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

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
 * 多人语音通话的状态（发起、挂断、取消），显示在群会话里
 */
@MessageTag(value = TxCallGroupStateMessage.MESSAGE_TAG_VALUE, flag = 3)
public class TxCallGroupStateMessage extends MessageContent {
    private static final String TAG = "TxCallGroupStateMessage";
    /**
     * This tag identifies the message type between both ends. It must match the sender and stay
     * unique to this class.
     */
    public static final String MESSAGE_TAG_VALUE = "RCD:GroVoiCall";

    private String content;
    private String targetId;
    private String roomId;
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

    public TxCallGroupStateMessage() {
    }

    /**
     * Missing keys decode to null. A parse failure is only logged, and the object is still created
     * with every field null and the common fields unread.
     */
    public TxCallGroupStateMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            content = jsonObject.optString("content", null);
            targetId = jsonObject.optString("targetId", null);
            roomId = jsonObject.optString("roomId", null);
            imUserIds = jsonObject.optString("imUserIds", null);
            type = jsonObject.optString("type", null);
            readCommon(jsonObject);
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null or empty fields are left out, so they decode back as null, not as empty
            // strings.
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            if (!TextUtils.isEmpty(targetId)) {
                jsonObject.put("targetId", targetId);
            }
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
            if (!TextUtils.isEmpty(imUserIds)) {
                jsonObject.put("imUserIds", imUserIds);
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            putCommon(jsonObject);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
        // Reached only when encoding fails.
        return null;
    }

    public static final Parcelable.Creator<TxCallGroupStateMessage> CREATOR = new Parcelable.Creator<TxCallGroupStateMessage>() {
        @Override
        public TxCallGroupStateMessage createFromParcel(Parcel source) {
            return new TxCallGroupStateMessage(source);
        }

        @Override
        public TxCallGroupStateMessage[] newArray(int size) {
            return new TxCallGroupStateMessage[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: content, targetId, roomId, imUserIds, type.
     */
    public TxCallGroupStateMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        roomId = ParcelUtils.readFromParcel(in);
        imUserIds = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, imUserIds);
        ParcelUtils.writeToParcel(dest, type);
    }

    /**
     * 搜索词为房间号和类型（TxCallManager 以第一个搜索词作房间号）
     */
    @Override
    public List<String> getSearchableWord() {
        // Room id comes first when present. If roomId is null, type becomes the first word
        // instead.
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
