/*
 * Carries a status update for a conference call, tagged RCE:CnfStatus, with call id, initiator,
 * status, end reason and lists of participant ids and numbers. The byte-array constructor fills
 * these from a UTF-8 JSON payload. It reads status from the type key and reads the other optional
 * fields only when their keys exist. writeToParcel and the Parcel constructor move all six fields
 * in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallStatus;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:CnfStatus", flag = 0)
public class ConferenceCallUpdateMessage extends MessageContent {

    private String callId;
    private String initiator;
    private ConferenceCallStatus status;
    /**
     * Defaults to INITIATOR_STOP, so a payload without endReason, or a freshly built instance,
     * still has a reason to report and to parcel.
     */
    private ConferenceCallEndReason endReason = ConferenceCallEndReason.INITIATOR_STOP;
    private List<String> participantNumbers;
    private List<String> participantIds;

    public ConferenceCallUpdateMessage() {
    }

    public ConferenceCallUpdateMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
            // Status comes from the JSON key type, not status. A missing key is read as 0 by
            // optInt before conversion.
            status = ConferenceCallStatus.valueOf(jsonObject.optInt("type"));
            if (jsonObject.has("initiator")) {
                initiator = jsonObject.optString("initiator");
            }
            if (jsonObject.has("endReason")) {
                endReason = ConferenceCallEndReason.valueOf(jsonObject.optInt("endReason"));
            }
            // Each list is created only when its key is present. An absent key leaves the list
            // null, and an empty array gives an empty list. A value that is not an array makes
            // getJSONArray throw, so the handler below leaves this field and any later ones unset.
            if (jsonObject.has("participantIds")) {
                participantIds = new ArrayList<>();
                JSONArray ids = jsonObject.getJSONArray("participantIds");
                if (ids != null) {
                    for (int i = 0; i < ids.length(); i++) {
                        // Elements are cast straight to String, so the array must hold only
                        // strings.
                        participantIds.add((String) ids.get(i));
                    }
                }
            }
            if (jsonObject.has("participantNumbers")) {
                participantNumbers = new ArrayList<>();
                JSONArray numbers = jsonObject.getJSONArray("participantNumbers");
                if (numbers != null) {
                    for (int i = 0; i < numbers.length(); i++) {
                        participantNumbers.add((String) numbers.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            RceLog.e("ConferenceCallUpdateMessage", "JSONException " + e.getMessage());
        }
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public ConferenceCallStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceCallStatus status) {
        this.status = status;
    }

    public ConferenceCallEndReason getEndReason() {
        return endReason;
    }

    public void setEndReason(ConferenceCallEndReason endReason) {
        this.endReason = endReason;
    }

    public List<String> getParticipantNumbers() {
        return participantNumbers;
    }

    public void setParticipantNumbers(List<String> participantNumbers) {
        this.participantNumbers = participantNumbers;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public void setParticipantIds(List<String> participantIds) {
        this.participantIds = participantIds;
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
        // Order must match the Parcel constructor: callId, initiator, status, endReason, then ids
        // and numbers. status must be set beforehand, since its int value is written; endReason is
        // non-null by default.
        dest.writeString(this.callId);
        dest.writeString(this.initiator);
        dest.writeInt(this.status.getValue());
        dest.writeInt(this.endReason.getValue());
        dest.writeList(this.participantIds);
        dest.writeList(this.participantNumbers);
    }


    protected ConferenceCallUpdateMessage(Parcel in) {
        this.callId = in.readString();
        this.initiator = in.readString();
        this.status = ConferenceCallStatus.valueOf(in.readInt());
        this.endReason = ConferenceCallEndReason.valueOf(in.readInt());
        // Lists are read back in the order they were written, ids before numbers, using String's
        // class loader for the elements.
        this.participantIds = in.readArrayList(String.class.getClassLoader());
        this.participantNumbers = in.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConferenceCallUpdateMessage> CREATOR = new Parcelable.Creator<ConferenceCallUpdateMessage>() {
        @Override
        public ConferenceCallUpdateMessage createFromParcel(Parcel source) {
            return new ConferenceCallUpdateMessage(source);
        }

        @Override
        public ConferenceCallUpdateMessage[] newArray(int size) {
            return new ConferenceCallUpdateMessage[size];
        }
    };
}
