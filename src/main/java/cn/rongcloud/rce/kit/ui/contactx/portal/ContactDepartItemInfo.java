package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * 通讯录首页的一行部门：部门 id 和显示名
 */
public class ContactDepartItemInfo {
    private final String id;
    private final String displayName;

    /**
     * Both values are stored as given, nulls included, and never change.
     */
    public ContactDepartItemInfo(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
