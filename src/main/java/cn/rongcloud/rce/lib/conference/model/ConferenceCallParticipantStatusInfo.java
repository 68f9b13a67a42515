/*
 * Describes one conference participant: an internal user id or an external phone number, an
 * integer status code, an internal or external type, and a time. Gson fills it from server JSON,
 * and it can be passed between components as a Parcelable. getStatus and getType turn the stored
 * fields into enums, and getType infers the type from whether a user id is present.
 */
package cn.rongcloud.rce.lib.conference.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;

import com.google.gson.annotations.SerializedName;

public class ConferenceCallParticipantStatusInfo implements Parcelable {
    @SerializedName("user_id")
    private String userId; // 呼叫对象
    private String number;
    /**
     * Kept as the raw integer code. getStatus converts it on each read, so a code with no matching
     * constant reads as NONE while the number itself is kept and parceled unchanged.
     */
    private int status;
    private ConferenceCallParticipantType type = ConferenceCallParticipantType.INTERNAL;
    private long time;

    public ConferenceCallParticipantStatusInfo() {
    }

    /**
     * Always marks the participant INTERNAL, even when uid is empty. getType later switches such
     * an entry to EXTERNAL.
     */
    public ConferenceCallParticipantStatusInfo(String uid, ConferenceCallParticipantStatus status) {
        this.userId = uid;
        this.type = ConferenceCallParticipantType.INTERNAL;
        this.status = status.getValue();
    }

    public ConferenceCallParticipantStatusInfo(String userId, String number, ConferenceCallParticipantStatus status) {
        this.userId = userId;
        this.number = number;
        // A null or empty userId means a phone-number participant, so a null userId with a number
        // gives EXTERNAL.
        this.type = TextUtils.isEmpty(userId) ? ConferenceCallParticipantType.EXTERNAL : ConferenceCallParticipantType.INTERNAL;
        this.status = status.getValue();
    }

    public ConferenceCallParticipantStatusInfo(String userId, String number, ConferenceCallParticipantStatus status, long time) {
        this(userId, number, status);
        this.time = time;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: userId, number, status,
     * type, time. Changing one side without the other misreads every field that follows.
     */
    public ConferenceCallParticipantStatusInfo(Parcel in) {
        userId = in.readString();
        number = in.readString();
        status = in.readInt();
        type = ConferenceCallParticipantType.valueOf(in.readInt());
        time = in.readLong();
    }

    public static final Creator<ConferenceCallParticipantStatusInfo> CREATOR = new Creator<ConferenceCallParticipantStatusInfo>() {
        @Override
        public ConferenceCallParticipantStatusInfo createFromParcel(Parcel in) {
            return new ConferenceCallParticipantStatusInfo(in);
        }

        @Override
        public ConferenceCallParticipantStatusInfo[] newArray(int size) {
            return new ConferenceCallParticipantStatusInfo[size];
        }
    };

    public ConferenceCallParticipantStatus getStatus() {
        return ConferenceCallParticipantStatus.valueOf(status);
    }

    public void setStatus(ConferenceCallParticipantStatus status) {
        this.status = status.getValue();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ConferenceCallParticipantType getType() {
        // Repairs the type lazily: a null type, or INTERNAL with an empty userId, is recomputed
        // from userId and stored back. An EXTERNAL type that has a userId is left as it is.
        if (type == null || (type.equals(ConferenceCallParticipantType.INTERNAL) && TextUtils.isEmpty(userId))) {
            type = TextUtils.isEmpty(userId) ? ConferenceCallParticipantType.EXTERNAL : ConferenceCallParticipantType.INTERNAL;
        }
        return type;
    }

    public void setType(ConferenceCallParticipantType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(number);
        dest.writeInt(status);
        // Goes through getType() so a null or inconsistent type is repaired before writing.
        dest.writeInt(getType().getValue());
        dest.writeLong(time);
    }

    public String getMobileNumber() {
        return number;
    }

    public void setMobileNumber(String number) {
        this.number = number;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
