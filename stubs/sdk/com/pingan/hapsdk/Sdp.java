// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Writes and reads the SDP text of the stand-in: one audio and one video m-section, bundled. */
final class Sdp {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";

    private Sdp() {
    }

    static String token(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return b.toString();
    }

    static final class Section {
        String kind;
        String mid;
        String direction = "sendrecv";
        String streamId;
        String trackId;

        boolean sends() {
            return "sendrecv".equals(direction) || "sendonly".equals(direction);
        }

        boolean receives() {
            return "sendrecv".equals(direction) || "recvonly".equals(direction);
        }
    }

    static String offer(String ufrag, String pwd, List<MediaStreamTrack> tracks, boolean recvAudio, boolean recvVideo) {
        List<String> parts = new ArrayList<>();
        for (String kind : new String[]{"audio", "video"}) {
            MediaStreamTrack t = find(tracks, kind);
            boolean recv = "audio".equals(kind) ? recvAudio : recvVideo;
            if (t != null || recv) {
                parts.add(section(kind, t != null ? (recv ? "sendrecv" : "sendonly") : "recvonly", t, ufrag, pwd, "actpass"));
            }
        }
        return session(parts);
    }

    static String answer(String ufrag, String pwd, String offer, List<MediaStreamTrack> tracks) {
        List<String> parts = new ArrayList<>();
        for (Section s : sections(offer)) {
            MediaStreamTrack t = find(tracks, s.kind);
            boolean send = t != null && s.receives();
            boolean recv = s.sends();
            String dir = send && recv ? "sendrecv" : send ? "sendonly" : recv ? "recvonly" : "inactive";
            parts.add(section(s.kind, dir, send ? t : null, ufrag, pwd, "active"));
        }
        return session(parts);
    }

    private static MediaStreamTrack find(List<MediaStreamTrack> tracks, String kind) {
        for (MediaStreamTrack t : tracks) if (kind.equals(t.kind())) return t;
        return null;
    }

    private static String session(List<String> parts) {
        StringBuilder b = new StringBuilder("v=0\r\no=- " + Math.abs(RANDOM.nextLong()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        b.append("a=group:BUNDLE");
        for (String p : parts) b.append(' ').append(p.startsWith("m=audio") ? "audio" : "video");
        b.append("\r\na=msid-semantic: WMS\r\n");
        for (String p : parts) b.append(p);
        return b.toString();
    }

    private static String section(String kind, String dir, MediaStreamTrack track, String ufrag, String pwd, String setup) {
        StringBuilder b = new StringBuilder();
        if ("audio".equals(kind)) {
            b.append("m=audio 9 UDP/TLS/RTP/SAVPF 111 126\r\n");
        } else {
            b.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98 100\r\n");
        }
        b.append("c=IN IP4 0.0.0.0\r\na=rtcp:9 IN IP4 0.0.0.0\r\n");
        b.append("a=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(pwd).append("\r\n");
        b.append("a=fingerprint:sha-256 ").append(fingerprint()).append("\r\na=setup:").append(setup).append("\r\n");
        b.append("a=mid:").append(kind).append("\r\na=").append(dir).append("\r\na=rtcp-mux\r\n");
        if ("audio".equals(kind)) {
            b.append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\na=rtpmap:126 telephone-event/8000\r\n");
        } else {
            b.append("a=rtpmap:96 VP8/90000\r\na=rtcp-fb:96 nack\r\na=rtpmap:98 VP9/90000\r\na=rtpmap:100 H264/90000\r\n")
                    .append("a=fmtp:100 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n");
        }
        if (track != null) {
            long ssrc = (track.id().hashCode() & 0x7fffffffL) + 1;
            b.append("a=ssrc:").append(ssrc).append(" cname:").append(ufrag).append("\r\n");
            b.append("a=ssrc:").append(ssrc).append(" msid:ARDAMS ").append(track.id()).append("\r\n");
        }
        return b.toString();
    }

    /**
     * 32 random bytes, not the hash of any certificate as in a real DTLS fingerprint.
     */
    private static String fingerprint() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) b.append(':');
            b.append(String.format("%02X", RANDOM.nextInt(256)));
        }
        return b.toString();
    }

    /** The m-sections of a description, with direction, mid and the sent track (a=ssrc msid or a=msid). */
    static List<Section> sections(String sdp) {
        List<Section> list = new ArrayList<>();
        Section cur = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                cur = new Section();
                cur.kind = line.substring(2, line.indexOf(' '));
                list.add(cur);
            } else if (cur != null) {
                if (line.startsWith("a=mid:")) {
                    cur.mid = line.substring(6).trim();
                } else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                    cur.direction = line.substring(2);
                } else if (line.startsWith("a=msid:")) {
                    String[] v = line.substring(7).trim().split(" ");
                    cur.streamId = v[0];
                    cur.trackId = v.length > 1 ? v[1] : v[0];
                } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                    String[] v = line.substring(line.indexOf(" msid:") + 6).trim().split(" ");
                    cur.streamId = v[0];
                    cur.trackId = v.length > 1 ? v[1] : v[0];
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            Section s = list.get(i);
            if (s.mid == null) s.mid = String.valueOf(i);
            if (s.trackId == null) s.trackId = s.kind + "_" + i;
            if (s.streamId == null) s.streamId = "stream_" + i;
        }
        return list;
    }

    static List<String> mids(String sdp) {
        List<String> mids = new ArrayList<>();
        for (Section s : sections(sdp)) mids.add(s.mid);
        return mids;
    }

    static String hostCandidate(int port) {
        return "candidate:" + (RANDOM.nextInt(900000000) + 100000000) + " 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0";
    }

    static Map<String, Object> counters(String kind, String bytes, String packets) {
        Map<String, Object> m = new HashMap<>();
        m.put("kind", kind);
        m.put("mediaType", kind);
        m.put(bytes, java.math.BigInteger.ZERO);
        m.put(packets, 0L);
        return m;
    }
}
