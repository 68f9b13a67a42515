package com.pingan.pfmcwhiteboard;

/**
 * 白板房间：收到的每条信令交给白板结果分发器，其中的 *WHITEBOARD 命令回调到白板视图与 WhiteBoardCallback
 */
public class WhiteboardRoom {

    private final SuperMeetingCallbackDispatcher dispatcher = new SuperMeetingCallbackDispatcher();

    /**
     * Each call hands the message straight to this room's own dispatcher.
     */
    public void joinRoom(String message) {
        dispatcher.dispatch(message);
    }
}
