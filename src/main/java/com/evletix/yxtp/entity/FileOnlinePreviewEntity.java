package com.evletix.yxtp.entity;

/**
 * The online preview URL of a file, per user.
 */
public class FileOnlinePreviewEntity {
    private Long id;
    private Long userId;
    private String originalUrl;
    private String url;

    public FileOnlinePreviewEntity() {
    }

    public FileOnlinePreviewEntity(Long id, Long userId, String originalUrl, String url) {
        this.id = id;
        this.userId = userId;
        this.originalUrl = originalUrl;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
