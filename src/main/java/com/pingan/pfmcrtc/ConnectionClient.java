/*
 * Drives one call's media session as a shared singleton. It sits between the app, the signaling
 * layer reached through PFMCBase, and a PeerConnectionClient that does the WebRTC work. The
 * expected order is createPeerFactory (build ICE servers and CallParams, create the factory, hook
 * ICE state), then startCall or startDefaultCall (create the capturer and ask signaling for a room
 * or a queue), then signalingAddRoomCallback once the room is joined (send offers), and finally
 * disconnectRtc to tear down. The proxyRenderers map, keyed by user id, is handed to the peer
 * client when the capturer is created. Several steps run through PFMCBase.post, so their effects
 * land later on that path rather than in the caller.
 */
package com.pingan.pfmcrtc;

import com.pingan.hapsdk.PeerConnection;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.config.PFMCConfig;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcrtc.local.AppRTCAudioManager;
import com.pingan.pfmcrtc.local.AudioDevice;
import com.pingan.pfmcrtc.local.MediaSource;
import com.pingan.pfmcrtc.mode.ICEState;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcrtc.remote.CallParams;
import com.pingan.pfmcrtc.remote.PeerConnectionController;
import com.pingan.pfmcrtc.view.RendererView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ouzd.content.TZContent;

public class ConnectionClient {
    /**
     * Created lazily by getInstance. peekInstance reads it without creating one, which is how
     * RtcManager reaches the client only when a ConnectionClient already exists.
     */
    private static ConnectionClient instance;

    /**
     * local and remote renderers by uid
     */
    private final Map<String, RendererView> proxyRenderers = new HashMap<>();
    /**
     * Set on construction and by createPeerConnectionClient, and nulled by disconnectRtc. Most
     * methods skip their work while it is null. createPeerFactory and startCall dereference it
     * directly, so after a disconnect createPeerConnectionClient has to run before them.
     */
    private PeerConnectionClient peerConnectionClient = null;
    /**
     * android audio manager
     */
    private AppRTCAudioManager audioManager = null;
    private boolean started = false;
    /**
     * create offer/ answer
     */
    private CallParams connectParams;
    /**
     * first connect
     */
    private boolean isFirstConnect = true;
    /**
     * Cleared on each createPeerFactory; while true, callConnected returns before changing any
     * call state.
     */
    private boolean isError;
    /**
     * turn 转发
     */
    private List<PeerConnection.IceServer> iceServers;
    /**
     * Throttles the call-log finish in disconnectRtc: two disconnects within 1000 ms produce only
     * one finishCallLog.
     */
    private static final int MIN_RESTART_INTERVAL_MS = 1000;

    /**
     * Time in ms of the last finishCallLog. It starts at 0, so the first disconnect always logs.
     */
    private long lastRestartTime;
    /**
     * Read by createPeerFactory when it builds CallParams; the default is
     * PFMCVideoQuality_480P_15.
     */
    private PFMCVideoQuality videoQuality = PFMCVideoQuality.PFMCVideoQuality_480P_15;

    /**
     * Double-checked creation under the class lock, so concurrent first calls normally end up
     * sharing one instance.
     */
    public static ConnectionClient getInstance() {
        if (instance == null) {
            synchronized (ConnectionClient.class) {
                if (instance == null) {
                    instance = new ConnectionClient();
                }
            }
        }
        return instance;
    }

    public static ConnectionClient peekInstance() {
        return instance;
    }

    /**
     * init PeerConnectionClient
     */
    public ConnectionClient() {
        Lsdk.methodPoint("ConnectionClient", "ConnectionClient");
        // Goes through getPeerConnectionClient, which creates a new PeerConnectionClient because
        // the field starts out null.
        peerConnectionClient = getPeerConnectionClient();
    }

    public void createPeerConnectionClient() {
        Lsdk.methodPoint("ConnectionClient", "createPeerConnectionClient");
        // After disconnectRtc has nulled the field, this creates a fresh client; if one still
        // exists, it is kept and not replaced.
        peerConnectionClient = getPeerConnectionClient();
    }

    /**
     * set local renderer
     *
     * @param localRenderer
     */
    public void setLocalProxyRenderer(RendererView localRenderer) {
        Lsdk.methodPoint("ConnectionClient", "setLocalProxyRenderer", localRenderer);
        // The local renderer is keyed by MediaSource.sourceId. Passing null unregisters it here
        // and also clears it on the peer client.
        if (localRenderer != null) {
            proxyRenderers.put(MediaSource.sourceId, localRenderer);
        } else {
            proxyRenderers.remove(MediaSource.sourceId);
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.setLocalRenderer(localRenderer);
        }
    }


    /**
     * set remote renderer
     *
     * @param remoteRenderer
     */
    public void setRemoteProxyRenderer(RendererView remoteRenderer) {
        Lsdk.methodPoint("ConnectionClient", "setRemoteProxyRenderer", remoteRenderer);
        // The remote renderer is keyed by the destination user id, or by DEFAULT_REMOTE_ID when
        // that id is empty, so a call without a known peer id still gets a slot.
        String dstUserId = PFMCBase.data().getDstUserId();
        if (TZContent.isEmpty(dstUserId)) {
            dstUserId = PeerConnectionController.DEFAULT_REMOTE_ID;
        }
        if (remoteRenderer == null) {
            proxyRenderers.remove(dstUserId);
        } else {
            proxyRenderers.put(dstUserId, remoteRenderer);
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.setRemoteRenderer(remoteRenderer);
        }
    }

    /**
     * add remote render@peerId
     *
     * @param peerId
     * @param remotePeerRenderer
     */
    public void addRemoteProxyRenderers(String peerId, RendererView remotePeerRenderer) {
        Lsdk.methodPoint("ConnectionClient", "addRemoteProxyRenderers", peerId, remotePeerRenderer);
        addAndRemoveRemoteProxyRenderers(peerId, remotePeerRenderer, true);
    }

    /**
     * synchronized only guards the posting; the map change itself happens later, inside the posted
     * runnable. With add true, a null renderer removes the entry and a non-null one stores it, and
     * the peer client is told either way. With add false, only the map entry is removed, because
     * removePeerConnection has already told the peer client.
     */
    private synchronized void addAndRemoveRemoteProxyRenderers(final String peerId, final RendererView remotePeerRenderer,
                                                               final boolean add) {
        Lsdk.methodPoint("ConnectionClient", "addAndRemoveRemoteProxyRenderers", peerId, remotePeerRenderer, add);
        PFMCBase.post(new Runnable() {
            @Override
            public void run() {
                if (add) {
                    if (remotePeerRenderer == null) {
                        proxyRenderers.remove(peerId);
                    } else {
                        proxyRenderers.put(peerId, remotePeerRenderer);
                    }
                    if (peerConnectionClient != null) {
                        peerConnectionClient.setPeerRenderer(peerId, remotePeerRenderer);
                    }
                    return;
                }
                proxyRenderers.remove(peerId);
            }
        });
    }

    /**
     * 根据uid删除peer
     *
     * @param uId
     */
    public void removePeerConnection(String uId) {
        // The peer is removed from the client at once, while its renderer entry is dropped later
        // on the posted path.
        Lsdk.methodPoint("ConnectionClient", "removePeerConnection", uId);
        if (peerConnectionClient != null) {
            peerConnectionClient.removePeerConnection(uId);
        }
        addAndRemoveRemoteProxyRenderers(uId, null, false);
    }

    /**
     * 是否可以同步
     */
    public boolean synchPeer(String peerId) {
        Lsdk.methodPoint("ConnectionClient", "synchPeer", peerId);
        // Unlike the other forwarding methods, this goes through getPeerConnectionClient, so it
        // creates a client when none exists instead of skipping.
        return getPeerConnectionClient().isPeerSynced(peerId);
    }

    public PeerConnectionClient getPeerConnectionClient() {
        if (peerConnectionClient == null) {
            peerConnectionClient = new PeerConnectionClient();
        }
        return peerConnectionClient;
    }

    /**
     * 重建一个peer重连
     */
    public void restartPeerConnection(String uid) {
        Lsdk.methodPoint("ConnectionClient", "restartPeerConnection", uid);
        if (peerConnectionClient != null) {
            peerConnectionClient.restartPeer(uid);
        }
    }

    public void restartPeerConnectionSoft(String uid) {
        Lsdk.methodPoint("ConnectionClient", "restartPeerConnectionSoft", uid);
        if (peerConnectionClient != null) {
            peerConnectionClient.restartPeerSoft(uid);
        }
    }

    /**
     * SNAP 截图
     */
    public void snapCapture(String uid) {
        Lsdk.methodPoint("ConnectionClient", "snapCapture", uid);
        if (peerConnectionClient != null) {
            peerConnectionClient.capturePeerSnapshot(uid);
        }
    }


    /**
     * peer factory
     */
    public void createPeerFactory() {
        Lsdk.methodPoint("ConnectionClient", "createPeerFactory");
        // Clears isError and rebuilds the ICE server list from scratch on every call, so servers
        // from a previous factory are not carried over.
        isError = false;
        iceServers = new LinkedList<>();
        PeerConnection.IceServer ice = PeerConnection.IceServer
                .builder("turn:" + "203.0.113.10" + ":" + 3479)
                .setUsername("TURN_USERNAME")
                .setPassword("TURN_PASSWORD")
                .createIceServer();
        // Adds one ICE server per URL in interTurns, all sharing the user name and credential from
        // PFMCBase.data(). An empty interTurns leaves iceServers empty.
        for (int i = 0; i < PFMCBase.data().interTurns.size(); i++) {
            String url = PFMCBase.data().interTurns.get(i);
            PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(url)
                    .setUsername(PFMCBase.data().getUsername())
                    .setPassword(PFMCBase.data().credential).createIceServer();
            iceServers.add(iceServer);
        }
        Lsdk.writersdkpoint(videoQuality.toString());
        // Takes a snapshot of videoQuality here: width, height, frame rate and bitrate come from
        // it, alongside VP8 video, OPUS audio, and the built-in AEC and NS switches from
        // PFMCConfig. A later setRtcVideoQuality reaches a live call only through
        // changeVideoQuality.
        connectParams = new CallParams(
                PFMCBase.data().getConnectType().isVideo(),
                false,
                Config.instance().isRtctracing(),
                videoQuality.getWidth(),
                videoQuality.getHeight(),
                videoQuality.getFrameRate(),
                videoQuality.getBitrate(),
                "VP8",
                true,
                true,
                0,
                "OPUS",
                false,
                false,
                false,
                PFMCConfig.isDisableBuiltInAEC(),
                false,
                PFMCConfig.isDisableBuiltInNS(), false, false, iceServers);
        // Dereferences peerConnectionClient without a null check.
        peerConnectionClient.createPeerConnectionFactory(PFMCBase.getContext(), connectParams);
        // Hands the same client to the registered RTCrtcCallback, if there is one, so the
        // signaling side can reach it.
        RtcManager.setRtcController(peerConnectionClient);
        peerConnectionClient.setListener(new PeerConnectionClient.IceStateListener() {
            @Override
            public void onStateChanged(ICEState state, String remoteId) {
                // Only CONNECTED is acted on, and only when remoteId is null, equals our own uid,
                // or equals the destination user. Other peers reaching CONNECTED do not mark the
                // call connected.
                if (state == ICEState.CONNECTED) {
                    if (remoteId == null
                            || PFMCBase.data().getUid().equals(remoteId)
                            || remoteId.equals(PFMCBase.data().getDstUserId())) {
                        // Posted so that callConnected runs on the thread it expects instead of
                        // the ICE callback thread.
                        PFMCBase.post(new Runnable() {
                            @Override
                            public void run() {
                                Lsdk.writersdkpoint("PFMCSDK_mainProcesst", "上行连接成功");
                                callConnected();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     *     先创建房间
     */
    public void startCall(String roomId, int expand) {
        Lsdk.methodPoint("ConnectionClient", "startCall", roomId, expand);
        // Does nothing unless the shared data marks this as a call. Video calls also start the
        // video source once the capturer exists. Seat calls go to the idle check (callQueue)
        // instead of creating a room. Otherwise createRoom is sent with roomId, expand and 0L, and
        // it is skipped silently when no signaling is set.
        if (PFMCBase.data().isCall()) {
            createCapturer();
            if (PFMCBase.data().getConnectType().isVideo()) {
                peerConnectionClient.startVideoSource();
            }
            if (PFMCBase.data().isCallSeat) {
                checkAgent();
            } else {
                if (PFMCBase.getSignaling() != null)
                    PFMCBase.getSignaling().createRoom(roomId, expand, 0L);
            }
        }
    }

    /**
     * 1.创建本地capture
     * 2.空闲检测
     */
    public void startDefaultCall() {
        Lsdk.methodPoint("ConnectionClient", "startCall");
        // Same as startCall with an empty room id and expand set to 0.
        startCall("", 0);
    }

    public void captureSnapshot (){
        // Unlike snapCapture, this takes no uid and calls the client's captureSnapshot.
        Lsdk.methodPoint("ConnectionClient", "snapCapture");
        if (peerConnectionClient != null) {
            peerConnectionClient.captureSnapshot();
        }
    }

    /**
     * 空闲检测
     */
    public void checkAgent() {
        Lsdk.methodPoint("ConnectionClient", "checkAgent");
        if (PFMCBase.getSignaling() != null)
            PFMCBase.getSignaling().callQueue();
    }

    private void createCapturer() {
        Lsdk.methodPoint("ConnectionClient", "createCapturer");
        if (peerConnectionClient != null) {
            // Passes the shared proxyRenderers map, so renderers registered earlier are attached
            // when the connection is built.
            peerConnectionClient.createPeerConnection(proxyRenderers, PFMCBase.data().getConnectType().isVideo());
        }
    }

    public void restartMultiTrack() {
        // Only applies when isNewIce is set; otherwise it returns before logging.
        if (!PFMCBase.data().isNewIce()) return;
        Lsdk.methodPoint("ConnectionClient", "restartMultiTrack");
        if (peerConnectionClient != null)
            peerConnectionClient.restartMultiTrack();
    }

    /**
     * creates the capturer and the offers once the room is joined
     */
    public void signalingAddRoomCallback(String roomId) {
        Lsdk.methodPoint("ConnectionClient", "signalingAddRoomCallback", roomId);
        PFMCBase.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the posted path, so if a disconnectRtc lands first this
                // callback does nothing. The capturer is created first, then the default offer.
                // For call types other than single-PC and super-meeting, one more offer is created
                // for each destination user.
                if (peerConnectionClient != null) {
                    createCapturer();
                    peerConnectionClient.createOffer();
                    // 创建连接成功之后，再进行订阅操作。
                    if (!PFMCBase.data().getConnectType().isSinglePC() && !PFMCBase.data().getConnectType().isSuperMeeting()) {
                        for (int i = 0; i < PFMCBase.data().dstUserIds().size(); i++) {
                            peerConnectionClient.createOffer((String) PFMCBase.data().dstUserIds().get(i));
                        }
                    }
                }
            }
        });
    }


    /**
     * 断开链接
     */
    public void disconnectRtc() {
        Lsdk.methodPoint("ConnectionClient", "disconnectrtc");
        PFMCBase.post(new Runnable() {
            @Override
            public void run() {
                // Audio manager teardown is posted, so it happens after this method returns, on
                // the same PFMCBase.post path that openSpeaker uses to create the manager.
                if (audioManager != null) {
                    audioManager.stop();
                    audioManager = null;
                }
            }
        });
        // Closing and nulling the client turns the later forwarding methods into no-ops until
        // createPeerConnectionClient runs.
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        // Every stored renderer, local and remote, is released before the map is cleared.
        for (String uid : proxyRenderers.keySet()) {
            RendererView remoteProxyRenderer = proxyRenderers.get(uid);
            if (remoteProxyRenderer != null) {
                remoteProxyRenderer.release();
            }
        }
        proxyRenderers.clear();
        // Reset so that the next successful ICE connection runs the first-connect steps again.
        isFirstConnect = true;
        // Example: with lastRestartTime at 0, the first disconnect logs and stores the current
        // time. A second disconnect 500 ms later sees 500 > 1000 as false and skips finishCallLog.
        if (System.currentTimeMillis() - lastRestartTime > MIN_RESTART_INTERVAL_MS) {
            lastRestartTime = System.currentTimeMillis();
            RtcLogger.finishCallLog();
        }
    }

    /**
     * 通知上层我们连接的状态
     */
    // Should be called from UI thread
    private void callConnected() {
        Lsdk.methodPoint("ConnectionClient", "callConnected");
        // Ignores ICE events that arrive after teardown or while isError is set.
        if (peerConnectionClient == null || isError) {
            Lsdk.returnSDKpoint("callConnected()->peerConnectionClient==null:" + (peerConnectionClient == null) + " isError:" + isError);
            return;
        }
        // Call state "1" is set on every connected event, including reconnects.
        PFMCBase.data().setCallState("1");
        // Confirm, the mute flag and notifyConnect happen only once per connection cycle, and
        // disconnectRtc restores isFirstConnect. The isMuted flag is set false for video calls and
        // true for audio-only calls.
        if (isFirstConnect) {
            isFirstConnect = false;
            if (PFMCBase.getSignaling() != null) PFMCBase.getSignaling().confirm();
            if (PFMCBase.data().getConnectType().isVideo()) {
                RtcManager.setMuted(false);
            } else {
                RtcManager.setMuted(true);
            }
            RtcManager.notifyConnect();
        }
    }

    private void startAudio() {
        Lsdk.methodPoint("ConnectionClient", "startAudio");
        // Created on first use only; its listener just logs device changes.
        if (audioManager == null) {
            Lsdk.writersdkpoint("create audioManager ");
            audioManager = AppRTCAudioManager.create(PFMCBase.getContext());
            audioManager.start(new AppRTCAudioManager.DevicesListener() {
                @Override
                public void onDevicesChanged(AudioDevice device, Set<AudioDevice> availableDevices) {
                    Lsdk.writersdkpoint("onAudioManagerDevicesChanged: " + availableDevices + ", selected: " + device);
                }
            });
        }
    }

    public void openSpeaker(final boolean speaker) {
        Lsdk.methodPoint("ConnectionClient", "openSpeaker", speaker);
        PFMCBase.post(new Runnable() {
            @Override
            public void run() {
                // startAudio runs inside the posted runnable, so audioManager is non-null by the
                // time a device is selected.
                startAudio();
                // 通常就两种，外放和听筒
                if (speaker) {
                    audioManager.selectAudioDevice(AudioDevice.SPEAKER_PHONE);
                } else {
                    audioManager.selectAudioDevice(AudioDevice.EARPIECE);
                }
            }
        });
    }

    public void setRtcVideoQuality(PFMCVideoQuality videoQuality) {
        Lsdk.methodPoint("ConnectionClient", "setRtcVideoQuality", videoQuality);
        // Stored for the next createPeerFactory and also applied at once to an existing client.
        this.videoQuality = videoQuality;
        if (peerConnectionClient != null) peerConnectionClient.changeVideoQuality(videoQuality);
    }

    public void pushFrame(byte[] data, int width, int height, int rotation) {
        // Frames are dropped while no client exists.
        if (peerConnectionClient != null) peerConnectionClient.putExternalData(data, width, height, rotation);
    }

    public void sendSignal(String key, String value) {
        // Passes the key and value to setPeerExtra; both are dropped when no client exists.
        if (peerConnectionClient != null) peerConnectionClient.setPeerExtra(key, value);
    }
}
