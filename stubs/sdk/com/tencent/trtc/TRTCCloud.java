// Stand-in for the Tencent TRTC SDK: an in-process TRTC cloud. Clients that enter the same room id hear each
// other enter and leave and see each other's microphone state; no audio or video flows. Events arrive on the
// main thread.
package com.tencent.trtc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud sharedInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private boolean audioStarted;
    private boolean audioMuted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;

    /** One client of the cloud; an app uses sharedInstance. */
    public TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.exitRoom();
            sharedInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig)) {
            post(this, l -> l.onError(-3319, "invalid userId or userSig", new Bundle()));
            return;
        }
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            exitRoom();
            this.params = params;
            List<TRTCCloud> room = ROOMS.computeIfAbsent(params.roomId, k -> new ArrayList<>());
            others = new ArrayList<>(room);
            room.add(this);
        }
        // onEnterRoom always gets 0 here, unlike TRTC, which on success reports a positive result:
        // the milliseconds that entering took.
        post(this, l -> l.onEnterRoom(0));
        for (TRTCCloud other : others) {
            String otherId = other.params.userId;
            boolean otherAudio = other.audioStarted && !other.audioMuted;
            post(this, l -> l.onRemoteUserEnterRoom(otherId));
            post(this, l -> l.onUserAudioAvailable(otherId, otherAudio));
            post(other, l -> l.onRemoteUserEnterRoom(params.userId));
        }
        audioChanged();
    }

    public void exitRoom() {
        List<TRTCCloud> others;
        TRTCCloudDef.TRTCParams left = params;
        synchronized (ROOMS) {
            if (left == null) {
                return;
            }
            List<TRTCCloud> room = ROOMS.get(left.roomId);
            room.remove(this);
            others = new ArrayList<>(room);
            if (room.isEmpty()) {
                ROOMS.remove(left.roomId);
            }
            params = null;
        }
        for (TRTCCloud other : others) {
            post(other, l -> l.onRemoteUserLeaveRoom(left.userId, 0));
        }
        post(this, l -> l.onExitRoom(0));
    }

    public void startLocalAudio() {
        audioStarted = true;
        post(this, TRTCCloudListener::onMicDidReady);
        audioChanged();
    }

    public void stopLocalAudio() {
        audioStarted = false;
        audioChanged();
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        audioChanged();
    }

    /**
     * Does nothing here, unlike TRTC, which stops the local camera preview.
     */
    public void stopLocalPreview() {
        // no camera is used
    }

    /**
     * Only tags the view with the user id, unlike TRTC, which renders that user's video into it.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        view.setUserId(userId);
    }

    public void setAudioRoute(int route) {
        int old = audioRoute;
        audioRoute = route;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(route == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        if (old != route) {
            post(this, l -> l.onAudioRouteChanged(route, old));
        }
    }

    private void audioChanged() {
        TRTCCloudDef.TRTCParams own = params;
        if (own == null) {
            return;
        }
        boolean available = audioStarted && !audioMuted;
        List<TRTCCloud> room;
        synchronized (ROOMS) {
            room = new ArrayList<>(ROOMS.get(own.roomId));
        }
        for (TRTCCloud other : room) {
            if (other != this) {
                post(other, l -> l.onUserAudioAvailable(own.userId, available));
            }
        }
    }

    private interface Event {
        void deliver(TRTCCloudListener listener);
    }

    private static void post(TRTCCloud target, Event event) {
        target.handler.post(() -> {
            if (target.listener != null) {
                event.deliver(target.listener);
            }
        });
    }
}
