/*
 * Wraps one PeerConnection for a local, screen-sharing or remote peer, binds its incoming video to
 * a PeerVideoSink and renderer, and forwards its events to a ControllerListener. The constructor
 * builds the ICE and RTC configuration, creates the connection and starts a one-second timer. The
 * timer watches how long ICE stays in checking, sends candidates gathered after connection in
 * new-ICE mode, and reports a timeout or starts a restart after FAILED. Offers and answers go
 * through four SdpObserverImpl instances: a created description is filtered, set locally and sent
 * out, and remote ICE candidates wait in a queue until both descriptions are set. An instance
 * error flag and a static localPcError shared by every controller gate most operations, and
 * restart chooses per connect type between a fresh offer, a resubscribe request and a rebuilt
 * PeerConnection.
 */
package com.pingan.pfmcrtc.remote;

import android.util.Log;

import com.pingan.hapsdk.AudioTrack;
import com.pingan.hapsdk.DataChannel;
import com.pingan.hapsdk.DtmfSender;
import com.pingan.hapsdk.IceCandidate;
import com.pingan.hapsdk.MediaConstraints;
import com.pingan.hapsdk.MediaStream;
import com.pingan.hapsdk.MediaStreamTrack;
import com.pingan.hapsdk.PeerConnection;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.RTCStatsCollectorCallback;
import com.pingan.hapsdk.RtpParameters;
import com.pingan.hapsdk.RtpReceiver;
import com.pingan.hapsdk.RtpSender;
import com.pingan.hapsdk.RtpTransceiver;
import com.pingan.hapsdk.SdpObserver;
import com.pingan.hapsdk.SessionDescription;
import com.pingan.hapsdk.StatsObserver;
import com.pingan.hapsdk.StatsReport;
import com.pingan.hapsdk.VideoTrack;
import com.pingan.hapsdk.bh;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.TimeStamp;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcbase.state.BaseResultCode;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.CsrcUtil;
import com.pingan.pfmcbase.util.PaTimer;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcrtc.TaskExecutor;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcrtc.mode.PeerCInfo;
import com.pingan.pfmcrtc.view.InitParamsProvider;
import com.pingan.pfmcrtc.view.PeerVideoSink;
import com.pingan.pfmcrtc.view.RendererView;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ouzd.content.TZContent;
import ouzd.util.TZDate;
import ouzd.util.TZNetwork;

//管理对端stream,与界面Renderer进行绑定
public class PeerConnectionController implements RemotePeerListener, InitParamsProvider {
    /**
     * Static, so it is shared by every controller. reportError sets it for a LOCAL peer, and so
     * does an ICE CLOSED on a LOCAL peer with no error recorded. While it is true, createOffer,
     * setRenderer, createMediaConstraints and newPeerConnection all return early. Only
     * resetLocalPcError clears it.
     */
    private static volatile boolean localPcError;
    /**
     * Computed once when the class loads, from PFMCBase.id(). The constructor uses it when the
     * config gives an empty remote id.
     */
    public static final String DEFAULT_REMOTE_ID = "remote" + PFMCBase.id();
    private PeerVideoSink proxyVideoSink = new PeerVideoSink();
    /**
     * The controller's own lifecycle, kept apart from iceState. The executor task in
     * onIceConnectionChange writes it, while the timer, restart and the SDP callbacks read it, so
     * it is volatile.
     */
    private volatile PeerConnectionState connectionState = PeerConnectionState.closed;
    private String preferredVideoCodec = "VP8";
    private boolean audioEnable = true;
    private boolean videoEnable = true;
    private boolean remoteVideoEnable;
    /**
     * In kbps. applyMaxBitrate multiplies it by 1000, so the default 490 becomes a cap of 490000
     * bps on each video encoding.
     */
    private int maxBitrate = 490;
    private PeerConnectionFactory factory;
    private bh bhSource;
    private PeerConnection.IceTransportsType iceTransportsType;
    private ControllerListener listener;
    private PeerConnection.RTCConfiguration rtcConfig;
    /**
     * The last ICE state reported by the current observer. It is set at once on each event, before
     * the executor task runs, so the timer and onIceCandidate read the newest value.
     */
    private PeerConnection.IceConnectionState iceState = PeerConnection.IceConnectionState.CLOSED;
    private PCType pcType = PCType.REMOTE;
    private volatile PeerConnection peerConnection;
    private PaTimer timer;
    /**
     * Set to -1 on CONNECTED. On the first timer tick that sees FAILED after that, it gets the
     * current time, and later ticks measure the failure from it. Before any connection it is still
     * 0, so the elapsed value is far above 100000 and only the restart branch of the timer can
     * apply.
     */
    private long checkingStartTime;//ICE Checking start time
    private String remoteId;
    private boolean receivingOffer;
    /**
     * True after createOffer and false after createAnswer. onCreateSuccess passes it to
     * RtcManager.sendSessionDescription so the signaling side knows which role the description
     * has.
     */
    private boolean offerMode;
    private boolean restarting;//ICE是否正在restart
    /**
     * Counts restart attempts. restart refuses after 5, CONNECTED and COMPLETED set it to -1, and
     * restart raises it to 6 once the limit has been reported.
     */
    private int restartCount;//restart次数
    private SdpObserverImpl offerObserver;
    private SdpObserverImpl answerObserver;
    private SdpObserverImpl localSdpObserver;
    private SdpObserverImpl remoteSdpObserver;
    private boolean remoteSdpSet;//远端SDP已设置
    private boolean hasIceCandidate;
    /**
     * Counts onSetSuccess calls from both the local and the remote observer. When it reaches 2,
     * both descriptions are in place and drainCandidates runs. restart sets it back to 0 for the
     * new round.
     */
    private int sdpSetCount;//SDP设置成功次数
    private PFMCChatQuality chatQuality;
    /**
     * The same object as this. It is kept so that anonymous classes and inner observers can pass
     * the controller to the listener and renderer.
     */
    private PeerConnectionController self;
    /**
     * Tick counter of the timer while ICE is CHECKING. It is 1 outside CHECKING and counts up each
     * second inside it. After reporting it drops to 0 and stays there until ICE leaves CHECKING.
     */
    private int checkingCount;
    /**
     * Running text for the per-peer summary. SDP, ICE and lifecycle steps append to it, and
     * flushSummary writes it out and starts a new builder.
     */
    private StringBuilder logBuilder = new StringBuilder();
    /**
     * Rebuilt by each successful createMediaConstraints call and read by createOffer and
     * createAnswer. When createMediaConstraints returns early, the previous value, which may be
     * null, stays in place.
     */
    private volatile MediaConstraints sdpConstraints;
    private MediaConstraints callOption;
    /**
     * Non-null means remote candidates are buffered. It is created in the constructor and in
     * restart, and drainCandidates adds its contents and sets it to null so that later candidates
     * go straight to the PeerConnection.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates;//接收到的远端ICE
    /**
     * Created only for LOCAL and SCREENSHARING peers. While it is non-null, onIceCandidate buffers
     * local candidates here instead of sending them. For REMOTE peers it stays null and candidates
     * go out at once.
     */
    private LinkedList<IceCandidate> pendingLocalCandidates;//本端生成的ICE, 由flushLocalCandidates发送
    private boolean connected;
    private VideoTrack remoteVideoTrack;
    private AudioTrack remoteAudioTrack;
    private VideoTrack localVideoTrack;
    private AudioTrack localAudioTrack;
    private PcObserver pcObserver;
    private boolean error;
    private String watermark;
    private RtpSender videoSender;
    private RtpSender audioSender;
    private RtpReceiver videoReceiver;
    private RtpReceiver audioReceiver;
    /**
     * Created lazily. It collects nonzero CSRCs that PFMCBase could not map to a uid, and dispose
     * writes them to the log.
     */
    private Set<Long> csrcSet;
    private PeerCInfo peerInfo;
    private String csrcUid;
    /**
     * The uid from the previous CSRC change. onAudioChange receives it next to the new uid.
     */
    private String lastAudioUid;
    /**
     * Created on CONNECTED. In new-ICE mode it holds local candidates gathered after the
     * connection, and the timer sends them on its next tick while PFMCBase is connected.
     */
    private LinkedList<IceCandidate> pendingIceCandidates; //连接后新产生的本端ICE, 由定时器发送

    /**
     * The global maximum bitrate, when nonzero, wins over the one in the per-peer config. When the
     * factory is missing, the controller stays in error with no PeerConnection and no timer.
     * Otherwise it creates the connection, starts the timer, attaches the renderer and creates the
     * SDP observers. The listener and codec are set before the PeerConnection exists, so their log
     * lines use the remote id from the config.
     */
    public PeerConnectionController(PeerConnectionParams config) {
        Lsdk.writersdkpoint("peer", config.toString());
        self = this;
        // A nonzero global maximum bitrate overrides the one in the per-peer config.
        // setVideoMaxBitrate follows the same rule.
        if (Config.instance().getMaxBitrate() != 0) {
            maxBitrate = Config.instance().getMaxBitrate();
        } else {
            maxBitrate = config.getMaxBitrate();
        }
        remoteVideoEnable = Config.instance().isRemoteVideoEnable();
        pcType = config.getPcType();
        remoteId = config.getRemoteId();
        Lsdk.methodPointFormID(remoteId, "PeerConnectionController", "PeerConnectionController");
        setError(false);
        // For a remote id that PFMCBase.data().isPstnu accepts, audioEnable starts false. Its
        // remote audio track is then never enabled by the usual rules, and the summary notes that
        // audio is off.
        if (PFMCBase.data().isPstnu(remoteId)) {
            audioEnable = false;
        }
        factory = config.getFactory();
        bhSource = config.getBhSource();
        setListener(config.getListener());
        setPreferredVideoCodec(config.getVideoCodec());
        // A P2P room may use every candidate type, while any other room uses relay only. New-ICE
        // mode overrides this further down.
        iceTransportsType = RoomType.P2P.getContent().equals(config.getRoomType()) ? PeerConnection.IceTransportsType.ALL
                : PeerConnection.IceTransportsType.RELAY;
        pcObserver = new PcObserver();
        rtcConfig = new PeerConnection.RTCConfiguration(config.getIceServers());
        // Plan B semantics are used only for a LOCAL peer when multi-track is on. Every other peer
        // uses Unified Plan.
        if (PFMCBase.data().isMultiTrack() && pcType == PCType.LOCAL) {
            Lsdk.writersdkpoint("isMultiTrack PLAN_B");
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
        } else {
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        }
        // New-ICE mode keeps gathering candidates after the connection is up and always uses
        // relay, whatever the room type. That is why the timer and onIceCandidate have a separate
        // path for candidates that appear after CONNECTED.
        if (PFMCBase.data().isNewIce()) {
            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY;
        } else {
            rtcConfig.iceTransportsType = iceTransportsType;
        }
        // The policy lines below apply to every connection: low-cost networks only, no TCP
        // candidates, one bundled transport, RTCP muxed on the same port, ECDSA certificates and
        // DTLS-SRTP.
        rtcConfig.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.LOW_COST;
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.enableDtlsSrtp = true;
        // Without a factory the controller stays in error and has no PeerConnection or timer, so
        // later calls such as close depend on that state.
        if (factory == null) {
            setError(true);
            return;
        }
        peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
        // The state starts as closed and stays so until ICE reports CHECKING. Until then,
        // newPeerConnection refuses to rebuild.
        connectionState = PeerConnectionState.closed;
        queuedRemoteCandidates = new LinkedList<>();
        // An empty remote id is replaced here, after the log call above, so every later log line,
        // the sink and the timer use DEFAULT_REMOTE_ID.
        if (TZContent.isEmpty(remoteId)) {
            remoteId = DEFAULT_REMOTE_ID;
        }
        proxyVideoSink.setRemoteId(remoteId);
        proxyVideoSink.setLogEnabled(true);
        // Ticks every 1000 ms. Example: ICE enters CHECKING with checkingCount 1, the next ten
        // ticks raise it to 11, and the tick after that sees 11 > 10, reports ICEchecking10s and
        // sets it to 0. At 0 it no longer counts, so each checking episode is reported once.
        timer = new PaTimer(1000L) {
            @Override
            public void run() {
                if (iceState == PeerConnection.IceConnectionState.CHECKING) {
                    if (checkingCount > 10) {
                        checkingCount = 0;
                        StateManager.state(State130.ICEchecking10s.setUid(remoteId));
                    } else if (checkingCount > 0) {
                        checkingCount++;
                    }
                } else {
                    checkingCount = 1;
                }
                // The list is taken and the field set to null before sending. A candidate that
                // arrives during the loop then starts a new list in onIceCandidate and is sent on
                // a later tick.
                if (PFMCBase.data().isNewIce() && pendingIceCandidates != null
                        && pendingIceCandidates.size() > 0 && PFMCBase.isConnect()) {
                    LinkedList<IceCandidate> candidates = pendingIceCandidates;
                    pendingIceCandidates = null;
                    for (IceCandidate candidate : candidates) {
                        if (listener != null) {
                            RtcLogger.peerOperation(remoteId, "sendice");
                            listener.onIceCandidate(self, candidate);
                        }
                    }
                }
                // Example: FAILED is first seen at time T, so checkingStartTime becomes T. A tick
                // at T+46000 finds d between 45000 and 100000, stops the timer and reports the
                // timeout once. Outside that window, a disconnected peer that is not already
                // restarting tries restart, except in new-ICE mode.
                if (iceState == PeerConnection.IceConnectionState.FAILED) {
                    if (checkingStartTime == -1) {
                        checkingStartTime = System.currentTimeMillis();
                        Lsdk.returnSDKpoint("checkingTime==-1");
                    } else {
                        long d = System.currentTimeMillis() - checkingStartTime;
                        if (d > 45000 && d < 100000) {
                            Lsdk.returnSDKpoint("t>45000 t:" + d);
                            timer.stop();
                            if (!isError()) {
                                reportError("ICE timeout failed.");
                                RtcManager.notifyMeetingError(remoteId, -2202);
                            }
                        } else if (connectionState == PeerConnectionState.disconnected
                                && !restarting && !PFMCBase.data().isNewIce()) {
                            restart();
                        }
                    }
                }
            }
        };
        timer.start();
        RtcLogger.peerOperation(remoteId, "PeerConnectionController(" + remoteId + ")");
        // The renderer is attached before the SDP observers exist. setRenderer does nothing while
        // the static localPcError is set.
        setRenderer(config.getRenderer());
        offerObserver = new SdpObserverImpl(SdpType.offer);
        answerObserver = new SdpObserverImpl(SdpType.answer);
        localSdpObserver = new SdpObserverImpl(SdpType.local);
        remoteSdpObserver = new SdpObserverImpl(SdpType.remote);
        logBuilder.append(TZDate.getCurrentDate("->HH时mm分ss秒创建对等"));
        // Local and screen-sharing peers hold their candidates until the owner calls
        // flushLocalCandidates, so the candidates can be sent after the offer.
        if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
            pendingLocalCandidates = new LinkedList<>();
        }
    }

    /**
     * Sends each buffered local candidate to the listener, then leaves the buffer null so that
     * onIceCandidate sends later ones at once. A second call does nothing. Candidates are dropped
     * if no listener is set at flush time.
     */
    public void flushLocalCandidates(){
        if (pendingLocalCandidates == null){
            return;
        }
        LinkedList<IceCandidate> candidates = pendingLocalCandidates;
        pendingLocalCandidates = null;
        for (IceCandidate candidate : candidates) {
            if (listener != null) {
                listener.onIceCandidate(self, candidate);
            }
        }

    }
    /**
     * These audio and video quality getters all share one rule: with no PeerConnection (missing
     * factory, or after close or dispose), they return 0 instead of calling into it.
     */
    public int getTxAudioLostRate(){
        if (peerConnection==null){
            return 0;
        }
        return peerConnection.getTxAudioLostRate();
    }
    public int getTxAudioJitter(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getTxAudioJitter();
    }
    public int getRemoteRxAudioLostRate(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getRemoteRxAudioLostRate();
    }
    public int getRemoteRxAudioJitter(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getRemoteRxAudioJitter();
    }
    public int getRxAudioLostRate(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getRxAudioLostRate();
    }
    public int getRxAudioJitter(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getRxAudioJitter();
    }
    public int getRemoteTxAudioLostRate(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getRemoteTxAudioLostRate();
    }
    public int getRemoteTxAudioJitter(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getRemoteTxAudioJitter();
    }

    public int getReceivedAudioLostRate(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getReceivedAudioLostRate();
    }


    public int getSendAudioLostRate(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getSendAudioLostRate();
    }

    public int getAudioInputLevel(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getAudioInputLevel();
    }

    public int getAudioOutputLevel(){
        if (peerConnection==null){
            return 0;
        }
        return  peerConnection.getAudioOutputLevel();
    }

    /**
     * The uid resolved from the last CSRC change on this connection. It is updated before the
     * empty check in OnRtpCsrcChanged, so it can be empty.
     */
    public String getCsrcUid() {
        return csrcUid;
    }

    public float getDiscontinuousRate() {
        if (peerConnection==null){
            return 0;
        }
        return peerConnection.getDiscontinuousRate();
    }
    public float getEffectivePlcRate(){
        if (peerConnection==null){
            return 0;
        }

        return  peerConnection.getEffectivePlcRate();
    }

    public float getBadDiscontinuousRate(){
        if (peerConnection==null){
            return 0;
        }

        return  peerConnection.getBadDiscontinuousRate();
    }

    public float getNetLostRate(){
        if (peerConnection==null){
            return 0;
        }

        return  peerConnection.getNetLostRate();
    }

    public float getAfterFecLostRate(){
        if (peerConnection==null){
            return 0;
        }

        return  peerConnection.getAfterFecLostRate();
    }

    public float getEffectiveFecRate(){
        if (peerConnection==null){
            return 0;
        }

        return  peerConnection.getEffectiveFecRate();
    }


    /**
     * Receives one list per getPeerInfos call. The first entry is always this controller's own
     * info.
     */
    public interface PeerInfoCallback {
        void onPeerInfo(List<PeerCInfo> peerInfo);

    }


    /**
     * Unlike setVideoMaxBitrate, this ignores the global bitrate in Config. Neither applies the
     * value at once; it takes effect at the next applyMaxBitrate, which runs after each SDP create
     * or set success.
     */
    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public static boolean isLocalPcError() {
        return localPcError;
    }

    /**
     * Clears the flag shared by all controllers, so offers, renderers and rebuilds work again
     * after a local error or close.
     */
    public static void resetLocalPcError(){
        Lsdk.methodPoint("PeerConnectionController","resetmPeerConnectionControllerError");
        localPcError = false;
    }
    /**
     * Returns early when there is nothing to report. It appends notes for disabled audio or video,
     * missing ICE candidates and a missing remote SDP, puts a header with the remote id in front
     * and hands the text to Lsdk. It then resets the builder and the two flags, so each connection
     * cycle gets its own summary.
     */
    private void flushSummary() {
        if (logBuilder.length() == 0) {
            return;
        }
        if (!audioEnable || !Config.instance().isRemoteAudioEnable() || !Config.instance().isEnableAllReceiveAudio()) {
            logBuilder.append("设置音频" + (audioEnable ? "可录" : "不录") + (Config.instance().isRemoteAudioEnable() ? "可播" : "不播,") + (Config.instance().isEnableAllReceiveAudio() ? "开启所有接收到的音频" : "屏蔽所有接收到的音频"));
        }
        if (!videoEnable || !remoteVideoEnable) {
            logBuilder.append("设置视频" + (videoEnable ? "可录" : "不录") + (remoteVideoEnable ? "可播" : "不播,"));
        }
        if (!hasIceCandidate) {
            logBuilder.append("没有添加ICE,");
        }
        if (!remoteSdpSet) {
            logBuilder.append("没有设置远端SDP,");
        }
        logBuilder.insert(0, "\n\n对等周期:" + remoteId);
        Lsdk.addSummary(logBuilder.toString());
        logBuilder = new StringBuilder();
        this.hasIceCandidate = false;
        this.remoteSdpSet = false;
    }

    public PCType getPcType() {
        return pcType;
    }

    public PeerConnectionFactory getFactory() {
        return factory;
    }

    /**
     * Repeated values are ignored, so the callback fires only when the quality changes.
     */
    public void setChatQuality(PFMCChatQuality chatQuality) {
        if (this.chatQuality == chatQuality) {
            return;
        }
        this.chatQuality = chatQuality;
        RtcLogger.peerOperation(remoteId, chatQuality.name());
        if (RtcManager.getChatQualityCallback() != null) {
            RtcManager.getChatQualityCallback().onPFMCChatQuality(remoteId, chatQuality);
        }
    }

    /**
     * Add local audio track.
     */
    public void addLocalAudioTrack(AudioTrack audioTrack) {
        // The track is kept so that newPeerConnection can add it to a rebuilt connection. A
        // PeerConnection must exist, which means the factory was present.
        Lsdk.methodPointFormID(remoteId, "PeerConnectionController", "addLocalAudioTrack", audioTrack);
        peerConnection.addTrack(audioTrack);
        this.localAudioTrack = audioTrack;
    }

    /**
     * Add local video track.
     */
    public void addLocalVideoTrack(VideoTrack videoTrack) {
        Lsdk.methodPointFormID(remoteId, "PeerConnectionController", "addLocalVideoTrack", videoTrack);
        peerConnection.addTrack(videoTrack);
        this.localVideoTrack = videoTrack;
    }

    /**
     * With an error or no PeerConnection, the callback gets, at once, a list with one entry that
     * holds only the remote id. Otherwise it is called later from the stats callback.
     */
    public void getPeerInfos(final PeerInfoCallback peerInfoCallback){
        if (isError()||peerConnection==null) {
            peerInfo = new PeerCInfo();
            peerInfo.setRemoteID(remoteId);
            List<PeerCInfo> peerCInfos = new ArrayList<>();
            peerCInfos.add(peerInfo);
            if (peerInfoCallback != null) {
                peerInfoCallback.onPeerInfo(peerCInfos);
            }
            return;
        }
        peerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] statsReports) {
                List<PeerCInfo> peerCInfos = new ArrayList<>();
                peerInfo = new PeerCInfo();
                peerInfo.setRemoteID(remoteId);
                peerCInfos.add(peerInfo);
                // For a multi-track LOCAL peer, every report whose id contains "recv" becomes its
                // own entry named by that id, and the other reports go on the main entry. If the
                // report array is null here, the callback is not called.
                if (PFMCBase.data().isMultiTrack()&&pcType == PCType.LOCAL){
                    if (statsReports == null){
                        return;
                    }
                    for (StatsReport report : statsReports) {
                        if (report.id!=null&&report.id.contains("recv")){
                            PeerCInfo info = new PeerCInfo();
                            info.setRemoteID(report.id);
                            info.setStatsReport(report);
                            peerCInfos.add(info);
                        }else {
                            peerInfo.setStatsReport(report);
                        }
                    }
                }else {
                    // For a single-PC connect type the main entry carries the room id instead of
                    // the peer id, provided the room id is not empty.
                    if (PFMCBase.data().getConnectType().isSinglePC()&&!TZContent.isEmpty(RtcManager.getRoomId())){
                        peerInfo.setRemoteID(RtcManager.getRoomId());
                    }
                    // Checked again because the stats can arrive after close or dispose. In that
                    // case the entry is sent without reports.
                    if (!PeerConnectionController.this.isError() && PeerConnectionController.this.peerConnection != null) {
                        peerInfo.setStatsReports(statsReports);
                    }
                }

                if (peerInfoCallback!=null){
                    peerInfoCallback.onPeerInfo(peerCInfos);
                }

            }
        }, null);
    }


    /**
     * 通话级约束（DTLS、CPU 过载检测），随每次 offer / answer 一起带上
     */
    public void applyCallOption(MediaConstraints callOption) {
        // Stored only. createMediaConstraints copies its optional entries into each new offer or
        // answer constraint set, so a change applies from the next negotiation.
        RtcLogger.peerOperation(remoteId, "applyCallOption(" + callOption + ")");
        this.callOption = callOption;
    }

    /**
     * The sink and any existing PeerCInfo follow the new id, so later frames and stats are tagged
     * with it.
     */
    public void setRemoteId(String remoteId) {
        RtcLogger.peerOperation(remoteId, "setRemoteID(" + remoteId + ")");
        this.remoteId = remoteId;
        if (peerInfo != null) {
            peerInfo.setRemoteID(remoteId);
        }
        proxyVideoSink.setRemoteId(remoteId);
    }



    /**
     * Only sets a flag on the sink. The sink captures the frame itself.
     */
    public void snapCapture() {
        Lsdk.methodPoint("PeerConnectionController", "snapCapture");
        proxyVideoSink.setSaveImage(true);
    }

    /**
     * Ignored when Config holds a nonzero global bitrate, which keeps the rule the constructor
     * uses.
     */
    public void setVideoMaxBitrate(int videoMaxBitrate) {
        RtcLogger.peerOperation(remoteId, "setVideoMaxBitrate(" + videoMaxBitrate + ")");
        if (Config.instance().getMaxBitrate() == 0) {
            this.maxBitrate = videoMaxBitrate;
        } else {
            Lsdk.writersdkpoint("peer", "setVideoMaxBitrate:" + Config.instance().getMaxBitrate());
        }
    }

    /**
     * 给本地流设置文字水印，只能设置一次
     *
     * @param watermark 水印内容
     */
    public boolean setSenderWatermark(String watermark) {
        // Only one watermark per controller: a second call returns false. The value is kept only
        // when a PeerConnection exists, and on CONNECTED it is applied again for LOCAL and
        // SCREENSHARING peers. Any exception, such as from a null argument, gives false.
        if (this.watermark != null) {
            Lsdk.returnSDKpoint("watermark != null");
            return false;
        }
        try {
            if (peerConnection!=null){
                this.watermark = watermark;
                peerConnection.setSenderWatermark(watermark.getBytes("UTF-8"));
                return true;
            }

        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    public void setBhSource(bh bhSource) {
        this.bhSource = bhSource;
    }

    //VP8,   VP9,   H264
    public void setPreferredVideoCodec(String preferredVideoCodec) {
        RtcLogger.peerOperation(remoteId, "setPreferredVideoCodec(" + preferredVideoCodec + ")");
        this.preferredVideoCodec = preferredVideoCodec;
    }

    public void setListener(ControllerListener listener) {
        RtcLogger.peerOperation(remoteId, "setObserver(Observer=>" + (listener == null) + ")");
        this.listener = listener;
    }

    /***
     * 可录可播视频
     */
    public void setVideoEnable(boolean videoEnable) {
        RtcLogger.peerOperation(remoteId, "setVideoEnable(" + videoEnable + ")");
        this.videoEnable = videoEnable;
        if (remoteVideoTrack != null) {
            remoteVideoTrack.setEnabled(videoEnable && remoteVideoEnable);
        }
        if (videoEnable) {
            findSendersAndReceivers();
        }
    }


    /**
     * The remote audio track plays only when this flag and the Config remote-audio switch are both
     * true. The rule below then overrides it.
     */
    public void setAudioEnable(boolean audioEnable) {
        RtcLogger.peerOperation(remoteId, "setAudioEnable(" + audioEnable + " " + Config.instance().isRemoteAudioEnable() + ")");
        this.audioEnable = audioEnable;
        if (remoteAudioTrack != null) {
            RtcLogger.peerOperation(remoteId, "setRemoteAudioTrack(" + (audioEnable && Config.instance().isRemoteAudioEnable()) + ")");
            remoteAudioTrack.setEnabled(audioEnable && Config.instance().isRemoteAudioEnable());
        }
        // In a super meeting, a REMOTE peer whose id lacks "_super_" is always muted, so only the
        // super stream is heard. It runs after the enable above so that it wins.
        if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING && pcType == PCType.REMOTE && remoteId != null && !remoteId.contains("_super_")) {
            RtcLogger.peerOperation(remoteId, "superAudioTrack.setEnabled(false)");
            //只听超级会议音频
            if (remoteAudioTrack != null) {
                remoteAudioTrack.setEnabled(false);
            }

        }
    }

    /**
     * Uses the argument in place of the Config remote-audio switch and keeps audioEnable as a
     * second condition. The super-meeting mute still overrides.
     */
    public void setRemoteAudioEnable(boolean audioEnable) {
        RtcLogger.peerOperation(remoteId, "setRemoteAudioEnable(" + audioEnable + ")");
        if (remoteAudioTrack != null) {
            RtcLogger.peerOperation(remoteId, "setRemoteAudioTrack(" + audioEnable + ")");
            remoteAudioTrack.setEnabled(this.audioEnable && audioEnable);
        }
        if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING && pcType == PCType.REMOTE && remoteId != null && !remoteId.contains("_super_")) {
            RtcLogger.peerOperation(remoteId, "superAudioTrack.setEnabled(false)");
            //只听超级会议音频
            if (remoteAudioTrack != null) {
                remoteAudioTrack.setEnabled(false);
            }

        }
    }

    /**
     * Only for REMOTE peers. A true argument lets the track play when audioEnable and the Config
     * remote-audio switch allow it. False mutes the track.
     */
    public void enableAllReceiveAudio(boolean disableAllReceiveAudio) {
        if (pcType != PCType.REMOTE) {
            Lsdk.returnSDKpoint("pcType!=REMOTE");
            return;
        }

        RtcLogger.peerOperation(remoteId, "enableAllReceiveAudio(" + audioEnable + " " + Config.instance().isRemoteAudioEnable() + " " + disableAllReceiveAudio + ")");

        if (remoteAudioTrack != null) {
            RtcLogger.peerOperation(remoteId, "setRemoteAudioTrack(" + (audioEnable && Config.instance().isRemoteAudioEnable() && disableAllReceiveAudio) + ")");
            remoteAudioTrack.setEnabled(audioEnable && Config.instance().isRemoteAudioEnable() && disableAllReceiveAudio);
        }
        if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING && pcType == PCType.REMOTE && remoteId != null && !remoteId.contains("_super_")) {
            RtcLogger.peerOperation(remoteId, "superAudioTrack.setEnabled(false)");
            //只听超级会议音频
            if (remoteAudioTrack != null) {
                remoteAudioTrack.setEnabled(false);
            }

        }


    }

    public void setRemoteVideoEnable(boolean remoteVideoEnable) {
        RtcLogger.peerOperation(remoteId, "setRemoteVideoEnable(" + remoteVideoEnable + ")");
        this.remoteVideoEnable = remoteVideoEnable;
        if (remoteVideoTrack != null) {
            remoteVideoTrack.setEnabled(videoEnable && remoteVideoEnable);
        }
    }



    public String getRemoteId() {
        return remoteId;
    }

    private String callSeatNo;
    private boolean pstnAccepted;

    /**
     * 坐席号（坐席呼叫时由上层设置）
     */
    public void setCallSeatNo(String callSeatNo) {
        this.callSeatNo = callSeatNo;
    }

    public void setPstnAccepted(boolean pstnAccepted) {
        this.pstnAccepted = pstnAccepted;
    }

    /**
     * The user whose audio the virtual publisher carries now: the uid of the last CSRC change.
     */
    public String getPublisherUid() {
        return csrcUid;
    }

    /**
     * Null once close or dispose has dropped the sink.
     */
    private RendererView getRenderer() {
        if (proxyVideoSink == null) {
            Lsdk.returnSDKpoint("proxyVideoSink == null");
            return null;
        }
        return proxyVideoSink.getRenderer();
    }

    /**
     * Setting the same renderer again does nothing, and nothing changes while localPcError is set.
     * The renderer gets this controller through initRenderer, so it can read getInitParams. A
     * renderer with no uid is given the remote id before the sink takes it.
     */
    public void setRenderer(RendererView renderer) {
        Lsdk.methodPointFormID(remoteId, "PeerConnectionController", "setRenderer", renderer);
        if (getRenderer() == renderer) {
            return;
        }
        if (localPcError){
            return;
        }
        if (renderer!=null){
            renderer.initRenderer(self);
        }
        if (proxyVideoSink != null) {
            if (renderer != null && renderer.getUid() == null) {
                renderer.setUid(remoteId);
            }
            proxyVideoSink.setRenderer(renderer);
        }

    }



    /**
     * The error flag is set first so that callbacks and executor tasks still pending return early.
     * The timer stops, the sink is released after a last frame-interval check, and the
     * PeerConnection is closed but not disposed. Later calls that dereference peerConnection
     * without an error check, such as addLocalAudioTrack, then fail.
     */
    public void close() {
        RtcLogger.peerOperation(remoteId, "close()");
        error = true;
        if (timer != null) {
            timer.stop();
        }
        if (proxyVideoSink != null) {
            proxyVideoSink.setRenderer(null);
            proxyVideoSink.checkFrameInterval();
            proxyVideoSink = null;
        }
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
        flushSummary();
    }

    /**
     * Does the same teardown as close but disposes the PeerConnection. It reports KPIs for
     * non-LOCAL peers and logs the CSRCs that could not be mapped. If close ran first,
     * peerConnection is already null, so no KPI is reported.
     */
    public void dispose() {
        RtcLogger.peerOperation(remoteId, "dispose()");
        error = true;
        if (timer != null) {
            timer.stop();
        }
        if (proxyVideoSink != null) {
            proxyVideoSink.setRenderer(null);
            proxyVideoSink.checkFrameInterval();
            proxyVideoSink = null;
        }
        Lsdk.writersdkpoint("executor","proxyVideoSink.release");
        if (peerConnection != null) {
            if (pcType != PCType.LOCAL) {
                RtcLogger.reportKpi(self);
            }
            Lsdk.writersdkpoint("localPCError:"+localPcError);
            peerConnection.dispose();
            peerConnection = null;
        }
        logBuilder.append("->关闭对等.");
        flushSummary();

        if (csrcSet!=null){
            StringBuffer stringBuffer = new StringBuffer();
            for (Long aLong : csrcSet) {
                stringBuffer.append(aLong);
                stringBuffer.append(",");
            }
           Lsdk.writersdkpoint("csrc",stringBuffer.toString());
        }
    }

    /**
     * Starts the local chain: offerObserver.onCreateSuccess sets the description through
     * localSdpObserver and sends it out. It needs constraints from createMediaConstraints, and it
     * returns without effect while the instance or static error flag is set.
     */
    public void createOffer() {
        RtcLogger.peerOperation(remoteId, "createOffer()");
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        if (isLocalPcError()) {
            Lsdk.returnSDKpoint("localPCError");
            return;
        }
        offerMode = true;
        createMediaConstraints();
        logBuilder.append("->创建Offer");
        peerConnection.createOffer(offerObserver, sdpConstraints);
    }


    /**
     * Called only from onSetSuccess after a remote offer was set. During a restart the previous
     * constraints are used again. If there are none, no answer is created.
     */
    private void createAnswer() {
        RtcLogger.peerOperation(remoteId, "createAnswer()");
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        offerMode = false;
        if (connectionState != PeerConnectionState.restart) {
            createMediaConstraints();
        }
        logBuilder.append("->创建Answer");
        if (sdpConstraints == null) {
            Lsdk.writersdkpoint("sdpMediaConstraints==null");
            return;
        }


        peerConnection.createAnswer(answerObserver, sdpConstraints);
    }


    /**
     * Remote candidates are queued until both SDPs are set. After drainCandidates the queue is
     * null and candidates are added directly. restart creates the queue again.
     */
    public void addIceCandidate(IceCandidate candidate) {
        RtcLogger.peerOperation(remoteId, "addIceCandidate(IceCandidate=>" + (candidate == null) + ")");
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        if (candidate == null){
            Lsdk.returnSDKpoint("candidate==null");
            return;
        }
        RtcLogger.peerOperation(remoteId, "addIceCandidate(queuedRemoteCandidates == null=>" + (queuedRemoteCandidates == null) + ")");
        // Remote candidates are queued until both SDPs are set. After drainCandidates the queue
        // is null and candidates are added directly. restart creates the queue again.
        if (queuedRemoteCandidates == null) {
            hasIceCandidate = true;
            peerConnection.addIceCandidate(candidate);
        } else {
            queuedRemoteCandidates.add(candidate);
        }
    }


    /**
     * SDP设置完成后自动调用
     */
    private void drainCandidates() {
        RtcLogger.peerOperation(remoteId, "drainCandidates()");
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        // Recipient may get candidates before sdp.
        RtcLogger.peerOperation(remoteId, "queuedRemoteCandidates==null:" + (queuedRemoteCandidates == null));
        if (queuedRemoteCandidates != null) {
            RtcLogger.peerOperation(remoteId, "queuedRemoteCandidates.size:" + (queuedRemoteCandidates.size()));
            for (IceCandidate candidate : queuedRemoteCandidates) {
                hasIceCandidate = true;
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    /**
     * Passed straight to the PeerConnection; no local buffers are searched.
     */
    public void removeIceCandidates(final IceCandidate[] candidates) {
        RtcLogger.peerOperation(remoteId, "removeIceCandidates(IceCandidate[]=>" + (candidates == null) + ")");
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        peerConnection.removeIceCandidates(candidates);
    }

    /**
     * getStats() 统计发送和接收的数据包比特率和丢包率
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        peerConnection.getStats(callback);
    }

    /**
     * Looks up the sender lazily when it is not known yet. The removal needs a PeerConnection to
     * exist.
     */
    public void removeVideoSender(){
        if (videoSender == null){
            findSendersAndReceivers();
        }
        peerConnection.removeTrack(videoSender);
    }
    public void removeAudioSender(){
        if (audioSender == null){
            findSendersAndReceivers();
        }
        peerConnection.removeTrack(audioSender);
    }

    /**
     * receivingOffer tells onSetSuccess whether the description is an offer that needs an answer.
     * remoteSdpSet is set before the asynchronous set completes and is used only for the summary.
     */
    public void setRemoteDescription(final SessionDescription sdp, boolean receivingOffer) {
        RtcLogger.peerOperation(remoteId, "setRemoteDescription(SessionDescription=>" + (sdp == null) + " isReceiveOffer=>" + receivingOffer + ")");
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        this.receivingOffer = receivingOffer;
        this.remoteSdpSet = true;
        peerConnection.setRemoteDescription(remoteSdpObserver, sdp);
    }


    /**
     * Returns false at the first missing piece: no audio sender after a fresh lookup, no DTMF
     * sender, or either of the two a checks on it returning false. True means the tones were
     * queued.
     */
    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        RtcLogger.peerOperation(remoteId, "insertDtmf(tones=>" + tones + " duration=>" + duration + " interToneGap=>" + interToneGap + ")");
        if (audioSender == null) {
            findSendersAndReceivers();
        }
        if (audioSender == null) {
            Lsdk.returnSDKpoint("localAudioSender == null");
            return false;
        }
        DtmfSender dtmfSender = audioSender.dtmf();
        if (dtmfSender == null) {
            Lsdk.returnSDKpoint("dtmfSender == null");
            return false;
        }
        if (!dtmfSender.a()) {
            Lsdk.returnSDKpoint("!dtmfSender.canInsertDtmf()");
            return false;
        }

        if (!dtmfSender.a(tones, duration, interToneGap)) {
            Lsdk.returnSDKpoint("!dtmfSender.insertDtmf(tones, duration, interToneGap)");
            return false;
        }


        return true;
    }

    /**
     * 获取发送者和接收者
     */
    private void findSendersAndReceivers() {
        if (isError()) {
            Lsdk.returnSDKpoint("isError()");
            return;
        }
        for (RtpSender sender : peerConnection.getSenders()) {
            if (sender.track() != null) {
                try {
                    String trackType = sender.track().kind();
                    if (trackType.equals("video")) {
                        Log.d("PCRTCClient", "Found video sender.");
                        videoSender = sender;
                    } else if (trackType.equals("audio")) {
                        audioSender = sender;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        for (RtpReceiver receiver : peerConnection.getReceivers()) {
            if (receiver.track() != null) {
                try {
                    String trackType = receiver.track().kind();
                    if (trackType.equals("video")) {
                        Log.d("PCRTCClient", "Found video sender.");
                        videoReceiver = receiver;
                        videoReceiver.SetObserver(new RtpReceiver.Observer() {
                            @Override
                            public void onFirstPacketReceived(MediaStreamTrack.MediaType media_type) {
                                StateManager.state(State130.onFirstPacketReceivedVideo.setUid(remoteId));
                            }
                        });
                    } else if (trackType.equals("audio")) {
                        audioReceiver = receiver;
                        audioReceiver.SetObserver(new RtpReceiver.Observer() {
                            @Override
                            public void onFirstPacketReceived(MediaStreamTrack.MediaType media_type) {
                                StateManager.state(State130.onFirstPacketReceivedAudio.setUid(remoteId));
                            }
                        });
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set maximum allowed video bitrate for the video sender.
     */
    private void applyMaxBitrate(final Integer maxBitrateKbps) {
        TaskExecutor.execute(new ouzd.runnable.Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || isError()) {
                    return;
                }
                Lsdk.writersdkpoint("Requested max video bitrate: " + String.valueOf(maxBitrateKbps));
                if (videoSender == null) {
                    findSendersAndReceivers();
                }
                if (videoSender == null) {
                    Lsdk.writersdkpoint("Sender is not ready.");
                    return;
                }
                RtpParameters parameters = videoSender.getParameters();
                if (parameters.encodings.size() == 0) {
                    Lsdk.writersdkpoint("RtpParameters are not ready.");
                    return;
                }
                for (RtpParameters.Encoding encoding : parameters.encodings) {
                    // Null value means no limit.
                    encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
                    encoding.maxFramerate = 15;
                    encoding.minBitrateBps = 100000;
                }
                if (!videoSender.setParameters(parameters)) {
                    Lsdk.writersdkpoint("RtpSender.setParameters failed.");
                }
                Lsdk.writersdkpoint("Configured max video bitrate to: " + String.valueOf(maxBitrateKbps));

            }
        });
    }

    /**
     * Forces the state to disconnected and clears restarting so that the guards in restart let one
     * new attempt through. In new-ICE mode it does nothing once connected.
     */
    public void restartPeerConnection(){
        RtcLogger.peerOperation(remoteId, "restartPeerConnection()");
        if (PFMCBase.data().isNewIce() && connected){
            Lsdk.returnSDKpoint("isNewIce()&&isconeted");
            return;
        }
        connectionState = PeerConnectionState.disconnected;
        restarting = false;
        restart();
    }


    /**
     * Returns unless the network and PFMCBase are connected, the state is disconnected and no
     * restart is in progress. It then chooses the recovery per connect type: another offer, a
     * request to transfer ICE to the call peer, a resubscribe request for remote meeting peers, or
     * a rebuilt PeerConnection.
     */
    public void restart() {
        if (PFMCBase.data().isNewIce() && connected){
            Lsdk.returnSDKpoint("isNewIce()&&isconeted");
            return;
        }
        RtcLogger.peerOperation(remoteId, "restart()");
        if (!TZNetwork.isConnected()) {
            RtcLogger.peerOperation(remoteId, "return TZNetwork.isConnected()=>" + TZNetwork.isConnected());
            return;
        }
        if (!PFMCBase.isConnect()) {
            RtcLogger.peerOperation(remoteId, "return isConnect=>" + PFMCBase.isConnect());
            return;
        }
        if (connectionState != PeerConnectionState.disconnected) {
            RtcLogger.peerOperation(remoteId, "return PeerConnectionState=>" + connectionState.name());
            return;
        }
        if (restarting) {
            RtcLogger.peerOperation(remoteId, "return restarting=>" + (restarting));
            return;
        }
        restarting = true;
        // Restarts are limited to 5 attempts. The sixth call reports -2202 one time, and the count
        // then moves to 6 so later calls only return. The state is already set to restart at this
        // point, so later calls return at the disconnected check unless restartPeerConnection
        // resets it.
        connectionState = PeerConnectionState.restart;
        // Restarts are limited to 5 attempts. The sixth call reports -2202 one time, and the count
        // then moves to 6 so later calls only return. The state is already set to restart at this
        // point, so later calls return at the disconnected check unless restartPeerConnection
        // resets it.
        if (restartCount >= 5) {
            if (restartCount == 5) {
                timer.stop();
                if (!isError()) {
                    reportError("ICE restart failed.");
                    RtcManager.notifyMeetingError(remoteId, -2202);
                    restartCount++;
                }
            }
            return;
        }
        restartCount++;
        sdpSetCount = 0;
        // A new queue makes the candidates of the new round wait until both new descriptions are
        // set.
        queuedRemoteCandidates = new LinkedList<>();
        RtcLogger.peerOperation(remoteId, "restartICE " + restartCount + "th");
        switch (PFMCBase.data().getConnectType()) {
            case P2P_AUDIO:
            case P2P_VIDEO:
                // In a P2P call, the ICE exchange is handed to RtcManager for the destination user
                // instead of offering from here.
                if (PFMCBase.data().isCall()) {
                    RtcManager.onTransferIce(PFMCBase.data().getDstUserId());
                } else {
                    createOffer();
                }
                break;
            case JANUS_VIDEO:
            case JANUS_AUDIO:
            case JANUS_MEETING_AUDIO:
            case JANUS_MEETING_VIDEO:
                if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
                    createOffer();
                } else {
                    StateManager.state(State140.resubscribe, new StateData().setUid(remoteId));
                }

                break;
            case JANUS_POLYCOM_VIDEO:
            case JANUS_POLYCOM_AUDIO:
                createOffer();
                break;
            case KMS_VIDEO:
            case KMS_AUDIO:
            case KMS_MEETING:
                // The error flag blocks every other operation until newPeerConnection, run on the
                // executor, clears it. If that method returns at one of its guards, the flag stays
                // set.
                setError(true);
                TaskExecutor.execute(new ouzd.runnable.Runnable() {
                    @Override
                    public void run() {
                        newPeerConnection();
                    }
                });
                break;
            case SUPER_JANUS_MEETING:
                if (pcType == PCType.LOCAL) {
                    createOffer();
                } else {
                    StateManager.state(State140.resubscribe, new StateData().setUid(remoteId));
                }

                break;
        }
    }

    /**
     * PeerConnection重连
     */
    private void newPeerConnection() {
        RtcLogger.peerOperation(remoteId, "newPeerConnection()");
        if (!PFMCBase.isConnect()) {
            RtcLogger.peerOperation(remoteId, "PFMCSocket.isConnect=>" + PFMCBase.isConnect());
            return;
        }
        if (connectionState == PeerConnectionState.closed) {
            RtcLogger.peerOperation(remoteId, "peerConnectionState=>" + connectionState.name());
            return;
        }
        if (localPcError) {
            RtcLogger.peerOperation(remoteId, "localPCError=>" + localPcError);
            return;
        }

        PeerConnection oldPeerConnection = peerConnection;
        PcObserver oldObserver = pcObserver;
        pcObserver = new PcObserver();

        oldObserver.setIgnoreEvents(true);
        oldObserver.setRemover(new ObserverRemover() {
            @Override
            public void onClosed(PcObserver pcObserver) {
                pcObserver.setRemover(null);
            }
        });
        flushSummary();
        logBuilder.append("->重新创建对等");

        peerConnection.close();
        peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);

        // The error flag set for the KMS restart is cleared only after the new connection exists.
        // Otherwise createOffer below would return without doing anything.
        setError(false);
        if (localAudioTrack != null) {
            peerConnection.addTrack(localAudioTrack);
        }
        if (localVideoTrack != null) {
            peerConnection.addTrack(localVideoTrack);
        }
        createOffer();
    }


    /**
     * One instance per PeerConnection. ignoreEvents and remover are set only on the observer of a
     * connection that newPeerConnection replaced, so its events no longer reach the listener or
     * change this controller's state.
     */
    private class PcObserver implements PeerConnection.Observer {
        private ObserverRemover remover;
        private boolean ignoreEvents;
        @Override
        public void OnVideoTrackRtpCsrcChanged(long csrc, String id) {
            String uidFromCsrc = PFMCBase.data().getUidFromCsrc(csrc);
            Lsdk.methodPoint("peer","OnVideoTrackRtpCsrcChanged",csrc,id,uidFromCsrc);
            if (!TZContent.isEmpty(uidFromCsrc)) {
                MultiTrackManager.notifySubscribeSuccess(uidFromCsrc);
            }
        }

        public void setIgnoreEvents(boolean ignoreEvents) {
            this.ignoreEvents = ignoreEvents;
        }

        private void setRemover(ObserverRemover remover) {
            this.remover = remover;
        }

        @Override
        public void OnReceivedRtpCsrcArray(long[] csrcs) {
            ArrayList<String> uids = new ArrayList<>();
            for (int i = 0; i < csrcs.length; i++) {
                String tmp = PFMCBase.data().getUidFromCsrc(csrcs[i]);
                if (TZContent.isEmpty(tmp)){
                    if (csrcs[i]!=0){
                        if (csrcSet == null){
                            csrcSet = new HashSet<>();
                        }
                        csrcSet.add(csrcs[i]);
                    }
                    uids.add("");
                }else {
                    uids.add(tmp);
                }

            }
            PFMCBase.baseObject().getSuperMeetingController().OnReceivedRtpCsrcArray(uids);
        }


        @Override
        public void OnRtpCsrcChanged(long csrc) {
            if (PFMCBase.data().isMultiTrack()){
                return;
            }
            String tmp = PFMCBase.data().getUidFromCsrc(csrc);

            csrcUid = tmp;
            if (TZContent.isEmpty(csrcUid)){
                return;
            }
            if (remoteAudioTrack != null) {
                remoteAudioTrack.setEnabled(csrc != sendCsrc && audioEnable && Config.instance().isRemoteAudioEnable() && Config.instance().isEnableAllReceiveAudio());//如果是本端的csrc mute
            }
            RtcLogger.peerOperation(remoteId, "OnRtpCsrcChanged("+csrcUid+")"  + csrc);
            if (PFMCBase.baseObject().getSuperMeetingController() != null) {
                PFMCBase.baseObject().getSuperMeetingController().onAudioChange(tmp, lastAudioUid);
            }
            if (tmp!=null){
                lastAudioUid = tmp;
            }
        }

        @Override
        public void onTrack(RtpTransceiver transceiver){
            RtcLogger.peerOperation(remoteId, "onTrack(transceiver)");
        }
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            RtcLogger.peerOperation(remoteId, "onSignalingChange(" + newState.name() + ")");
            if (ignoreEvents) {
                return;
            }
            if (listener != null) {
                listener.onSignalingChange(self, newState);
            }
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState){
            RtcLogger.peerOperation(remoteId, "onConnectionChange(" + newState.name() + ")");
        }
        /**
         * ICE连接状态 new->checking->connected->completed->disconnected failed closed
         */
        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            RtcLogger.peerOperation(remoteId, "onIceConnectionChange(" + newState.name() + ")");
            logBuilder.append("->" + newState.name());
            // The remover is set only on the observer of a PeerConnection that newPeerConnection
            // has replaced. All events from it are dropped, and on CLOSED it detaches itself, so
            // the old connection can no longer change this controller's state.
            if (remover != null) {
                if (newState == PeerConnection.IceConnectionState.CLOSED){
                    remover.onClosed(this);
                }
                return;
            }

            if (ignoreEvents) {
                return;
            }
            iceState = newState;
            TaskExecutor.execute(new ouzd.runnable.Runnable() {
                @Override
                public void run() {
                    Lsdk.methodPoint("PeerExecutor","onIceConnectionChange-1");
                    switch (newState) {
                        case NEW:
                            PFMCBase.stateCode(601, remoteId, "NEW");
                            StateManager.state(State130.PeerNew.setUid(remoteId));
                            break;
                        case CHECKING:
                            connectionState = PeerConnectionState.checking;
                            StateManager.state(State130.PeerChecking.setUid(remoteId));
                            PFMCBase.stateCode(602, remoteId, "CHECKING");
                            break;
                        case CONNECTED:
                            // The watermark is applied again on every connect, because
                            // setSenderWatermark may have stored it before the sender existed.
                            if ((pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) && watermark != null) {
                                try {
                                    peerConnection.setSenderWatermark(watermark.getBytes("UTF-8"));
                                } catch (Exception e) {
                                    //do nothing
                                }
                            }
                            connected = true;
                            // A fresh list starts here, so in new-ICE mode only candidates
                            // gathered after this connect are batched by the timer.
                            pendingIceCandidates = new LinkedList<>();
                            connectionState = PeerConnectionState.connected;
                            StateManager.state(State130.PeerConnected.setUid(remoteId));
                            PFMCBase.stateCode(603, remoteId, "CONNECTED");
                            if (pcType == PCType.LOCAL) {
                                TimeStamp.stopSpeer();
                            } else {
                                TimeStamp.stopXpeer();
                            }
                            TimeStamp.stopCall();
                            restarting = false;
                            // restartCount is set to -1, not 0, so the next failure cycle allows
                            // one extra restart before the limit of 5 is reached in restart.
                            restartCount = -1;
                            checkingStartTime = -1;
                            Lsdk.writersdkpoint("PFMCSDK_createsdp",remoteId + " ICE连接成功");
                            if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING && pcType == PCType.LOCAL) {
                                //超级视频
                                sendCsrc = PFMCBase.data().addCsrc(remoteId);
                                RtcLogger.peerOperation(remoteId, "setSendCSRC("+sendCsrc+")");
                                peerConnection.setSendCSRC(sendCsrc);
                                CsrcUtil.setLocalCsrc(sendCsrc);
                            }

                            // The remote audio rule is applied again on connect: audioEnable, the
                            // Config remote-audio switch and the receive-all switch must all be
                            // true, and the super-meeting mute still wins.
                            if (remoteAudioTrack != null) {
                                RtcLogger.peerOperation(remoteId, "CONNECTED remoteAudioTrack.setEnabled(" + audioEnable + " " + Config.instance().isRemoteAudioEnable() + " "  + Config.instance().isEnableAllReceiveAudio() + ")");
                                remoteAudioTrack.setEnabled(audioEnable && Config.instance().isRemoteAudioEnable() && Config.instance().isEnableAllReceiveAudio());
                                if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING && pcType == PCType.REMOTE && remoteId != null && !remoteId.contains("_super_")) {
                                    RtcLogger.peerOperation(remoteId, "superAudioTrack.setEnabled(false)");
                                    //只听超级会议音频
                                    remoteAudioTrack.setEnabled(false);

                                }

                            }
                            // CONNECTED继续按COMPLETED处理
                        case COMPLETED:
                            StateManager.state(State130.PeerCompleted.setUid(remoteId));
                            restartCount = -1;
                            restarting = false;
                            PFMCBase.stateCode(604, remoteId, "COMPLETED");
                            break;
                        case FAILED:
                            StateManager.state(State130.PeerFailed.setUid(remoteId));
                            PFMCBase.stateCode(605, remoteId, "FAILED");
                            // Only FAILED moves the state to disconnected, which the timer needs
                            // before it calls restart. DISCONNECTED below changes nothing and
                            // waits.
                            connectionState = PeerConnectionState.disconnected;
                            break;
                        case DISCONNECTED:
                            StateManager.state(State130.PeerDisconnected.setUid(remoteId));
                            PFMCBase.stateCode(606, remoteId, "DISCONNECTED");
                            break;
                        case CLOSED:
                            StateManager.state(State130.PeerClosed.setUid(remoteId));
                            PFMCBase.stateCode(607, remoteId, "CLOSED");
                            // A CLOSED event caused by a restart must not move the state to
                            // closed, because newPeerConnection returns early when the state is
                            // closed.
                            if (restarting) {
                                return;
                            }
                            connectionState = PeerConnectionState.closed;
                            if (remoteId!=null&&remoteId.equals(PFMCBase.data().getUid() + "_screenSharing")) {
                                //主动断开共享层
                                StateManager.state(State130.ScreenShareLocalClose.setUid(remoteId));
                            }
                            // A local peer that closes without an error already recorded sets the
                            // static localPcError. That blocks createOffer, setRenderer and
                            // createMediaConstraints for every controller until resetLocalPcError
                            // is called.
                            if (pcType == PCType.LOCAL && !isError()) {
                                localPcError = true;
                            }
                            break;
                    }
                    Lsdk.methodPoint("PeerExecutor","onIceConnectionChange-2");
                }
            });
            if (listener != null) {
                listener.onIceConnectionChange(self, newState);
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving){
            RtcLogger.peerOperation(remoteId, "onIceConnectionReceivingChange(" + receiving + ") ");
            if (ignoreEvents) {
                return;
            }
            if (listener != null) {
                listener.onIceConnectionReceivingChange(self, receiving);
            }
        }


        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            RtcLogger.peerOperation(remoteId, "onIceGatheringChange(" + newState.name() + ") ");
            if (ignoreEvents) {
                return;
            }
            if (listener != null) {
                listener.onIceGatheringChange(self, newState);
            }
        }


        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            RtcLogger.peerOperation(remoteId, "onIceCandidate(candidate)");
            // Candidates gathered after connect in new-ICE mode are batched for the timer before
            // the ignoreEvents check, so a replaced observer can add to the batch too.
            if (PFMCBase.data().isNewIce() && connected){
                if (pendingIceCandidates==null){
                    pendingIceCandidates = new LinkedList<>();
                }
                pendingIceCandidates.add(iceCandidate);
            }
            if (ignoreEvents) {
                return;
            }

            // For the meeting and gateway connect types, candidates gathered once ICE is CONNECTED
            // are not sent through the listener.
            if (iceState == PeerConnection.IceConnectionState.CONNECTED && (PFMCBase.data().getConnectType().isJanus() || PFMCBase.data().getConnectType().isJanusMeeting())) {
                Lsdk.returnSDKpoint("PFMCBase.data().getConnectType().isJanus() || PFMCBase.data().getConnectType().isJanusMeeting()");
                return;
            }
            // Local and screen-sharing peers buffer until flushLocalCandidates. For any other
            // peer, or after the flush, the candidate goes to the listener at once.
            if (pendingLocalCandidates != null) {
                pendingLocalCandidates.add(iceCandidate);
            } else {
                if (listener != null) {
                    listener.onIceCandidate(self, iceCandidate);
                }
            }
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            RtcLogger.peerOperation(remoteId, "onIceCandidatesRemoved()");
            // Removed candidates are dropped from the batch so the timer never sends them. Any
            // exception here is swallowed, so the listener is still told.
            try {
                if (pendingIceCandidates!=null&&candidates!=null&&candidates.length>0){
                    for (IceCandidate candidate : candidates) {
                        if (candidate!=null){
                            pendingIceCandidates.remove(candidate);
                        }
                    }
                }
            } catch (Exception e) {

            }


            if (ignoreEvents) {
                return;
            }
            if (listener != null) {
                listener.onIceCandidatesRemoved(self, candidates);
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
            RtcLogger.peerOperation(remoteId, "onAddStream()");
            if (ignoreEvents) {
                return;
            }
            // Streams are not passed on once the controller is in error, for example after close
            // or during a KMS rebuild.
            if (isError()) {
                return;
            }
            if (listener != null) {
                listener.onAddStream(self, stream);
            }
        }

        @Override
        public void onRemoveStream(final MediaStream stream) {
            RtcLogger.peerOperation(remoteId, "onRemoveStream()");
            if (ignoreEvents) {
                return;
            }
            if (isError()) {
                return;
            }
            // The track is cleared on the executor, in the same order as the assignment in
            // onAddTrack, so a late remove cannot run before an add that came first.
            TaskExecutor.execute(new ouzd.runnable.Runnable() {
                @Override
                public void run() {
                    remoteVideoTrack = null;
                }
            });

            if (listener != null) {
                listener.onRemoveStream(self, stream);
            }
        }

        @Override
        public void onDataChannel(final DataChannel dataChannel) {
            RtcLogger.peerOperation(remoteId, "onDataChannel()");
            if (ignoreEvents) {
                return;
            }
            dataChannel.registerObserver(new DataChannel.Observer() {
                @Override
                public void onBufferedAmountChange(long previousAmount) {
                    Log.d("PCRTCClient", "Data channel buffered amount changed: " + dataChannel.label() + ": " + dataChannel.state());
                }

                @Override
                public void onStateChange() {
                    Log.d("PCRTCClient", "Data channel state changed: " + dataChannel.label() + ": " + dataChannel.state());
                }

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    if (buffer.binary) {
                        Log.d("PCRTCClient", "Received binary msg over " + String.valueOf(dataChannel));
                        return;
                    }
                    ByteBuffer data = buffer.data;
                    final byte[] bytes = new byte[data.capacity()];
                    data.get(bytes);
                    String strData = new String(bytes, Charset.forName("UTF-8"));
                    Log.d("PCRTCClient", "Got msg: " + strData + " over " + String.valueOf(dataChannel));
                }
            });

            if (listener != null) {
                listener.onDataChannel(self, dataChannel);
            }
        }

        @Override
        public void onRenegotiationNeeded() {
            RtcLogger.peerOperation(remoteId, "onRenegotiationNeeded()");
            if (ignoreEvents) {
                return;
            }

            if (listener != null) {
                listener.onRenegotiationNeeded(self);
            }
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
            RtcLogger.peerOperation(remoteId, "onAddTrack()");
            if (ignoreEvents) {
                return;
            }
            if (isError()) {
                return;
            }
            TaskExecutor.execute(new ouzd.runnable.Runnable() {
                @Override
                public void run() {
                    Lsdk.methodPoint("PeerExecutor","onAddTrack-1");
                    if (peerConnection == null || isError()) {
                        return;
                    }
                    MediaStreamTrack track = receiver.track();
                    if ("video".equals(track.kind())) {
                        if (PFMCBase.data().isMultiTrack()&&pcType==PCType.LOCAL){
                            // Replacing the sink means the controller keeps only the newest
                            // track's sink. Earlier ones stay reachable through MultiTrackManager.
                            proxyVideoSink = new PeerVideoSink();
                        }
                        proxyVideoSink.setSourceProvider(self);
                        Lsdk.writersdkpoint("mediaStreamTrack.kind();" + track.kind());
                        remoteVideoTrack = (VideoTrack) track;
                        //是否开启视频
                        remoteVideoTrack.setEnabled(videoEnable && remoteVideoEnable);
                        proxyVideoSink.setTrackId(remoteVideoTrack.id());
                        remoteVideoTrack.a(proxyVideoSink);
                        MultiTrackManager.addSink(proxyVideoSink);
                    }
                    if ("audio".equals(track.kind())) {
                        try {
                            remoteAudioTrack = (AudioTrack) track;
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }

                        if (remoteAudioTrack != null) {
                            RtcLogger.peerOperation(remoteId, "remoteAudioTrack.setEnabled(" + audioEnable + " " + Config.instance().isRemoteAudioEnable() + " "  + Config.instance().isEnableAllReceiveAudio() + ")");
                            //是否开启音频
                            remoteAudioTrack.setEnabled(audioEnable && Config.instance().isRemoteAudioEnable() && Config.instance().isEnableAllReceiveAudio());
                            if (PFMCBase.data().getConnectType() == ConnectType.SUPER_JANUS_MEETING && pcType == PCType.REMOTE && remoteId != null && !remoteId.contains("_super_")) {
                                remoteAudioTrack.setEnabled(false);
                                RtcLogger.peerOperation(remoteId, "superAudioTrack.setEnabled(false)");
                                //只听超级会议音频
                            }

                        }
                    }
                    Lsdk.methodPoint("PeerExecutor","onAddTrack-2");
                }
            });

            if (listener != null) {
                listener.onAddTrack(self, receiver, mediaStreams);
            }
        }
    }


    /**
     * Becomes true on the first CONNECTED and is never set back in this class. It stops restart
     * and restartPeerConnection in new-ICE mode.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Resets the CSRC bound to a video track, then binds the CSRC value that CsrcUtil.getcstc
     * parses from the string. It does nothing without a track id or a connection.
     */
    public void resetCsrcByVideoTrackId(String trackId, String remoteRtpCsrc) {
        Lsdk.methodPoint("peer", "resetCsrcByVideoTrackId", trackId);
        if (trackId != null && peerConnection != null) {
            peerConnection.resetCsrcByVideoTrackId(trackId);
            long receiveCsrc = CsrcUtil.getcstc(remoteRtpCsrc);
            peerConnection.setReceiveCsrc(trackId, receiveCsrc);
        }
    }

    @Override
    public bh.a getInitParams() {
        if (bhSource == null) {
            return null;
        }
        return bhSource.c();
    }


    /**
     * Four instances exist, one per SdpType. offer and answer receive the create callbacks, while
     * local and remote receive the set callbacks, so the sdpType tells each callback which step it
     * is in.
     */
    private class SdpObserverImpl implements SdpObserver {
        private SdpType sdpType;

        SdpObserverImpl(SdpType type) {
            this.sdpType = type;
        }


        @Override
        public void onCreateSuccess(final SessionDescription origin) {
            RtcLogger.peerOperation(remoteId, sdpType.name() + " onCreateSuccess()");
            logBuilder.append("->" + sdpType.name() + "创建成功");
            if (pcType == PCType.LOCAL && SdpType.offer == sdpType) {
                TimeStamp.startSOffer();
                TimeStamp.startSanswer();
            } else if (pcType == PCType.REMOTE && SdpType.answer == sdpType) {
                TimeStamp.startXanswer();
            }
            if (isError()) {
                Lsdk.returnSDKpoint("isError()");
                return;
            }

            String newSdp = origin.description;
            if (videoEnable) {
                newSdp = SdpCodecFilter.preferCodec(newSdp, preferredVideoCodec, false);
            }
            final SessionDescription sdp = new SessionDescription(origin.type, newSdp);
            TaskExecutor.execute(new ouzd.runnable.Runnable() {
                @Override
                public void run() {
                    if (!isError()) {
                        peerConnection.setLocalDescription(localSdpObserver, sdp);
                    }
                    applyMaxBitrate(maxBitrate);
                }
            });
            RtcLogger.peerOperation(remoteId, "restarting=>" + restarting + " getConnectType=>" + PFMCBase.data().getConnectType());
            // The first argument is true only while restarting and only for the meeting, gateway,
            // super-meeting and conference connect types, so the signaling side can handle it as
            // an ICE restart.
            RtcManager.sendSessionDescription(
                    (PFMCBase.data().getConnectType().isJanus() || PFMCBase.data().getConnectType().isJanusMeeting() || PFMCBase.data().getConnectType().isSuperMeeting() || PFMCBase.data().getConnectType().isPloycom()) && restarting,
                    new RtcSessionDescription(sdp.type.name(), sdp.description).setMultiTrack(PFMCBase.data().isMultiTrack()&&pcType==PCType.LOCAL),
                    offerMode,
                    remoteId);
            if (sdpType == SdpType.offer) {
                if (listener != null) {
                    listener.onLocalSdpCreated(self, origin);
                }
            } else {
                if (listener != null) {
                    listener.onRemoteSdpCreated(self, origin);
                }
            }
        }

        @Override
        public void onSetSuccess() {
            sdpSetCount++;
            RtcLogger.peerOperation(remoteId, sdpType.name() + " onSetSuccess()"+sdpSetCount);
            logBuilder.append("->" + sdpType.name() + " sdp设置成功");
            applyMaxBitrate(maxBitrate);
            if (receivingOffer) {
                receivingOffer = false;
                if (!isError()) {
                    createAnswer();
                }
            }
            if (sdpSetCount == 2) {
                sdpSetCount = 0;
                drainCandidates();
            }
            RtcLogger.peerOperation(remoteId, "isPloycom=>" + PFMCBase.data().getConnectType().isPloycom() + " isOffer=>" + offerMode + " isReceiveOffer" + receivingOffer);

            if (listener != null) {
                listener.onSdpSet(self);
            }
        }

        @Override
        public void onCreateFailure(String error) {
            RtcLogger.peerOperation(remoteId, sdpType.name() + " onCreateFailure(" + error + ") ");
            logBuilder.append("->" + sdpType.name() + "创建失败");
            // A failure while disconnected is not reported, so a later restart remains possible.
            // Any other state marks the controller as failed.
            if (connectionState != PeerConnectionState.disconnected) {
                reportError("createSDP error: " + error);
            }
            if (listener != null) {
                listener.onCreateFailure(self, error);
            }
        }

        @Override
        public void onSetFailure(String error) {
            RtcLogger.peerOperation(remoteId, sdpType.name() + " onSetFailure(" + error + ") ");
            logBuilder.append("->" + sdpType.name() + " sdp设置失败");
            reportError("setSDP error: " + error);
            if (listener != null) {
                listener.onSetFailure(self, error);
            }
        }
    }

    /**
     * Static and shared by every controller. The last LOCAL super-meeting peer to connect sets it,
     * and every OnRtpCsrcChanged mutes remote audio carrying this value.
     */
    private static long sendCsrc;

    /**
     * Given only to the observer of a replaced PeerConnection. Its onClosed lets that observer
     * detach itself when the old connection reports CLOSED.
     */
    private interface ObserverRemover {
        void onClosed(PcObserver pcObserver);
    }

    /**
     * Each callback receives the controller first, so one listener can serve many peers. Calls
     * come from observer threads, and many are skipped while the observer is ignoring events.
     */
    public interface ControllerListener {
        void onLocalSdpCreated(PeerConnectionController remotePeer, SessionDescription sessionDescription);

        void onRemoteSdpCreated(PeerConnectionController remotePeer, SessionDescription sessionDescription);

        void onSetFailure(PeerConnectionController remotePeer, String error);

        void onCreateFailure(PeerConnectionController remotePeer, String error);

        void onIceCandidate(PeerConnectionController remotePeer, IceCandidate iceCandidat);

        void onIceCandidatesRemoved(PeerConnectionController remotePeer, IceCandidate[] iceCandidates);

        void onSignalingChange(PeerConnectionController remotePeer, PeerConnection.SignalingState signalingState);

        void onIceConnectionChange(PeerConnectionController remotePeer, PeerConnection.IceConnectionState iceConnectionState);

        void onIceConnectionReceivingChange(PeerConnectionController remotePeer, boolean b);

        void onIceGatheringChange(PeerConnectionController remotePeer, PeerConnection.IceGatheringState iceGatheringState);

        void onRemoveStream(PeerConnectionController remotePeer, MediaStream mediaStream);

        void onAddStream(PeerConnectionController remotePeer, MediaStream mediaStream);

        void onAddTrack(PeerConnectionController remotePeer, RtpReceiver receiver, MediaStream[] mediaStreams);

        void onRenegotiationNeeded(PeerConnectionController remotePeer);

        void onDataChannel(PeerConnectionController remotePeer, DataChannel dataChannel);

        void onSdpSet(PeerConnectionController remotePeer);
    }

    /**
     * Starts as closed. It becomes checking and connected from ICE events, disconnected after
     * FAILED or restartPeerConnection, restart while restart runs, and closed again on an ICE
     * CLOSED that is not part of a restart.
     */
    private enum PeerConnectionState {restart, checking, connected, disconnected, closed}

    /**
     * Only setting the flag is logged. Clearing it happens in the constructor and in
     * newPeerConnection.
     */
    private void setError(boolean error) {
        if (error) {
            RtcLogger.err(remoteId, "isError");
        }
        this.error = error;
    }

    public boolean isError() {
        return error;
    }


    /**
     * Only the first error is reported. Later ones find the flag already set and do nothing, so
     * StateManager sees one PeerConnectionError per controller until the flag is cleared.
     */
    private void reportError(String err) {
        if (!isError()) {
            RtcLogger.err(remoteId, BaseResultCode.PeerConnectionError.getCode(), err);
            StateManager.state(State130.PeerConnectionError.setMsg(err).setUid(remoteId));
            if (pcType == PCType.LOCAL) {
                localPcError = true;
            }
            setError(true);
        }
    }

    enum SdpType {
        offer, answer, local, remote
    }

    /**
     * Create media constraints
     */
    private void createMediaConstraints() {
        RtcLogger.peerOperation(remoteId, "createMediaConstraints()");
        if (isError() || localPcError) {
            RtcLogger.peerOperation(remoteId, "return isError()=>" + isError() + " localPCError=>" + localPcError);
            return;
        }
        sdpConstraints = new MediaConstraints();
        if (callOption != null) sdpConstraints.optional.addAll(callOption.optional);
        RtcLogger.peerOperation(remoteId, "connectType=>" + PFMCBase.data().getConnectType().name());
        switch (PFMCBase.data().getConnectType()) {
            case P2P_AUDIO:
            case P2P_VIDEO:
            case JANUS_POLYCOM_VIDEO:
            case JANUS_POLYCOM_AUDIO:
                if (connectionState == PeerConnectionState.restart) {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
                } else {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    if (videoEnable) {
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                    } else {
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                    }
                }
                break;
            case KMS_VIDEO:
            case KMS_MEETING:
            case MCU_SIMULCAST:
                if (isLocalPcError()) {
                    RtcLogger.peerOperation(remoteId, "return localPCError=>" + localPcError);
                    return;
                }
                if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                } else {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                }
                break;
            case KMS_AUDIO:
                if (isLocalPcError()) {
                    RtcLogger.peerOperation(remoteId, "return localPCError=>" + localPcError);
                    return;
                }
                if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                } else {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                }
                break;
            case JANUS_VIDEO:
            case JANUS_MEETING_VIDEO:
                if (connectionState == PeerConnectionState.restart) {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
                } else {
                    if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                    } else {
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                    }
                }

                break;
            case JANUS_AUDIO:
            case JANUS_MEETING_AUDIO:
                if (connectionState == PeerConnectionState.restart) {
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
                } else {
                    if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                    } else {
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                    }
                }
                break;
            case MCU_MIX:
                sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                break;
            case SUPER_JANUS_MEETING:
                if (connectionState == PeerConnectionState.restart) {
                    RtcLogger.peerOperation(remoteId, "IceRestart=>true");
                    sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
                } else {
                    if (pcType == PCType.LOCAL || pcType == PCType.SCREENSHARING) {
                        // A multi-track LOCAL peer in a super meeting both sends and receives
                        // audio and video on one connection.
                        if (PFMCBase.data().isMultiTrack()&&pcType==PCType.LOCAL){
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                            RtcLogger.peerOperation(remoteId, "OfferToReceiveAudio=>true"+" OfferToReceiveVideo=>true");
                        }else {
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                            RtcLogger.peerOperation(remoteId, "OfferToReceiveAudio=>false"+" OfferToReceiveVideo=>false");
                        }
                    } else {
                        // Remote peers whose id contains "_super_" receive audio only and all
                        // others receive video only, which matches the rule that mutes every other
                        // remote audio track in a super meeting.
                        if (remoteId.contains("_super_")) {
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                            RtcLogger.peerOperation(remoteId, "OfferToReceiveAudio=>true"+" OfferToReceiveVideo=>false");
                        } else {
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                            RtcLogger.peerOperation(remoteId, "OfferToReceiveAudio=>false"+" OfferToReceiveVideo=>true");
                        }
                    }
                }
                break;
        }
    }

}
