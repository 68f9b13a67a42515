/*
 * Call kinds for call-log entries, each paired with an integer code; valueOf(int) finds the
 * constant by code and returns null when no code matches.
 */
package cn.rongcloud.rce.lib.calllog;

public enum CallType {
    ORDINARY(1),
    AUDIO(2),
    VIDEO(3),
    CONFERENCE(4),
    BIZ_CALL(5),
    CONFERENCE_AUDIO(6),
    CONFERENCE_VIDEO(7);

    private int value;

    CallType(int value) {
        this.value = value;
    }

    public static CallType valueOf(int value) {
        for (CallType type : values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
