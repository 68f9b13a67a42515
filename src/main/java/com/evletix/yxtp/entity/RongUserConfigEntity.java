package com.evletix.yxtp.entity;

/**
 * The hidden-info config of one staff member (JSON).
 */
public class RongUserConfigEntity {
    private String staffId;
    private String config;

    public RongUserConfigEntity() {
    }

    public RongUserConfigEntity(String staffId, String config) {
        this.staffId = staffId;
        this.config = config;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
