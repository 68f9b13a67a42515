/*
 * Declares the media operations a room engine offers: camera, microphone and speaker control,
 * mirroring, software or hardware codecs, local and remote rendering, external Bitmap or I420
 * frame input, snapshots, audio and video frame callbacks, and call statistics. It extends
 * BeautyEngine, so an implementation also provides openBeautyCamera.
 */
package com.pingan.pfmcwebrtclib.engine;

import android.graphics.Bitmap;

import com.pingan.pfmcrtc.callback.AudioSamplesCallback;
import com.pingan.pfmcrtc.callback.FirstPacketReceived;
import com.pingan.pfmcrtc.callback.MediaCapturerCallback;
import com.pingan.pfmcrtc.callback.PCInfoCallback;
import com.pingan.pfmcrtc.callback.PFMCChatQualityCallback;
import com.pingan.pfmcrtc.callback.StatsCallback;
import com.pingan.pfmcrtc.callback.VideoFrameCallback;
import com.pingan.pfmcrtc.mode.PFMCAudioLevelModel;
import com.pingan.pfmcrtc.mode.PFMCCallStatModel;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcrtc.mode.Profile;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.callback.CaptrueCallback;
import com.pingan.pfmcwebrtclib.callback.SnapCaptrueCallback;

import java.util.List;

public interface RTCBaseEngine extends BeautyEngine {

    /**
     * Returns call statistics as a list of PFMCCallStatModel; getAudioLevelStats gives the
     * audio-level counterpart as a list of PFMCAudioLevelModel.
     */
    List<PFMCCallStatModel> getAllCallStats();

    // 临时关闭摄像头但不释放资源
    void stopVideoCapturer();

    /**
     * The encode and decode choices are set separately; true selects software for that direction.
     */
    void setSoftwareEncode(boolean software);

    void setSoftwareDecode(boolean software);

    /**
     * 切换摄像头
     */
    void switchCamera();

    void enableAllReceiveAudio(boolean enable);

    void enableAudioRecordAndPlay(boolean enable);

    /**
     * 截屏
     */
    void snapCapture(SnapCaptrueCallback snapCaptrueCallback);

    void capture(String filePath);

    void setCaptrueCallback(CaptrueCallback captrueCallback);

    void setLocalRenderer(RendererView fullView);

    void changeSourceFormat(Profile.Level levelMask);

    void restartPeerConnection(String publishStreamId);

    /**
     * Feeds a Bitmap as the local video source together with an int degree, in place of camera
     * capture.
     */
    void startLocalCaptureWithImage(Bitmap bitmap, int degree);

    /**
     * Feeds raw I420 data with an explicit data length, width and height as the local video
     * source.
     */
    void startLocalCaptureYuv420(byte[] i420Data, int i420dataLen, int width, int height);

    /**
     * Outgoing and incoming audio samples each get their own AudioSamplesCallback setter of the
     * same type.
     */
    void setOutAudioSamplesCallback(AudioSamplesCallback audioSamplesCallback);

    void setInAudioSamplesCallback(AudioSamplesCallback audioSamplesCallback);

    void setMediaCapturerCallback(MediaCapturerCallback mediaCapturerCallback);

    void setVideoQuality(PFMCVideoQuality videoQuality);

    /**
     * Remote and local video frames are delivered through separate VideoFrameCallback setters.
     */
    void setRemoteVideoFrameCallback(VideoFrameCallback videoFrameCallback);

    void setLocalVideoFrameCallback(VideoFrameCallback videoFrameCallback);

    /**
     * 启用或禁用本地摄像头 采集数据并将其发送到对方。 当摄像头已禁用时，采集本地视频将停止。当本地摄像头被重新启用时，
     * 采集本地视频会被恢复.
     *
     * @param enabled true 启用, false 禁用
     */
    void openCamera(boolean enabled);


    /**
     * Horizontal and vertical mirroring are switched independently.
     */
    void mirrorX(boolean enabled);

    void mirrorY(boolean enabled);

    /**
     * 启用或禁用本地麦克风
     *
     * @param enabled true 启用, false 禁用
     */
    void openMicrophone(boolean enabled);

    /**
     * 启用扬声器
     *
     * @param enabled true 启用
     */
    void openSpeaker(boolean enabled);

    // ======== RTC引擎调试信息接口 start ========
    /**
     * 设置回调，获取当前使用的编码模式
     *
     * @param callback
     */
    public void getPCinfo(PCInfoCallback callback);

    /**
     * 设置回调，获取webrtc内部的底层信息
     *
     * @param callback
     */
    public void getStats(StatsCallback callback);

    /**
     * 设置网络状态监听，回调里的网络状态取值范围：0-4
     *
     * @param callback
     */
    public void setChatQualityCallback(PFMCChatQualityCallback callback);

    /**
     * 设置首包回调
     *
     * @param callback
     */
    public void setFirstPacketReceived(FirstPacketReceived callback);

    /**
     * 样本采集打开。目前only android64 support
     *
     * @param sample_rate    samplerate 16000,44100
     */
    public void setSampleRate(int sample_rate);

    /**
     * 麦克风信号强度
     */
    public List<PFMCAudioLevelModel> getAudioLevelStats();

    // ======== RTC引擎调试信息接口 end ========
}
