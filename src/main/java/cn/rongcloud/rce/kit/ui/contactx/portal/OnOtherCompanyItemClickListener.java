package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: 其他公司点击监听接口
 */

public interface OnOtherCompanyItemClickListener {
    /**
     * 其他公司点击
     */
    void onOtherCompanyItemClick();
}
