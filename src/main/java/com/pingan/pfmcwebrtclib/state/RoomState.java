package com.pingan.pfmcwebrtclib.state;

/**
 * 房间状态；time 是最近一次进入该状态的时间（毫秒）
 */
public enum RoomState {
    INTHEROOM, INVITEROOM, LEAVEROOM, RECEIVEINVITATION;

    /**
     * Enum constants are single shared instances, so this time is shared by every user of the
     * state.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
