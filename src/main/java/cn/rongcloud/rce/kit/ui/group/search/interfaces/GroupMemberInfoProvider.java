package cn.rongcloud.rce.kit.ui.group.search.interfaces;

import cn.rongcloud.rce.lib.model.GroupMemberInfo;

/**
 * 按成员 id 提供群成员信息
 */
public interface GroupMemberInfoProvider {
    /**
     * Lookup by member id; implementations decide what an unknown id returns.
     */
    GroupMemberInfo getGroupMemberInfo(String memberId);
}
