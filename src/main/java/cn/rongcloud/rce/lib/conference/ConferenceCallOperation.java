/*
 * Conference participant operations keyed by integer; valueOf(int) maps any unmatched code to NONE
 * (-1) rather than null.
 */
package cn.rongcloud.rce.lib.conference;

public enum ConferenceCallOperation {
    NONE(-1),
    CREATE(0),
    ADD(1),
    REMOVE(2);

    private int code;
    ConferenceCallOperation(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    public static ConferenceCallOperation valueOf(int code) {
        for (ConferenceCallOperation value : values()) {
            if (code == value.getValue()) {
                return value;
            }
        }
        return NONE;
    }
}
