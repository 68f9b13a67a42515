package com.evletix.yxtp.entity;

/**
 * A file downloaded through the proxy, with its local path.
 */
public class FileOriginalDownloadEntity {
    private Long id;
    private String downloadUrl;
    private String path;
    private long addTime;

    public FileOriginalDownloadEntity() {
    }

    public FileOriginalDownloadEntity(Long id, String downloadUrl, String path, long addTime) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.path = path;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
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
