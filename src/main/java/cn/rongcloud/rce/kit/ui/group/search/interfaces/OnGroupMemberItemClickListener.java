package cn.rongcloud.rce.kit.ui.group.search.interfaces;

/**
 * 点一个群成员
 */
public interface OnGroupMemberItemClickListener {
    /**
     * Only the clicked member's id is passed; no selection state comes with it.
     */
    void onGroupMemberItemClick(String memberId);
}
