// Stand-in for the meeting control server: the SFU's side of the SDP exchange.
package com.pingan.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads an offer's m-sections and writes the answer the media gateway would give. */
final class Sdp {
    private Sdp() {
    }

    /** kind -> track id of the m-sections the offer sends. */
    static Map<String, String> sentTracks(String offer) {
        Map<String, String> tracks = new LinkedHashMap<>();
        String kind = null;
        String dir = "sendrecv";
        String track = null;
        for (String line : (offer + "\r\nm=end x").split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (kind != null && track != null && (dir.equals("sendrecv") || dir.equals("sendonly"))) tracks.put(kind, track);
                kind = line.substring(2, line.indexOf(' '));
                dir = "sendrecv";
                track = null;
            } else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                dir = line.substring(2);
            } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                String[] v = line.substring(line.indexOf(" msid:") + 6).trim().split(" ");
                track = v[v.length - 1];
            } else if (line.startsWith("a=msid:")) {
                String[] v = line.substring(7).trim().split(" ");
                track = v[v.length - 1];
            }
        }
        return tracks;
    }

    static String firstMid(String sdp) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=mid:")) return line.substring(6).trim();
        }
        return "0";
    }

    /**
     * Publishing (sent == null): receive what the offer sends. Subscribing: send the publisher's
     * tracks (named owner_kind-track) on the m-sections the offer receives.
     */
    static String answer(String offer, Map<String, String> sent, String owner) {
        StringBuilder out = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        StringBuilder media = new StringBuilder();
        String kind = null;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
                media.append(line).append("\r\nc=IN IP4 0.0.0.0\r\n");
            } else if (kind != null) {
                if (line.startsWith("a=mid:")) {
                    bundle.append(' ').append(line.substring(6).trim());
                    media.append(line).append("\r\n");
                } else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                    String dir = line.substring(2);
                    boolean offerSends = dir.equals("sendrecv") || dir.equals("sendonly");
                    boolean offerRecvs = dir.equals("sendrecv") || dir.equals("recvonly");
                    String track = sent == null ? null : sent.get(kind);
                    String ans = sent == null ? (offerSends ? "recvonly" : "inactive") : (offerRecvs && track != null ? "sendonly" : "inactive");
                    media.append("a=").append(ans).append("\r\n");
                    if ("sendonly".equals(ans)) {
                        media.append("a=msid:").append(owner).append(' ').append(owner).append('_').append(track).append("\r\n");
                    }
                } else if (line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:") || line.startsWith("a=rtcp-mux")) {
                    media.append(line).append("\r\n");
                }
            }
        }
        media.append("a=ice-ufrag:gw").append(Long.toHexString(System.nanoTime() & 0xffff)).append("\r\na=ice-pwd:gatewaypassword0123456789\r\na=setup:active\r\n");
        return out.append(bundle).append("\r\n").append(media).toString();
    }
}
