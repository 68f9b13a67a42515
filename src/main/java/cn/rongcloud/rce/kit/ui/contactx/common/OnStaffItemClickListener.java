package cn.rongcloud.rce.kit.ui.contactx.common;

/**
 * staff点击
 */
public interface OnStaffItemClickListener {

    /**
     * 点击Staff
     *
     * @param staffId 点击StaffId
     */
    void onStaffItemClick(String staffId);

}
