/*
 * Mutable per-participant record of identity, media state and audio level, converted into the
 * immutable VideoInfo for display. Both mute flags start true and both energy values start at 0.
 */
package com.evletix.conference.ui.entity;

public class ConferenceVideoInfo {

    public boolean isLocal;

    public boolean isContent;

    public String userId;

    public String name;

    public String avatar;

    public String dataSourceID;

    public String remoteID;

    public String remoteName;

    public String remoteAlias;

    public int participantId;

    public String layoutVideoState;

    public boolean isVideoMute = true;

    public boolean isAudioMute = true;

    public String videoMuteReason;

    public int feccOri;

    public boolean isAudioOnly;

    public boolean isActiveSpeaker;

    public int audioEnergy = 0;

    public int oldAudioEnergy = 0;

    /**
     * Returns the participantId for a remote entry that has a data source, and 0 for the local
     * entry or an entry without one.
     */
    public int getSort() {
        if (dataSourceID != null && !isLocal) {
            return participantId;
        } else {
            return 0;
        }
    }
}
