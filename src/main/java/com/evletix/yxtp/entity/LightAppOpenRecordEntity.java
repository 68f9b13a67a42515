package com.evletix.yxtp.entity;

/**
 * When a user last opened a light app; one row per user and app.
 */
public class LightAppOpenRecordEntity {
    private Integer userId;
    private String lightAppId;
    private long lastUseTime;

    public LightAppOpenRecordEntity() {
    }

    public LightAppOpenRecordEntity(Integer userId, String lightAppId, long lastUseTime) {
        this.userId = userId;
        this.lightAppId = lightAppId;
        this.lastUseTime = lastUseTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getLightAppId() {
        return lightAppId;
    }

    public void setLightAppId(String lightAppId) {
        this.lightAppId = lightAppId;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }
}
