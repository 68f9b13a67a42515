package com.evletix.yxtp.entity;

/**
 * A downloaded and unpacked zip, keyed by its URL.
 */
public class FileZipDownloadEntity {
    private String zipUrl;
    private String path;
    private long addTime;

    public FileZipDownloadEntity() {
    }

    public FileZipDownloadEntity(String zipUrl, String path, long addTime) {
        this.zipUrl = zipUrl;
        this.path = path;
        this.addTime = addTime;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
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
}
