package com.evletix.yxtp.entity;

/**
 * A "special attention" contact.
 */
public class VipEntity {
    private String userId;
    private String email;

    public VipEntity() {
    }

    public VipEntity(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
