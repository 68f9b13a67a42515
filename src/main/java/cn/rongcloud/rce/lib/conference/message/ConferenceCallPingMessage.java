/*
 * Carries only a conference call id, as a message tagged RCE:CnfPing. The byte-array constructor
 * reads callId from a UTF-8 JSON payload and logs a parse error, leaving callId unset.
 * writeToParcel and the Parcel constructor carry that one string, and CREATOR rebuilds instances
 * from a Parcel.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:CnfPing", flag = 16)
public class ConferenceCallPingMessage extends MessageContent {

    private String callId;

    public ConferenceCallPingMessage() {
    }

    public ConferenceCallPingMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A payload without callId yields the empty string rather than null, because optString
            // returns that.
            callId = jsonObject.optString("callId");
        } catch (JSONException e) {
            RceLog.e("ConferenceCallParticipantUpdateMessage", "JSONException " + e.getMessage());
        }
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one string written here is the only value the Parcel constructor reads back, so the
        // two must change together.
        dest.writeString(this.callId);
    }


    protected ConferenceCallPingMessage(Parcel in) {
        this.callId = in.readString();
    }

    public static final Parcelable.Creator<ConferenceCallPingMessage> CREATOR = new Parcelable.Creator<ConferenceCallPingMessage>() {
        @Override
        public ConferenceCallPingMessage createFromParcel(Parcel source) {
            return new ConferenceCallPingMessage(source);
        }

        @Override
        public ConferenceCallPingMessage[] newArray(int size) {
            return new ConferenceCallPingMessage[size];
        }
    };
}
