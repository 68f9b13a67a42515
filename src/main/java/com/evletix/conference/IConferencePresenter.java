package com.evletix.conference;

/**
 * Drives one conference call for the view bound through bindConferenceView.
 */
public interface IConferencePresenter {

    /**
     * Call before any other method.
     */
    void init();

    void bindConferenceView(IConferenceView conferenceView);

    /**
     * dtNumOrAddress is the number or address to dial, and conferencePwd is the meeting password.
     */
    void startCall(String dtNumOrAddress, String conferencePwd);

    /**
     * 挂断改会议
     */
    void hangup();

    /**
     * 离开该会议
     */
    void leaveConference();

    /**
     * 设置横竖屏
     *
     * @param horizontal 是否是横屏
     */
    void setPortraitLandscape(boolean horizontal);

    /**
     * 切换音频/视频互动
     *
     * @param isVideo true:视频  false:音频
     */
    void switchCallMode(boolean isVideo);

    /**
     * 静音音频
     *
     * @param mute    是否静音
     * @param manual  是否由用户操作触发
     */
    void enableMic(boolean mute, boolean manual);

    /**
     * 是否静音了麦克风
     *
     * @return 属否静音
     */
    boolean isMicMuted();

    /**
     * 改变视频流传输状态
     *
     * @param mute 是否传输视频流
     */
    void setVideoMute(boolean mute);

    /**
     * 切换摄像机
     *
     * @param cameraIndex cameraIndex
     */
    void switchCamera(int cameraIndex);

    /**
     * 开关免提
     *
     * @param loudSpeaker 是否打开免提
     */
    void switchSpeakerOnModle(boolean loudSpeaker);

    /**
     * 断网时调用
     */
    void onNetWorkChange();

    /**
     * 切换摄像头调用
     */
    void releaseCamera();

    /**
     * 重回界面申请摄像头
     */
    void requestCamera();

    /**
     * 切换耳机调用
     * @param isPlugIn
     */
    void onHeadsetPlug(boolean isPlugIn);

    /**
     * Ends the presenter's lifetime; call it last.
     */
    void destroy();
}
