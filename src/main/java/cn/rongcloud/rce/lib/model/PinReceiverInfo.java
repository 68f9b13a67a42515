/*
 * Records one receiver of a pin: the pin id, receiver id, name, portrait URL, and whether and when
 * the receiver confirmed. It can also carry a StaffInfo, which is attached only through
 * setStaffInfo.
 */
package cn.rongcloud.rce.lib.model;

public class PinReceiverInfo {
    private String pin_uid;
    private String receiver_uid;
    private String name;
    private String portrait_url;
    private boolean is_confirmed;
    private long confirm_dt;
    /**
     * Not set by any constructor or other method here, so it stays null until setStaffInfo is
     * called.
     */
    private StaffInfo staffInfo;

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public String getPinUid() {
        return pin_uid;
    }

    public void setPinUid(String pin_uid) {
        this.pin_uid = pin_uid;
    }


    public String getReceiverUid() {
        return receiver_uid;
    }

    public void setReceiverUid(String receiver_uid) {
        this.receiver_uid = receiver_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portrait_url;
    }

    public void setPortraitUrl(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    /**
     * Reads is_confirmed. The confirmation time lives in confirm_dt and does not change when this
     * flag is set.
     */
    public boolean getConfirmed() {
        return is_confirmed;
    }

    public void setConfirmed(boolean is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public long getConfirmTime() {
        return confirm_dt;
    }

    public void setConfirmTime(long confirm_dt) {
        this.confirm_dt = confirm_dt;
    }
}
