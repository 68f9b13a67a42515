/*
 * Exposes the SDK's media controls (microphone, camera, speaker, screen capture, snapshots, stats
 * and raw audio/video hooks) as a shared base for engine implementations. Each call goes to the
 * connection client from PAManager, to signaling, or to static RtcManager and Config settings.
 * Most methods log the call and then act on client().getPeerConnectionClient(), so the peer
 * connection client must exist, which initPeerConnection arranges. Three static callback fields
 * are shared by all instances and by the bitmap listener registered with RtcManager, and
 * clearCallbacks resets them. Screen capture takes two steps: openScreenCapturer launches the
 * system consent screen, and the activity result must be passed to onOpenScreenCapturerResult to
 * start capturing.
 */
package com.pingan.pfmcwebrtclib.engine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.pingan.pfmc.callback.EnableScreenShareCallback;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.config.PFMCConfig;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcrtc.ConnectionClient;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcrtc.callback.AudioSamplesCallback;
import com.pingan.pfmcrtc.callback.FirstPacketReceived;
import com.pingan.pfmcrtc.callback.MediaCapturerCallback;
import com.pingan.pfmcrtc.callback.PCInfoCallback;
import com.pingan.pfmcrtc.callback.PFMCChatQualityCallback;
import com.pingan.pfmcrtc.callback.SaveBitmapCallbake;
import com.pingan.pfmcrtc.callback.StatsCallback;
import com.pingan.pfmcrtc.callback.VideoFrameCallback;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcrtc.mode.PFMCAudioLevelModel;
import com.pingan.pfmcrtc.mode.PFMCCallStatModel;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcrtc.mode.Profile;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.callback.CallbackManager;
import com.pingan.pfmcwebrtclib.callback.CaptrueCallback;
import com.pingan.pfmcwebrtclib.callback.SnapCaptrueCallback;
import com.pingan.pfmcwebrtclib.meeting.ScreenCapturerCallback;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareCallback;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareCallbackHolder;
import com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance fields; all state lives in statics or in PAManager, so every subclass
 * instance drives the same client and callbacks.
 */
public abstract class RTCEngine implements RTCBaseEngine, SuperMeetingEngine {

    /**
     * Request code used to recognise the consent result; onOpenScreenCapturerResult ignores any
     * other code, so the host activity's own request codes must not also be 342.
     */
    private static int screenCaptureRequestCode = 342;
    /**
     * Receives bitmaps that a pending snapshot does not keep; the listener installed in
     * snapCapture or setCaptrueCallback reads it at delivery time, not at install time.
     */
    private static CaptrueCallback captureCallback;
    /**
     * Stored by openScreenCapturer and read back in this class only through
     * getScreenCapturerCallback.
     */
    private static ScreenCapturerCallback screenCapturerCallback;

    /**
     * One-shot: snapCapture sets it and the listener clears it once the file path has been
     * delivered.
     */
    private static SnapCaptrueCallback snapCaptureCallback;

    /**
     * Fetches the manager on every call through getOrCreateRtcManager, so the first use creates it
     * and later calls reuse it.
     */
    protected static ConnectionClient client() {
        return PAManager.getOrCreateRtcManager();
    }

    public static ScreenCapturerCallback getScreenCapturerCallback() {
        return screenCapturerCallback;
    }

    /**
     * Package-private reset of all three static callbacks; the listener installed on RtcManager
     * stays, but with these null it forwards nothing.
     */
    static void clearCallbacks() {
        screenCapturerCallback = null;
        snapCaptureCallback = null;
        captureCallback = null;
    }

    /**
     * Only writes the static encoder flag; nothing here reconfigures a connection that already
     * exists.
     */
    @Override
    public void setSoftwareEncode(boolean value) {
        PFMCConfig.setSoftwareEncoder(value);
    }

    @Override
    public void setSoftwareDecode(boolean value) {
        PFMCConfig.setSoftwareDecoder(value);
    }

    @Override
    public void setSampleRate(int rate) {
        Config.instance().setSampleRate(rate);
    }

    /**
     * The client must exist before its peer factory is created.
     */
    protected void initPeerConnection() {
        Lsdk.writersdkpoint("initPeerConnection");
        client().createPeerConnectionClient();
        client().createPeerFactory();
    }

    /**
     * Sends one signaling request with mute and 0L; unlike openMicrophone it changes no local
     * audio state.
     */
    @Override
    public void broadcastAllSilenceWithCompletionHandler(boolean mute) {
        RtcLogger.apiOperation("broadcastAllSlienceWithCompletionHandler(" + mute + ")");
        PAManager.signalingService().silenceall(mute, 0L);
    }

    /**
     * Same local effect as openMicrophone (state flag, then the local audio track), but no
     * signaling is sent, so other participants are not told.
     */
    @Override
    public void enableMicrophoneWithoutBroadcast(boolean enable) {
        RtcLogger.apiOperation("enableMicrophoneWithoutBroadcast(" + enable + ")");
        Lsdk.addSummary(enable, "打开", "关闭", "麦克风");
        PAManager.state().microphoneOpen = enable;
        client().getPeerConnectionClient().setEnableLocalAudio(enable);
    }

    @Override
    public void openMicrophone(boolean open) {
        RtcLogger.apiOperation("openMicrophone(" + open + ")");
        Lsdk.addSummary(open, "打开", "关闭", "麦克风");
        PAManager.state().microphoneOpen = open;
        client().getPeerConnectionClient().setEnableLocalAudio(open);
        // The silence request takes a list of uids, here holding only the local uid; the flag is
        // inverted, so open=false sends silence(true, [localUid], 0L).
        ArrayList<String> m = new ArrayList<>();
        m.add(PAManager.state().getLocalUid());
        PAManager.signalingService().silence(!open, m, 0L);
    }

    /**
     * Writes the microphone and remote-audio config flags to the same value before toggling audio
     * on the current client, so the stored config and the live client agree.
     */
    @Override
    public void enableAudioRecordAndPlay(boolean enable) {
        RtcLogger.apiOperation("enableAudioRecordAndPlay(" + enable + ")");
        Config.instance().setOpenMicrophone(enable);
        Config.instance().setRemoteAudioEnable(enable);
        client().getPeerConnectionClient().setAudioEnabled(enable);
    }

    /**
     * The value is kept in Config as well as applied to the current client.
     */
    @Override
    public void enableAllReceiveAudio(boolean recv) {
        RtcLogger.apiOperation("enableAllReceiveAudio(" + recv + ")");
        Config.instance().setEnableAllReceiveAudio(recv);
        client().getPeerConnectionClient().enableAllReceiveAudio(recv);
    }

    @Override
    public void setChatQualityCallback(PFMCChatQualityCallback callback) {
        RtcLogger.apiOperation("setChatQualityCallback(" + (callback == null) + ")");
        RtcManager.setChatQualityCallback(callback);
    }

    @Override
    public void openCamera(boolean open) {
        RtcLogger.apiOperation("openCamera(" + open + ")");
        // Does nothing for non-video connection types; the camera-state signaling is sent only for
        // multi types, so a video connection that is not multi switches the camera locally without
        // notifying anyone.
        if (PAManager.state().getConnectType().isVideo()) {
            client().getPeerConnectionClient().openCamera(open);
            if (PAManager.state().getConnectType().isMulti()) {
                PAManager.signalingService().camerasWitchChange(open, 0L);
            }
        }
    }

    @Override
    public void openBeautyCamera(boolean on) {
        RtcLogger.apiOperation("openBeautyCamera(" + on + ")");
        // Only sends the camera-state signaling; unlike openCamera it does not touch the local
        // camera.
        PAManager.signalingService().camerasWitchChange(on, 0L);
    }

    /**
     * Stores the callback and asks the system for screen-capture consent; activity must be
     * non-null because its system service is read directly, and its onActivityResult must pass the
     * result to onOpenScreenCapturerResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void openScreenCapturer(Activity activity, ScreenCapturerCallback callback) {
        RtcLogger.apiOperation("openScreenCapturer(" +
                "Activity " + (activity == null) +
                ", ScreenCapturerCallback " + (callback == null) +
                ") ");
        screenCapturerCallback = callback;
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), screenCaptureRequestCode);
    }

    @Override
    public void onOpenScreenCapturerResult(int requestCode, int resultCode, Intent data) {
        RtcLogger.apiOperation("onOpenScreenCapturerResult(" +
                requestCode + ", " +
                resultCode + ", " +
                "Intent " + (data == null) +
                ")");
        // Other request codes belong to the host activity and are ignored; a result other than
        // RESULT_OK starts nothing and reports nothing here.
        if (requestCode != screenCaptureRequestCode) return;
        if (resultCode == Activity.RESULT_OK) {
            client().getPeerConnectionClient().startScreenCapture(data);
        }
    }

    @Override
    public void switchCamera() {
        RtcLogger.apiOperation("switchCamera()");
        client().getPeerConnectionClient().switchCamera();
    }

    @Override
    public void openSpeaker(boolean open) {
        RtcLogger.apiOperation("openSpeaker(" + open + ")");
        // Recorded in PAManager.data() before being applied to the client.
        PAManager.data().isOpenSpeaker = open;
        client().openSpeaker(open);
    }

    @Override
    public void setVideoQuality(PFMCVideoQuality videoQuality) {
        // A null quality is recorded through returnSDKpoint and otherwise ignored, so the current
        // quality stays.
        if (videoQuality == null) {
            Lsdk.returnSDKpoint("setVideoQuality(null)");
            return;
        }
        RtcLogger.apiOperation("setVideoQuality(" + videoQuality.name() + ") ");
        client().setRtcVideoQuality(videoQuality);
    }

    /**
     * Collection is handed to PAManager.run and the result arrives only through the callback; an
     * exception thrown while scheduling is discarded, so the callback may then never be called.
     */
    @Override
    public void getStats(final StatsCallback callback) {
        try {
            PAManager.run(new Runnable() {
                @Override
                public void run() {
                    client().getPeerConnectionClient().collectStats(callback);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public List<PFMCCallStatModel> getAllCallStats() {
        // Returns synchronously from the current client, unlike getStats.
        return client().getPeerConnectionClient().getCallStats();
    }

    @Override
    public List<PFMCAudioLevelModel> getAudioLevelStats() {
        return client().getPeerConnectionClient().getAudioLevels();
    }

    /**
     * Same scheduling as getStats but without the catch, so an exception thrown while scheduling
     * reaches the caller.
     */
    @Override
    public void getPCinfo(final PCInfoCallback callback) {
        PAManager.run(new Runnable() {
            @Override
            public void run() {
                client().getPeerConnectionClient().collectPeerInfo(callback);
            }
        });
    }

    @Override
    public void changeSourceFormat(Profile.Level level) {
        // level must be non-null because its name is read for the log before forwarding.
        RtcLogger.apiOperation("changeSourceFormat(" + level.name() + ")");
        client().getPeerConnectionClient().changeSourceFormat(level);
    }

    @Override
    public void restartPeerConnection(String uid) {
        RtcLogger.apiOperation("restartPeerConnection(" + uid + ")");
        PAManager.restartPeerConnection(uid);
    }

    @Override
    public void snapCapture(SnapCaptrueCallback callback) {
        RtcLogger.apiOperation("snapCapture(" + (captureCallback == null) + ")");
        snapCaptureCallback = callback;
        // A null callback clears any pending snapshot request and returns without capturing.
        if(snapCaptureCallback == null){
            return;
        }
        // The bitmap listener is installed only if RtcManager has none; snapCapture and
        // setCaptrueCallback install identical listeners, so whichever runs first wins, and a
        // listener set elsewhere is left in place.
        if (RtcManager.getSaveBitmapCallback() == null) {
            RtcManager.setSaveBitmapCallback(new SaveBitmapCallbake() {
                @Override
                public void onFile(String id, File file) {
                    // Delivers the saved file path once and clears the request, so a later file
                    // that arrives without a new snapCapture call is dropped.
                    if (snapCaptureCallback != null) {
                        snapCaptureCallback.onSnapCaptrue(file.getAbsolutePath());
                        snapCaptureCallback = null;
                    }
                }

                @Override
                public boolean onBitmap(String id, Bitmap bitmap) {
                    boolean notPost = false;
                    // A pending snapshot keeps only a bitmap whose id equals the local uid; e.g.
                    // with a snapshot pending, a local-uid bitmap returns false and skips
                    // captureCallback, while another id returns true and goes to captureCallback
                    // if one is set.
                    if (snapCaptureCallback != null && id != null && id.equals(PFMCBase.data().getUid())) {
                        notPost = false;
                    } else {
                        notPost = true;
                    }
                    if(notPost && captureCallback != null){
                        captureCallback.onSnapCaptrue(id, bitmap);
                    }
                    return notPost;
                }
            });
        }
        // The snapshot is requested only after the listener check, so there is a listener in place
        // when the result arrives.
        client().captureSnapshot();
    }

    @Override
    public void capture(String uid) {
        // Forwards the uid to client().snapCapture; unlike snapCapture above, it sets no callback
        // and installs no listener.
        RtcLogger.apiOperation("snapCapture(" + uid + ")");
        client().snapCapture(uid);
    }

    @Override
    public void setCaptrueCallback(CaptrueCallback callback) {
        captureCallback = callback;
        // A null callback only clears the field; the installed listener stays and stops forwarding
        // to it.
        if(captureCallback == null){
            return;
        }
        if (RtcManager.getSaveBitmapCallback() == null) {
            // Identical to the listener in snapCapture, so the same routing applies whichever
            // method installed it.
            RtcManager.setSaveBitmapCallback(new SaveBitmapCallbake() {
                @Override
                public void onFile(String id, File file) {
                    if (snapCaptureCallback != null) {
                        snapCaptureCallback.onSnapCaptrue(file.getAbsolutePath());
                        snapCaptureCallback = null;
                    }
                }

                @Override
                public boolean onBitmap(String id, Bitmap bitmap) {
                    boolean notPost = false;
                    if (snapCaptureCallback != null && id != null && id.equals(PFMCBase.data().getUid())) {
                        notPost = false;
                    } else {
                        notPost = true;
                    }
                    if(notPost && captureCallback != null){
                        captureCallback.onSnapCaptrue(id, bitmap);
                    }
                    return notPost;
                }
            });
        }
    }

    @Override
    public void startLocalCaptureWithImage(Bitmap image, int rotate) {
        // A null image is logged through returnSDKpoint and ignored.
        if (image == null) {
            Lsdk.returnSDKpoint("bitmap==null");
            return;
        }
        client().getPeerConnectionClient().setLocalBitmap(image, rotate);
    }

    @Override
    public void startLocalCaptureYuv420(byte[] yuv420, int width, int height, int rotation) {
        // A null buffer returns silently, without the log the bitmap variant writes; width, height
        // and rotation are passed through unchecked.
        if (yuv420 == null) {
            return;
        }
        client().getPeerConnectionClient().setYuv420(yuv420, width, height, rotation);
    }

    @Override
    public void stopVideoCapturer() {
        RtcLogger.apiOperation("stopVideoCapturer()");
        client().getPeerConnectionClient().stopVideoCapturer();
    }

    /**
     * Mirroring is set as static RtcManager state rather than through client().
     */
    @Override
    public void mirrorX(boolean mirror) {
        RtcManager.mirrorX(mirror);
    }

    @Override
    public void mirrorY(boolean mirror) {
        RtcManager.mirrorY(mirror);
    }

    @Override
    public void setMediaCapturerCallback(MediaCapturerCallback callback) {
        RtcManager.setMediaCapturerCallback(callback);
    }

    @Override
    public void setFirstPacketReceived(FirstPacketReceived packetReceived) {
        RtcManager.setFirstPacketCallback(packetReceived);
    }

    @Override
    public void startScreenShareCaptureWithImage(Bitmap image, int width, int height) {
        if (image == null) {
            Lsdk.returnSDKpoint("bitmap==null");
            return;
        }
        // The image is rescaled with filtering to width x height before use, so both must be
        // positive or createScaledBitmap throws; the 0 and 15 arguments are the same on every
        // call.
        client().getPeerConnectionClient().setScreenShareBitmap(Bitmap.createScaledBitmap(image, width, height, true), 0, 15);
    }

    @Override
    public void setScreenShareCallback(ScreenShareCallback callback) {
        ScreenShareCallbackHolder.setCallback(callback);
    }

    /**
     * Delegates with a null completion callback.
     */
    @Override
    public void enableScreenShare(boolean enable) {
        this.enableScreenShare(enable, null);
    }

    @Override
    public void enableScreenShare(boolean enable, final EnableScreenShareCallback callback) {
        RtcLogger.apiOperation("enableScreenShare(" + enable + " " + (callback == null) + ")");
        // The callback is registered with CallbackManager, and the value put returns is passed to
        // RtcManager in its place.
        RtcManager.enableScreenShare(enable, CallbackManager.put(callback));
    }

    /**
     * In samples go to setAudioSamplesCallback and Out samples to setRemoteAudioSamplesCallback;
     * the local and remote video frame setters below follow the same split.
     */
    @Override
    public void setInAudioSamplesCallback(AudioSamplesCallback callback) {
        RtcManager.setAudioSamplesCallback(callback);
    }

    @Override
    public void setOutAudioSamplesCallback(AudioSamplesCallback callback) {
        RtcManager.setRemoteAudioSamplesCallback(callback);
    }

    @Override
    public void setLocalVideoFrameCallback(VideoFrameCallback callback) {
        RtcManager.setVideoFrameCallback(callback);
    }

    @Override
    public void setRemoteVideoFrameCallback(VideoFrameCallback callback) {
        RtcManager.setRemoteVideoFrameCallback(callback);
    }
}
