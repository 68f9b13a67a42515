/*
 * Read-only result of an update, holding a version number and an id. With no setters, only
 * reflection-based parsing fills them; otherwise they remain 0 and null.
 */
package cn.rongcloud.rce.lib.model.internal;

public class InternalUpdateResultInfo {

    private int    version;
    private String id;

    public int getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }
}
