package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.DepartmentInfo;
import java.util.List;

/**
 * Department diff since a version: the changed departments and the timestamp to diff from next.
 */
public class InternalDepartmentList {
    private List<DepartmentInfo> data;
    /**
     * Send timestamp as the version of the next diff request. data may hold departments with state
     * 2, which are deletions and must be removed locally.
     */
    private long timestamp;

    public List<DepartmentInfo> getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
