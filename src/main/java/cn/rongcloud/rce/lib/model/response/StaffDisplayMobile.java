/*
 * Holds the value read from "display_mobile" as a plain int. A missing key leaves 0, and no
 * boolean mapping is applied here.
 */
package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 是否显示手机号码
 */
public class StaffDisplayMobile {
    @SerializedName("display_mobile")
    private int displayMobile;

    public int getDisplayMobile() {
        return displayMobile;
    }

    public void setDisplayMobile(int displayMobile) {
        this.displayMobile = displayMobile;
    }
}
