package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import java.util.List;

/**
 * Members of a group.
 */
public class InternalGroupMemberListInfo {
    /**
     * data is null, not an empty list, when the reply has no data key.
     */
    private List<GroupMemberInfo> data;

    public List<GroupMemberInfo> getData() {
        return data;
    }
}
