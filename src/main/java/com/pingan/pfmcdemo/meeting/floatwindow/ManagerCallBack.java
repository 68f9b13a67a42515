package com.pingan.pfmcdemo.meeting.floatwindow;

/**
 * @Description: ManagereCallback 传递当前状态
 */
public interface ManagerCallBack {
    /**
     * Invoked when the float window is tapped; the implementer ends the floating session.
     */
    void closeService();
}
