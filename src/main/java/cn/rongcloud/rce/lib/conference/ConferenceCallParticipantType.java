/*
 * Distinguishes internal participants (0) from external ones (1); valueOf(int) treats any
 * unmatched code as INTERNAL, never null.
 */
package cn.rongcloud.rce.lib.conference;

public enum  ConferenceCallParticipantType {
    INTERNAL(0),
    EXTERNAL(1);

    private int code;
    ConferenceCallParticipantType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public static ConferenceCallParticipantType valueOf(int code) {
        for (ConferenceCallParticipantType value : values()) {
            if (code == value.getValue()) {
                return value;
            }
        }
        return INTERNAL;
    }
}
