/*
 * Participant states in a conference call, each tied to the integer code that
 * ConferenceCallParticipantStatusInfo stores; NONE (-1) is the fallback for codes that match no
 * state.
 */
package cn.rongcloud.rce.lib.conference.model;

public enum ConferenceCallParticipantStatus {
    NONE(-1),
    DIALING(0),    // 呼叫中
    CONNECTED(1),    // 通话
    NOT_ANSWERED(2),    // 未接听
    DENIED(3),    // 拒绝
    POWER_OFF(4),    // 关机
    OUT_OF_SERVICE(5),    // 不在服务区
    QUIT(6),    // 已退出
    MUTE(7),    // 静音
    HANG_UP(8),    // 已挂断
    BUSY(9),    // 忙线
    RINGING(10),    // 振铃中
    UN_MUTE(11),    // 取消静音

    ;

    int value;

    /**
     * Does a linear scan over values(), so a code such as 12 or -5 returns NONE.
     */
    public static ConferenceCallParticipantStatus valueOf(int value) {
        for (ConferenceCallParticipantStatus status : values()) {
            if (value == status.getValue()) {
                return status;
            }
        }
        return ConferenceCallParticipantStatus.NONE;
    }

    ConferenceCallParticipantStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
