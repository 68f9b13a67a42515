package cn.rongcloud.rce.kit.ui.contact;

import cn.rongcloud.rce.lib.model.OrganizationPathInfo;

import java.util.List;

/**
 * 组织路径的显示文字：各级名称以“-”相连，如“公司-研发部-前端组”
 */
public class OrganizationHelper {

    /**
     * A null list gives an empty string; null entries and null names are skipped without leaving a
     * dash, e.g. [A, null, B] gives "A-B".
     */
    public static String getPathString(List<OrganizationPathInfo> path) {
        if (path == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (OrganizationPathInfo info : path) {
            if (info == null || info.getName() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('-');
            }
            builder.append(info.getName());
        }
        return builder.toString();
    }

    /**
     * 人员所在的组织路径
     */
    public static String getOrganizationPathString(List<OrganizationPathInfo> path) {
        return getPathString(path);
    }
}
