/*
 * Conference error codes, each with a short message. valueOf(int) searches by numeric code and
 * falls back to UNKNOWN (-1) instead of null, so callers always get a constant; for example 11502
 * yields MEMBER_BUSY, whose getMessage returns "member busy".
 */
package cn.rongcloud.rce.lib.conference;

public enum  ConferenceCallErrorCode {
    UNKNOWN(-1, "unknown"),
    NO_PARTICIPANT(11500, "No participant"),
    GROUP_NOT_EXIST(11501, "group not exist"),
    MEMBER_BUSY(11502, "member busy"),
    CONFERENCE_NOT_EXIST(11503, "conference not exist"),
    OPERATION_NOT_ALLOWED(11504, "operation not allowed"),
    MEMBER_NOT_IN_CONFERENCE(11505, "member not in conference"),
    MEMBER_NOT_IN_GROUP(11506, "member not in group"),
    REMOTE_ERROR(11507, "remote error");

    private int code;
    private String msg;

    ConferenceCallErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public static ConferenceCallErrorCode valueOf(int code) {
        for (ConferenceCallErrorCode value : values()) {
            if (code == value.getValue()) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
