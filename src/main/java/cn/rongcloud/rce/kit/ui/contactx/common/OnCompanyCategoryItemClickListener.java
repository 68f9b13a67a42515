package cn.rongcloud.rce.kit.ui.contactx.common;

/**
 * 企业目录项点击接口
 */
public interface OnCompanyCategoryItemClickListener {

    /**
     * 点击企业目录项
     *
     * @param id               企业Id
     * @param isServiceCompany 是否服务企业
     */
    void onCompanyCategoryItemClick(String id, boolean isServiceCompany);
}
