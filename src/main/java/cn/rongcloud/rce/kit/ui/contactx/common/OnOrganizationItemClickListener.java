package cn.rongcloud.rce.kit.ui.contactx.common;

/**
 * 组织架构项点击接口
 */
public interface OnOrganizationItemClickListener {

    /**
     * 点击部门
     *
     * @param departId   部门ID
     * @param departName 部门名称
     */
    void onDepartItemClick(String departId, String departName);
}
