/*
 * Holds per-conversation settings as a plain bean whose fields Gson maps from snake_case JSON keys
 * through @SerializedName.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

public class ConversationInfo {
    @SerializedName("conversation_type")
    private int conversationType;
    @SerializedName("target_id")
    private String targetId;
    /**
     * The JSON key "not_disturb" is read into mute, so isMute and setMute work on that key.
     */
    @SerializedName("not_disturb")
    private boolean mute;
    /**
     * Starts as an empty string rather than null, so getBackground returns "" on an instance whose
     * value was never set.
     */
    @SerializedName("background_url")
    private String background = "";
    @SerializedName("top")
    private boolean top;

    public int getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isMute() {
        return mute;
    }

    public String getBackground() {
        return background;
    }

    public boolean isTop() {
        return top;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
