/*
 * Describes one participant or shared-screen entry in a call: mobile, name, head image, a
 * timestamp, a type and call flags such as PSTN, mute, camera, audio and call-out. It also carries
 * a selection state, which starts as hide. getTime turns the stored epoch-millisecond string into
 * a label relative to today. equals and hashCode use only mobile and type, so one person's normal
 * entry and their "ScreenShare" entry count as distinct.
 */
package com.pingan.pfmcdemo.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonEntity implements Serializable {
    private String mobile;
    private String name;
    /**
     * Bitmap is not serialized, so after the entity is serialized and read back, head is null and
     * must be set again.
     */
    private transient Bitmap head;
    private String time;
    private String type;
    private String headurl;

    private boolean ispstn;
    private boolean isSilence;
    private boolean isOpenCamera;
    private boolean enableAudio = false;
    private boolean callout;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null type compares false here rather than throwing, because the constant is the receiver.
     */
    public boolean isScreenShare() {
        return "ScreenShare".equals(type);
    }

    public boolean ispstn() {
        return ispstn;
    }

    public void setpstn(boolean ispstn) {
        this.ispstn = ispstn;
    }


    public boolean isSilence() {
        return isSilence;
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        isOpenCamera = openCamera;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public boolean isallout() {
        return callout;
    }

    public void setcallout(boolean callout) {
        this.callout = callout;
    }

    /**
     * time must be epoch milliseconds in decimal, e.g. "1700000000000"; a non-numeric value makes
     * Long.valueOf throw, and the catch returns null.
     */
    public String getTime() {
        String result = null;

        if (time == null) {
            return time;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            String signinTime = format.format(new Date(Long.valueOf(time)));
            String cur_time = format.format(new Date(System.currentTimeMillis()));

            String[] sigin = signinTime.split("-");
            String[] cur = cur_time.split("-");

            // The label rules match CallLogEntity: an earlier year shows year, month and day; the
            // same month and day as today shows "HH:mm"; anything else shows month and day.
            if (Integer.valueOf(sigin[0]) < Integer.valueOf(cur[0])) {
                result = sigin[0] + "年" + sigin[1] + "月" + sigin[2] + "日";
            } else if (Integer.valueOf(sigin[1]) == Integer.valueOf(cur[1])
                    && Integer.valueOf(sigin[2]) == Integer.valueOf(cur[2])) {
                result = sigin[3] + ":" + sigin[4];

            } else {
                result = sigin[1] + "月" + sigin[2] + "日";
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public enum PersonEntityState {
        hide, select, unselected, self
    }

    /**
     * Selection state; every new instance starts as hide.
     */
    private PersonEntityState state;

    public PersonEntity() {
        this.state = PersonEntityState.hide;
    }

    public PersonEntityState getState() {
        return state;
    }

    public void setState(PersonEntityState state) {
        this.state = state;
    }

    public Bitmap getHead() {
        return head;
    }

    public void setHead(Bitmap head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * equals and hashCode both depend only on mobile and type.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersonEntity that = (PersonEntity) o;

        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        return type != null ? type.equals(that.type) : that.type == null;
    }

    @Override
    public int hashCode() {
        // A null mobile or type contributes 0, which keeps the hash consistent with equals
        // treating two nulls as equal.
        int result = mobile != null ? mobile.hashCode() : 0;
        return 31 * result + (type != null ? type.hashCode() : 0);
    }

}
