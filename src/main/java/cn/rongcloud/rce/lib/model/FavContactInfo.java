package cn.rongcloud.rce.lib.model;

/**
 * A star contact from /userrelation/starcontacts.
 */
public class FavContactInfo {
    private String id;
    private long create_dt;
    private long update_dt;

    public String getId() {
        return id;
    }

    public long getCreate_dt() {
        return create_dt;
    }

    public long getUpdate_dt() {
        return update_dt;
    }
}
