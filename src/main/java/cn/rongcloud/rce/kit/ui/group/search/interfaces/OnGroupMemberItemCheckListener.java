package cn.rongcloud.rce.kit.ui.group.search.interfaces;

/**
 * 多选时勾选 / 取消一个群成员（checked：点之前是否已选中）
 */
public interface OnGroupMemberItemCheckListener {
    /**
     * Implementations decide whether the toggle is accepted, for example under a limit.
     */
    void onGroupMemberItemCheck(String memberId, boolean checked);
}
