package com.pingan.pfmcrtc.remote;

import com.pingan.hapsdk.MediaConstraints;
import com.pingan.hapsdk.PeerConnection;
import com.pingan.pfmcbase.config.Config;

import java.util.List;

/**
 * 一次通话的媒体参数（ConnectionClient.createPeerFactory 构建）
 */
public class CallParams {
    /**
     * Every field except callOption is final. Each instance is built once per call, and the other
     * fields never change after construction.
     */
    public final boolean videoCallEnabled;
    public final boolean loopback;
    public final boolean tracingEnabled;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoMaxBitrate;
    public final String videoCodec;
    public final boolean hwAccelerationEnabled;
    public final boolean flexfecEnabled;
    public final int audioStartBitrate;
    public final String audioCodec;
    public final boolean noAudioProcessing;
    public final boolean aecDumpEnabled;
    public final boolean useOpenSLES;
    public final boolean disableBuiltInAEC;
    public final boolean disableBuiltInAGC;
    public final boolean disableBuiltInNS;
    public final boolean disableWebRtcAgc;
    public final boolean dtlsDisabled;
    // ICE 服务器（PeerConnectionParams.setPeerOptions）
    public final List<PeerConnection.IceServer> peerOptions;
    // 本端连接的约束（PeerConnectionClient.createMediaConstraints 生成，applyCallOption 使用）
    public MediaConstraints callOption;
    // Audio device settings, taken from Config when the parameters are built.
    public final boolean systemAcousticCancelerSupported = Config.instance().isSystemAcousticCancelerSupported();
    /**
     * Field initializers run before the constructor body, so each instance reads Config once, when
     * it is built. Later Config changes do not reach an instance that already exists.
     */
    public final boolean hardwareAcousticCancelerSupported = Config.instance().isHardwareAcousticCancelerSupported();
    public final boolean cpuOveruseDetectionConstranit = Config.instance().isCpuOveruseDetectionConstranit();
    public final boolean openWebrtcLog = Config.instance().isOpenWebrtcLog();

    /**
     * Many neighbouring parameters share a type, so a swapped pair still compiles. Keep the
     * argument order matched to the fields. iceServers is stored as the same list, not a copy.
     */
    public CallParams(boolean videoCallEnabled, boolean loopback, boolean tracingEnabled, int videoWidth,
                      int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                      boolean hwAccelerationEnabled, boolean flexfecEnabled, int audioStartBitrate,
                      String audioCodec, boolean noAudioProcessing, boolean aecDumpEnabled, boolean useOpenSLES,
                      boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS,
                      boolean disableWebRtcAgc, boolean dtlsDisabled, List<PeerConnection.IceServer> iceServers) {
        this.videoCallEnabled = videoCallEnabled;
        this.loopback = loopback;
        this.tracingEnabled = tracingEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.hwAccelerationEnabled = hwAccelerationEnabled;
        this.flexfecEnabled = flexfecEnabled;
        this.audioStartBitrate = audioStartBitrate;
        this.audioCodec = audioCodec;
        this.noAudioProcessing = noAudioProcessing;
        this.aecDumpEnabled = aecDumpEnabled;
        this.useOpenSLES = useOpenSLES;
        this.disableBuiltInAEC = disableBuiltInAEC;
        this.disableBuiltInAGC = disableBuiltInAGC;
        this.disableBuiltInNS = disableBuiltInNS;
        this.disableWebRtcAgc = disableWebRtcAgc;
        this.dtlsDisabled = dtlsDisabled;
        this.peerOptions = iceServers;
    }
}
