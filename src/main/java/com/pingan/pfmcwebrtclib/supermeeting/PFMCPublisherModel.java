package com.pingan.pfmcwebrtclib.supermeeting;

/**
 * 超级会议中发布成功的一路流
 */
public class PFMCPublisherModel {
    private final String userId;
    private final String label;
    private final String roomUserType;

    /**
     * All three values are set once here and may be null. The object has no setters.
     */
    public PFMCPublisherModel(String userId, String label, String roomUserType) {
        this.userId = userId;
        this.label = label;
        this.roomUserType = roomUserType;
    }

    public String getUserId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }

    public String getRoomUserType() {
        return roomUserType;
    }
}
