package cn.rongcloud.rce.kit.ui.group.search.interfaces;

import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;

/**
 * 多选时提供群成员的勾选状态
 */
public interface GroupMemberCheckStatusProvider {
    /**
     * Asked for each member id; the implementation decides the check state.
     */
    CheckStatus getGroupMemberCheckStatus(String memberId);
}
