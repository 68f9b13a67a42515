/*
 * Holds one flag read from display_mobile. The field is public, so it can be read or set without
 * the accessors.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Privacy {

    @SerializedName("display_mobile")
    public boolean displayMobile;

    public boolean isDisplayMobile() {
        return displayMobile;
    }

    public void setDisplayMobile(boolean displayMobile) {
        this.displayMobile = displayMobile;
    }
}
