// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offer / answer with SDP text (Sdp), one loopback host candidate gathered per description, and
 * ICE "connects" once both descriptions are set and a remote candidate has arrived. Remote
 * m-sections that send media give remote tracks (onAddTrack). Callbacks run on the factory's
 * signalling thread, as the engine's do.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum CandidateNetworkPolicy { ALL, LOW_COST }

    public enum KeyType { RSA, ECDSA }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final List<String> urls = new ArrayList<>();
            private String username = "";
            private String password = "";

            Builder(String url) {
                urls.add(url);
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public CandidateNetworkPolicy candidateNetworkPolicy = CandidateNetworkPolicy.ALL;
        public KeyType keyType = KeyType.ECDSA;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public Boolean enableDtlsSrtp;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onConnectionChange(PeerConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onTrack(RtpTransceiver transceiver);

        void OnRtpCsrcChanged(long csrc);

        void OnReceivedRtpCsrcArray(long[] csrcs);

        void OnVideoTrackRtpCsrcChanged(long csrc, String trackId);
    }

    private final PeerConnectionFactory factory;
    private final RTCConfiguration config;
    private final Observer observer;
    private final List<RtpSender> senders = new CopyOnWriteArrayList<>();
    private final List<RtpReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Map<String, RtpReceiver> receiversByTrack = new HashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private long sendCsrc;
    private byte[] senderWatermark;
    private final Map<String, Long> receiveCsrc = new HashMap<>();
    private boolean closed;
    private final String ufrag = Sdp.token(8);
    private final String pwd = Sdp.token(24);

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
        this.factory = factory;
        this.config = config;
        this.observer = observer;
    }

    private void post(Runnable r) {
        factory.signaling(r);
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        for (RtpSender s : senders) {
            if (s.track() == track) {
                return s;
            }
        }
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        post(() -> { if (!closed) observer.onRenegotiationNeeded(); });
        return sender;
    }

    public boolean removeTrack(RtpSender sender) {
        boolean removed = senders.remove(sender);
        if (removed) post(() -> { if (!closed) observer.onRenegotiationNeeded(); });
        return removed;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public List<RtpReceiver> getReceivers() {
        return new ArrayList<>(receivers);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("PeerConnection is closed.");
                return;
            }
            boolean recvAudio = !"false".equalsIgnoreCase(String.valueOf(constraints == null ? null : constraints.find("OfferToReceiveAudio")));
            boolean recvVideo = !"false".equalsIgnoreCase(String.valueOf(constraints == null ? null : constraints.find("OfferToReceiveVideo")));
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    Sdp.offer(ufrag, pwd, tracks(), recvAudio, recvVideo)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    Sdp.answer(ufrag, pwd, remoteDescription.description, tracks())));
        });
    }

    private List<MediaStreamTrack> tracks() {
        List<MediaStreamTrack> list = new ArrayList<>();
        for (RtpSender s : senders) list.add(s.track());
        return list;
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("PeerConnection is closed.");
                return;
            }
            if (sdp.type == SessionDescription.Type.ANSWER && signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
                return;
            }
            localDescription = sdp;
            setSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            gather(sdp.description);
            negotiated();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("PeerConnection is closed.");
                return;
            }
            if (sdp.type == SessionDescription.Type.ANSWER && signalingState != SignalingState.HAVE_LOCAL_OFFER) {
                sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
                return;
            }
            // Only the leading "v=0" is checked, so any other malformed SDP is accepted here,
            // where a full SDP parse would reject it.
            if (!sdp.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                return;
            }
            remoteDescription = sdp;
            setSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            addRemoteTracks(sdp.description);
            negotiated();
        });
    }

    private void setSignaling(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    /**
     * Gathers one loopback host candidate per description; the configured ICE servers are never
     * read, so no server-derived candidates appear.
     */
    private void gather(String sdp) {
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        List<String> mids = Sdp.mids(sdp);
        if (!mids.isEmpty()) {
            observer.onIceCandidate(new IceCandidate(mids.get(0), 0, Sdp.hostCandidate(factory.nextPort())));
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void addRemoteTracks(String sdp) {
        for (Sdp.Section section : Sdp.sections(sdp)) {
            if (!section.sends() || receiversByTrack.containsKey(section.trackId)) {
                continue;
            }
            MediaStreamTrack track = "video".equals(section.kind)
                    ? new VideoTrack(section.trackId, null) : new AudioTrack(section.trackId, null);
            RtpReceiver receiver = new RtpReceiver(track);
            receivers.add(receiver);
            receiversByTrack.put(section.trackId, receiver);
            MediaStream stream = new MediaStream(section.streamId);
            if (track instanceof VideoTrack) stream.videoTracks.add((VideoTrack) track);
            else stream.audioTracks.add((AudioTrack) track);
            observer.onAddTrack(receiver, new MediaStream[]{stream});
        }
    }

    private void negotiated() {
        if (localDescription != null && remoteDescription != null && signalingState == SignalingState.STABLE) {
            for (RtpSender s : senders) s.negotiated();
        }
        maybeConnect();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || candidate == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return false;
        }
        post(() -> {
            remoteCandidates.add(candidate);
            maybeConnect();
        });
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        post(() -> {
            for (IceCandidate c : candidates) {
                remoteCandidates.removeIf(r -> r.sdp.equals(c.sdp));
            }
        });
        return true;
    }

    /**
     * CONNECTED is reached without any connectivity check, whereas ICE requires a check between a
     * local and a remote candidate to succeed first.
     */
    private void maybeConnect() {
        if (closed || iceState != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                || remoteCandidates.isEmpty()) {
            return;
        }
        setIce(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING);
        observer.onIceConnectionReceivingChange(true);
        setIce(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED);
    }

    private void setIce(IceConnectionState ice, PeerConnectionState pc) {
        iceState = ice;
        observer.onIceConnectionChange(ice);
        observer.onConnectionChange(pc);
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> {
            long now = System.currentTimeMillis() * 1000;
            Map<String, RTCStats> map = new HashMap<>();
            for (RtpSender s : senders) {
                String id = "RTCOutboundRTP" + s.track().kind() + "_" + s.track().id();
                map.put(id, new RTCStats(now, "outbound-rtp", id, Sdp.counters(s.track().kind(), "bytesSent", "packetsSent")));
            }
            for (RtpReceiver r : receivers) {
                String id = "RTCInboundRTP" + r.track().kind() + "_" + r.track().id();
                Map<String, Object> m = Sdp.counters(r.track().kind(), "bytesReceived", "packetsReceived");
                m.put("packetsLost", 0);
                map.put(id, new RTCStats(now, "inbound-rtp", id, m));
            }
            if (iceState == IceConnectionState.CONNECTED) {
                // The pair ICE chose; its round trip is that of the loopback path.
                Map<String, Object> pair = new HashMap<>();
                pair.put("state", "succeeded");
                pair.put("nominated", true);
                pair.put("currentRoundTripTime", 0.0);
                map.put("RTCIceCandidatePair_loopback", new RTCStats(now, "candidate-pair", "RTCIceCandidatePair_loopback", pair));
            }
            callback.onStatsDelivered(new RTCStatsReport(now, map));
        });
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        post(() -> {
            double now = System.currentTimeMillis();
            List<StatsReport> reports = new ArrayList<>();
            for (RtpSender s : senders) {
                if (track == null || track == s.track()) {
                    reports.add(new StatsReport("ssrc_" + s.track().id() + "_send", "ssrc", now, new StatsReport.Value[]{
                            new StatsReport.Value("mediaType", s.track().kind()), new StatsReport.Value("bytesSent", "0")}));
                }
            }
            for (RtpReceiver r : receivers) {
                if (track == null || track == r.track()) {
                    reports.add(new StatsReport("ssrc_" + r.track().id() + "_recv", "ssrc", now, new StatsReport.Value[]{
                            new StatsReport.Value("mediaType", r.track().kind()), new StatsReport.Value("bytesReceived", "0")}));
                }
            }
            statsObserver.onComplete(reports.toArray(new StatsReport[0]));
        });
        return true;
    }

    // Audio quality figures: no audio flows, so every rate and level is 0.
    public int getTxAudioLostRate() { return 0; }
    public int getTxAudioJitter() { return 0; }
    public int getRemoteRxAudioLostRate() { return 0; }
    public int getRemoteRxAudioJitter() { return 0; }
    public int getRxAudioLostRate() { return 0; }
    public int getRxAudioJitter() { return 0; }
    public int getRemoteTxAudioLostRate() { return 0; }
    public int getRemoteTxAudioJitter() { return 0; }
    public int getReceivedAudioLostRate() { return 0; }
    public int getSendAudioLostRate() { return 0; }
    public int getAudioInputLevel() { return 0; }
    public int getAudioOutputLevel() { return 0; }
    public float getDiscontinuousRate() { return 0; }
    public float getEffectivePlcRate() { return 0; }
    public float getBadDiscontinuousRate() { return 0; }
    public float getNetLostRate() { return 0; }
    public float getAfterFecLostRate() { return 0; }
    public float getEffectiveFecRate() { return 0; }

    public void setSenderWatermark(byte[] watermark) {
        senderWatermark = watermark;
    }

    public byte[] getSenderWatermark() {
        return senderWatermark;
    }

    public void setSendCSRC(long csrc) {
        sendCsrc = csrc;
    }

    public void setReceiveCsrc(String trackId, long csrc) {
        receiveCsrc.put(trackId, csrc);
    }

    public void resetCsrcByVideoTrackId(String trackId) {
        receiveCsrc.remove(trackId);
    }

    public void close() {
        post(() -> {
            if (closed) {
                return;
            }
            closed = true;
            iceState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
            signalingState = SignalingState.CLOSED;
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    public void dispose() {
        close();
        post(() -> {
            senders.clear();
            receivers.clear();
        });
    }
}
