package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for moments: its switch and the address of the moments server.
 */
public class Moment {
    /**
     * Missing keys leave enable false and serverAddress null.
     */
    private boolean enable;
    @SerializedName("server_address")
    private String serverAddress;

    public Moment(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
