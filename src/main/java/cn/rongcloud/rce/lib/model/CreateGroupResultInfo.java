package cn.rongcloud.rce.lib.model;

/**
 * Result of creating a group: the new group id.
 */
public class CreateGroupResultInfo {
    private String id;

    public String getId() {
        return id;
    }
}
