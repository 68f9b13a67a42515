/*
 * Pairs one user id with an integer audio level; userId stays null and audioLevel 0 until set.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.pfmcbase.util.Keep;

@Keep
public class PFMCAudioLevelModel {

    private String userId;
    private int audioLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel(int audioLevel) {
        this.audioLevel = audioLevel;
    }

    /**
     * Quotes the id; for example, "u1" at level 5 prints PFMCAudioLevelModel{userId='u1',
     * audioLevel=5}.
     */
    @Override
    public String toString() {
        return "PFMCAudioLevelModel{" +
                "userId='" + userId + '\'' +
                ", audioLevel=" + audioLevel +
                '}';
    }
}
