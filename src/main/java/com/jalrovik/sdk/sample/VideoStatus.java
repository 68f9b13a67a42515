package com.jalrovik.sdk.sample;

/**
 * 视频质量状态，与 NemoSDKListener.onVideoStatusChange 的状态值对应
 */
public enum VideoStatus {
    VIDEO_STATUS_NORMAL(0),
    VIDEO_STATUS_LOW_AS_LOCAL_BW(1),
    VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE(2),
    VIDEO_STATUS_LOW_AS_REMOTE(3),
    VIDEO_STATUS_NETWORK_ERROR(4),
    VIDEO_STATUS_LOCAL_WIFI_ISSUE(5);

    /**
     * Each constant keeps its own code, so reordering is harmless, but the numbers must not
     * change.
     */
    private final int status;

    VideoStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
