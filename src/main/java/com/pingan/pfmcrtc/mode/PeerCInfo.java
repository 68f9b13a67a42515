package com.pingan.pfmcrtc.mode;

import com.pingan.hapsdk.StatsReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 一路 PeerConnection 的统计信息，由 getStats 的 StatsReport 填充：
 * ssrc 报告按 id 中的 send / recv 与 mediaType 分到发送 / 接收的音频 / 视频，
 * VideoBwe 给出可用带宽，活动的 googCandidatePair 给出本端地址。
 */
public class PeerCInfo {

    /**
     * 一个方向一种媒体的统计值；没有的值读作 ""
     */
    public static class Stats {
        /**
         * Reports are merged here. A later report overwrites keys it shares with an earlier one,
         * and keys it lacks keep their old values.
         */
        private final Map<String, String> values = new HashMap<>();

        public boolean isEmpty() {
            return values.isEmpty();
        }

        private String get(String name) {
            // Absent names read as "", never null.
            String value = values.get(name);
            return value == null ? "" : value;
        }

        public String getGoogCodecName() { return get("googCodecName"); }
        public String getPacketsLost() { return get("packetsLost"); }
        public String getPacketsSent() { return get("packetsSent"); }
        public String getPacketsReceived() { return get("packetsReceived"); }
        public String getBytesSent() { return get("bytesSent"); }
        public String getBytesReceived() { return get("bytesReceived"); }
        public String getGoogRtt() { return get("googRtt"); }
        public String getGoogJitterReceived() { return get("googJitterReceived"); }
        public String getGoogCurrentDelayMs() { return get("googCurrentDelayMs"); }
        public String getAudioInputLevel() { return get("audioInputLevel"); }
        public String getAudioOutputLevel() { return get("audioOutputLevel"); }
        public String getGoogFrameRateSent() { return get("googFrameRateSent"); }
        public String getGoogFrameWidthSent() { return get("googFrameWidthSent"); }
        public String getGoogFrameHeightSent() { return get("googFrameHeightSent"); }
        public String getGoogFrameWidthReceived() { return get("googFrameWidthReceived"); }
        public String getGoogFrameHeightReceived() { return get("googFrameHeightReceived"); }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    /**
     * Set only through setRemoteID. Reports never change it.
     */
    private String remoteID;
    private final Stats sentAudio = new Stats();
    private final Stats sentVideo = new Stats();
    private final Stats receivedAudio = new Stats();
    private final Stats receivedVideo = new Stats();
    private String googLocalAddress = "";
    private String googAvailableSendBandwidth = "";
    private String googAvailableReceiveBandwidth = "";

    public void setStatsReports(StatsReport[] reports) {
        // A null array is ignored, as are null reports inside it.
        if (reports == null) return;
        for (StatsReport report : reports) {
            setStatsReport(report);
        }
    }

    public void setStatsReport(StatsReport report) {
        if (report == null || report.values == null) return;
        Map<String, String> values = new HashMap<>();
        for (StatsReport.Value value : report.values) {
            // If a report repeats a value name, the last value wins.
            values.put(value.name, value.value);
        }
        if ("ssrc".equals(report.type)) {
            // Any mediaType other than "video", including a missing one, counts as audio.
            boolean video = "video".equals(values.get("mediaType"));
            // Direction is read from the report id. An id without "send", or no id at all, counts
            // as received.
            boolean send = report.id != null && report.id.contains("send");
            Stats stats = send ? (video ? sentVideo : sentAudio) : (video ? receivedVideo : receivedAudio);
            stats.values.putAll(values);
        } else if ("VideoBwe".equals(report.type)) {
            // A field is overwritten only when the report carries its key, so earlier bandwidth
            // values survive reports that omit it.
            if (values.containsKey("googAvailableSendBandwidth")) googAvailableSendBandwidth = values.get("googAvailableSendBandwidth");
            if (values.containsKey("googAvailableReceiveBandwidth")) googAvailableReceiveBandwidth = values.get("googAvailableReceiveBandwidth");
        } else if ("googCandidatePair".equals(report.type) && "true".equals(values.get("googActiveConnection"))) {
            if (values.containsKey("googLocalAddress")) googLocalAddress = values.get("googLocalAddress");
        }
    }

    public String getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public Stats getSentAudio() {
        return sentAudio;
    }

    public Stats getSentVideo() {
        return sentVideo;
    }

    public Stats getReceivedAudio() {
        return receivedAudio;
    }

    public Stats getReceivedVideo() {
        return receivedVideo;
    }

    public String getGoogLocalAddress() {
        return googLocalAddress;
    }

    public String getGoogAvailableSendBandwidth() {
        return googAvailableSendBandwidth;
    }

    public String getGoogAvailableReceiveBandwidth() {
        return googAvailableReceiveBandwidth;
    }

    @Override
    public String toString() {
        // The local address and the bandwidth fields are left out of this text.
        return "PeerCInfo{remoteID=" + remoteID + ", sentAudio=" + sentAudio + ", sentVideo=" + sentVideo
                + ", receivedAudio=" + receivedAudio + ", receivedVideo=" + receivedVideo + '}';
    }
}
