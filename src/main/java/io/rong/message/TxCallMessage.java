package io.rong.message;

/**
 * 当前通话的本地记录（房间号、对方、参与人、类型），由 TxCallManager 保存，不收发
 */
public class TxCallMessage {
    /**
     * A plain holder with no checks, so any field may be null.
     */
    private String content;
    private String targetId;
    private String roomId;
    private String imUserIds;
    private String type;

    public TxCallMessage() {
    }

    /**
     * All five parameters are strings in the order content, targetId, roomId, imUserIds, type, so
     * a swapped pair still compiles.
     */
    public TxCallMessage(String content, String targetId, String roomId, String imUserIds, String type) {
        this.content = content;
        this.targetId = targetId;
        this.roomId = roomId;
        this.imUserIds = imUserIds;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getImUserIds() {
        return imUserIds;
    }

    public void setImUserIds(String imUserIds) {
        this.imUserIds = imUserIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
