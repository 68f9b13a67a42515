/*
 * Carries the details returned when a conference call starts: the dial-in number, its secret, the
 * call id and an expiry time. Gson fills the fields from the snake_case JSON keys named in the
 * annotations. Renaming a Java field leaves parsing unchanged, but changing an annotation value
 * changes which key is read.
 */
package cn.rongcloud.rce.lib.conference.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会议的基本信息
 */

public class ConferenceCallSetupInfo {
    @SerializedName("conference_number")
    private String conferenceNumber; // 会议号码
    @SerializedName("conference_secret")
    private String conferenceSecret; // 会议认证码
    @SerializedName("call_id")
    private String callId; // 唯一标识
    @SerializedName("expired_time")
    private long expiredTime; // 过期时间

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public String getConferenceSecret() {
        return conferenceSecret;
    }

    public void setConferenceSecret(String conferenceSecret) {
        this.conferenceSecret = conferenceSecret;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
