package cn.rongcloud.rce.lib.model;

import java.util.List;

/**
 * One page of a pin box (inbox, outbox or all) and whether it came from the server or the local
 * table.
 */
public class PinMessageBoxInfo {
    /**
     * Setters only. count, totalCount and offset carry the same meaning as in
     * InternalPinMessageListInfo.
     */
    private List<PinMessageInfo> pinMessageInfos;
    private int count;
    private int totalCount;
    private int offset;
    /**
     * fromServer is false when the page was read from the local table.
     */
    private boolean fromServer;

    public void setPinMessageInfos(List<PinMessageInfo> pinMessageInfos) {
        this.pinMessageInfos = pinMessageInfos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }
}
