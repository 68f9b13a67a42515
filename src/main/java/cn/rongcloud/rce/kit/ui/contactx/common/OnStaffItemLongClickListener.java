package cn.rongcloud.rce.kit.ui.contactx.common;

/**
 * staff长按
 */
public interface OnStaffItemLongClickListener {

    /**
     * 长按Staff
     *
     * @param staffId 长按StaffId
     */
    void onStaffItemLongClick(String staffId);

}
