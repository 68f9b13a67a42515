package cn.rongcloud.rce.kit.ui.contactx.common;

import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationPathNode;

/**
 * 路径导航节点显示接口
 */
public interface OnPathNodeShowListener {

    /**
     * 路径导航节点显示
     *
     * @param pathNode  路径导航节点
     * @param isCurrent 是否当前路径
     */
    void onPathNodeShow(OrganizationPathNode pathNode, boolean isCurrent);

}
