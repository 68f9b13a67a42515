/*
 * Declares only constants, no methods: constraint keys, SDP attribute names, codec names,
 * field-trial strings, stream labels and video and screen capture sizes. As interface fields they
 * are implicitly public static final, so any implementing class can use them unqualified.
 */
package com.pingan.pfmcrtc.remote;

// 音视频连接使用的常量
public interface RemotePeerListener {

    /**
     * Key name for a media constraint.
     */
    public static final String CPU_OVERUSE_DETECTION_KEY = "googCpuOveruseDetection";

    /**
     * Capture size and frame rate for camera video; the SCREEN values below repeat the same
     * numbers.
     */
    public static final int VIDEO_WIDTH_360 = 360;
    public static final int VIDEO_HEIGHT_480 = 480;
    public static final int VIDEO_HEIGHT_490 = 490;
    public static final int VIDEO_FPS_30 = 30;

    public static final int SCREEN_WIDTH_360 = 360;
    public static final int SCREEN_HEIGHT_480 = 480;
    public static final int SCREEN_HEIGHT_490 = 490;
    public static final int SCREEN_FPS_30 = 30;

    /**
     * Labels used to name the local video and audio stream tracks.
     */
    public static final String MEDIA_STREAM_VIDEO_LABEL = "ARDAMSv0";
    public static final String MEDIA_STREAM_AUDIO_LABEL = "ARDAMSa0";

    public static final String VIDEO_MEDIA_TYPE = "video";//sdp 媒体类型

    public static final String LOG_TAG = "PCRTCClient";
    public static final String CODEC_VP8 = "VP8";
    public static final String CODEC_VP9 = "VP9";
    public static final String CODEC_H264 = "H264";
    public static final String H264_BASELINE_PROFILE = "H264 Baseline";
    public static final String H264_HIGH_PROFILE = "H264 High";
    public static final String CODEC_OPUS = "opus";
    public static final String CODEC_ISAC = "ISAC";
    /**
     * SdpCodecFilter appends this to an a=fmtp line with the bitrate as given, for example 300
     * gives x-google-start-bitrate=300.
     */
    public static final String START_BITRATE_KEY = "x-google-start-bitrate";

    /**
     * Each trial is written as name/value/ with a trailing slash, so several can be concatenated
     * into one string.
     */
    public static final String FLEXFEC_FIELD_TRIAL =
            "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
    public static final String SPS_PPS_FIELD_TRIAL =
            "WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/";
    public static final String VP8_FIELD_TRIAL = "WebRTC-IntelVP8/Enabled/";
    public static final String H264_HIGH_PROFILE_FIELD_TRIAL =
            "WebRTC-H264HighProfile/Enabled/";
    public static final String AUDIO_RESAMPLING_FIELD_TRIAL =
            "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
    public static final String VIDEO_FRAME_EMIT_FIELD_TRIAL = "VideoFrameEmit/Enabled/";
    /**
     * SdpCodecFilter writes this with the bitrate times 1000, so 32 becomes
     * maxaveragebitrate=32000.
     */
    public static final String MAX_AVERAGE_BITRATE_KEY = "maxaveragebitrate";

    /**
     * Audio processing constraint keys, passed as names of on or off options.
     */
    public static final String ECHO_CANCELLATION_KEY = "googEchoCancellation";
    public static final String AUTO_GAIN_CONTROL_KEY = "googAutoGainControl";
    public static final String HIGHPASS_FILTER_KEY = "googHighpassFilter";
    public static final String NOISE_SUPPRESSION_KEY = "googNoiseSuppression";
    public static final String LEVEL_CONTROL_KEY = "levelControl";
    public static final String DTLS_SRTP_KEY_AGREEMENT_KEY = "DtlsSrtpKeyAgreement";
}
