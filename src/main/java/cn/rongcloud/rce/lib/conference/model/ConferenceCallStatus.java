/*
 * Overall conference states with integer codes. valueOf(int) returns CLOSED for any code that
 * matches none, such as 5.
 */
package cn.rongcloud.rce.lib.conference.model;

public enum ConferenceCallStatus {
    CLOSED(0),
    INITIATING(1), // 发起中
    UPDATE(2); // 会议更新

    private int value;

    ConferenceCallStatus(int value) {
        this.value = value;
    }

    public static ConferenceCallStatus valueOf(int value) {
        for (ConferenceCallStatus status : values()) {
            if (value == status.getValue()) {
                return status;
            }
        }
        return CLOSED;
    }

    public int getValue() {
        return value;
    }
}
