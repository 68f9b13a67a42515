/*
 * MeetingManager calls onOpen with the message's roomNo as url.
 */
package com.pingan.pfmcwebrtclib.meeting;

public interface WhiteBoardCallback {

    /**
     * 开启白板
     */
    void onOpen(String url);

    /**
     * 关闭白板
     */
    void onClose();
}
