/*
 * Serializable snapshot of one attendee's role, silence, PSTN, camera and mute state, delivered as
 * a list through onUsersInfo. Its protected fields are filled from strings by UserStateInfo. Only
 * the two mute flags have public setters on this class itself.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.pstn.PstnStateCode;

import java.io.Serializable;

public class UserState implements Serializable{
    protected String userId;
    //用户角色
    protected PFMCUserType roomUserType;
    //是否静音
    protected boolean silence;
    //pstn状态
    protected PstnStateCode pstnStatus = PstnStateCode.UNKNOWN;
    //用户本地摄像头打开状态
    protected boolean cameraState;

    /**
     * Defaults to false. This and userAudioMute are the only fields settable through the base
     * class.
     */
    protected boolean userVideoMute;

    protected boolean userAudioMute;

    public PFMCUserType getRoomUserType() {
        return roomUserType;
    }

    public PstnStateCode getPstnStatus() {
        return pstnStatus;
    }

    public boolean isSilence() {
        return silence;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCameraState() {
        return cameraState;
    }

    public boolean isUserVideoMute() {
        return userVideoMute;
    }

    public void setUserVideoMute(boolean userVideoMute) {
        this.userVideoMute = userVideoMute;
    }

    public boolean isUserAudioMute() {
        return userAudioMute;
    }

    public void setUserAudioMute(boolean userAudioMute) {
        this.userAudioMute = userAudioMute;
    }
}
