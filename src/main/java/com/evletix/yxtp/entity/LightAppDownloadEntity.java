/*
 * Holds one light app download record as a mutable bean: an app id, an integer version, an index
 * path and an invalid flag, set by the constructor or by the setters.
 */
package com.evletix.yxtp.entity;

public class LightAppDownloadEntity {
    private String appId;
    private int version;
    private String indexPath;
    private boolean isINvalid;

    public LightAppDownloadEntity(String appId, int version, String indexPath, boolean isINvalid) {
        this.appId = appId;
        this.version = version;
        this.indexPath = indexPath;
        this.isINvalid = isINvalid;
    }

    /**
     * Leaves all fields at Java defaults: null strings, version 0 and isINvalid false.
     */
    public LightAppDownloadEntity() {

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
     * Returns the primitive directly, so it is never null.
     */
    public boolean getIsINvalid() {
        return isINvalid;
    }

    public void setIsINvalid(boolean isINvalid) {
        this.isINvalid = isINvalid;
    }
}
