package cn.rongcloud.rce.lib.model;

/**
 * Alias the current user gave a staff member, from /userrelation/alias.
 */
public class StaffAliasInfo {
    /**
     * id is the staff member the alias belongs to, not an id of the alias.
     */
    private String id;
    private String alias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
