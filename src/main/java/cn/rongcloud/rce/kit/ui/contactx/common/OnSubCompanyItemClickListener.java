package cn.rongcloud.rce.kit.ui.contactx.common;

/**
 * 子公司项点击接口
 */
public interface OnSubCompanyItemClickListener {

    /**
     * 点击子公司
     *
     * @param id          企业Id
     * @param companyName 企业名称
     */
    void onSubCompanyItemClick(String id, String companyName);
}
