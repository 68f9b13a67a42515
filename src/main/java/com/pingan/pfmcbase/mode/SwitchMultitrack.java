/*
 * Describes a request to switch a multi-track slot to another user's stream; video defaults to
 * true, audio to false and dstLabel to empty.
 */
package com.pingan.pfmcbase.mode;

import com.pingan.pfmcbase.util.Keep;

@Keep
public class SwitchMultitrack {
    private String dstLabel="";//	当前目标userId的 label值
    private boolean audio; //	是否推送音频
    private boolean video = true; //	是否推送视频
    private String dstUserId; //	目标用户id  屏幕共享时以_screenSharing结尾，同时label的值是 screenSharing
    private int trackIndex; //	需要更换的 multiTrack index
    private int serialNo;
    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public String getDstLabel() {
        return dstLabel;
    }

    public void setDstLabel(String dstLabel) {
        this.dstLabel = dstLabel;
    }

    public String getDstUserId() {
        return dstUserId;
    }

    /**
     * The ID must not be null; an ID like "u1_screenSharing" becomes "u1" with label
     * "screenSharing", overwriting any label set earlier, so call setDstLabel afterwards to change
     * it.
     */
    public void setDstUserId(String dstUserId) {
        if(dstUserId.endsWith("screenSharing")) {
            dstLabel = "screenSharing";
            dstUserId = dstUserId.replace("_screenSharing", "");
        }
        this.dstUserId = dstUserId;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
