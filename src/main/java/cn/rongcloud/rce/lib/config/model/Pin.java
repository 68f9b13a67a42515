package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the pin (DING) feature: its switch and the most receivers one pin may have.
 */
public class Pin {
    private boolean enable;
    @SerializedName("max_receiver_count")
    private int maxReceiverCount;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getMaxReceiverCount() {
        return maxReceiverCount;
    }
}
