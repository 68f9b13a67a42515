package cn.rongcloud.rce.lib.model;

/**
 * Light organization node (id, parent and OrganizationType value) for listing the direct members
 * of a department or company; the details are loaded by id.
 */
public class BaseOrgMemberInfo {
    private String id;
    private String parentId;
    private int type;

    /**
     * Only parentId is set at construction. id stays null and type stays 0 until their setters
     * run.
     */
    public BaseOrgMemberInfo(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public OrganizationType getType() {
        return OrganizationType.getOrganizationType(type);
    }

    public void setType(int type) {
        this.type = type;
    }
}
