/*
 * Marks a conference call as received (0) or resumed (1); valueOf(int) returns RECEIVED for any
 * unmatched code, never null.
 */
package cn.rongcloud.rce.lib.conference;

public enum  ConferenceCallReceivedType {
    RECEIVED(0),
    RESUMED(1);

    private int code;
    ConferenceCallReceivedType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public static ConferenceCallReceivedType valueOf(int code) {
        for (ConferenceCallReceivedType type : values()) {
            if (code == type.getValue()) {
                return type;
            }
        }
        return RECEIVED;
    }
}
