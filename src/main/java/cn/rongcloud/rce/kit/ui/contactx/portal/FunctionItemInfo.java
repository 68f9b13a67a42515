/*
 * Plain data holder for the current company plus flags that show the "my groups" and file-transfer
 * entries.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import cn.rongcloud.rce.lib.model.CompanyInfo;

public class FunctionItemInfo {

    /**
     * 当前登录用户所在的公司信息
     */
    public CompanyInfo companyInfo;
    /**
     * 是否显示我的群组
     */
    public boolean showMyGroupItem;

    /**
     * 是否显示文件助手
     */
    public boolean showFileTransfer;

}
