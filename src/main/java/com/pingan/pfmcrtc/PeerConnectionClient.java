/*
 * Runs the WebRTC side of a call: it builds one PeerConnectionFactory, a local connection for this
 * user's own media, optional screen-share connections and one remote connection per subscribed
 * peer, all as PeerConnectionController objects that share a single observer. Callers must create
 * the factory first, then the peer connection, then exchange offers, descriptions and ICE
 * candidates, and call close at the end. Most of the work is posted through TaskExecutor. The
 * posted tasks read and write shared maps and flags: the controllers map, queued candidates, the
 * ready set and the error latch. Inbound signalling is routed by remote id, where this user's own
 * uid selects the local connection and any other id selects a remote controller, which is created
 * on demand. A 4-second timer gathers per-connection quality info, and polling methods turn
 * controller figures into audio-level and call-stat models.
 */
package com.pingan.pfmcrtc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.hapsdk.DataChannel;
import com.pingan.hapsdk.EglBase;
import com.pingan.hapsdk.HardwareVideoDecoderFactory;
import com.pingan.hapsdk.HardwareVideoEncoderFactory;
import com.pingan.hapsdk.IceCandidate;
import com.pingan.hapsdk.MediaConstraints;
import com.pingan.hapsdk.PeerConnection;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.RTCStats;
import com.pingan.hapsdk.RTCStatsCollectorCallback;
import com.pingan.hapsdk.RTCStatsReport;
import com.pingan.hapsdk.SessionDescription;
import com.pingan.hapsdk.SoftwareVideoDecoderFactory;
import com.pingan.hapsdk.SoftwareVideoEncoderFactory;
import com.pingan.hapsdk.audio.AudioDeviceModule;
import com.pingan.hapsdk.audio.JavaAudioDeviceModule;
import com.pingan.hapsdk.audio.WebRtcAudioTrack;
import com.pingan.pfmcbase.CheckService;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.config.Constant;
import com.pingan.pfmcbase.config.PFMCConfig;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.PaTimer;
import com.pingan.pfmcrtc.callback.PCInfoCallback;
import com.pingan.pfmcrtc.callback.StatsCallback;
import com.pingan.pfmcrtc.local.ImageSource2;
import com.pingan.pfmcrtc.local.MediaSource;
import com.pingan.pfmcrtc.local.ScreenCapturer;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcrtc.media.RtcStatsConverter;
import com.pingan.pfmcrtc.mode.AudioSamples;
import com.pingan.pfmcrtc.mode.ICEState;
import com.pingan.pfmcrtc.mode.LogRtcBean;
import com.pingan.pfmcrtc.mode.PFMCAudioLevelModel;
import com.pingan.pfmcrtc.mode.PFMCCallStatModel;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcrtc.mode.PeerCInfo;
import com.pingan.pfmcrtc.mode.Profile;
import com.pingan.pfmcrtc.mode.RtcStatsBean;
import com.pingan.pfmcrtc.remote.CallParams;
import com.pingan.pfmcrtc.remote.MultiTrackManager;
import com.pingan.pfmcrtc.remote.PCType;
import com.pingan.pfmcrtc.remote.PeerConnectionController;
import com.pingan.pfmcrtc.remote.PeerConnectionParams;
import com.pingan.pfmcrtc.remote.PeerControllerObserver;
import com.pingan.pfmcrtc.remote.RemotePeerListener;
import com.pingan.pfmcrtc.remote.SdpCodecFilter;
import com.pingan.pfmcrtc.view.RendererView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ouzd.content.TZContent;
import ouzd.runnable.Runnable;
import ouzd.util.TZNetwork;

/**
 * Peer connection client implementation.
 * <p>
 * <p>Most work is posted to the peer executor. Errors are reported through {@link StateManager}.
 */
public class PeerConnectionClient implements RTCController, RemotePeerListener {

    /**
     * One observer is handed to every controller that buildParameters creates. ICE candidates, SDP
     * results, failures and ICE state from the local, screen and remote connections therefore all
     * arrive in PeerConnectionObserver.
     */
    private final PeerConnectionObserver observer = new PeerConnectionObserver();
    private PeerConnectionFactory factory;
    /**
     * Connection that carries this user's own media. It stays null until createLocalPeerConnection
     * runs on the executor, and it is null again after closeInternal. It is volatile so that a
     * write made on the executor is visible to callers on other threads, which null-check it
     * before use.
     */
    private volatile PeerConnectionController localController;
    /**
     * Screen-share connection created by enableScreenShare(true). It is cleared when sharing is
     * disabled or the client closes. Its presence also adds one expected report in
     * collectPeerInfo.
     */
    private volatile PeerConnectionController screenController;
    private CallParams callParams;
    private boolean videoCall;
    private boolean videoEnabled;
    /**
     * False until setLocalNetType succeeds once, which requires a factory. After that, every later
     * call reports a network change rather than an initial type.
     */
    private boolean netTypeSet;
    /**
     * Renderers keyed by user id. The local, screen and remote connections each look up their view
     * here by their own id. The map is null after closeInternal.
     */
    private Map<String, RendererView> remoteRenderers;
    private MediaSource localMediaSource;
    private IceStateListener listener;
    private PaTimer statsTimer;
    private PeerConnectionFactory.Options factoryOptions = null;

    /**
     * Remote ids whose queued candidates have been flushed. queueRemoteIceCandidate queues
     * candidates for any id not in this set, unless the connect type is single-PC.
     */
    private Set<String> readyPeerIds = new HashSet<>();
    /**
     * Per-id toggle driven by onSdpSet. The first successful SDP set for an id adds the id, and
     * the second removes it and flushes that id's queued candidates.
     */
    private Set<String> remoteDescriptionSet = new HashSet<>();
    private HashMap<String, ArrayList<IceCandidate>> candidateCache = new HashMap<>();

    private DataChannel dataChannel;
    /**
     * True when the camera was turned off or the client closed. startVideoSource restarts capture
     * only while this is set.
     */
    private boolean restartVideoSource;
    /**
     * First-error latch. Once reportError sets it, offers, candidate adds and remote descriptions
     * are skipped until setError(false) clears it, which happens when a factory is created.
     */
    private volatile boolean error;

    private HashSet<String> ackedPeerIds = new HashSet<>();
    /**
     * Capture size and rate chosen in createMediaConstraints. attachMediaTracks and
     * startVideoSource use them when starting capture.
     */
    private int captureWidth;
    private int captureHeight;
    private int captureFps;
    /**
     * Codec name chosen when the factory is built. It is passed into every controller's parameters
     * and used to reorder codecs in remote SDP for video calls.
     */
    private String preferredCodec;

    /**
     * Remote candidates held per remote id until flushQueuedCandidates replays them. A replayed
     * list is cleared but stays in the map.
     */
    private HashMap<String, ArrayList<RtcIceCandidate>> queuedIceCandidates = new HashMap<>();

    /**
     * Current quality preset. It sets the MediaSource capture format and the bitrate put into each
     * newly built controller's parameters, so a change affects controllers created afterwards.
     */
    private PFMCVideoQuality videoQuality = PFMCVideoQuality.PFMCVideoQuality_480P_15;
    private ScreenCapturer screenCapturer;
    /**
     * One EGL context for the life of this client. The hardware encoder and decoder factories,
     * every controller, the media source and the screen sharer all use it.
     */
    private EglBase eglProvider;
    private ImageSource2 screenSharer;
    /**
     * Set once createLocalPeerConnection has built the local controller. createOffer() refuses to
     * offer while it is false.
     */
    private volatile boolean peerReady;
    /**
     * Non-local connections keyed by remote id. Screen-share controllers are also stored here
     * under uid + "_screenSharing", so loops over this map include them.
     */
    private HashMap<String, PeerConnectionController> remoteControllers;
    /**
     * Ids whose controller was disposed by resubscribe and not yet rebuilt. isPeerSynced counts
     * them as known, and newPeerConnectionController removes an id once its controller exists
     * again.
     */
    private Set<String> resubscribingPeers = new HashSet<>();

    /**
     * Creates the shared EGL context and an empty controller map before any factory exists. It
     * also clears the static local-connection error flag, so a failure from an earlier client does
     * not block setLocalRenderer here.
     */
    public PeerConnectionClient() {
        Lsdk.methodPoint("PeerConnectionClient", "PeerConnectionClient");
        eglProvider = EglBase.create();
        peerReady = false;
        remoteControllers = new HashMap<>();

        PeerConnectionController.resetLocalPcError();
    }

    /**
     * Sets the listener for ICE state changes.
     */
    public void setListener(IceStateListener listener) {
        Lsdk.methodPoint("PeerConnectionClient", "setListener", listener);
        this.listener = listener;
    }

    /**
     * Asks the local and screen controllers, when they exist, to flush their local candidates.
     * This runs directly on the caller's thread rather than through the executor.
     */
    public void pauseConnections() {
        if (localController != null) localController.flushLocalCandidates();
        if (screenController != null) screenController.flushLocalCandidates();
    }

    /**
     * Maps the TZNetwork type to an integer code for the factory. Any type not listed falls to 0.
     * If no factory exists yet, the call does nothing and the first-call flag stays unset.
     */
    public void setLocalNetType(TZNetwork.NetworkType type) {
        Lsdk.methodPoint("PeerConnectionClient", "setLocalNetType", type.name());

        if (factory == null) return;

        int networkType;
        switch (type) {
            case NETWORK_WIFI:
                networkType = 4;
                break;
            case NETWORK_2G:
                networkType = 1;
                break;
            case NETWORK_3G:
                networkType = 2;
                break;
            case NETWORK_4G:
                networkType = 5;
                break;
            case NETWORK_UNKNOWN:
                networkType = 3;
                break;
            default:
                networkType = 0;
                break;
        }

        // The first successful call goes to setLocalNetType and every later one goes to
        // setLocalNetChange. For example, if WIFI is reported first and 4G later, the calls are
        // setLocalNetType(4) and then setLocalNetChange(5).
        if (netTypeSet) { // webrtcsdk : network changed
            factory.setLocalNetChange(networkType);
        } else {
            netTypeSet = true;
            factory.setLocalNetType(networkType);
        }
    }

    /**
     * Resets per-call state synchronously, then builds the factory on the executor. callParams is
     * stored before the task is posted, so createPeerConnection's null check passes as soon as
     * this returns, even though factory is still null until the task runs.
     */
    public void createPeerConnectionFactory(final Context context, final CallParams params) {
        Lsdk.methodPoint("PeerConnectionClient", "createPeerConnectionFactory", context, params);
        this.callParams = params;
        videoCall = params.videoCallEnabled;
        factory = null;
        localController = null;
        restartVideoSource = false;
        setError(false);
        videoEnabled = true;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "createPeerConnectionFactory-1");
                createPeerConnectionFactoryInternal(context);
                Lsdk.methodPoint("PeerExecutor", "createPeerConnectionFactory-2");
            }
        });
    }

    /**
     * Builds the field-trial string, initializes WebRTC globally, configures audio, then creates
     * the factory with the chosen encoder, decoder and audio module. Trials are appended in a
     * fixed order. For example, with FlexFEC on, a non-super-meeting type, AGC left enabled and
     * "H264 High", the string is the two FlexFEC trials, then IntelVP8, then VideoFrameEmit, then
     * H264HighProfile.
     */
    private void createPeerConnectionFactoryInternal(Context context) {
        Lsdk.methodPoint("PeerConnectionClient", "createPeerConnectionFactoryInternal", context);
        setError(false);

        String fieldTrials = "";
        // FlexFEC trials are added only when the call parameters request them and the connect type
        // is not a super meeting.
        if (callParams.flexfecEnabled && !PFMCBase.data().getConnectType().isSuperMeeting()) {
            fieldTrials += "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
            Log.d("PCRTCClient", "Enable FlexFEC field trial.");
        }
        fieldTrials += "WebRTC-IntelVP8/Enabled/";
        if (callParams.disableWebRtcAgc) {
            fieldTrials += "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
            Log.d("PCRTCClient", "Disable WebRTC AGC field trial.");
        }
        fieldTrials += "VideoFrameEmit/Enabled/";

        // Check preferred video codec.
        preferredCodec = "VP8";
        // The codec switch runs only for video calls with a codec set. Unknown names and
        // audio-only calls keep VP8. Both H264 variants map to "H264", and only "H264 High" adds
        // its field trial.
        if (videoCall && callParams.videoCodec != null) { // 支持H264时，使用H264编解码
            switch (callParams.videoCodec) {
                case "VP8":
                    preferredCodec = "VP8";
                    break;
                case "VP9":
                    preferredCodec = "VP9";
                    break;
                case "H264 Baseline":
                    preferredCodec = "H264";
                    break;
                case "H264 High":
                    fieldTrials += "WebRTC-H264HighProfile/Enabled/";
                    preferredCodec = "H264";
                    break;
                default:
                    preferredCodec = "VP8";
            }
        }
        Lsdk.writersdkpoint("Preferred video codec: " + preferredCodec);
        Lsdk.writersdkpoint("Initialize WebRTC. Field trials: " + fieldTrials
                + " Enable video HW acceleration: " + callParams.hwAccelerationEnabled);

        PeerConnectionFactory.InitializationOptions.Builder builder =
                PeerConnectionFactory.InitializationOptions.builder(context)
                        .setFieldTrials(fieldTrials)
                        .setEnableInternalTracer(callParams.tracingEnabled);
        PeerConnectionFactory.InitializationOptions initializationOptions = builder.createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);
        // The trace file goes under Constant.rtcCacheDir. It is written only when tracing is
        // enabled, matching the tracer flag set in the initialization options above.
        if (callParams.tracingEnabled) PeerConnectionFactory.startInternalTracingCapture(Constant.rtcCacheDir + File.separator + "rtctracewebrtc-trace.txt");

        RtcLogger.recoverLogFiles();

        MediaSource.setWebRtcAudioParameters(callParams);// 配置音频参数

        // This logs the options left from an earlier factory, when there are any, before they are
        // replaced below.
        if (factoryOptions != null) Lsdk.writersdkpoint("factory", "Factory networkIgnoreMask option: " + factoryOptions.networkIgnoreMask);

        // This is computed from the raw codec name whether or not this is a video call. It only
        // affects the hardware encoder factory.
        final boolean highProfile = "H264 High".equals(callParams.videoCodec);
        onWifiStateChanged(TZNetwork.isWifiConnected());
        // A fresh Options object is built for each factory, so ignore bits do not accumulate
        // across calls. The ORs below give networkIgnoreMask 1 | 0x10 | 8 | 0 | 0x20 = 0x39 (57).
        factoryOptions = new PeerConnectionFactory.Options();
        factoryOptions.networkIgnoreMask |= 1;
        factoryOptions.networkIgnoreMask |= 0x10;
        factoryOptions.networkIgnoreMask |= 8;
        factoryOptions.networkIgnoreMask |= 0;
        factoryOptions.networkIgnoreMask |= 0x20;

        AudioDeviceModule audioDeviceModule = createAudioDevice();
        PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder().setOptions(factoryOptions);
        // PFMCConfig chooses software or hardware encoding and decoding independently. The
        // hardware factories share the client's EGL context, and the encoder also receives the
        // high-profile flag.
        if (PFMCConfig.isSoftwareEncoder()) {
            factoryBuilder.setVideoEncoderFactory(new SoftwareVideoEncoderFactory());
        } else {
            factoryBuilder.setVideoEncoderFactory(new HardwareVideoEncoderFactory(eglProvider.getEglBaseContext(), true, highProfile));
        }
        if (PFMCConfig.isSoftwareDecoder()) {
            factoryBuilder.setVideoDecoderFactory(new SoftwareVideoDecoderFactory());
        } else {
            factoryBuilder.setVideoDecoderFactory(new HardwareVideoDecoderFactory(eglProvider.getEglBaseContext()));
        }
        factoryBuilder.setAudioDeviceModule(audioDeviceModule);

        // The audio device module is attached before the factory is created and is used further
        // only by the call right after it.
        factory = factoryBuilder.createPeerConnectionFactory();
        audioDeviceModule.d();

        if (PFMCBase.data().getConnectType().isMcu()) {
            onWifiStateChanged(TZNetwork.isWifiConnected());
        }

        // The native version is published on PFMCBase after the factory exists, because the
        // factory class supplies it.
        PFMCBase.NativeSDKVersion = PeerConnectionFactory.getNativeVersion();
        Lsdk.writersdkpoint("NativeSDKVersion:" + PFMCBase.NativeSDKVersion);
    }

    /**
     * Puts the message into the given audio error state and reports it through StateManager, so
     * each audio callback needs only one line.
     */
    private static void reportAudioError(PFMCState pfmcState, String message) {
        Lsdk.methodPoint("PeerConnectionClient", "audioError", message);
        StateManager.state(pfmcState.setMsg(message));
    }

    /**
     * Builds the Java audio module with error callbacks for recording and playback and with sample
     * taps. Each failure callback maps to its own State130 code: init, start or runtime error, for
     * record and for track. Recorded samples are forwarded to RtcManager's capturer and
     * audio-samples callbacks, and played samples to its remote-samples callback.
     */
    private AudioDeviceModule createAudioDevice() {
        Lsdk.methodPoint("PeerConnectionClient", "createAudioDevice");

        final JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void a(String errorMessage) {
                Lsdk.writersdkpoint("onWebRtcAudioRecordInitError = " + errorMessage);
                reportAudioError(State130.AudioRecordInitError, errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                Lsdk.writersdkpoint("onWebRtcAudioRecordStartError errorCode = " + errorCode + " errorMessage = " + errorMessage);
                reportAudioError(State130.AudioRecordStartError, errorMessage);
            }

            @Override
            public void b(String errorMessage) {
                Lsdk.writersdkpoint("onWebRtcAudioRecordError = " + errorMessage);
                reportAudioError(State130.AudioRecordError, errorMessage);
            }
        };

        final JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void a(String errorMessage) {
                Lsdk.writersdkpoint("onWebRtcAudioTrackInitError = " + errorMessage);
                reportAudioError(State130.AudioTrackInitError, errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                Lsdk.writersdkpoint("onWebRtcAudioTrackStartError errorCode = " + errorCode + " errorMessage = " + errorMessage);
                reportAudioError(State130.AudioTrackStartError, errorMessage);
            }

            @Override
            public void b(String errorMessage) {
                Lsdk.writersdkpoint("onWebRtcAudioTrackError = " + errorMessage);
                reportAudioError(State130.AudioTrackError, errorMessage);
            }
        };

        JavaAudioDeviceModule.Builder builder = JavaAudioDeviceModule.builder(PFMCBase.app());
        // A sample rate is handed to the builder only when the configured value is nonzero. Zero
        // leaves the builder's own setting in place.
        if (Config.instance().getSampleRate() != 0) builder.a(Config.instance().getSampleRate());
        builder.setSamplesReadyCallback(null);
        builder.a(true);
        builder.b(true);

        builder.setAudioTrackErrorCallback(audioTrackErrorCallback);
        builder.setAudioRecordErrorCallback(audioRecordErrorCallback);
        // This registration replaces the null set earlier. Each registered RtcManager consumer
        // gets its own AudioSamples wrapper, and a consumer that is null is skipped.
        builder.setSamplesReadyCallback(new JavaAudioDeviceModule.SamplesReadyCallback() {
            @Override
            public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
                if (RtcManager.getMediaCapturerCallback() != null) RtcManager.getMediaCapturerCallback().onAudioSamples(new AudioSamples(audioSamples));
                if (RtcManager.getAudioSamplesCallback() != null) RtcManager.getAudioSamplesCallback().onAudioSamples(new AudioSamples(audioSamples));
            }
        });

        // The override forwards played-back samples to RtcManager's remote-samples callback when
        // one is registered.
        builder.a(new WebRtcAudioTrack.b() {
            @Override
            public void a(JavaAudioDeviceModule.AudioSamples audioSamples) {
                if (RtcManager.getRemoteAudioSamplesCallback() != null) RtcManager.getRemoteAudioSamplesCallback().onAudioSamples(new AudioSamples(audioSamples));
            }
        });

        return builder.createAudioDeviceModule();
    }

    /**
     * Needs createPeerConnectionFactory to have stored callParams first. The renderers and the
     * video flag are stored synchronously, then constraints, the local connection and the media
     * tracks are built on the executor in that order. Any exception is reported through
     * reportError, which latches the error flag, and is then rethrown.
     */
    public void createPeerConnection(final Map<String, RendererView> renderers, final boolean videoCall) {
        Lsdk.methodPoint("PeerConnectionClient", "createPeerConnection", renderers, videoCall);
        if (callParams == null) {
            Log.e("PCRTCClient", "Creating peer connection without initializing factory.");
            return;
        }
        this.videoCall = videoCall;
        this.remoteRenderers = renderers;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "createPeerConnection-1");
                try {
                    // The order matters. Constraints set callOption and the capture size,
                    // createLocalPeerConnection applies callOption, and attachMediaTracks needs
                    // the new localController and the capture size.
                    createMediaConstraints();
                    createLocalPeerConnection();
                    attachMediaTracks();
                } catch (Exception e) {
                    reportError("Failed to create peer connection: " + e.getMessage());
                    Lsdk.writersdkpoint("Failed to create peer connection: " + e.getMessage());
                    throw e;
                }
                Lsdk.methodPoint("PeerExecutor", "createPeerConnection-2");
            }
        });
    }

    /**
     * Rebuilds the local connection only when isNewIce is set, a local controller exists and it is
     * not connected. The stats timer is stopped here because createLocalPeerConnection starts a
     * new one. The existing media source is kept and its tracks are attached to the new
     * controller.
     */
    public void restartMultiTrack() {
        if (!PFMCBase.data().isNewIce()) {
            Lsdk.returnSDKpoint("isMultiTrack");
            return;
        }
        if (localController == null) {
            Lsdk.returnSDKpoint("localPeerConnectionController==null");
            return;
        }
        if (localController.isConnected()) {
            Lsdk.returnSDKpoint("localPeerConnectionController.isconeted");
            return;
        }
        if (statsTimer != null) statsTimer.stop();
        statsTimer = null;
        Lsdk.methodPoint("PeerConnectionClient", "restartMultiTrack");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "createPeerConnection-1");
                try {
                    // The media source is detached before the old controller is disposed.
                    // attachMediaTracks then takes its reuse branch and points the source at the
                    // new controller.
                    if (localMediaSource != null) localMediaSource.setPeerConnection(null);
                    if (localController != null) {
                        Lsdk.methodPoint("PeerExecutor", "dispose");
                        localController.dispose();
                    }
                    createMediaConstraints();
                    createLocalPeerConnection();
                    attachMediaTracks();
                } catch (Exception e) {
                    reportError("Failed to create peer connection: " + e.getMessage());
                    Lsdk.writersdkpoint("Failed to create peer connection: " + e.getMessage());
                    throw e;
                }
                Lsdk.methodPoint("PeerExecutor", "createPeerConnection-2");
            }
        });
    }

    /**
     * Stores the constraints on callParams.callOption, where createLocalPeerConnection reads them.
     * For video calls it also settles the capture format. If either dimension is 0, both become
     * 360x480, so 640x0 turns into 360x480, and an fps of 0 becomes 30. Audio-only calls leave the
     * capture fields unchanged.
     */
    private void createMediaConstraints() {
        Lsdk.methodPoint("PeerConnectionClient", "createMediaConstraintsInternal");
        MediaConstraints mediaConstraints = new MediaConstraints();

        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googCpuOveruseDetection", Config.instance().isCpuOveruseDetectionConstranit() ? "true" : "false"));
        if (callParams.dtlsDisabled) {
            mediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "false"));
        } else {
            mediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        }
        callParams.callOption = mediaConstraints;

        if (videoCall) {
            captureWidth = callParams.videoWidth;
            captureHeight = callParams.videoHeight;
            captureFps = callParams.videoFps;
            if (captureWidth == 0 || captureHeight == 0) {
                captureWidth = 360;
                captureHeight = 480;
            }
            if (captureFps == 0) captureFps = 30;
            Lsdk.writersdkpoint("Capturing format: " + captureWidth + "x" + captureHeight + "@" + captureFps);
        }
    }

    /**
     * Builds the local controller and starts the periodic stats timer. The controller's id is this
     * user's uid, except in P2P rooms where it is the destination user's id. The remote renderer
     * is looked up by the destination id, or by DEFAULT_REMOTE_ID when that id is empty.
     */
    private void createLocalPeerConnection() {
        Lsdk.methodPoint("PeerConnectionClient", "createPeerConnectionInternal");

        String remoteId = PFMCBase.data().getUid();
        if (PFMCBase.data().getConnectType().getRoomType() == RoomType.P2P) remoteId = PFMCBase.data().getDstUserId();

        localController = new PeerConnectionController(buildParameters(remoteId, PCType.LOCAL));
        localController.applyCallOption(callParams.callOption);

        String roomId = PFMCBase.data().getDstUserId();
        if (TZContent.isEmpty(roomId)) roomId = PeerConnectionController.DEFAULT_REMOTE_ID;

        localController.setRenderer(remoteRenderers.get(roomId));
        // From here on createOffer() may offer on the local connection, as long as the error flag
        // is clear.
        peerReady = true;

        // Periodically collects peer info and restarts the check service when heartbeats stall.
        statsTimer = new PaTimer(4000L) {
            @Override
            public void run() {
                collectPeerInfo(null);
                RtcLogger.printIl();
                // For example, if the last heartbeat was sent 40000 ms ago, every 4000 ms tick
                // starts CheckService and reports State110.sendHeartbeat until the heartbeat time
                // moves forward.
                if (Lsdk.currentTime() - SDKPoint.getSendHeartbeatTime() > 35000L) {
                    Intent intent = new Intent(PFMCBase.getContext(), CheckService.class);
                    PFMCBase.getContext().startService(intent);
                    StateManager.state(State110.sendHeartbeat);
                }
            }
        };
        statsTimer.start();
    }

    /**
     * The first call creates the MediaSource, starts capture and binds its local view. Later
     * calls, such as after restartMultiTrack, only point the existing source at the current
     * controller and add tracks again. In both branches setPeerConnection comes before the track
     * calls, so the tracks are added to localController. A video track is added only for video
     * calls, and an audio track is added every time.
     */
    private void attachMediaTracks() {
        if (localMediaSource == null) {
            Lsdk.methodPoint("PeerConnectionClient", "createMediaSource");
            localMediaSource = MediaSource.getInstance(factory, null);

            // The encode format comes from videoQuality, which defaults to 480P at 15, while
            // startCapture uses the camera size chosen in createMediaConstraints. The two can
            // differ.
            localMediaSource.setCaptureFormat(videoQuality.getWidth(), videoQuality.getHeight(), videoQuality.getFrameRate());
            localMediaSource.startCapture(captureWidth, captureHeight, captureFps);
            localMediaSource.setHelperProvider(eglProvider);
            localMediaSource.startLocalCapture(videoCall, Config.instance().isOpenCamera());

            // The local preview is looked up under MediaSource.sourceId. If no renderer is
            // registered there, no local renderer is set.
            RendererView view = remoteRenderers.get(MediaSource.sourceId);
            localMediaSource.setPeerConnection(localController);
            if (view != null) {
                localMediaSource.setLocalRenderer(view);
            }
            if (videoCall) localMediaSource.addVideoTrack();
            localMediaSource.addAudioTrack();

        } else {
            Lsdk.methodPoint("PeerConnectionClient", "addTrack");
            localMediaSource.setPeerConnection(localController);
            if (videoCall) localMediaSource.addVideoTrack();
            localMediaSource.addAudioTrack();
        }
    }

    /**
     * Parameters for any controller. Every connection gets the shared factory, EGL context,
     * observer and peer options, the bitrate of the current videoQuality and the codec in
     * preferredCodec. The executor is left null.
     */
    private PeerConnectionParams buildParameters(String remoteId, PCType remote) {
        Lsdk.methodPoint("PeerConnectionClient", "getParameters", remote);
        PeerConnectionParams params = new PeerConnectionParams()
                .setUserId(remoteId)
                .setRoomType(PFMCBase.data().getConnectType().getRoomType().getContent())
                .setExecutor(null)
                .setFactory(factory)
                .setPeerOptions(callParams.peerOptions)
                .setPcType(remote)
                .setEglBase(eglProvider)
                .setVideoCallEnabled(videoCall)
                .setObserver(observer)
                .setBitrate(videoQuality.getBitrate())
                .setVideoCodec(preferredCodec);
        return params;
    }

    public void switchCamera() {
        Lsdk.methodPoint("PeerConnectionClient", "switchCamera");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "switchCamera-1");
                if (localMediaSource != null) localMediaSource.switchCamera();
                Lsdk.methodPoint("PeerExecutor", "switchCamera-2");
            }
        });
    }

    public void captureSnapshot() {
        Lsdk.methodPoint("PeerConnectionClient", "snapCapture");
        if (localMediaSource != null) localMediaSource.snapCapture();
    }

    public void setEnableLocalAudio(boolean enable) {
        Lsdk.methodPoint("PeerConnectionClient", "setEnablelocalAudio", enable);
        if (localMediaSource != null) localMediaSource.setLocalAudioEnabled(enable);
    }

    /**
     * Applies the flag to the local media source, the local controller and every controller in
     * remoteControllers, including screen-share entries stored there.
     */
    public void enableAudioRecordAndPlay(boolean active) {
        Lsdk.methodPoint("PeerConnectionClient", "enableAudioRecordAndPlay", active);
        setEnableLocalAudio(active);

        if (localController != null) localController.setAudioEnable(active);
        if (remoteControllers != null) {
            for (String userId : remoteControllers.keySet()) {
                PeerConnectionController value = remoteControllers.get(userId);
                if (value != null) value.setAudioEnable(active);
            }
        }
    }

    /**
     * Touches only the remote controllers, not the local connection.
     */
    public void enableAllReceiveAudio(boolean enable) {
        Lsdk.methodPoint("PeerConnectionClient", "enableAllReceiveAudio", enable);
        if (remoteControllers != null) {
            for (String userId : remoteControllers.keySet()) {
                PeerConnectionController value = remoteControllers.get(userId);
                if (value != null) value.enableAllReceiveAudio(enable);
            }
        }
    }

    /**
     * Returns false when no media source exists yet or after close.
     */
    public boolean isAudioEnabled() {
        Lsdk.methodPoint("PeerConnectionClient", "getAudioEnabled");
        return localMediaSource != null ? localMediaSource.getAudioEnabled() : false;
    }

    public void setAudioEnabled(boolean enable) {
        Lsdk.methodPoint("PeerConnectionClient", "setAudioEnabled", enable);
        if(localMediaSource != null) localMediaSource.setAudioEnabled(enable);
    }

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        Lsdk.methodPoint("PeerConnectionClient", "setError", error);
        this.error = error;
    }

    /**
     * The work runs on the executor. It logs under the switchCamera names, so the trace for close
     * shows those labels.
     */
    public void close() {
        Lsdk.methodPoint("PeerConnectionClient", "close");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "switchCamera-1");
                closeInternal();
                Lsdk.methodPoint("PeerExecutor", "switchCamera-2");
            }
        });
    }

    /**
     * Tears everything down in dependency order: stop the timer, dispose the channel and
     * connections, release the capturers and the media source, dispose the remote controllers,
     * clear the candidate and peer sets, then dispose the factory. localController is disposed
     * early but nulled only at the end, because its non-null value is what triggers stopping the
     * internal tracer.
     */
    private void closeInternal() {
        Lsdk.methodPoint("PeerConnectionClient", "closeInternal");
        MultiTrackManager.reset();

        if (factory != null && callParams.aecDumpEnabled) {
            factory.stopAecDump();
        }

        // The timer is stopped before any controller is disposed, so a pending tick does not query
        // a disposed connection.
        if (statsTimer != null) {
            statsTimer.stop();
        }
        statsTimer = null;

        Log.d("PCRTCClient", "Closing peer connection.");
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }

        if (screenController != null) screenController.dispose();
        screenController = null;
        if (localController != null) localController.dispose();
        Log.d("PCRTCClient", "Closing peer connection done.");

        if (screenSharer != null) screenSharer.release();
        if (screenCapturer != null) screenCapturer.release();
        screenCapturer = null;

        // Setting this means a later startVideoSource on a rebuilt media source will restart
        // capture.
        restartVideoSource = true;
        if (localMediaSource != null) localMediaSource.close();
        localMediaSource = null;
        remoteRenderers = null;
        RtcManager.releaseRenderers();

        // Every remote and screen-share controller in the map is disposed before the map is
        // emptied.
        if (remoteControllers != null && remoteControllers.size() > 0) {
            for (String key : remoteControllers.keySet()) {
                PeerConnectionController controller = remoteControllers.get(key);
                if (controller != null) controller.dispose();
            }
            remoteControllers.clear();
            // The emptied map is replaced by a new one so it can be reused.
            remoteControllers = new HashMap<>();
        }
        resubscribingPeers.clear();

        Lsdk.writersdkpoint("Stopping capture.");

        if (queuedIceCandidates != null) queuedIceCandidates.clear();
        if (readyPeerIds != null) readyPeerIds.clear();
        if (candidateCache != null) candidateCache.clear();
        if (ackedPeerIds != null) ackedPeerIds.clear();

        Lsdk.writersdkpoint("Closing peer connection factory.");
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        factoryOptions = null;

        if (localController != null) {
            PeerConnectionFactory.stopInternalTracingCapture();
            PeerConnectionFactory.shutdownInternalTracer();
            localController = null;
        }

        PeerConnectionController.resetLocalPcError();

        RtcLogger.stopWebrtcLog();
        RtcManager.reset();
    }

    /**
     * Returns false when there is no local connection. Otherwise the local controller's result is
     * returned.
     */
    @Override
    public boolean insertDtmf(String peerId, int tone, int duration) {
        Lsdk.methodPoint("PeerConnectionClient", "insertDtmf", peerId, tone, duration);
        if (localController == null) {
            return false;
        }
        return localController.insertDtmf(peerId, tone, duration);
    }

    /**
     * The renderer is ignored while PeerConnectionController reports a local connection error, or
     * when no media source exists.
     */
    public void setLocalRenderer(RendererView localRenderer) {
        Lsdk.methodPoint("PeerConnectionClient", "setLocalRenderer", localRenderer);
        if (localMediaSource != null && !PeerConnectionController.isLocalPcError()) localMediaSource.setLocalRenderer(localRenderer);
    }

    /**
     * Starts or stops local capture on the executor. Closing the camera sets restartVideoSource,
     * so the next startVideoSource restarts capture with the stored format. Opening it clears the
     * flag.
     */
    public void openCamera(final boolean open) {
        Lsdk.methodPoint("PeerConnectionClient", "openCamera", open);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "openCamera-1");
                if (localMediaSource != null) localMediaSource.startLocalCapture(open, true);
                restartVideoSource = !open;
                Lsdk.methodPoint("PeerExecutor", "openCamera-2");
            }
        });
    }

    /**
     * Both image and YUV frames go straight to the media source on the caller's thread. They are
     * dropped when no source exists.
     */
    public void setLocalBitmap(Bitmap bitmap, int rotation) {
        if (localMediaSource != null) localMediaSource.startLocalCaptureWithImage(bitmap, rotation);
    }

    @Override
    public void setYuv420(byte[] data, int w, int h, int rotation) {
        if (localMediaSource != null) localMediaSource.pushByteFrame(data, w, h, rotation);
    }

    /**
     * Stop video capture
     **/
    public void stopVideoCapturer() {
        Lsdk.methodPoint("PeerConnectionClient", "stopVideoCapturer");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "stopVideoCapturer-1");
                if (localMediaSource != null) localMediaSource.stopVideoCapturer();
                Lsdk.methodPoint("PeerExecutor", "stopVideoCapturer-2");
            }
        });
    }

    @Override
    public void startVideoSource() {
        Lsdk.methodPoint("PeerConnectionClient", "startVideoSource");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "startVideoSource-1");
                if (localMediaSource != null && restartVideoSource) {
                    Log.d("PCRTCClient", "Restart video source.");
                    localMediaSource.startCapture(captureWidth, captureHeight, captureFps);
                    restartVideoSource = false;
                }
                Lsdk.methodPoint("PeerExecutor", "startVideoSource-2");
            }
        });
    }

    /**
     * The Profile derived from the level supplies the width, height and bitrate. Unlike
     * changeVideoQuality, this does not change the videoQuality field used for new controllers.
     */
    public void changeSourceFormat(final Profile.Level level) {
        Lsdk.methodPoint("PeerConnectionClient", "changeSourceFormat", level);
        Lsdk.writersdkpoint("changeSourceFormat(" + level.name() + ") ");

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "changeSourceFormat-1");
                if (localMediaSource != null) {
                    Profile profile = new Profile(level, false);
                    localMediaSource.changeSourceFormat(profile.getWidth(), profile.getHeight(), profile.getBitrate());
                }
                Lsdk.methodPoint("PeerExecutor", "changeSourceFormat-2");
            }
        });
    }

    /**
     * The field is updated before the task is posted, and the task reads the field when it runs.
     * If two calls arrive quickly, both tasks apply the latest quality.
     */
    public void changeVideoQuality(PFMCVideoQuality videoQuality) {
        Lsdk.methodPoint("PeerConnectionClient", "changeSourceFormat", videoQuality);
        Lsdk.writersdkpoint("changeSourceFormat(" + videoQuality.name() + ") ");
        this.videoQuality = videoQuality;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "changeSourceFormat-1");
                if (localMediaSource != null) localMediaSource.changeCaptureFormat(PeerConnectionClient.this.videoQuality.getWidth(), PeerConnectionClient.this.videoQuality.getHeight(), PeerConnectionClient.this.videoQuality.getBitrate());
                Lsdk.methodPoint("PeerExecutor", "changeSourceFormat-2");
            }
        });
    }

    /** Start capturing from screen. **/
    @TargetApi(21)
    public void startScreenCapture(Intent data) {
        // Uses system screen projection. It builds a LOCAL-type controller for uid +
        // "_screenSharing" and registers it under the controller's remote id. This controller is
        // not stored in screenController, so enableScreenShare's guard does not see it. When the
        // projection stops, RtcManager's screen-share flag is cleared.
        Lsdk.methodPoint("PeerConnectionClient", "screenCapturer", data);
        String userId = PFMCBase.data().getUid() + "_screenSharing";
        PeerConnectionController controller = new PeerConnectionController(buildParameters(userId, PCType.LOCAL));
        // The map entry stores the new controller built above.
        if (remoteControllers != null) remoteControllers.put(controller.getRemoteId(), controller);

        if (screenCapturer != null) screenCapturer.release();
        screenCapturer = new ScreenCapturer();
        screenCapturer.setLocalRenderer(remoteRenderers.get(controller.getRemoteId()));
        screenCapturer.setPeerConnection(controller);
        screenCapturer.setProjection(data, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                RtcManager.setScreenShare(false, 0L);
            }
        });
        // The screen track is added before the offer is created, so the offer includes the video.
        controller.addLocalVideoTrack(screenCapturer.createScreenTrack());
        controller.createOffer();
        RtcManager.setScreenShare(true, 0L);
    }

    /**
     * Frames reach the peer only while enableScreenShare(true) has an ImageSource2 in place.
     * Otherwise the bitmap is dropped.
     */
    public void setScreenShareBitmap(Bitmap bitmap, int rotation, int fps) {
        if (screenSharer != null) screenSharer.pushBitmap(bitmap, fps, rotation);
    }

    /**
     * Bitmap-based screen sharing. Enabling it while screenController exists returns at once, and
     * this check runs before the task is posted. Enabling builds a SCREENSHARING controller plus
     * an ImageSource2 and sends an offer. Disabling releases both kinds of sharer and removes the
     * screen id from the ready set, so candidates for a later share are queued again.
     */
    public void enableScreenShare(final boolean enable) {
        if (enable && screenController != null) {
            Lsdk.returnSDKpoint("screenSharePeerConnection != null");
            return;
        }

        Lsdk.methodPoint("PeerConnectionClient", "enableScreenShare", enable);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "enableScreenShare-1");
                if (enable) {
                    screenController = new PeerConnectionController(buildParameters(PFMCBase.data().getUid() + "_screenSharing", PCType.SCREENSHARING));
                    if (remoteControllers != null) remoteControllers.put(PFMCBase.data().getUid() + "_screenSharing", screenController);
                    screenSharer = new ImageSource2(eglProvider.getEglBaseContext(), screenController, factory);
                    screenSharer.startCapture();
                    screenController.createOffer();
                } else {
                    if (screenSharer != null) screenSharer.release();
                    screenSharer = null;
                    if (remoteControllers != null) {
                        // The controller disposed below is the one removed from the map under the
                        // screen id. If the map is null, the current screenController is used
                        // instead.
                        screenController = remoteControllers.remove(PFMCBase.data().getUid() + "_screenSharing");
                    }
                    if (screenController != null) screenController.dispose();
                    screenController = null;
                    if (screenCapturer != null) screenCapturer.release();
                    screenCapturer = null;
                    readyPeerIds.remove(PFMCBase.data().getUid() + "_screenSharing");
                }
                Lsdk.methodPoint("PeerExecutor", "enableScreenShare-2");
            }
        });
    }

    /**
     * Only the first error after a reset is reported as State130.PeerConnectionError. Later errors
     * are logged and nothing more, because the latch is already set.
     */
    private void reportError(final String errorMessage) {
        Lsdk.methodPoint("PeerConnectionClient", "reportError", errorMessage);
        Lsdk.writersdkpoint("Peerconnection error: " + errorMessage);
        if (!getError()) {
            StateManager.state(State130.PeerConnectionError.setMsg(errorMessage));
            setError(true);
        }
    }

    @Override
    public void setCallSeatNo(String seatNo) {
        Lsdk.methodPoint("PeerConnectionClient", "setCallSeatNo", seatNo);
        if (localController != null) localController.setCallSeatNo(seatNo);
    }

    public boolean setSenderWatermark(String watermark) {
        Lsdk.methodPoint("PeerConnectionClient", "setSenderWatermark", watermark);
        if (localController != null) return localController.setSenderWatermark(watermark);
        return false;
    }

    public void setRemoteRenderer(RendererView remoteRender) {
        Lsdk.methodPoint("PeerConnectionClient", "setRemoteRenderer", remoteRender);
        if (localController != null) localController.setRenderer(remoteRender);
    }

    /**
     * Does nothing when no controller is registered for that id.
     */
    public void setPeerRenderer(String remoteId, RendererView remoteRender) {
        Lsdk.methodPoint("PeerConnectionClient", "setRemoteRenderer", remoteId, remoteRender);
        if (remoteControllers == null) return;
        PeerConnectionController remoteController = remoteControllers.get(remoteId);
        if (remoteController != null) remoteController.setRenderer(remoteRender);
    }

    /**
     * Disposes the peer's controller and records its id as resubscribing, so isPeerSynced keeps
     * returning true while no controller exists. It then reports State140.subscribe with that uid
     * so the subscription is set up again. The screen id also leaves the ready set, so its new
     * candidates are queued.
     */
    public void resubscribe(final String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "resubscribe", remoteId);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (remoteControllers != null) {
                    PeerConnectionController remoteController = remoteControllers.remove(remoteId);
                    if (!TextUtils.isEmpty(remoteId) && remoteId.contains("_screenSharing") && readyPeerIds != null) {
                        readyPeerIds.remove(remoteId);
                    }
                    if (remoteController != null) {
                        resubscribingPeers.add(remoteController.getRemoteId());
                        remoteController.dispose();
                    }
                }
                // This is reported even when no controller existed for the id.
                StateManager.state(State140.subscribe, new StateData().setUid(remoteId));
            }
        });
    }

    @Override
    public void removePeerConnection(final String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "removePeerConnection", remoteId);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "removePeerConnection-1");
                RtcManager.removeRemoteRenderer(remoteId);
                if (remoteControllers == null) return;
                PeerConnectionController remoteController = remoteControllers.remove(remoteId);
                if (!TextUtils.isEmpty(remoteId) && remoteId.contains("_screenSharing") && readyPeerIds != null) readyPeerIds.remove(remoteId);
                if (remoteController == null) return;
                remoteController.dispose();
                Lsdk.methodPoint("PeerExecutor", "removePeerConnection-2");
            }
        });
    }

    @Override
    public void changeAudioToVideo() {
        Lsdk.methodPoint("PeerConnectionClient", "changeAudioToVideo");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "changeAudioToVideo-1");
                videoCall = true;
                if (RtcManager.isMuted()) {
                    createMediaConstraints();
                    localMediaSource.setObserver(new MediaSource.Observer() {
                        @Override
                        public void onReady() {
                            if (RtcManager.isCompressEnabled()) {
                                RtcManager.setCompressEnabled(false);
                                createOffer();
                            }
                        }
                    });
                }

                openCamera(videoCall);
                if (localController != null) localController.setVideoEnable(videoCall);
                startVideoSource();
                RtcManager.setMuted(false);
                Lsdk.methodPoint("PeerExecutor", "changeAudioToVideo-2");
            }
        });
    }

    @Override
    public void changeVideoToAudio() {
        Lsdk.methodPoint("PeerConnectionClient", "changeVideoToAudio");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "changeVideoToAudio-1");
                videoCall = false;
                openCamera(false);

                RtcManager.setCompressEnabled(false);
                Lsdk.methodPoint("PeerExecutor", "changeVideoToAudio-2");
            }
        });
    }

    @Override
    public void removeVideoTrack() {
        Lsdk.methodPoint("PeerConnectionClient", "removeVideoTrack");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "removeVideoTrack-1");
                openCamera(false);
                Lsdk.methodPoint("PeerExecutor", "removeVideoTrack-2");
            }
        });
    }

    /**
     * The flag is applied on the executor and affects only the local connection.
     */
    public void setVideoEnabled(final boolean video) {
        Lsdk.methodPoint("PeerConnectionClient", "setVideoEnabled", video);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "setVideoEnabled-1");
                videoEnabled = video;
                if (localController != null) localController.setVideoEnable(videoEnabled);
                Lsdk.methodPoint("PeerExecutor", "setVideoEnabled-2");
            }
        });
    }

    @Override
    public void reStarIce() {
        Lsdk.methodPoint("PeerConnectionClient", "reStarIce");
        if (PFMCBase.data().isCall()) return;
        if (localController != null) localController.restart();
    }

    /**
     * An empty id is ignored. This user's own uid snapshots the local media source, and any other
     * id snapshots that remote controller when it exists.
     */
    public void capturePeerSnapshot(String userId) {
        Lsdk.methodPoint("PeerConnectionClient", "snapCapture", userId);
        if (TZContent.isEmpty(userId)) return;
        if (userId.equals(PFMCBase.data().getUid())) {
            if (localMediaSource != null) localMediaSource.snapCapture();
        } else {
            if (remoteControllers == null) return;
            PeerConnectionController peerConnectionController = remoteControllers.get(userId);
            if (peerConnectionController != null) peerConnectionController.snapCapture();
        }
    }

    /**
     * Uses restartPeerConnection, which differs from restartPeerSoft's restart call. Routing
     * matches capturePeerSnapshot: own uid goes to the local connection, other ids to the remote
     * map.
     */
    public void restartPeer(String userId) {
        Lsdk.methodPoint("PeerConnectionClient", "restartPeerConnection", userId);
        if (TZContent.isEmpty(userId)) return;
        if (userId.equals(PFMCBase.data().getUid())) {
            if (localController != null) localController.restartPeerConnection();
        } else {
            if (remoteControllers == null) return;
            PeerConnectionController peerConnectionController = remoteControllers.get(userId);
            if (peerConnectionController != null) peerConnectionController.restartPeerConnection();
        }
    }

    public void restartPeerSoft(String userId) {
        Lsdk.methodPoint("PeerConnectionClient", "restartPeerConnectionSoft", userId);
        if (TZContent.isEmpty(userId)) return;
        if (userId.equals(PFMCBase.data().getUid())) {
            if (localController != null) localController.restart();
        } else {
            if (remoteControllers == null) return;
            PeerConnectionController peerConnectionController = remoteControllers.get(userId);
            if (peerConnectionController != null) peerConnectionController.restart();
        }
    }

    @Override
    public void createOffer() { // 创建本地主动链接
        Lsdk.methodPoint("PeerConnectionClient", "createOffer");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "createOffer-1");
                if (localController == null || getError() || !peerReady) {
                    Lsdk.writersdkpoint("creat offer failed");
                } else {
                    Lsdk.writersdkpoint("PC Create OFFER");
                    localController.createOffer();
                }
                Lsdk.methodPoint("PeerExecutor", "createOffer-2");
            }
        });
    }

    @Override
    public void createOffer(final String remoteId) { // 创建远程peer主动连接
        Lsdk.methodPoint("PeerConnectionClient", "createOffer", remoteId);
        Lsdk.writersdkpoint("createOffer(" + remoteId + ")");
        if (PFMCBase.data().getUid().equals(remoteId)) {
            createOffer();
            return;
        }
        if (remoteControllers == null) return;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "createOffer1-1");
                PeerConnectionController peerConnectionController = remoteControllers.get(remoteId);
                if (peerConnectionController != null) return;
                PeerConnectionController connection = newPeerConnectionController(remoteId);
                if (connection == null) {
                    Lsdk.returnSDKpoint("connection == null");
                    return;
                }

                // A remote offer is created only while the error flag is clear and the connect type
                // is MCU; otherwise the controller is just registered and the state logged.
                if (!error) {
                    if (PFMCBase.data().getConnectType().isMcu()) {
                        connection.createOffer();
                    } else {
                        Lsdk.writersdkpoint("pcClient", PFMCBase.data().getConnectType().toString());
                    }
                } else {
                    Lsdk.writersdkpoint("pcClient", "isError:" + error);
                }
                Lsdk.methodPoint("PeerExecutor", "createOffer1-1");
            }
        });
    }

    /**
     * Marks the id ready first, so candidates arriving during or after the replay go straight to
     * addRemoteIce. It then replays that id's queued candidates in arrival order and empties the
     * list.
     */
    public void flushQueuedCandidates(String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "addRemoteIceCandidate", remoteId);
        readyPeerIds.add(remoteId);

        ArrayList<RtcIceCandidate> candidates = queuedIceCandidates.get(remoteId);
        if (candidates != null) {
            Lsdk.writersdkpoint("arrayList.size() " + candidates.size());
            for (int i = 0; i < candidates.size(); i++) addRemoteIce(candidates.get(i), remoteId);
            candidates.clear();
        } else {
            Lsdk.returnSDKpoint("arrayList == null " + remoteId);
        }
    }

    /**
     * Candidates for an id not yet in readyPeerIds are queued per id, unless the connect type is
     * single-PC. For example, two candidates for "u2" before its SDP exchange finishes end up in
     * one list of two, replayed by flushQueuedCandidates.
     */
    public void queueRemoteIceCandidate(RtcIceCandidate candidate, String remoteId) { // Add remote Ice candidate // Queue the given remoteIceCandidate if the necessary objects is not ready
        Lsdk.methodPoint("PeerConnectionClient", "addRemoteIceCandidate", candidate, remoteId);

        if (!readyPeerIds.contains(remoteId) && !PFMCBase.data().getConnectType().isSinglePC()) { // queue until the peer connection is ready.
            ArrayList<RtcIceCandidate> candidates = queuedIceCandidates.get(remoteId);
            if (candidates == null) {
                Lsdk.writersdkpoint("arrayList == null " + remoteId);
                candidates = new ArrayList<>();
                candidates.add(candidate);
                queuedIceCandidates.put(remoteId, candidates);
            } else {
                candidates.add(candidate);
            }
        } else {
            addRemoteIce(candidate, remoteId);
        }
    }

    /**
     * This user's own uid routes to the local connection. Any other id is handled on the executor,
     * where a missing remote controller is created on demand, so a candidate can create a peer
     * connection. Candidates are dropped when the error latch is set.
     */
    public void addRemoteIce(final RtcIceCandidate candidate, final String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "addRemoteIce", candidate, remoteId);
        if (PFMCBase.data().getUid().equals(remoteId)) {
            Lsdk.writersdkpoint("pcClient", "addRemoteIce");
            addRemoteIceCandidate(candidate);
            return;
        }

        if (remoteControllers == null) return;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "addRemoteIce-1");
                if (remoteControllers == null) return;
                PeerConnectionController connection = remoteControllers.get(remoteId);
                if (connection == null) connection = newPeerConnectionController(remoteId);
                if (connection != null && !error) {
                    connection.addIceCandidate(new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
                } else {
                    Lsdk.writersdkpoint("pcClient", "connection->" + (connection == null) + " isError:" + error);
                }
                Lsdk.methodPoint("PeerExecutor", "addRemoteIce-2");
            }
        });
    }

    /**
     * Returns null when the map or the factory is missing. Otherwise it builds a REMOTE
     * controller, binds its renderer if one is registered under its id, and clears the
     * resubscribing mark. It then stores the controller under remoteId, replacing any earlier
     * entry, and registers it with RtcManager's renderer bookkeeping.
     */
    private PeerConnectionController newPeerConnectionController(String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "newPeerConnectionController", remoteId);
        if (remoteControllers == null) {
            Lsdk.returnSDKpoint("peerConnectionHashMap == null");
            return null;
        }
        if (factory == null) {
            Lsdk.returnSDKpoint("factory == null");
            return null;
        }
        PeerConnectionController connection = new PeerConnectionController(buildParameters(remoteId, PCType.REMOTE));
        if (remoteRenderers != null) {
            RendererView renderer = remoteRenderers.get(connection.getRemoteId());
            connection.setRenderer(renderer);
        }

        resubscribingPeers.remove(remoteId);
        remoteControllers.put(remoteId, connection);
        RtcManager.addRemoteRenderer(remoteId, connection);
        return connection;
    }

    @Override
    public void addRemoteIceCandidate(final RtcIceCandidate candidate) {
        Lsdk.methodPoint("PeerConnectionClient", "addRemoteIceCandidate", candidate);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "addRemoteIceCandidate-1");
                if (localController == null || getError()) {
                    Lsdk.writersdkpoint("pcClient", "localPeerConnectionController->" + (localController == null) + " isError:" + error);
                } else {
                    localController.addIceCandidate(new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
                }
                Lsdk.methodPoint("PeerExecutor", "addRemoteIceCandidate-2");
            }
        });
    }

    /** Remove remote Ice candidates **/
    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        Lsdk.methodPoint("PeerConnectionClient", "removeRemoteIceCandidates");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "removeRemoteIceCandidates-1");
                if (localController == null || getError()) return;
                localController.removeIceCandidates(candidates);
                Lsdk.methodPoint("PeerExecutor", "removeRemoteIceCandidates-2");
            }
        });
    }

    /**
     * Same routing as addRemoteIce, but a missing remote controller is not created. The removal is
     * simply skipped.
     */
    public void removePeerIceCandidates(final IceCandidate[] candidates, final String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "removeRemoteIceCandidates", candidates, remoteId);
        if (PFMCBase.data().getUid().equals(remoteId)) {
            removeRemoteIceCandidates(candidates);
            return;
        }
        if (remoteControllers == null) return;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "removeRemoteIceCandidates-1");
                PeerConnectionController connection = remoteControllers.get(remoteId);
                if (connection == null || error) return;
                connection.removeIceCandidates(candidates);
                Lsdk.methodPoint("PeerExecutor", "removeRemoteIceCandidates-2");
            }
        });
    }

    /**
     * Set remote description.
     */
    public void applyRemoteDescription(final SessionDescription sdp, final boolean isOffer) {
        // Works on the local connection only. For video calls the SDP text is first rewritten by
        // SdpCodecFilter to prefer preferredCodec. Audio-only calls pass the description through
        // unchanged.
        Lsdk.methodPoint("PeerConnectionClient", "setRemoteDescription", sdp, isOffer);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "setRemoteDescription-1");
                if (localController == null || getError()) return;
                String sdpDescription = sdp.description;
                if (videoCall) sdpDescription = SdpCodecFilter.preferCodec(sdpDescription, preferredCodec, false);

                Log.d("PCRTCClient", "Set remote SDP.");
                SessionDescription sdpRemote = new SessionDescription(sdp.type, sdpDescription);
                localController.setRemoteDescription(sdpRemote, isOffer);
                Lsdk.methodPoint("PeerExecutor", "setRemoteDescription-2");
            }
        });
    }

    @Override
    public void setRemoteDescription(RtcSessionDescription description, boolean isOffer) {
        Lsdk.methodPoint("PeerConnectionClient", "setRemoteDescription", description, isOffer);
        // Converts the signalling type string with fromCanonicalForm and passes the result to the
        // local path.
        applyRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(description.type), description.description), isOffer);
    }

    /** Set remote description. **/
    @Override
    public void setRemoteDescription(final boolean isOffer, final RtcSessionDescription rtcSessionDescription, final String remoteId) {
        // In P2P rooms, and whenever the id is this user's own uid, the description goes to the
        // local connection. Otherwise the remote controller is looked up or created on the
        // executor. For video calls its SDP is reordered toward the codec taken from a newly built
        // parameter set, which is built from preferredCodec.
        Lsdk.methodPoint("PeerConnectionClient", "setRemoteDescription", isOffer, rtcSessionDescription, remoteId);
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(rtcSessionDescription.type), rtcSessionDescription.description);

        if (PFMCBase.data().getConnectType().getRoomType() == RoomType.P2P) {
            applyRemoteDescription(sessionDescription, isOffer);
            return;
        }

        if (PFMCBase.data().getUid().equals(remoteId)) {
            applyRemoteDescription(sessionDescription, isOffer);
            return;
        }
        if (remoteControllers == null) {
            Lsdk.returnSDKpoint("peerConnectionHashMap == null");
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "setRemoteDescription1-1");
                SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(rtcSessionDescription.type), rtcSessionDescription.description);
                PeerConnectionController connection = remoteControllers.get(remoteId);
                if (connection == null) connection = newPeerConnectionController(remoteId);
                if (connection == null || error) {
                    Lsdk.returnSDKpoint(remoteId + " setRemoteDescription(connection=>" + (connection == null) + " isError=>" + error + ")");
                    return;
                }
                String sdpDescription = sessionDescription.description;
                if (videoCall) sdpDescription = SdpCodecFilter.preferCodec(sdpDescription, buildParameters(remoteId, PCType.REMOTE).getVideoCodec(), false);
                SessionDescription sdpRemote = new SessionDescription(sessionDescription.type, sdpDescription);
                connection.setRemoteDescription(sdpRemote, isOffer);
                Lsdk.methodPoint("PeerExecutor", "setRemoteDescription1-2");
            }
        });
    }

    /**
     * Returns true when the controller map is null. Otherwise an id counts as synced when it has a
     * controller or is between resubscribe and rebuild.
     */
    public boolean isPeerSynced(String userId) {
        Lsdk.methodPoint("PeerConnectionClient", "synchPeer", userId);
        if (remoteControllers == null) {
            Lsdk.returnSDKpoint("peerConnectionHashMap == null");
            return true;
        }
        return remoteControllers.containsKey(userId) || resubscribingPeers.contains(userId);
    }

    /**
     * Counts info callbacks across all connections in the current collectPeerInfo round. It is
     * shared by every callback and reset to 0 once the count passes the expected total.
     */
    private int reportCount = 0;

    /**
     * Asks the screen, local and every remote connection for peer info. Each answer sets that
     * controller's chat quality: send-side figures for local and screen, receive-side for remote.
     * Answers are merged into one LogRtcBean. With a callback, each info is handed to it. Without
     * one, which is the timer's case, the bean is logged once the count exceeds the total. For
     * example, with two remotes and no screen the total is 2, and the third answer logs the bean.
     */
    public void collectPeerInfo(final PCInfoCallback callback) {
        if (localController == null) {
            Lsdk.returnSDKpoint("localPeerConnectionController == null");
            return;
        }
        // The expected total counts remote controllers plus the screen connection. The local
        // connection is not counted, which is why the check is "greater than" rather than "equal
        // to".
        int totalReport = 0;
        if (remoteControllers != null) totalReport = remoteControllers.size();
        if (screenController != null) totalReport += 1;

        final int finalTotalReport = totalReport;
        final LogRtcBean rtcBean = new LogRtcBean();
        if (screenController != null) {
            screenController.getPeerInfos(new PeerConnectionController.PeerInfoCallback() {
                @Override
                public void onPeerInfo(List<PeerCInfo> infos) {
                    screenController.setChatQuality(computeChatQuality(true, infos.get(0)));
                    rtcBean.setData(infos.get(0));
                    reportCount++;
                    if (reportCount > finalTotalReport) {
                        reportCount = 0;
                        if (callback == null) RtcLogger.recordRtcLog(rtcBean);
                    }
                    if (callback != null) callback.onPeerCInfo(infos.get(0));
                }
            });
        }

        localController.getPeerInfos(new PeerConnectionController.PeerInfoCallback() {
            @Override
            public void onPeerInfo(List<PeerCInfo> infos) {
                localController.setChatQuality(computeChatQuality(true, infos.get(0)));
                for (PeerCInfo info : infos) {
                    rtcBean.setData(info);
                    if (callback != null) callback.onPeerCInfo(info);
                }
                reportCount++;
                if (reportCount > finalTotalReport) {
                    reportCount = 0;
                    if (callback == null) RtcLogger.recordRtcLog(rtcBean);
                }
            }
        });

        if (remoteControllers == null) return;

        Set<String> ids = remoteControllers.keySet();
        // An exception while walking the map ends the loop and is printed, so the remaining
        // remotes are not queried this round.
        try {
            for (String userId : ids) {

                final PeerConnectionController controller = remoteControllers.get(userId);
                if (controller == null) continue;
                controller.getPeerInfos(new PeerConnectionController.PeerInfoCallback() {
                    @Override
                    public void onPeerInfo(List<PeerCInfo> infos) {
                        controller.setChatQuality(computeChatQuality(false, infos.get(0)));
                        rtcBean.setData(infos.get(0));

                        reportCount++;
                        if (reportCount > finalTotalReport) {
                            reportCount = 0;
                            if (callback == null) RtcLogger.recordRtcLog(rtcBean);
                        }
                        if (callback != null) callback.onPeerCInfo(infos.get(0));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses audio RTT, jitter and loss from the info strings. A missing or unparsable value
     * leaves 0, which falls in the best bucket. Send side uses RTT and received jitter from the
     * sent audio, and receive side uses the current delay and jitter from the received audio. For
     * example, 200 ms RTT is Medium, jitter 25 is Low and loss 0 is High.
     */
    private PFMCChatQuality computeChatQuality(boolean isSend, PeerCInfo peerCInfo) {
        float rtt = 0, jitter = 0;
        float lostRate = 0;

        if (isSend) {
            try {
                rtt = Float.parseFloat(peerCInfo.getSentAudio().getGoogRtt());
            } catch (Exception e) {
            }
            try {
                jitter = Float.parseFloat(peerCInfo.getSentAudio().getGoogJitterReceived());
            } catch (Exception e) {
            }
            try {
                lostRate = Float.parseFloat(peerCInfo.getSentAudio().getPacketsLost());
            } catch (Exception e) {
            }
        } else {
            try {
                rtt = Float.parseFloat(peerCInfo.getReceivedAudio().getGoogCurrentDelayMs());
            } catch (Exception e) {
            }
            try {
                jitter = Float.parseFloat(peerCInfo.getReceivedAudio().getGoogJitterReceived());
            } catch (Exception e) {
            }
            try {
                lostRate = Float.parseFloat(peerCInfo.getSentAudio().getPacketsLost());
            } catch (Exception e) {
            }
        }

        PFMCChatQuality cRtt;
        // The buckets use upper bounds that exclude the bound itself: RTT below 150, 300 and 500,
        // and jitter below 10, 20 and 40. A value equal to a bound, such as RTT 150, falls into
        // the next worse bucket.
        if (rtt < 150) {
            cRtt = PFMCChatQuality.PFMCChatQualityHigh;
        } else if (rtt < 300) {
            cRtt = PFMCChatQuality.PFMCChatQualityMedium;
        } else if (rtt < 500) {
            cRtt = PFMCChatQuality.PFMCChatQualityLow;
        } else {
            cRtt = PFMCChatQuality.PFMCChatQualityUltraLow;
        }

        PFMCChatQuality cJitter;
        if (jitter < 10) {
            cJitter = PFMCChatQuality.PFMCChatQualityHigh;
        } else if (jitter < 20) {
            cJitter = PFMCChatQuality.PFMCChatQualityMedium;
        } else if (jitter < 40) {
            cJitter = PFMCChatQuality.PFMCChatQualityLow;
        } else {
            cJitter = PFMCChatQuality.PFMCChatQualityUltraLow;
        }

        PFMCChatQuality cLostRate;
        if (lostRate < 0.01) { // 丢包率——优: < 0.01, 良：< 0.02, 中：< 0.05, 差：> 0.05
            cLostRate = PFMCChatQuality.PFMCChatQualityHigh;
        } else if (lostRate < 0.02) {
            cLostRate = PFMCChatQuality.PFMCChatQualityMedium;
        } else if (lostRate < 0.05) {
            cLostRate = PFMCChatQuality.PFMCChatQualityLow;
        } else {
            cLostRate = PFMCChatQuality.PFMCChatQualityUltraLow;
        }

        // Keep the quality with the lowest level among the three measurements.
        PFMCChatQuality chatQuality = cRtt;
        // When levels tie, the earlier measurement is kept, in the order RTT, jitter, loss.
        if (chatQuality.level > cJitter.level) chatQuality = cJitter;
        if (chatQuality.level > cLostRate.level) chatQuality = cLostRate;

        return chatQuality;
    }

    /**
     * Collects the local connection's stats report and converts it to beans tagged with the local
     * remote id. With no remote controllers the callback gets these at once. Otherwise gatherStats
     * appends remote stats to the same list before calling back. Any exception in the conversion
     * is swallowed, so the callback is then not called.
     */
    public void collectStats(final StatsCallback callback) {
        if (localController == null) return;

        localController.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport statsReport) {
                try {
                    if (localController == null) return;
                    String userId = localController.getRemoteId();
                    long timestamp = (long) statsReport.getTimestampUs();
                    HashMap<String, RTCStats> statsMap = new HashMap<>();
                    statsMap.putAll(statsReport.getStatsMap());
                    ArrayList<RtcStatsBean> stats = RtcStatsConverter.toStatsBeans(statsMap, timestamp, userId);
                    ArrayList<RtcStatsBean> arrayList = new ArrayList<>();
                    arrayList.addAll(stats);

                    if (remoteControllers == null || remoteControllers.size() <= 0) { // 远程状态没有，则不获取远程状态数据
                        if (callback != null) callback.onStats(arrayList);
                    } else {
                        gatherStats(arrayList, callback);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Starts a countdown at the number of remote controllers, asks each one and the screen
     * connection for stats, and appends the converted beans to the shared list. The callback fires
     * when the count reaches zero. For example, with two remotes the count starts at 2 and the
     * callback receives the list after the second report arrives.
     */
    public void gatherStats(final ArrayList<RtcStatsBean> arrayList, final StatsCallback callback) {
        if (remoteControllers == null) return;
        Set<String> userIds = remoteControllers.keySet();
        pendingStatsCount = remoteControllers.size();

        if (screenController != null) {
            screenController.getStats(new RTCStatsCollectorCallback() {
                @Override
                public void onStatsDelivered(RTCStatsReport statsReport) {
                    if (screenController == null) {
                        return;
                    }
                    String userId = screenController.getRemoteId();
                    long timestamp = (long) statsReport.getTimestampUs();
                    HashMap<String, RTCStats> statsMap = new HashMap<>();
                    statsMap.putAll(statsReport.getStatsMap());
                    ArrayList<RtcStatsBean> stats = RtcStatsConverter.toStatsBeans(statsMap, timestamp, userId);
                    arrayList.addAll(stats);
                    if (--pendingStatsCount == 0) {
                        if (callback == null) return;
                        callback.onStats(arrayList);
                    }
                }
            });
        }

        for (String userId : userIds) {
            final PeerConnectionController controller = remoteControllers.get(userId);
            controller.getStats(new RTCStatsCollectorCallback() {
                @Override
                public void onStatsDelivered(RTCStatsReport statsReport) {
                    if (controller == null) {
                        return;
                    }
                    String userId = controller.getRemoteId();
                    long timestamp = (long) statsReport.getTimestampUs();
                    HashMap<String, RTCStats> statsMap = new HashMap<>();
                    statsMap.putAll(statsReport.getStatsMap());
                    ArrayList<RtcStatsBean> stats = RtcStatsConverter.toStatsBeans(statsMap, timestamp, userId);
                    arrayList.addAll(stats);
                    if (--pendingStatsCount == 0) {
                        if (callback == null) return;
                        callback.onStats(arrayList);
                    }
                }
            });
        }
    }

    /**
     * Outstanding stats reports for the current gatherStats round. It is shared by all of that
     * round's callbacks.
     */
    private int pendingStatsCount;

    /**
     * Builds a snapshot from the controllers' current audio levels, without waiting for stats. The
     * local entry uses the input level under the local remote id. An isPloycom room adds a room-id
     * entry with the local output level. Screen share adds its input level. Each remote adds its
     * output level.
     */
    public List<PFMCAudioLevelModel> getAudioLevels() {
        List<PFMCAudioLevelModel> levels = new ArrayList<>();
        if (localController != null) {
            PFMCAudioLevelModel levelLocal = new PFMCAudioLevelModel();
            levelLocal.setUserId(localController.getRemoteId());
            levelLocal.setAudioLevel(localController.getAudioInputLevel());
            levels.add(levelLocal);
        }
        // Ploycom adds a room-wide entry using the receive level of the local connection, when
        // that connection exists.
        if (PFMCBase.data().getConnectType().isPloycom() && localController != null) {
            PFMCAudioLevelModel levelLocal = new PFMCAudioLevelModel();
            levelLocal.setUserId(RtcManager.getRoomId());
            levelLocal.setAudioLevel(localController.getAudioOutputLevel());
            levels.add(levelLocal);
        }
        if (screenController != null) {
            PFMCAudioLevelModel levelLocal = new PFMCAudioLevelModel();
            levelLocal.setUserId(localController.getRemoteId());
            levelLocal.setAudioLevel(screenController.getAudioInputLevel());
            levels.add(levelLocal);
        }
        if (remoteControllers == null) return levels;

        Set<String> userIds = remoteControllers.keySet();
        pendingStatsCount = remoteControllers.size();

        try {
            for (String userId : userIds) {
                final PeerConnectionController controller = remoteControllers.get(userId);
                if (controller == null || controller == null) {
                    continue;
                }
                final PFMCAudioLevelModel model = new PFMCAudioLevelModel();
                model.setUserId(controller.getRemoteId());

                // In super meetings, a remote id containing "virtual-publisher" is reported under
                // its publisher uid. It is skipped when that uid is blank or equals this user's
                // uid, so this user's own audio is not listed as a remote.
                if (PFMCBase.data().getConnectType().isSuperMeeting() && controller.getRemoteId() != null && controller.getRemoteId().contains("virtual-publisher")) {
                    String remoteUid = controller.getPublisherUid();
                    if (TZContent.isBlank(remoteUid)) {
                        continue;
                    }
                    if (remoteUid.equals(PFMCBase.data().getUid())) {
                        continue;
                    }
                    model.setUserId(remoteUid);
                }
                model.setAudioLevel(controller.getAudioOutputLevel());
                levels.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return levels;
    }

    /**
     * Same layout as getAudioLevels. Local and screen entries carry transmit figures and the
     * remote side's receive figures. The room entry and each remote entry carry receive figures
     * and the remote side's transmit figures. Chat quality is set from the same loss rate as the
     * loss field. Screen entries are tagged with the screen-sharing channel type.
     */
    public List<PFMCCallStatModel> getCallStats() {
        List<PFMCCallStatModel> stats = new ArrayList<>();
        if (localController != null) {
            PFMCCallStatModel model = new PFMCCallStatModel();
            model.setUserId(localController.getRemoteId());

            model.setTxAudioJitter(localController.getTxAudioJitter());// 上行jitter
            model.setTxAudioLostRate(localController.getTxAudioLostRate());

            model.setRemoteRxAudioJitter(localController.getRemoteRxAudioJitter());
            model.setRemoteRxAudioLostRate(localController.getRemoteRxAudioLostRate());

            model.setAudioLossRate(localController.getSendAudioLostRate());
            model.setChatQuality(localController.getSendAudioLostRate());
            stats.add(model);
        }
        if (PFMCBase.data().getConnectType().isPloycom()) {
            PFMCCallStatModel model = new PFMCCallStatModel();
            model.setUserId(RtcManager.getRoomId());

            model.setRemoteTxAudioJitter(localController.getRemoteTxAudioJitter());
            model.setRemoteTxAudioLostRate(localController.getRemoteTxAudioLostRate());

            model.setRxAudioJitter(localController.getRxAudioJitter());
            model.setRxAudioLostRate(localController.getRxAudioLostRate());

            model.setAudioLossRate(localController.getReceivedAudioLostRate());
            model.setChatQuality(localController.getReceivedAudioLostRate());
            stats.add(model);
        }
        if (screenController != null) {
            PFMCCallStatModel model = new PFMCCallStatModel();
            model.setUserId(localController.getRemoteId());

            model.setTxAudioJitter(screenController.getTxAudioJitter());// 上行jitter
            model.setTxAudioLostRate(screenController.getTxAudioLostRate());

            model.setRemoteRxAudioJitter(screenController.getRemoteRxAudioJitter());
            model.setRemoteRxAudioLostRate(screenController.getRemoteRxAudioLostRate());

            model.setAudioLossRate(screenController.getSendAudioLostRate());
            model.setChatQuality(screenController.getSendAudioLostRate());
            model.setCallChannelType(PFMCCallStatModel.PFMCCallChannelType.PFMCCallChannelScreenSharing);
            stats.add(model);
        }
        if (remoteControllers == null) return stats;

        Set<String> userIds = remoteControllers.keySet();
        pendingStatsCount = remoteControllers.size();

        try {
            for (String userId : userIds) {
                final PeerConnectionController controller = remoteControllers.get(userId);
                if (controller == null || controller == null) continue;
                final PFMCCallStatModel model = new PFMCCallStatModel();
                model.setUserId(controller.getRemoteId());

                // The virtual-publisher entries get the same remapping and skipping as in
                // getAudioLevels, so both lists name the same users.
                if (PFMCBase.data().getConnectType().isSuperMeeting() && controller.getRemoteId() != null && controller.getRemoteId().contains("virtual-publisher")) {
                    String remoteUid = controller.getPublisherUid();
                    if (TZContent.isBlank(remoteUid)) {
                        continue;
                    }
                    if (remoteUid.equals(PFMCBase.data().getUid())) {
                        continue;
                    }
                    model.setUserId(remoteUid);
                }
                model.setRemoteTxAudioJitter(controller.getRemoteTxAudioJitter());
                model.setRemoteTxAudioLostRate(controller.getRemoteTxAudioLostRate());

                model.setRxAudioJitter(controller.getRxAudioJitter());
                model.setRxAudioLostRate(controller.getRxAudioLostRate());

                model.setAudioLossRate(controller.getReceivedAudioLostRate());
                model.setChatQuality(controller.getReceivedAudioLostRate());
                stats.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    @Override
    public void setPstnaccepted(final String remoteId) {
        Lsdk.methodPoint("PeerConnectionClient", "setPstnaccepted", remoteId);
        if (TZContent.isEmpty(remoteId)) return;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "setPstnaccepted-1");
                // remoteControllers is read without a null check; close keeps the map, so it is
                // never null here.
                PeerConnectionController connection = remoteControllers.get(remoteId);
                if (connection == null || error) return;
                connection.setPstnAccepted(true);
                Lsdk.methodPoint("PeerExecutor", "setPstnaccepted-2");
            }
        });
    }

    public void onWifiStateChanged(boolean NotUse) {
    }

    /**
     * Only CONNECTED is delivered here. A closed connection is reported through PFMCBase.stateCode
     * instead.
     */
    public interface IceStateListener {
        void onStateChanged(ICEState state, String userId);
    }

    public PeerConnectionFactory getFactory() {
        Lsdk.methodPoint("PeerConnectionClient", "getFactory");
        return factory;
    }

    /**
     * Forwards external data to the factory, and drops it when no factory exists.
     */
    public void putExternalData(byte[] data, int index, int type, int capacity) {
        if (factory != null) factory.putExtData(data, index, type, capacity);
    }

    public void setPeerExtra(String userId, String uid) {
        if (localController != null) localController.resetCsrcByVideoTrackId(userId, uid);
    }

    /**
     * Receives events from every controller and turns them into signalling and state reports keyed
     * by the controller's remote id. Candidates are sent out through the executor, set and create
     * failures raise meeting errors at once, and ICE state is split between an immediate meeting
     * error and a posted listener or state update.
     */
    private class PeerConnectionObserver extends PeerControllerObserver {
        @Override
        public void onIceCandidate(final PeerConnectionController controller, final IceCandidate candidate) {
            Lsdk.methodPoint("PCObserver", "onIceCandidate", controller, candidate);
            final String channelId = controller.getRemoteId();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Lsdk.methodPoint("PeerExecutor", "onIceCandidate-1");
                    // The candidate goes out under the id of the controller that produced it, so
                    // remote and screen candidates reach the right channel.
                    RtcManager.sendIceCandidate(candidate, channelId);
                    Lsdk.methodPoint("PeerExecutor", "onIceCandidate-2");
                }
            });
        }

        @Override
        public void onSetFailure(PeerConnectionController controller, String message) {
            super.onSetFailure(controller, message);
            Lsdk.methodPoint("PCObserver", "onSetFailure", controller, message);
            // Set failures and create failures raise different meeting error codes, each tagged
            // with the failing connection's id.
            RtcManager.notifyMeetingError(controller.getRemoteId(), -2101);
        }

        @Override
        public void onCreateFailure(PeerConnectionController controller, String message) {
            super.onCreateFailure(controller, message);
            Lsdk.methodPoint("PCObserver", "onCreateFailure", controller, message);
            RtcManager.notifyMeetingError(controller.getRemoteId(), -2001);
        }

        @Override
        public void onIceConnectionChange(PeerConnectionController controller, final PeerConnection.IceConnectionState connectionState) {
            Lsdk.methodPoint("PCObserver", "onIceConnectionChange", controller, connectionState);
            final String channelId = controller.getRemoteId();
            // For KMS_MEETING connections, only CLOSED raises a meeting error, and it does so
            // right away on the callback thread rather than through the executor.
            if (PFMCBase.data().getConnectType() == ConnectType.KMS_MEETING && connectionState != PeerConnection.IceConnectionState.DISCONNECTED) {
                if (connectionState == PeerConnection.IceConnectionState.CLOSED) {
                    //报告会议异常
                    RtcManager.notifyMeetingError(channelId, -2204);
                }
            }

            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Lsdk.methodPoint("PeerExecutor", "onIceConnectionChange-1");
                    if (connectionState == PeerConnection.IceConnectionState.CONNECTED) {
                        if (listener != null) listener.onStateChanged(ICEState.CONNECTED, channelId);
                    } else if (connectionState == PeerConnection.IceConnectionState.CLOSED) {
                        Lsdk.writersdkpoint(channelId + " ICE connection closed.");
                        PFMCBase.stateCode(150, channelId, "ICE connection closed.");
                    }
                    Lsdk.methodPoint("PeerExecutor", "onIceConnectionChange-2");
                }
            });
        }

        @Override
        public void onSdpSet(PeerConnectionController controller) {
            Lsdk.methodPoint("PCObserver", "onSetSuccess", controller);
            super.onSdpSet(controller);
            if (remoteDescriptionSet.contains(controller.getRemoteId())) {
                flushQueuedCandidates(controller.getRemoteId());
                remoteDescriptionSet.remove(controller.getRemoteId());
            } else {
                remoteDescriptionSet.add(controller.getRemoteId());
            }
        }
    }
}
