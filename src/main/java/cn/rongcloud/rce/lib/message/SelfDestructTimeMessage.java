/*
 * Carries a self-destruct timer value, persisted through MessageTag.ISPERSISTED, together with the
 * id of the user who set it. obtain builds one for sending, encode writes both values as JSON
 * under destructTimer and operatorUserId, and the byte constructor reads the same keys back. The
 * Parcel form writes the timer first and then the operator id, in the order the Parcel constructor
 * reads them.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅后即焚设置时间消息
 */

@MessageTag(value = "RCE:SCBurnTimeMsg", flag = MessageTag.ISPERSISTED)
public class SelfDestructTimeMessage extends MessageContent {
    private long selfDestructTime;

    private String operatorUserId;

    /**
     * Package-private, so code outside this package creates instances through obtain.
     */
    SelfDestructTimeMessage() {
    }

    SelfDestructTimeMessage(Parcel in) {
        selfDestructTime = in.readLong();
        operatorUserId = in.readString();
    }

    /**
     * Uses the platform default charset, and each key is read only when present, so a missing
     * destructTimer stays 0. A non-numeric destructTimer throws into the catch before
     * operatorUserId is read, leaving it null.
     */
    public SelfDestructTimeMessage(byte[] data) {

        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("destructTimer")) {
                this.selfDestructTime = jsonObject.getLong("destructTimer");
            }
            if (jsonObject.has("operatorUserId")) {
                this.operatorUserId = jsonObject.getString("operatorUserId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SelfDestructTimeMessage obtain(long destroyTime, String opUserId) {
        SelfDestructTimeMessage timeMessage = new SelfDestructTimeMessage();
        timeMessage.setSelfDestructTime(destroyTime);
        timeMessage.setOperatorUserId(opUserId);
        return timeMessage;
    }

    public long getSelfDestructTime() {
        return selfDestructTime;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setSelfDestructTime(long selfDestructTime) {
        this.selfDestructTime = selfDestructTime;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    @Override
    public byte[] encode() {
        // Putting a null operatorUserId removes the key rather than storing a null, so the JSON
        // then holds only destructTimer and the decoder leaves the id null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("destructTimer", selfDestructTime);
            jsonObject.put("operatorUserId", operatorUserId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Encodes with the platform default charset, the same one the byte constructor decodes
        // with.
        return jsonObject.toString().getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.selfDestructTime);
        dest.writeString(this.operatorUserId);
    }

    public static final Creator<SelfDestructTimeMessage> CREATOR = new Creator<SelfDestructTimeMessage>() {
        public SelfDestructTimeMessage createFromParcel(Parcel source) {
            return new SelfDestructTimeMessage(source);
        }

        public SelfDestructTimeMessage[] newArray(int size) {
            return new SelfDestructTimeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
