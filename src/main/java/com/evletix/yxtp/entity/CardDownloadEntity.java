/*
 * Holds one downloaded card's record as a mutable bean: an app id, an integer version, an index
 * path and an invalid flag, filled either by the four-argument constructor or by the setters.
 */
package com.evletix.yxtp.entity;

public class CardDownloadEntity {
    private String appId;
    private int version;
    private String indexPath;
    private boolean isInvalid;

    public CardDownloadEntity(String appId, int version, String indexPath, boolean isInvalid) {
        this.appId = appId;
        this.version = version;
        this.indexPath = indexPath;
        this.isInvalid = isInvalid;
    }

    /**
     * Leaves every field at its Java default: null strings, version 0 and invalid false.
     */
    public CardDownloadEntity() {

    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getIndexPath() {
        return indexPath;
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }

    /**
     * The getter is named getIsInvalid, not isInvalid, and returns the primitive, so it is never
     * null.
     */
    public boolean getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(boolean isINvalid) {
        this.isInvalid = isINvalid;
    }
}
