package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Organization membership diff since a version: the changed nodes and the next timestamp.
 */
public class InternalDiffOrganizationList {
    /**
     * The JSON key "data" is exposed as deptMemberList. timestamp is the version to diff from
     * next, and data is null when the key is absent.
     */
    @SerializedName("data")
    private List<InternalOrganizationNodeInfo> deptMemberList;
    private long timestamp;

    public List<InternalOrganizationNodeInfo> getDeptMemberList() {
        return deptMemberList;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
