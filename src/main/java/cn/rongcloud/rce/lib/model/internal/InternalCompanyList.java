package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.CompanyInfo;
import java.util.List;

/**
 * Company diff since a version: the changed companies and the timestamp to diff from next.
 */
public class InternalCompanyList {
    private List<CompanyInfo> data;
    /**
     * Send timestamp as the version of the next diff request. data may hold companies with state
     * 2, which are deletions.
     */
    private long timestamp;

    public List<CompanyInfo> getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
