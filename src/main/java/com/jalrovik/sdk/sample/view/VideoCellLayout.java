package com.jalrovik.sdk.sample.view;

import com.valvirex.sdk.otf.VideoInfo;

import java.util.List;

/**
 * 会议视频区域：本地与远端画面、静音与摄像头状态、渲染启停
 */
public interface VideoCellLayout {

    void setLocalVideoInfo(VideoInfo info);

    void setRemoteVideoInfos(List<VideoInfo> infos);

    /**
     * Only video mute carries the conference id; audio mute takes none.
     */
    void setMuteLocalVideo(boolean muteLocalVideo, String conferenceId);

    void setMuteLocalAudio(boolean muteLocalAudio);

    void updateCamera(boolean front);

    void setAudioOnlyMode(boolean audioOnly);

    void startRender();

    void pauseRender();

    void destroy();
}
