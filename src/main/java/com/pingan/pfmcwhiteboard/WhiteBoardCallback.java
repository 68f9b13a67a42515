/*
 * Listener for whiteboard room creation, joining and closing events.
 */
package com.pingan.pfmcwhiteboard;

public interface WhiteBoardCallback {
    /**
     * 获取roomNo
     */
    void onCreate(String roomNo);

    void onAddRoomNo(String roomNo);


    /**
     * 关闭白板
     */
    void onClose();
}
