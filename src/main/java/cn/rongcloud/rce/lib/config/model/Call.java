/*
 * Carries call settings deserialized by Gson: a conference display number string and separate
 * on/off flags for visitors and staff.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Call {
    @SerializedName("conference_display_number")
    private String displayNum;
    /**
     * This field has no annotation, so it is read from the JSON key visitor_enable; staff_enable
     * is read from enable, and an absent key leaves its flag false.
     */
    private boolean visitor_enable;
    @SerializedName("enable")
    private boolean staff_enable;
    public boolean getVisitorEnable(){
        return visitor_enable;
    }

    public void setVisitorEnable(boolean enable){
        visitor_enable = enable;
    }

    public boolean getStaffEnable(){
        return staff_enable;
    }

    public void setStaffEnable(boolean enable){
        staff_enable = enable;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    public void setDisplayNum(String displayNum) {
        this.displayNum = displayNum;
    }
}
