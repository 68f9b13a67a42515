package com.pingan.pfmcrtc.media;

import com.pingan.hapsdk.RTCStats;
import com.pingan.pfmcrtc.mode.RtcStatsBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 把一次 getStats 的 RTCStats 转成 RtcStatsBean：每个 outbound-rtp / inbound-rtp 一条，
 * statsId 为该路连接的用户 id，数值按报告中的原类型保存。
 */
public class RtcStatsConverter {

    public static ArrayList<RtcStatsBean> toStatsBeans(Map<String, RTCStats> statsMap, long timestamp, String userId) {
        ArrayList<RtcStatsBean> beans = new ArrayList<>();
        // 连接的往返时延：ICE 选中的 candidate-pair
        Object pairRtt = null;
        for (RTCStats stats : statsMap.values()) {
            // Only the nominated pair counts. If several are nominated, the last one iterated
            // wins.
            if ("candidate-pair".equals(stats.getType()) && Boolean.TRUE.equals(stats.getMembers().get("nominated"))) {
                pairRtt = stats.getMembers().get("currentRoundTripTime");
            }
        }
        for (RTCStats stats : statsMap.values()) {
            boolean send = "outbound-rtp".equals(stats.getType());
            if (!send && !"inbound-rtp".equals(stats.getType())) continue;
            Map<String, Object> m = stats.getMembers();
            RtcStatsBean bean = new RtcStatsBean(userId);
            // "kind" is preferred, with "mediaType" as the fallback. If both are missing, the
            // media type becomes "".
            Object kind = m.containsKey("kind") ? m.get("kind") : m.get("mediaType");
            bean.setMediaType(kind == null ? "" : kind.toString());
            bean.setDirection(send ? "send" : "recv");
            // 报告时间为微秒，统计按毫秒计算码率
            bean.setTimeStamp(timestamp / 1000.0);
            // Absent members are stored as null. No value is converted to another type.
            bean.setBytesSent(m.get("bytesSent"));
            bean.setBytesReceived(m.get("bytesReceived"));
            bean.setPacketsSent(m.get("packetsSent"));
            bean.setPacketsReceived(m.get("packetsReceived"));
            bean.setPacketsLost(m.get("packetsLost"));
            bean.setFractionLost(m.get("fractionLost"));
            bean.setFrameWidth(m.get("frameWidth"));
            bean.setFrameHeight(m.get("frameHeight"));
            bean.setFramesSent(m.get("framesSent"));
            bean.setFramesEncoded(m.get("framesEncoded"));
            bean.setFramesReceived(m.get("framesReceived"));
            bean.setFramesDecoded(m.get("framesDecoded"));
            bean.setFramesDropped(m.get("framesDropped"));
            bean.setFrameRate(m.get("framesPerSecond"));
            bean.setJitter(m.get("jitter"));
            bean.setAudioLevel(m.get("audioLevel"));
            RTCStats codec = statsMap.get(String.valueOf(m.get("codecId")));
            if (codec != null && codec.getMembers().get("mimeType") != null) {
                String mime = codec.getMembers().get("mimeType").toString();
                // Keeps the text after the slash, e.g. "video/VP8" becomes "VP8". A value without
                // a slash is kept whole.
                bean.setCodecName(mime.substring(mime.indexOf('/') + 1));
            }
            // 往返时延在对端回报的 remote-inbound-rtp 里，没有时取连接的
            bean.setRoundTripTime(pairRtt);
            RTCStats remote = statsMap.get(String.valueOf(m.get("remoteId")));
            if (remote != null) {
                // The remote RTT replaces the pair RTT only when it is present.
                if (remote.getMembers().get("roundTripTime") != null) bean.setRoundTripTime(remote.getMembers().get("roundTripTime"));
                // For sending streams, the remote-inbound jitter is the jitter measured at the
                // receiving peer.
                if (send) bean.setJitterReceived(remote.getMembers().get("jitter"));
            }
            RTCStats source = statsMap.get(String.valueOf(m.get("mediaSourceId")));
            // The media source's audio level is used only when the RTP entry had none.
            if (bean.getAudioLevel() == null && source != null) {
                bean.setAudioLevel(source.getMembers().get("audioLevel"));
            }
            beans.add(bean);
        }
        return beans;
    }
}
