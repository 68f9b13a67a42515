/*
 * Immutable snapshot of one video tile's display data, copied field by field from a
 * ConferenceVideoInfo. convertList maps a whole list in order into a new list.
 */
package com.evletix.conference.ui.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {
    public final boolean isLocal;

    public final String userId;
    public final String name;
    public final String avatar;
    public final String remoteID;
    public final boolean isVideoMute;
    public final boolean isAudioMute;
    public final String dataSourceId;
    public final boolean isContent;
    public final int oldAudioEnergy;
    public final int audioEnergy;

    public VideoInfo(boolean isLocal, String userId, String name, String avatar, String remoteID, boolean isVideoMute, boolean isAudioMute, String dataSourceId, boolean isContent, int oldAudioEnergy, int audioEnergy) {
        this.isLocal = isLocal;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.remoteID = remoteID;
        this.isVideoMute = isVideoMute;
        this.isAudioMute = isAudioMute;
        this.dataSourceId = dataSourceId;
        this.isContent = isContent;
        this.oldAudioEnergy = oldAudioEnergy;
        this.audioEnergy = audioEnergy;
    }

    /**
     * Copies eleven of the source's nineteen fields. participantId, remoteName, remoteAlias,
     * layoutVideoState, videoMuteReason, feccOri, isAudioOnly and isActiveSpeaker are not copied.
     * dataSourceID is stored as dataSourceId. A null argument throws NullPointerException.
     */
    public static VideoInfo convert(ConferenceVideoInfo conferenceVideoInfo) {
        return new VideoInfo(conferenceVideoInfo.isLocal, conferenceVideoInfo.userId, conferenceVideoInfo.name,
                conferenceVideoInfo.avatar, conferenceVideoInfo.remoteID, conferenceVideoInfo.isVideoMute, conferenceVideoInfo.isAudioMute,
                conferenceVideoInfo.dataSourceID, conferenceVideoInfo.isContent, conferenceVideoInfo.oldAudioEnergy, conferenceVideoInfo.audioEnergy);
    }

    /**
     * The result is presized to the input and keeps its order, so index i in the output matches
     * index i in the input. An empty input gives an empty list, and a null list throws
     * NullPointerException.
     */
    public static List<VideoInfo> convertList(List<ConferenceVideoInfo> conferenceVideoInfoList) {
        List<VideoInfo> targetList = new ArrayList<VideoInfo>(conferenceVideoInfoList.size());

        for (int i = 0; i < conferenceVideoInfoList.size(); i++) {
            targetList.add(convert(conferenceVideoInfoList.get(i)));
        }

        return targetList;
    }
}
