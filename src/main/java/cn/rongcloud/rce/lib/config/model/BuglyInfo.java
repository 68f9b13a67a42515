/*
 * Holds configuration read from the JSON key android_bugly_id, plus an enable flag that Gson maps
 * under its own field name.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class BuglyInfo {

    @SerializedName("android_bugly_id")
    private String buglyId;
    private boolean enable;

    public String getBuglyId() {
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
