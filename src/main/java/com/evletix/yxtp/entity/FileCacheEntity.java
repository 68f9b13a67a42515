package com.evletix.yxtp.entity;

/**
 * A web resource cached on disk by the web view, keyed by its URL.
 */
public class FileCacheEntity {
    private String url;
    private String mimeType;
    private String path;
    private long addTime;
    private long expiredTime;

    public FileCacheEntity() {
    }

    public FileCacheEntity(String url, String mimeType, String path, long addTime, long expiredTime) {
        this.url = url;
        this.mimeType = mimeType;
        this.path = path;
        this.addTime = addTime;
        this.expiredTime = expiredTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
