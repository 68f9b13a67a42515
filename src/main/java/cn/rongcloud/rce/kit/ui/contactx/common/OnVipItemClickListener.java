package cn.rongcloud.rce.kit.ui.contactx.common;

/**
 * vip点击
 */
public interface OnVipItemClickListener {

    /**
     * 点击vip
     *
     * @param vipId 点击vipId
     */
    void onStaffItemClick(String vipId);

}
