package cn.rongcloud.rce.kit.ui.picker;

/**
 * 选人列表里勾选 / 取消一个人员
 */
public interface OnCheckStaffItemListener {
    /**
     * checked is the new state requested by the row. position is that row's adapter position.
     */
    void onCheckStaff(String staffId, boolean checked, int position);
}
