/*
 * Wraps the process-wide local media pipeline: it picks a video capturer (front-preferred camera,
 * pushed byte frames or a bitmap), feeds it into one lazily created VideoSource and VideoTrack,
 * builds a single audio track, and attaches these tracks to one or two peer connections. Every
 * video track also feeds the static localSink, which drives the local preview, mirroring and
 * snapshots. The expected order is getInstance, setPeerConnection, then
 * addAudioTrack/addVideoTrack or startLocalCapture, and finally close. Many switches are posted to
 * TaskExecutor, while pushByteFrame, setCaptureFormat and the start of startLocalCaptureWithImage
 * act on the caller's thread. Audio is sent only when both audioEnabled and micEnabled are true.
 */
package com.pingan.pfmcrtc.local;

import android.graphics.Bitmap;

import com.pingan.hapsdk.AudioSource;
import com.pingan.hapsdk.AudioTrack;
import com.pingan.hapsdk.Camera1Enumerator;
import com.pingan.hapsdk.Camera2Enumerator;
import com.pingan.hapsdk.CameraEnumerator;
import com.pingan.hapsdk.CameraVideoCapturer;
import com.pingan.hapsdk.CapturerObserver;
import com.pingan.hapsdk.EglContextProvider;
import com.pingan.hapsdk.InputVideoCapturer;
import com.pingan.hapsdk.MediaConstraints;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.SurfaceTextureHelper;
import com.pingan.hapsdk.VideoCapturer;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.hapsdk.VideoSource;
import com.pingan.hapsdk.VideoTrack;
import com.pingan.hapsdk.voiceengine.WebRtcAudioConfig;
import com.pingan.hapsdk.voiceengine.WebRtcAudioManager;
import com.pingan.hapsdk.voiceengine.WebRtcAudioRecord;
import com.pingan.hapsdk.voiceengine.WebRtcAudioTrack;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcrtc.TaskExecutor;
import com.pingan.pfmcrtc.remote.CallParams;
import com.pingan.pfmcrtc.remote.PeerConnectionController;
import com.pingan.pfmcrtc.remote.RemotePeerListener;
import com.pingan.pfmcrtc.view.InitParamsProvider;
import com.pingan.pfmcrtc.view.PeerVideoSink;
import com.pingan.pfmcrtc.view.RendererView;

import java.util.concurrent.ExecutorService;

/**
 *  采集视频封装
 */
public class MediaSource implements RemotePeerListener, InitParamsProvider {
    // 视频流ID
    public static final String sourceId = "local" + PFMCBase.id();
    /**
     * One sink shared by every instance, so renderer, mirroring and snapshot state outlive
     * close() and carry over to the next instance.
     */
    private static final PeerVideoSink localSink = new PeerVideoSink();
    /**
     * The singleton returned by getInstance; close() sets it back to null so the next getInstance
     * builds a fresh object.
     */
    private static MediaSource instance;

    /**
     * Holds either a camera capturer or an InputVideoCapturer; the push and image paths replace it
     * with the other kind, so code checks its type before casting.
     */
    private volatile VideoCapturer videoCapturer;
    /**
     * Shared by every capturer swap. createVideoSource builds it only when it is null, and only
     * close() clears it.
     */
    private VideoSource videoSource;
    /**
     * Last requested video state; it becomes the track's enabled flag and gates switchCamera and
     * capture starts.
     */
    private boolean videoEnabled = false;
    /**
     * Written by startCapture and changeSourceFormat; only changeSourceFormat passes these values
     * on, to videoSource.adaptOutputFormat.
     */
    private int captureWidth;
    private int captureHeight;
    private int captureFramerate;

    private AudioSource audioSource;
    /**
     * Soft audio switch; the value actually applied is audioEnabled && micEnabled.
     */
    private boolean audioEnabled = true;
    /**
     * Hard microphone switch. Its initial value comes from Config, and it also mutes the factory
     * microphone.
     */
    private boolean micEnabled = Config.instance().isOpenMicrophone();
    private AudioTrack audioTrack;

    private SurfaceTextureHelper surfaceTextureHelper;
    private volatile VideoTrack localVideoTrack;
    private PeerConnectionFactory peerFactory;
    /**
     * peerConnection receives localVideoTrack; peerConnection2 receives a separate track from
     * createVideoTrack2, but the same audio track.
     */
    private PeerConnectionController peerConnection;
    private PeerConnectionController peerConnection2;

    /**
     * Capture format used by every startCapture on the camera path; changeCaptureFormat and
     * setCaptureFormat overwrite it. Defaults give 640x480 at 15 fps.
     */
    private int formatWidth = 640;
    private int formatHeight = 480;
    private int formatFps = 15;

    /**
     * Supplies the EGL context used for the capture SurfaceTextureHelper and, through
     * setLocalRenderer, for the local renderer.
     */
    private EglContextProvider helperProvider;
    private boolean renderReady;

    /**
     * The executor argument is only logged. The constructor applies the microphone mute and tags
     * the shared sink with the local uid.
     */
    private MediaSource(PeerConnectionFactory factor, ExecutorService PeerExecutorService) {
        Lsdk.methodPoint("MediaSource","MediaSource", factor, PeerExecutorService);
        this.peerFactory = factor;
        // When Config says the microphone is closed, the factory starts muted, before any audio
        // track exists.
        this.peerFactory.setMicrophoneMute(!micEnabled);
        localSink.setRemoteId(PFMCBase.data().getUid());
        localSink.setLogEnabled(true);
        localSink.setScreenShare(true);
        Lsdk.writersdkpoint("media", "MediaSource() enablelocalAudio:" + micEnabled);
    }

    /**
     * 创建MediaSource单例,静态工厂实现
     */
    public static MediaSource getInstance(PeerConnectionFactory factor, ExecutorService PeerExecutorService) {
        // The logged values are true when the argument is null.
        Lsdk.writersdkpoint("media", "MediaSource.instance(pcfactor:" + (factor == null) + " PeerExecutorService:" + (PeerExecutorService == null) + ")");

        // The outer check runs without the lock, and instance is not volatile; parameters passed
        // after the first creation are ignored until close() clears the instance.
        if (instance == null) {// 双重检查
            synchronized (MediaSource.class) {
                if (instance == null) {
                    instance = new MediaSource(factor, PeerExecutorService);
                }
            }
        }
        return instance;
    }

    /**
     * 设置通用参数
     */
    public static void setWebRtcAudioParameters(CallParams callParams) {
        // Sets static WebRTC audio options from callParams, so they affect every later audio
        // device. WebRTC-based echo cancellation is turned on exactly when
        // systemAcousticCancelerSupported is false. Each recording or playback error callback is
        // logged and then published as a State130 state through reportAudioError.
        Lsdk.methodPoint("MediaSource","setWebRtcAudioParameters", callParams);

        if (!callParams.systemAcousticCancelerSupported) {
            WebRtcAudioManager.setUseWebRtcBasedAec(true);
        } else {
            WebRtcAudioManager.setUseWebRtcBasedAec(false);
        }
        if (callParams.hardwareAcousticCancelerSupported) {
            WebRtcAudioConfig.setHardwareAecSupported(true);
        } else {
            WebRtcAudioConfig.setHardwareAecSupported(false);
        }
        if (callParams.cpuOveruseDetectionConstranit) {
            WebRtcAudioConfig.setCpuOveruseDetection(true);
        } else {
            WebRtcAudioConfig.setCpuOveruseDetection(false);
        }
        //是否打开webrtc日志
        if (callParams.openWebrtcLog) {
            WebRtcAudioConfig.setWebRtcLogEnabled(true);
        } else {
            WebRtcAudioConfig.setWebRtcLogEnabled(false);
        }

        //初始化webrtc录音回调
        WebRtcAudioRecord.setErrorCallback(new WebRtcAudioRecord.ErrorCallback() {
            @Override
            public void onInitError(String errorMessage) {
                Lsdk.writersdkpoint("media", "onWebRtcAudioRecordInitError: " + errorMessage);
                reportAudioError(State130.AudioRecordInitError, errorMessage);
            }

            @Override
            public void onStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
                Lsdk.writersdkpoint("media", "onWebRtcAudioRecordStartError: " +
                        errorCode + " errorMessage: " + errorMessage);
                reportAudioError(State130.AudioRecordStartError, errorMessage);
            }

            @Override
            public void onError(String errorMessage) {
                Lsdk.writersdkpoint("media", "onWebRtcAudioRecordError: " + errorMessage);
                reportAudioError(State130.AudioRecordError, errorMessage);
            }
        });

        //初始化webrtc音频播放回调
        WebRtcAudioTrack.setErrorCallback(new WebRtcAudioTrack.ErrorCallback() {
            @Override
            public void onInitError(String errorMessage) {
                Lsdk.writersdkpoint("media", "onWebRtcAudioTrackInitError: " + errorMessage);
                reportAudioError(State130.AudioTrackInitError, errorMessage);
            }

            @Override
            public void onStartError(WebRtcAudioTrack.AudioTrackStartErrorCode errorCode, String errorMessage) {
                Lsdk.writersdkpoint("media", "onWebRtcAudioTrackStartError: " +
                        errorCode + " errorMessage: " + errorMessage);
                reportAudioError(State130.AudioTrackStartError, errorMessage);
            }

            @Override
            public void onError(String errorMessage) {
                Lsdk.writersdkpoint("media", "onWebRtcAudioTrackError: " + errorMessage);
                reportAudioError(State130.AudioTrackError, errorMessage);
            }
        });
    }

    /**
     * Puts the error text on the state object and publishes it through StateManager.
     */
    private static void reportAudioError(PFMCState state, String errorMessage) {
        Lsdk.methodPoint("MediaSource","audioError", errorMessage);
        StateManager.state(state.setMsg(errorMessage));
    }

    // 设置观察接口引用。
    public void setObserver(Observer observer) {
        Lsdk.writersdkpoint("media", "setObserver(" + (observer == null) + ")");
        // Observer is one-shot: startLocalCapture calls onReady once and then clears it.
        this.observer = observer;
    }

    /**
     * Returns at once; the switch runs later on TaskExecutor.
     */
    public void switchCamera() {
        Lsdk.writersdkpoint("media", "switchCamera()");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "switchCamera-1");
                doSwitchCamera();
                Lsdk.methodPoint("PeerExecutor", "switchCamera-2");
            }
        });
    }

    /**
     * Acts only for a camera capturer while video is enabled. After a successful switch the sink's
     * front flag follows the new camera, so mirroring stays correct. Switch errors are ignored.
     */
    private void doSwitchCamera() {
        if (videoCapturer instanceof CameraVideoCapturer) {
            if (!videoEnabled) {
                Lsdk.writersdkpoint("media", "Failed to switch camera. Video: " + false + ". Error : ");
                return;
            }
            Lsdk.writersdkpoint("media", "Switch camera");
            ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchError(String errorDescription) {
                }

                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    localSink.setFront(isFrontCamera);
                }
            });
        } else {
            Lsdk.writersdkpoint("media", "Will not switch camera, video caputurer is not a camera");
        }
    }

    /**
     * 图像镜像
     */
    private void setFrontProxyVideoSink() {
        Lsdk.methodPoint("MediaSource", "setFrontProxyVideoSink");
        if (localVideoTrack == null) {
            Lsdk.returnSDKpoint( "localVideoTrack == null");
            return;
        }
        if (videoCapturer == null) {
            Lsdk.returnSDKpoint("videoCapturer == null");
            return;
        }
        if (videoCapturer instanceof CameraVideoCapturer) {
            final CameraVideoCapturer cameraCapturer = (CameraVideoCapturer) videoCapturer;
            localSink.setFront(cameraCapturer.isFrontCamera());
        } else {
            localSink.setFront(false);
        }
    }


    /**
     * Creates the audio track lazily. addAudioTrack2 reuses this same track object, so both
     * connections carry one track.
     */
    public void addAudioTrack() {
        Lsdk.methodPoint("MediaSource", "addAudioTrack");
        if (peerConnection != null) {
            if (audioTrack == null) {
                createAudioTrack();
            }
            peerConnection.addLocalAudioTrack(audioTrack);
        } else {
            Lsdk.returnSDKpoint("peerConnection != null");
        }
    }

    /**
     * 新增视频通道
     */
    public void addVideoTrack() {
        Lsdk.methodPoint("MediaSource", "addVideoTrack");
        if (peerConnection != null) {
            if (localVideoTrack == null) {
                createVideoTrack();
            }
            peerConnection.addLocalVideoTrack(localVideoTrack);
        } else {
            Lsdk.returnSDKpoint("peerConnection != null");
        }
    }

    public void addAudioTrack2() {
        if (peerConnection2 != null) {
            if (audioTrack == null) {
                createAudioTrack();
            }
            peerConnection2.addLocalAudioTrack(audioTrack);
        } else {
            Lsdk.returnSDKpoint("peerConnection != null");
        }
    }

    /**
     * 新增第二路视频通道
     */
    public void addVideoTrack2() {
        Lsdk.methodPoint("MediaSource", "addVideoTrack2");
        if (peerConnection2 != null) {
            VideoTrack track = createVideoTrack2();
            peerConnection2.addLocalVideoTrack(track);
        }
    }

    //强参: 本地音频采集启用禁用
    public void setLocalAudioEnabled(boolean enabled) {
        Lsdk.writersdkpoint("media", "setEnablelocalAudio(" + enabled + ")");
        micEnabled = enabled;
        if(peerFactory != null) {
            peerFactory.setMicrophoneMute(!micEnabled);
        }
        setAudioTrackEnabled(audioEnabled);
    }
    // 弱参: 音频通道开启禁用
    public boolean getAudioEnabled() {
        Lsdk.writersdkpoint("media", "getAudioEnabled()");
        return audioTrack != null && audioTrack.enabled();
    }
    // 弱参: 音频通道开启禁用
    public void setAudioEnabled(boolean enabled) {
        Lsdk.writersdkpoint("media", "setAudioEnabled(" + enabled + ")");
        audioEnabled = enabled;
        setAudioTrackEnabled(audioEnabled);
    }

    /**
     * Applies enabled && micEnabled. For example, setAudioEnabled(true) while the mic is switched
     * off yields false. If no track exists yet nothing happens here, and createAudioTrack applies
     * the same combination when the track is made.
     */
    private void setAudioTrackEnabled(final boolean enabled) {
        Lsdk.writersdkpoint("media", "setAudioTrackEnabled(" + enabled + ") enablelocalAudio:" + micEnabled);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "setAudioTrackEnabled-1");
                if (audioTrack != null) {
                    if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING) {
                        peerFactory.enableAudioRtpSend(enabled && micEnabled);
                    } else {
                        audioTrack.setEnabled(enabled && micEnabled);
                    }
                }
                Lsdk.methodPoint("PeerExecutor", "setAudioTrackEnabled-2");
            }
        });
    }

    // 推送外部视频帧数据
    public void pushByteFrame(byte[] data, int width, int height, int rotation) {
        if (videoCapturer != null) {
            if (videoCapturer instanceof InputVideoCapturer) {
                InputVideoCapturer ibc = (InputVideoCapturer) videoCapturer;
                ibc.pushFrame(data, width, height, rotation);
                return;
            } else {
                stopVideoCapturer();
            }
        }

        videoCapturer = new InputVideoCapturer();
        // Creates videoSource and surfaceTextureHelper on first use; createVideoSource then also
        // initializes the capturer.
        if (videoSource == null) {
            // createVideoSource initializes the capturer only when it builds the source; otherwise
            // the existing source and helper are reused, and the new capturer is initialized on
            // the next line.
            createVideoSource();
        } else {
            videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
        }
        InputVideoCapturer inputCapturer = (InputVideoCapturer) videoCapturer;
        // The first frame is pushed before startCapture is called.
        inputCapturer.pushFrame(data, width, height, rotation);

        // The frame rate is fixed at 15 on this path; formatFps is not used.
        videoCapturer.startCapture(width, height, 15);
        if (localVideoTrack == null && peerConnection != null) {
            peerConnection.addLocalVideoTrack(createVideoTrack());//add video track
        }

        videoEnabled = true;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(videoEnabled);
        }
    }

    //使用图片作为本地视频源
    public void startLocalCaptureWithImage(final Bitmap bitmap, final int fps) {
        if (videoCapturer != null && videoCapturer instanceof InputVideoCapturer) {
            InputVideoCapturer icapturer = (InputVideoCapturer) videoCapturer;
            icapturer.pushBitmap(bitmap);
        } else {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // 释放原有资源
                    stopVideoCapturer();

                    Lsdk.methodPoint("MediaSource","startLocalCaptureWithImage", fps);
                    videoCapturer = new InputVideoCapturer();
                    if (videoSource == null) {
                        createVideoSource();
                    } else {
                        videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
                    }
                    InputVideoCapturer inputCapturer = (InputVideoCapturer) videoCapturer;
                    inputCapturer.pushBitmap(bitmap);
                    // The capture size is taken from the bitmap. For example, a 720x1280 bitmap
                    // starts capture at 720x1280 with the given fps.
                    videoCapturer.startCapture(bitmap.getWidth(), bitmap.getHeight(), fps);
                    if (localVideoTrack == null && peerConnection != null) {
                        peerConnection.addLocalVideoTrack(createVideoTrack());
                    }

                    videoEnabled = true;
                    if (localVideoTrack != null) {
                        localVideoTrack.setEnabled(videoEnabled);
                    }

                    Lsdk.methodPoint("PeerExecutor", "startLocalCaptureWithImage-2");
                }
            });
        }

    }

    /**
     * Stops and then disposes the capturer, ignoring interruption. The video source, helper and
     * track remain, so a new capturer can be attached to them.
     */
    public void stopVideoCapturer() {
        Lsdk.methodPoint("MediaSource","stopVideoCapturer");
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
    }

    // 开关视频采集
    public void startLocalCapture(boolean enabled, boolean initial) {
        Lsdk.writersdkpoint("media", "startLocalCapture(enable:" + enabled + ",isInit:" + initial + ")");

        videoEnabled = enabled;
        if (!videoEnabled && localVideoTrack == null) {
            Lsdk.writersdkpoint("media", "return=>localVideoTrack == null");
            return;
        }
        if (videoCapturer == null) {
            // The first call creates both the camera capturer and the source; createVideoCapturer
            // may return null when no camera opens, and then nothing further is done here.
            videoCapturer = createVideoCapturer();
            if (videoCapturer == null) {
                return;
            }
            createVideoSource();
        } else {
            if (!(videoCapturer instanceof CameraVideoCapturer)) {
                stopVideoCapturer();
                videoCapturer = createVideoCapturer();
                if (videoCapturer == null) {
                    return;
                }
                // videoSource already exists here, because the earlier capturer caused it to be
                // created.
                videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
            }
        }

        if (localVideoTrack == null && peerConnection != null) {
            peerConnection.addLocalVideoTrack(createVideoTrack());
        }

        if (observer != null) {
            observer.onReady();
        }
        // Cleared whether or not it was set, so onReady fires at most once per setObserver.
        observer = null;

        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(videoEnabled);
        }
        if (initial) {
            if (videoEnabled) {
                // Covers a capturer made while a source already existed, since createVideoSource
                // skips initialization in that case.
                if (!videoCapturer.isInitialized()) {
                    videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
                }
                videoCapturer.startCapture(formatWidth, formatHeight, formatFps);
            } else {
                try {
                    // With initial false and enabled false, the camera keeps running and only the
                    // track is disabled.
                    videoCapturer.stopCapture();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reapplies mirroring for the capturer that is now active.
        setFrontProxyVideoSink();
    }

    /**
     * Secondary observer passed to every initialize call. A successful start refreshes mirroring,
     * and each frame is offered to the RtcManager callback before being released.
     */
    private CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            if (success) {
                setFrontProxyVideoSink();
            }

        }

        @Override
        public void onCapturerStopped() {

        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (RtcManager.getMediaCapturerCallback() != null) {
                RtcManager.getMediaCapturerCallback().onFrameCaptured(frame);
            }
            // The frame is released as soon as the callback returns, so the callback should not
            // keep it past that call.
            frame.release();
        }
    };

    /**
     * Requires videoCapturer to be set: its isScreencast flag picks the source type, and it is
     * initialized against the new source and the EGL-backed helper.
     */
    private void createVideoSource() {
        Lsdk.methodPoint("MediaSource","createVideoSource");
        // The source and texture helper are created once and kept across capturer swaps until
        // close().
        if (videoSource == null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", getInitParams());
            videoSource = peerFactory.createVideoSource(videoCapturer.isScreencast());
            videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
        }
    }

    /**
     * Stores the track in localVideoTrack and attaches the shared preview sink. Capture starts
     * here only when both videoEnabled and renderReady are true; otherwise startLocalCapture with
     * initial set starts it.
     */
    private VideoTrack createVideoTrack() {
        Lsdk.methodPoint("MediaSource","createVideoTrack");
        createVideoSource();

        localVideoTrack = peerFactory.createVideoTrack("ARDAMSv0", videoSource);
        videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
        if (videoEnabled && renderReady) {
            videoCapturer.startCapture(formatWidth, formatHeight, formatFps);
        }
        localVideoTrack.setEnabled(videoEnabled);
        localVideoTrack.addSink(localSink);

        return localVideoTrack;
    }

    /**
     * Unlike createVideoTrack, this starts capture whenever video is enabled and does not check
     * renderReady.
     */
    private VideoTrack createVideoTrack2() {
        Lsdk.methodPoint("MediaSource","createVideoTrack2");
        createVideoSource();

        VideoTrack localVideoTrack = peerFactory.createVideoTrack("ARDAMSv0", videoSource);
        videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), capturerObserver);
        if (videoEnabled) {
            videoCapturer.startCapture(formatWidth, formatHeight, formatFps);
        }
        localVideoTrack.setEnabled(videoEnabled);
        localVideoTrack.addSink(localSink);

        return localVideoTrack;
    }

    /**
     * Passes the singleton as the InitParamsProvider, so the renderer shares helperProvider's EGL
     * context. A null view detaches the preview.
     */
    public void setLocalRenderer(RendererView selftv) {
        Lsdk.methodPoint("MediaSource","setLocalRenderer", selftv);

        if (selftv != null) {
            selftv.initRenderer(instance);
        }
        localSink.setRenderer(selftv);
    }

    /**
     * Must be set before addAudioTrack, addVideoTrack or the capture methods, or no local track is
     * attached.
     */
    public void setPeerConnection(PeerConnectionController peerConnection) {
        Lsdk.methodPoint("MediaSource","setLocalRenderer", peerConnection);
        this.peerConnection = peerConnection;
    }

    public void setPeerConnection2(PeerConnectionController peerConnection) {
        Lsdk.methodPoint("MediaSource","setLocalRenderer", peerConnection);
        this.peerConnection2 = peerConnection;
    }

    /**
     * Releases the audio track before its source, and stops the capturer before disposing the
     * video track, source and helper. The static localSink keeps its mirroring and snapshot state,
     * and the factory's mute setting is left as it is.
     */
    public void close() {
        Lsdk.writersdkpoint("media", "close()");

        localSink.setRenderer(null);
        localSink.checkFrameInterval();
        if (audioTrack != null)
            audioTrack.dispose();
        audioTrack = null;
        if (audioSource != null)
            audioSource.dispose();
        audioSource = null;
        stopVideoCapturer();
        if (localVideoTrack != null)
            localVideoTrack.dispose();
        localVideoTrack = null;
        if (videoSource != null)
            videoSource.dispose();
        videoSource = null;
        if (surfaceTextureHelper != null)
            surfaceTextureHelper.dispose();
        surfaceTextureHelper = null;
        // The peer connections are not released here; the next
        // getInstance builds a new instance.
        instance = null;
    }

    /**
     * Stores the values on TaskExecutor only; it neither starts capture nor changes the source.
     */
    public void startCapture(final int width, final int height, final int fps) {
        Lsdk.writersdkpoint("media", "startCapture(width:" + width + " height:" + height + " framerate:" + fps + ")");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                captureWidth = width;
                captureHeight = height;
                captureFramerate = fps;
            }
        });
    }

    /**
     * Scales the source output without restarting the capturer. videoSource is only non-null once
     * a capturer has been attached.
     */
    public void changeSourceFormat(final int width, final int height, final int fps) {
        Lsdk.writersdkpoint("media", "changeSourceFormat(width:" + width + " height:" + height + " framerate:" + fps + ")");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "changeSourceFormat-1");
                captureWidth = width;
                captureHeight = height;
                captureFramerate = fps;
                if (videoCapturer != null) {
                    Lsdk.writersdkpoint("Restart video source.");
                    videoSource.adaptOutputFormat(captureWidth, captureHeight, captureFramerate);
                }
                Lsdk.methodPoint("PeerExecutor", "changeSourceFormat-2");
            }
        });
    }

    /**
     * Records the new format for later starts and applies it to a running capturer.
     */
    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        Lsdk.writersdkpoint("media", "changeCaptureFormat(width:" + width + " height:" + height + " framerate:" + framerate + ")");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Lsdk.methodPoint("PeerExecutor", "changeCaptureFormat-1");
                formatWidth = width;
                formatHeight = height;
                formatFps = framerate;
                if (videoCapturer != null) {
                    Lsdk.writersdkpoint("Restart video source.");
                    videoCapturer.changeCaptureFormat(formatWidth, formatHeight, formatFps);
                }
                Lsdk.methodPoint("PeerExecutor", "changeCaptureFormat-2");
            }
        });
    }

    /**
     * Applies synchronously and leaves a running capture unchanged. The next startCapture on the
     * camera path uses these values.
     */
    public void setCaptureFormat(int width, int height, int framerate) {
        Lsdk.writersdkpoint("media", "setCaptureFormat(width:" + width + " height:" + height + " framerate:" + framerate + ")");
        formatWidth = width;
        formatHeight = height;
        formatFps = framerate;
    }

    //触发截图
    public void snapCapture() {
        Lsdk.methodPoint("MediaSource","snapCapture");
        localSink.setSaveImage(true);
    }

    ///creation method
    private AudioTrack createAudioTrack() {
        Lsdk.writersdkpoint("media", "createAudioTrack()");

        MediaConstraints audioConstraints = new MediaConstraints();
        audioSource = peerFactory.createAudioSource(audioConstraints);

        audioTrack = peerFactory.createAudioTrack("ARDAMSa0", audioSource);
        if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING) {
            peerFactory.enableAudioRtpSend(audioEnabled && micEnabled);
        } else {
            audioTrack.setEnabled(audioEnabled && micEnabled);
        }
        Lsdk.writersdkpoint("media", "enableAudio:" + audioEnabled + " enablelocalAudio:" + micEnabled);

        return audioTrack;
    }

    /**
     * Prefers the Camera2 API when the device supports it. If no camera opens, it publishes
     * CreateVideoCapturerException and returns null.
     */
    private VideoCapturer createVideoCapturer() {
        Lsdk.writersdkpoint("media", "createVideoCapturer()");

        VideoCapturer videoCapturer = null;
        if (Camera2Enumerator.isSupported(PFMCBase.getContext())) {
            Lsdk.writersdkpoint("media", "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(PFMCBase.getContext()), false);
        } else {
            Lsdk.writersdkpoint("media", "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(true), true);
        }
        if (videoCapturer == null) {
            StateManager.state(State130.CreateVideoCapturerException.setMsg("Failed to open camera"));
            Lsdk.writersdkpoint("media", "Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    /**
     * Tries front-facing cameras first, then the rest. A name whose createCapturer returns null is
     * skipped, and the method returns null when no camera opens.
     */
    VideoCapturer createCameraCapturer(CameraEnumerator enumerator, boolean isFront) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Lsdk.writersdkpoint("media", "Looking for front facing cameras.");
        for (String name : deviceNames) {
            if (enumerator.isFrontFacing(name)) {
                Lsdk.writersdkpoint("media", "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(name, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Lsdk.writersdkpoint("media", "Looking for other cameras.");
        for (String name : deviceNames) {
            if (!enumerator.isFrontFacing(name)) {
                Lsdk.writersdkpoint("media", "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(name, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    public void setHelperProvider(EglContextProvider helperProvider) {
        this.helperProvider = helperProvider;
    }

    /**
     * Returns null until setHelperProvider has been called, in which case the helper and renderer
     * get no shared EGL context.
     */
    @Override
    public EglContextProvider.EglContext getInitParams() {
        if (helperProvider == null) {
            return null;
        }
        return helperProvider.getEglContext();
    }

    /**
     * Set by setObserver and consumed by startLocalCapture.
     */
    private Observer observer;

    public interface Observer {
        void onReady();
    }

}
