package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.text.TextUtils;

/**
 * 组织架构路径上的一个节点（公司或部门）：id 和名称；两个节点 id 相同即相等
 */
public class OrganizationPathNode {
    private final String id;
    private String name;

    public OrganizationPathNode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the id only, so the mutable name is ignored. Two nodes with null ids count
        // as equal.
        return o instanceof OrganizationPathNode && TextUtils.equals(id, ((OrganizationPathNode) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes by id alone to match equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
