/*
 * Lists the ways a conference call can end, each tied to an integer code, and maps a code back to
 * its constant.
 */
package cn.rongcloud.rce.lib.conference.model;

public enum ConferenceCallEndReason {

    INITIATOR_STOP(1), // 主持人挂断(结束)

    ALL_HANG_UP(2), // 所有人挂断

    TIME_OUT(3); // 会议呼叫超时


    private int value;

    ConferenceCallEndReason(int value) {
        this.value = value;
    }


    /**
     * Scans values() in order, so an unknown code such as 7 falls back to INITIATOR_STOP rather
     * than null.
     */
    public static ConferenceCallEndReason valueOf(int value) {
        for (ConferenceCallEndReason reason : values()) {
            if (value == reason.getValue()) {
                return reason;
            }
        }
        return INITIATOR_STOP;
    }

    public int getValue() {
        return value;
    }
}
