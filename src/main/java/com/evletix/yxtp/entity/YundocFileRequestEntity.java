/*
 * Mutable holder pairing a type string and a nested RequestEntity with an rStatus, an etag, an
 * offset and a uniSize. Each value is set and read only through its own getter and setter, and
 * nothing here links or validates them. offset is a long while uniSize is an int, so uniSize
 * cannot exceed Integer.MAX_VALUE.
 */
package com.evletix.yxtp.entity;

public class YundocFileRequestEntity {
    private String type;

    private RequestEntity request;

    private int rStatus;
    private String etag;
    private long offset;
    private int uniSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RequestEntity getRequest() {
        return request;
    }

    public void setRequest(RequestEntity request) {
        this.request = request;
    }

    public int getrStatus() {
        return rStatus;
    }

    public void setrStatus(int rStatus) {
        this.rStatus = rStatus;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getUniSize() {
        return uniSize;
    }

    public void setUniSize(int uniSize) {
        this.uniSize = uniSize;
    }
}
