/*
 * Carries one participant's status change in a conference call as an IM message tagged
 * RCE:CnfPartStatus. The byte-array constructor reads a UTF-8 JSON payload into the call id, the
 * status and the optional participant id and number. writeToParcel and the Parcel constructor move
 * the same four fields in a fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:CnfPartStatus", flag = 0)
public class ConferenceCallParticipantUpdateMessage extends MessageContent {

    private ConferenceCallParticipantStatus status;
    private String callId;
    private String participantId;
    private String participantNumber;

    public ConferenceCallParticipantUpdateMessage() {
    }

    /**
     * Parsing failures are logged and leave the unparsed fields unset. A missing callId becomes
     * the empty string, and a missing status is read as 0 before conversion, as optString and
     * optInt do.
     */
    public ConferenceCallParticipantUpdateMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
            status = ConferenceCallParticipantStatus.valueOf(jsonObject.optInt("status"));
            // participantId and participantNumber stay null unless their keys are present, so
            // callers must handle either one being absent.
            if (jsonObject.has("participantId")) {
                this.participantId = jsonObject.optString("participantId");
            }
            if (jsonObject.has("participantNumber")) {
                this.participantNumber = jsonObject.optString("participantNumber");
            }
        } catch (JSONException e) {
            RceLog.e("ConferenceCallParticipantUpdateMessage", "JSONException " + e.getMessage());
        }
    }

    public ConferenceCallParticipantStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceCallParticipantStatus status) {
        this.status = status;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(String participantNumber) {
        this.participantNumber = participantNumber;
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
        // Field order must match the Parcel constructor exactly: callId, status, participantId,
        // participantNumber. status must be set before parcelling, since its int value is written.
        dest.writeString(this.callId);
        dest.writeInt(this.status.getValue());
        dest.writeString(this.participantId);
        dest.writeString(this.participantNumber);
    }


    protected ConferenceCallParticipantUpdateMessage(Parcel in) {
        this.callId = in.readString();
        // Status travels as its int value and is converted back through valueOf(int), the same
        // conversion the JSON constructor uses.
        this.status = ConferenceCallParticipantStatus.valueOf(in.readInt());
        this.participantId = in.readString();
        this.participantNumber = in.readString();
    }

    public static final Parcelable.Creator<ConferenceCallParticipantUpdateMessage> CREATOR = new Parcelable.Creator<ConferenceCallParticipantUpdateMessage>() {
        @Override
        public ConferenceCallParticipantUpdateMessage createFromParcel(Parcel source) {
            return new ConferenceCallParticipantUpdateMessage(source);
        }

        @Override
        public ConferenceCallParticipantUpdateMessage[] newArray(int size) {
            return new ConferenceCallParticipantUpdateMessage[size];
        }
    };
}
