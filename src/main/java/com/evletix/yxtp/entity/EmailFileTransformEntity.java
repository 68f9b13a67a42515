package com.evletix.yxtp.entity;

/**
 * The download URL of a mail attachment link.
 */
public class EmailFileTransformEntity {
    private String originalUrl;
    private String downloadUrl;

    public EmailFileTransformEntity() {
    }

    public EmailFileTransformEntity(String originalUrl, String downloadUrl) {
        this.originalUrl = originalUrl;
        this.downloadUrl = downloadUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
