package cn.rongcloud.rce.lib.calllog;

/**
 * Direction and outcome of a call in the call log; the number is stored in t_call_log and
 * t_call_log_detail.
 */
public enum CallStatus {
    /**
     * These numbers are stored in tables, so existing values must not be renumbered.
     */
    INCOMING(1),
    OUTGOING(2),
    MISSED(3),
    REJECTED(4);

    private int value;

    CallStatus(int value) {
        this.value = value;
    }

    /**
     * This overloads Enum.valueOf(String). An unknown number returns null rather than throwing.
     */
    public static CallStatus valueOf(int value) {
        for (CallStatus status : values()) {
            if (value == status.value) {
                return status;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
