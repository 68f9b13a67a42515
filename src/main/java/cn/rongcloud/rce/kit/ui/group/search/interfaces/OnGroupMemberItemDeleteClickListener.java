package cn.rongcloud.rce.kit.ui.group.search.interfaces;

/**
 * 已选群成员列表里点“移除”
 */
public interface OnGroupMemberItemDeleteClickListener {
    /**
     * Passes only the id of the member whose remove button was tapped.
     */
    void onGroupMemberItemDeleteClick(String memberId);
}
