package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import java.util.List;

/**
 * Members (staff, departments, companies) under one organization node.
 */
public class InternalDepartmentMemberListInfo {
    /**
     * data is null, not an empty list, when the reply has no data key.
     */
    private List<OrganizationMemberInfo> data;

    public List<OrganizationMemberInfo> getData() {
        return data;
    }
}
