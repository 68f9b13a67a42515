/*
 * Wraps a single unid string, set through the constructor or setUnid; it is null after the
 * no-argument constructor.
 */
package com.evletix.yxtp.entity;

public class EmailReplyUpdateStatusEntity {
    private String unid;

    public EmailReplyUpdateStatusEntity(String unid) {
        this.unid = unid;
    }

    public EmailReplyUpdateStatusEntity() {
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
