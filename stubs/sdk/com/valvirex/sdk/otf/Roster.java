// Stand-in for the XY NemoSDK: one participant of the call roster.
package com.valvirex.sdk.otf;

public class Roster {
    private String deviceName;
    private String deviceId;
    private int participantId;
    private boolean audioMute;
    private boolean videoMute;
    private boolean audioOnly;
    private boolean activeSpeaker;
    private boolean content;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public boolean isActiveSpeaker() {
        return activeSpeaker;
    }

    public boolean isContent() {
        return content;
    }
}
