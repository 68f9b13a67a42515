package com.evletix.yxtp.entity;

/**
 * A local copy of an image URL.
 */
public class ImageLoadEntity {
    private String url;
    private String path;

    public ImageLoadEntity() {
    }

    public ImageLoadEntity(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
