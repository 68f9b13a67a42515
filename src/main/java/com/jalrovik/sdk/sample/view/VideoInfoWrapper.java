/*
 * Holds a VideoInfo together with display name, avatar, user id, a local flag and a mute reason.
 * It also gives a sort key and a field-wise comparison between two wrappers.
 */
package com.jalrovik.sdk.sample.view;

import android.text.TextUtils;

import com.valvirex.sdk.otf.VideoInfo;

public class VideoInfoWrapper {

    public String name;
    public String avatar;
    public String userId;
    public boolean isLocal;
    public VideoInfo videoInfo;
    public String muteReason;

    public VideoInfoWrapper(VideoInfo videoInfo, boolean local, String muteReason, String userId, String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
        this.userId = userId;
        this.isLocal = local;
        this.videoInfo = videoInfo;
        this.muteReason = muteReason;
    }

    /**
     * Local entries and entries with no videoInfo all get key 0; every other entry uses its
     * participant id.
     */
    public int getSort() {
        return (videoInfo == null || isLocal) ? 0 : videoInfo.getParticipantId();
    }

    /**
     * Returns false when either videoInfo is null, so such a wrapper is not equal even to itself;
     * isLocal, muteReason and the participant id are not compared.
     */
    public boolean isEqual(VideoInfoWrapper infoWrapper) {
        if (infoWrapper == null) {
            return false;
        }
        if (videoInfo == null || infoWrapper.videoInfo == null) {
            return false;
        }
        return TextUtils.equals(infoWrapper.name, name) &&
                TextUtils.equals(infoWrapper.avatar, avatar) &&
                TextUtils.equals(infoWrapper.userId, userId) &&
                infoWrapper.videoInfo.isAudioMute() == videoInfo.isAudioMute() &&
                infoWrapper.videoInfo.isVideoMute() == videoInfo.isVideoMute();
    }
}
