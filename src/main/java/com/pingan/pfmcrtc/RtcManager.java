/*
 * Static hub linking the app, the signaling layer and the media code. It stores app-supplied
 * callbacks (audio samples, video frames, chat quality, capturer, first packet, saved bitmaps)
 * that media code reads back through getters. It forwards outgoing events such as ICE candidates,
 * SDP, renderer changes, screen share and connect to a single RTCrtcCallback, and each forward
 * does nothing while that callback is unset. initNative loads the native library and registers a
 * state listener that routes network changes, offer success and resubscribe events to the current
 * PeerConnectionClient. It also keeps the renderer view list, the mute flag, the room id and a
 * call sequence counter, and it sets native audio options.
 */
package com.pingan.pfmcrtc;

import android.graphics.Bitmap;

import com.pingan.hapsdk.IceCandidate;
import com.pingan.hapsdk.NativeSettings;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.SDKStateCallback;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.State100;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.FileUtils;
import com.pingan.pfmcrtc.callback.AudioSamplesCallback;
import com.pingan.pfmcrtc.callback.FirstPacketReceived;
import com.pingan.pfmcrtc.callback.MediaCapturerCallback;
import com.pingan.pfmcrtc.callback.PFMCChatQualityCallback;
import com.pingan.pfmcrtc.callback.RTCrtcCallback;
import com.pingan.pfmcrtc.callback.SaveBitmapCallbake;
import com.pingan.pfmcrtc.callback.VideoFrameCallback;
import com.pingan.pfmcrtc.media.FrameUtils;
import com.pingan.pfmcrtc.remote.PeerConnectionController;
import com.pingan.pfmcrtc.view.RendererView;

import java.io.File;
import java.util.ArrayList;

import ouzd.image.compress.Compress;
import ouzd.image.compress.OnCompressListener;
import ouzd.util.TZNetwork;

public class RtcManager {
    // save frame
    public static SaveBitmapCallbake getSaveBitmapCallback() {
        return saveBitmapCallback;
    }

    /**
     * Checked by saveFrame both before and after the background hop, since setSaveBitmapCallback
     * can change it in between.
     */
    private static SaveBitmapCallbake saveBitmapCallback;
    private static boolean compressEnabled;
    private static String roomId;
    /**
     * render
     */
    private static ArrayList<RendererView> rendererViews = new ArrayList<>();
    /**
     * video/audio mute
     */
    private static boolean isMuted;


    public static MediaCapturerCallback getMediaCapturerCallback() {
        return mediaCapturerCallback;
    }

    private static MediaCapturerCallback mediaCapturerCallback;
    /**
     * The only outlet for events going to the signaling side; nothing here sends them while it is
     * null.
     */
    private static RTCrtcCallback rtcCallback;
    /**
     * Counter behind nextCallSequence; releaseRenderers resets it to 0.
     */
    private static int callSequence;

    public static PFMCChatQualityCallback getChatQualityCallback() {
        return chatQualityCallback;
    }

    private static PFMCChatQualityCallback chatQualityCallback;

    private static FirstPacketReceived firstPacketCallback;

    public static void setAudioSamplesCallback(AudioSamplesCallback audioSamplesCallback) {
        RtcManager.audioSamplesCallback = audioSamplesCallback;
    }

    public static void setRemoteAudioSamplesCallback(AudioSamplesCallback remoteAudioSamplesCallback) {
        RtcManager.remoteAudioSamplesCallback = remoteAudioSamplesCallback;
    }

    private static AudioSamplesCallback audioSamplesCallback;
    private static AudioSamplesCallback remoteAudioSamplesCallback;
    private static VideoFrameCallback videoFrameCallback;
    private static VideoFrameCallback remoteVideoFrameCallback;
    private static SDKStateCallback sdkStateCallback;

    public static void setVideoFrameCallback(VideoFrameCallback videoFrameCallback) {
        RtcManager.videoFrameCallback = videoFrameCallback;
    }

    public static void setRemoteVideoFrameCallback(VideoFrameCallback remoteVideoFrameCallback) {
        RtcManager.remoteVideoFrameCallback = remoteVideoFrameCallback;
    }

    public static boolean isCompressEnabled() {
        return compressEnabled;
    }

    /**
     * Returns the live list, not a copy. Views added through it are the ones mirrorX, mirrorY and
     * releaseRenderers act on.
     */
    public static ArrayList<RendererView> getRendererViews() {
        return rendererViews;
    }

    /**
     * 重置
     */
    public static void reset() {
        // Clears the seven app callbacks but keeps saveBitmapCallback, rtcCallback and the
        // registered state callback.
        Lsdk.methodPoint("PFMCrtc", "reset");
        audioSamplesCallback = null;
        remoteAudioSamplesCallback = null;
        videoFrameCallback = null;
        remoteVideoFrameCallback = null;
        chatQualityCallback = null;
        mediaCapturerCallback = null;
        firstPacketCallback = null;
    }

    public static String getBuildInfo() {
        // Compares this build's BUILDER_RTC id with the id the loaded native library reports. A
        // match gives "PFMC==RTC:<id>"; otherwise the result is "PFMC:<ours>=/=RTC:<native>",
        // which exposes a mismatch between the Java layer and the library.
        if (BuildConfig.BUILDER_RTC.equals(NativeSettings.Version.getBuildId())) {
            return "PFMC==RTC:" + BuildConfig.BUILDER_RTC;
        }
        return "PFMC:" + BuildConfig.BUILDER_RTC + "=/=" + "RTC:" + NativeSettings.Version.getBuildId();
    }

    public static void initNative() {
        // The library name comes from the factory's InitializationOptions builder. The library is
        // loaded on every call, and this has to happen before the native version query below.
        System.loadLibrary(PeerConnectionFactory.InitializationOptions.builder(PFMCBase.getContext())
                .getNativeLibraryName());
        PFMCBase.data().setRtcNativeVersion(PeerConnectionFactory.getNativeVersion());
        // Only the call that finds the listener unset builds it and registers it with
        // StateManager, so repeated initNative calls do not register it again.
        if (sdkStateCallback == null) {
            synchronized (RtcManager.class) {
                if (sdkStateCallback == null) {
                    sdkStateCallback = new SDKStateCallback() {
                        @Override
                        public void onState(PFMCState pfmcState, StateData stateData) {
                            // First-packet events take the uid from the state constant itself, not
                            // from stateData, and are dropped when no firstPacketCallback is set.
                            if (pfmcState == State130.onFirstPacketReceivedVideo) {
                                if (firstPacketCallback != null)
                                    firstPacketCallback.onFirstPacketReceivedVideo(State130.onFirstPacketReceivedVideo.getUid());
                            } else if (pfmcState == State130.onFirstPacketReceivedAudio) {
                                if (firstPacketCallback != null)
                                    firstPacketCallback.onFirstPacketReceivedAudio(State130.onFirstPacketReceivedAudio.getUid());
                            } else if (pfmcState == State100.setRoomInfo) {
                                // nothing to do
                            } else if (pfmcState == State100.PB_ChangeWifi || pfmcState == State100.PB_ChangeMobile) {
                                // getPeerConnectionClient creates a client when the instance has
                                // none, so once a ConnectionClient exists these branches always
                                // reach one. A network switch pushes the new network type and the
                                // Wi-Fi state to that client.
                                if (ConnectionClient.peekInstance() != null && ConnectionClient.peekInstance().getPeerConnectionClient() != null) {
                                    ConnectionClient.peekInstance().getPeerConnectionClient().setLocalNetType(TZNetwork.getNetworkType());
                                    ConnectionClient.peekInstance().getPeerConnectionClient().onWifiStateChanged(TZNetwork.isWifiConnected());
                                }
                            } else if (pfmcState == State140.offer_success) {
                                if (ConnectionClient.peekInstance() != null && ConnectionClient.peekInstance().getPeerConnectionClient() != null) {
                                    // After an offer succeeds, the client's connections are
                                    // paused.
                                    ConnectionClient.peekInstance().getPeerConnectionClient().pauseConnections();
                                }
                            } else if (pfmcState == State140.resubscribe) {
                                // Resubscribe needs a uid in stateData; without one the event is
                                // ignored.
                                if (stateData != null && stateData.getUid() != null
                                        && ConnectionClient.peekInstance() != null && ConnectionClient.peekInstance().getPeerConnectionClient() != null) {
                                    ConnectionClient.peekInstance().getPeerConnectionClient().resubscribe(stateData.getUid());
                                }
                            }
                        }
                    };
                }
                StateManager.setRtcState(sdkStateCallback);
            }
        }
    }

    public static void setChatQualityCallback(PFMCChatQualityCallback pfmcChatQualityCallback) {
        chatQualityCallback = pfmcChatQualityCallback;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static void setRoomId(String mRoomId) {
        roomId = mRoomId;
    }

    public static boolean isMuted() {
        return isMuted;
    }

    public static void setMuted(boolean muted) {
        isMuted = muted;
    }

    public static void removeRemoteRenderer(String uid) {
        if (rtcCallback != null)
            rtcCallback.removeRemoteRenderer(uid);
    }

    public static void setRtcController(RTCController pc) {
        if (rtcCallback != null)
            rtcCallback.setPeerConnectionClient(pc);
    }

    public static void addRemoteRenderer(String uid, PeerConnectionController client) {
        if (rtcCallback != null)
            rtcCallback.addRemoteRenderer(uid, client);
    }

    public static int nextCallSequence() {
        // Pre-increment, so after a reset to 0 the first call returns 1.
        return ++callSequence;
    }

    //==============render api====================//
    public synchronized static void releaseRenderers() {
        // The sequence restarts here, so numbering for the next call starts at 1.
        callSequence = 0;
        // Each view is detached with initRenderer(null) before it is released. Any exception is
        // swallowed and ends the block, skipping the remaining views, the list clear and the
        // remote-renderer clear.
        try {
            for (RendererView view : rendererViews) {
                view.initRenderer(null);
                view.release();
            }
            rendererViews.clear();
            if (rtcCallback != null) rtcCallback.clearRemoteRenderer();
        } catch (Exception ignored) {
        }
    }

    public static void restartIce(String sid) {
        if (rtcCallback != null)
            rtcCallback.restartice(sid);
    }

    public static void notifyConnect() {
        if (rtcCallback != null)
            rtcCallback.onConnect();
    }


    /**
     * 打开 / 关闭图片方式的屏幕共享通路，并通知信令
     */
    public static void enableScreenShare(boolean enabled, long cid) {
        // The client path is toggled only when a ConnectionClient and its client exist, but
        // signaling is told through setScreenShare in every case, with cid passed as the time
        // value.
        ConnectionClient client = ConnectionClient.peekInstance();
        if (client != null && client.getPeerConnectionClient() != null) {
            client.getPeerConnectionClient().enableScreenShare(enabled);
        }
        setScreenShare(enabled, cid);
    }

    /**
     * 视频左右 / 上下镜像（作用于所有渲染视图）
     */
    public static void mirrorX(boolean mirror) {
        // Scale -1 flips the view and 1 restores it; only views currently in rendererViews are
        // affected.
        for (RendererView view : rendererViews) view.setScaleX(mirror ? -1 : 1);
    }

    public static void mirrorY(boolean mirror) {
        for (RendererView view : rendererViews) view.setScaleY(mirror ? -1 : 1);
    }

    public static void setCompressEnabled(boolean enabled) {
        compressEnabled = enabled;
    }

    public static void setRtcCallback(RTCrtcCallback rtcCallback) {
        RtcManager.rtcCallback = rtcCallback;
    }

    public static void onTransferIce(String localRemoteSid) {
        if (rtcCallback != null) {
            rtcCallback.onTransferice(localRemoteSid);
        }
    }

    public static void notifyMeetingError(String msg, int code) {
        if (rtcCallback != null) {
            rtcCallback.onMeetingErrorCode(msg, code);
        }
    }
    /**
     * ice
     *
     * @param candidate
     */
    public static void sendIceCandidate(IceCandidate candidate, String sid) {
        // Copies sdpMid, sdpMLineIndex and sdp into an RtcIceCandidate, which the callback sends
        // along with the session id.
        if (rtcCallback != null)
            rtcCallback.sendIceCandidates(new RtcIceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp), sid);
    }

    public static void setScreenShare(boolean enabled, long currentTime) {
        if (rtcCallback != null)
            rtcCallback.screenShare(enabled, currentTime);
    }

    /**
     * sdp
     *
     * @param isRes
     * @param description
     */
    public static void sendSessionDescription(boolean isRes, final RtcSessionDescription description, boolean isVideoCall, String sid) {
        if (rtcCallback != null)
            rtcCallback.sendDescription(isRes, description, isVideoCall, sid);
    }

    public static void notifyWebrtcUp(String ssrc) {
        if (rtcCallback != null)
            rtcCallback.webrtcup(ssrc);
    }

    /**
     * callback that receives saved frames as bitmaps and files
     *
     * @param saveBitmapCallback
     */
    public static void setSaveBitmapCallback(SaveBitmapCallbake saveBitmapCallback) {
        RtcManager.saveBitmapCallback = saveBitmapCallback;
    }

    public static void saveFrame(final boolean isLocal, final String key, final VideoFrame frame) {
        // Nothing is converted when no callback is set.
        if (saveBitmapCallback == null) return;
        // Conversion and saving run through PFMCBase.run rather than on the caller's thread.
        PFMCBase.run(new ouzd.runnable.Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = FrameUtils.toBitmap(frame);
                if (saveBitmapCallback != null) {
                    // A true result from onBitmap means the app has handled the frame, which ends
                    // processing.
                    boolean result = saveBitmapCallback.onBitmap(key, bitmap);
                    if (result) return;
                }
                // Only local frames go on to disk: FileUtils writes the bitmap, it is compressed,
                // and the compressed file goes to onFile. Compression errors are ignored.
                if (!isLocal) return;
                String file = FileUtils.saveBitmapToSD(bitmap);
                Compress.load(file).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (saveBitmapCallback != null) {
                            saveBitmapCallback.onFile(key, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
            }
        });
    }

    /**
     * 音源相位
     *
     * @param phased
     */
    public static void setAudioPhaseInverted(boolean phased) {
        // A multiplier of -1.0 inverts the audio phase and 1.0 leaves it unchanged; the Right
        // variant sets the right channel.
        NativeSettings.AudioPhase.setPhase(phased ? -1.0F : 1.0F);
    }

    public static void setAudioPhaseInvertedRight(boolean phased) {
        NativeSettings.AudioPhase.setPhaseRight(phased ? -1.0F : 1.0F);
    }

    public static void setAudioProcessing(boolean denoise, boolean echoCancel) {
        // Denoise is set before echo cancellation, and both go straight to the native settings.
        setDenoise(denoise);
        setEchoCancel(echoCancel);
    }

    /**
     * 设置降噪
     *
     * @param denoise
     */
    public static void setDenoise(boolean denoise) {
        NativeSettings.AudioProcessing.setDenoise(denoise);
    }

    /**
     * 设置回音消除
     *
     * @param echoCancel
     */
    public static void setEchoCancel(boolean echoCancel) {
        NativeSettings.AudioProcessing.setEchoCancel(echoCancel);
    }

    public static void setMediaCapturerCallback(MediaCapturerCallback mediaCapturerCallback) {
        RtcManager.mediaCapturerCallback = mediaCapturerCallback;
    }

    public static void setFirstPacketCallback(FirstPacketReceived callback) {
        RtcManager.firstPacketCallback = callback;
    }

    public static AudioSamplesCallback getAudioSamplesCallback() {
        return audioSamplesCallback;
    }

    public static AudioSamplesCallback getRemoteAudioSamplesCallback() {
        return remoteAudioSamplesCallback;
    }

    public static VideoFrameCallback getVideoFrameCallback() {
        return videoFrameCallback;
    }

    public static VideoFrameCallback getRemoteVideoFrameCallback() {
        return remoteVideoFrameCallback;
    }
}
