// Stand-in for the io.rong IM SDK: ends an encrypted session ("RC:EncryptTerminateMsg").
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:EncryptTerminateMsg", flag = MessageTag.NONE)
public class RCEncryptTerminateMessage extends MessageContent {
    private String senderEncId;
    private String receiverEncId;

    public RCEncryptTerminateMessage() {
    }

    public RCEncryptTerminateMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        senderEncId = Json.opt(json, "senderEncId");
        receiverEncId = Json.opt(json, "receiverEncId");
    }

    public String getSenderEncId() {
        return senderEncId;
    }

    public void setSenderEncId(String senderEncId) {
        this.senderEncId = senderEncId;
    }

    public String getReceiverEncId() {
        return receiverEncId;
    }

    public void setReceiverEncId(String receiverEncId) {
        this.receiverEncId = receiverEncId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("senderEncId", senderEncId);
            json.putOpt("receiverEncId", receiverEncId);
        } catch (JSONException ignored) {
        }
        return Json.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RCEncryptTerminateMessage> CREATOR = new Creator<RCEncryptTerminateMessage>() {
        @Override
        public RCEncryptTerminateMessage createFromParcel(Parcel in) {
            return new RCEncryptTerminateMessage(in.createByteArray());
        }

        @Override
        public RCEncryptTerminateMessage[] newArray(int size) {
            return new RCEncryptTerminateMessage[size];
        }
    };
}
