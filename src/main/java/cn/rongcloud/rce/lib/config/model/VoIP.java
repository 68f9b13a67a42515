/*
 * Call feature switches from Gson: an overall enable flag plus separate video and audio flags.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class VoIP {
    /**
     * Read from the JSON key enable. Its getter is named getEnable, while the audio and video
     * getters use the is prefix.
     */
    private boolean enable;
    @SerializedName("video_enable")
    private boolean videoEnable;

    @SerializedName("audio_enable")
    private boolean audioEnable;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }
}
