/*
 * Writable subclass of UserState that decodes its fields from strings. For silence and camera it
 * skips values that TZContent.isEmpty rejects, so earlier values survive.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.pstn.PstnStateCode;

import ouzd.content.TZContent;

public class UserStateInfo extends UserState {

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    /**
     * Of non-empty strings, only "Y" makes "Y".endsWith(silence) true, so "N", "y" or "YES" all
     * give false.
     */
    public void setSilence(String silence) {
        if (TZContent.isEmpty(silence)) {
            return;
        }
        this.silence = "Y".endsWith(silence);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    /**
     * Only the exact text "open" sets true. Any other value that passes the check, such as "close"
     * or "OPEN", sets false.
     */
    public void setCameraState(String cameraState) {
        if (TZContent.isEmpty(cameraState)) {
            return;
        }
        this.cameraState = "open".equals(cameraState);
    }

    /**
     * Decoding is left to PFMCUserType.getPFMCUserType. There is no emptiness check, so every call
     * overwrites the field.
     */
    public void setRoomUserType(String type) {
        this.roomUserType = PFMCUserType.getPFMCUserType(type);
    }

    /**
     * Decoding is left to PstnStateCode.getPstnStateCode, and the field is always overwritten,
     * including the UNKNOWN default.
     */
    public void setPstnStatus(String status) {
        this.pstnStatus = PstnStateCode.getPstnStateCode(status);
    }
}
