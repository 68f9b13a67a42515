package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Version of the app server, from /misc/version.
 */
public class ServerInfo {
    private String version;
    private String branch;
    /**
     * build_time is kept as the string the server sends and is not parsed.
     */
    @SerializedName("build_time")
    private String buildTime;

    public String getVersion() {
        return version;
    }

    public String getBranch() {
        return branch;
    }

    public String getBuildTime() {
        return buildTime;
    }
}
