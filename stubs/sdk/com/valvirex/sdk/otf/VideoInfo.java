// Stand-in for the XY NemoSDK: one video cell of the call layout.
package com.valvirex.sdk.otf;

public class VideoInfo {
    private String remoteName;
    private String remoteID;
    private String remoteAlias;
    private String dataSourceID;
    private String layoutVideoState = "";
    private String videoMuteReason;
    private int participantId;
    private int feccOri;
    private boolean activeSpeaker;
    private boolean audioMute;
    private boolean videoMute;
    private boolean audioOnly;
    private boolean content;
    private boolean local;

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public String getRemoteAlias() {
        return remoteAlias;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public String getLayoutVideoState() {
        return layoutVideoState;
    }

    public void setLayoutVideoState(String layoutVideoState) {
        this.layoutVideoState = layoutVideoState;
    }

    public String getVideoMuteReason() {
        return videoMuteReason;
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public int getFeccOri() {
        return feccOri;
    }

    public boolean isActiveSpeaker() {
        return activeSpeaker;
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

    public boolean isContent() {
        return content;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
