package com.pingan.pfmcrtc.remote;

import com.pingan.pfmcbase.log.Lsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that rewrite SDP text line by line. Rebuilt output uses CRLF line ends and ends
 * with CRLF.
 */
public class SdpCodecFilter {
    // Moves the payload types of |codec| to the front of the audio or video media description line.
    public static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        // Lines are split on CRLF only; the regex's optional trailing \r covers a stray CR.
        final String[] lines = sdpDescription.split("\r\n");
        // Only the first m=audio or m=video line is reordered.
        final int mLineIndex = findMediaLine(isAudio, lines);
        if (mLineIndex == -1) {
            Lsdk.writersdkpoint("No mediaDescription line, so can't prefer " + codec);
            return sdpDescription;
        }
        // A list with all the payload types with name |codec|, stored as strings.
        final List<String> codecPayloadTypes = new ArrayList<String>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        final String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        final Pattern regex = Pattern.compile(pattern);
        for (final String line : lines) {
            final Matcher codecMatcher = regex.matcher(line);
            // Example: "a=rtpmap:96 VP8/90000" with codec VP8 captures "96"; every matching rtpmap
            // line is collected.
            if (codecMatcher.matches()) {
                codecPayloadTypes.add(codecMatcher.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            Lsdk.writersdkpoint("No payload types with name " + codec);
            return sdpDescription;
        }
        // Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" with VP8 on 98 becomes "m=video 9
        // UDP/TLS/RTP/SAVPF 98 96 97".
        final String newMLine = reorderPayloadTypes(
                codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) {
            return sdpDescription;
        }
        Lsdk.writersdkpoint("Change media description from: " + lines[mLineIndex] + " to " + newMLine);
        lines[mLineIndex] = newMLine;
        // The result gains a trailing CRLF even if the input had none.
        return join(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
    }

    private static int findMediaLine(boolean isAudio, String[] sdpLines) {
        final String mediaDescription = isAudio ? "m=audio " : "m=video ";
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i;
            }
        }
        return -1;
    }

    private static String reorderPayloadTypes(
            List<String> preferredPayloadTypes, String mLine) {
        // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        // Needs at least one payload type after the three header fields, or the line is left as
        // is.
        if (origLineParts.size() <= 3) {
            Lsdk.writersdkpoint("Wrong SDP media description format: " + mLine);
            return null;
        }
        final List<String> header = origLineParts.subList(0, 3);
        final List<String> unpreferredPayloadTypes = new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
        // removeAll drops every copy of a preferred type, so none appears twice in the new line.
        unpreferredPayloadTypes.removeAll(preferredPayloadTypes);
        // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the
        // payload types.
        final List<String> newLineParts = new ArrayList<String>();
        newLineParts.addAll(header);
        newLineParts.addAll(preferredPayloadTypes);
        newLineParts.addAll(unpreferredPayloadTypes);
        return join(newLineParts, " ", false /* delimiterAtEnd */);
    }

    private static String join(Iterable<? extends CharSequence> elements, String delimiter, boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> it = elements.iterator();
        if (!it.hasNext()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(it.next());
        while (it.hasNext()) {
            sb.append(delimiter);
            sb.append(it.next());
        }
        if (delimiterAtEnd) {
            sb.append(delimiter);
        }
        return sb.toString();
    }

    /**
     * Only the first matching rtpmap line is used. Example for video with bitrate 500:
     * "maxaveragebitrate=500000".
     */
    private static String addBitrateFmtp(String codec, boolean isAudio, String sdpDescription, int bitrate) {
        String[] lines = sdpDescription.split("\r\n");
        // Index of the codec's rtpmap line; a new a=fmtp line is added after it
        int fmtpLineIndex = -1;
        String sdpFormatUpdateValue = null;
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern regex = Pattern.compile(pattern);
        for (int i = 0; i < lines.length; ++i) {
            Matcher codecMatcher = regex.matcher(lines[i]);
            if (codecMatcher.matches()) {
                sdpFormatUpdateValue = codecMatcher.group(1);
                fmtpLineIndex = i;
                break;
            }
        }

        if (sdpFormatUpdateValue == null) {
            Lsdk.writersdkpoint("No rtpmap for " + codec + " codec");
            return sdpDescription;
        }
        Lsdk.writersdkpoint("Found " + codec +
                " rtpmap " + sdpFormatUpdateValue + " at " + lines[fmtpLineIndex]);

        // Check if a=fmtp string already exist in remote SDP for this codec and
        // update it with new bitrate parameter.
        regex = Pattern.compile("^a=fmtp:" + sdpFormatUpdateValue + " \\w+=\\d+.*[\r]?$");
        boolean update = false;
        for (int i = 0; i < lines.length; ++i) {
            Matcher codecMatcher = regex.matcher(lines[i]);
            if (codecMatcher.matches()) {
                Lsdk.writersdkpoint("Found " + codec + " " + lines[i]);
                // isAudio adds x-google-start-bitrate, otherwise maxaveragebitrate (bitrate * 1000)
                if (isAudio) {
                    lines[i] += "; " + RemotePeerListener.START_BITRATE_KEY + "=" + bitrate;
                } else {
                    lines[i] += "; " + RemotePeerListener.MAX_AVERAGE_BITRATE_KEY + "=" + (bitrate * 1000);
                }
                Lsdk.writersdkpoint("Update remote SDP line: " + lines[i]);
                update = true;
                break;
            }
        }
        StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; ++i) {
            newSdpDescription.append(lines[i]).append("\r\n");
            // Append new a=fmtp line if no such line exist for a codec.
            if (!update && i == fmtpLineIndex) {
                String bitrateSet;
                if (isAudio) {
                    bitrateSet = "a=fmtp:" + sdpFormatUpdateValue
                            + " " + RemotePeerListener.START_BITRATE_KEY + "=" + bitrate;
                } else {
                    bitrateSet = "a=fmtp:" + sdpFormatUpdateValue + " "
                            + RemotePeerListener.MAX_AVERAGE_BITRATE_KEY + "=" + (bitrate * 1000);
                }
                Lsdk.writersdkpoint("Add remote SDP line: " + bitrateSet);
                newSdpDescription.append(bitrateSet).append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }

    /**
     * Set a b=AS bandwidth limit in the given media section of the SDP
     *
     * @param sdp           SDP in string format
     * @param bandwidthKbps Value written to the b=AS line
     * @param mediaType     Media type of the section to limit, e.g. video
     * @return The new SDP in string format
     */
    public static String setBandwidthLimit(String sdp, Integer bandwidthKbps, String mediaType) {
        // Limits only the first m= line containing mediaType, compared without case. Example: 800
        // gives "b=AS:800", placed right after that section's c= line.
        ArrayList<String> fixedSdp = new ArrayList<>(Arrays.asList(sdp.split("\r\n")));
        Integer lineIndex = findLineIndex(fixedSdp, "m=", mediaType);
        if (lineIndex < 0)
            return sdp;
        Integer nextMediaLinIndex = findLineIndexInRange(fixedSdp, lineIndex + 1, -1, "m=", null);
        if (nextMediaLinIndex < 0)
            nextMediaLinIndex = fixedSdp.size();
        Integer connectionLineIndex = findLineIndexInRange(fixedSdp, lineIndex + 1, nextMediaLinIndex, "c=", null);
        // A section without a c= line is returned unchanged.
        if (connectionLineIndex < 0)
            return sdp;
        Integer ASLineIndex = findLineIndexInRange(fixedSdp, connectionLineIndex + 1, nextMediaLinIndex, "b=AS", null);
        if (ASLineIndex >= 0) {
            // The old b=AS lies after the c= line, so removing it leaves connectionLineIndex + 1
            // valid for the insert.
            fixedSdp.remove(ASLineIndex.intValue());
        }
        String newLine = "b=AS:" + bandwidthKbps;
        fixedSdp.add(connectionLineIndex + 1, newLine);
        return joinLines(fixedSdp);
    }

    /**
     * Update video VP8-related bitrate range in the SDP
     *
     * @param sdp          SDP in string format
     * @param minBitrate   Minimum bitrate
     * @param maxBitrate   Maximum bitrate
     * @param startBitrate Start bitrate
     * @return The new SDP in string format
     */
    public static String setVp8BitrateRange(String sdp, Integer minBitrate, Integer maxBitrate, Integer startBitrate) {
        // The video m= line is only checked for presence; the VP8 rtpmap is searched across the
        // whole SDP.
        ArrayList<String> fixedSdp = new ArrayList<>(Arrays.asList(sdp.split("\r\n")));
        // Video limitation
        Integer lineIndex = findLineIndex(fixedSdp, "m=", "video");
        if (lineIndex < 0)
            return sdp;
        lineIndex = findLineIndex(fixedSdp, "a=rtpmap", "VP8/90000");
        if (lineIndex < 0)
            return sdp;
        String payloadType = parsePayloadType(fixedSdp.get(lineIndex));
        String bitrateLimit = "a=fmtp:" + payloadType +
                " x-google-min-bitrate=" + minBitrate +
                "; x-google-max-bitrate=" + maxBitrate +
                "; " + RemotePeerListener.START_BITRATE_KEY + "=" + startBitrate;
        // Always adds a new line, even if an fmtp line exists. Example: 300, 1500, 800 on payload
        // 96 gives "a=fmtp:96 x-google-min-bitrate=300; x-google-max-bitrate=1500;
        // x-google-start-bitrate=800".
        fixedSdp.add(lineIndex + 1, bitrateLimit); // Add a new line
        return joinLines(fixedSdp);
    }

    private static String joinLines(ArrayList<String> input) {
        StringBuilder sb = new StringBuilder();
        for (String line : input) {
            sb.append(line + "\r\n");
        }
        return sb.toString();
    }

    private static int findLineIndex(ArrayList<String> sdp, String l0, String l1) {
        return findLineIndexInRange(sdp, 0, -1, l0, l1);
    }

    /**
     * An end of -1 means the end of the list. l0 must start the line; l1, when given, may appear
     * anywhere, compared without case.
     */
    private static int findLineIndexInRange(ArrayList<String> sdp, int begin, int end, String l0, String l1) {
        if (end == -1) {
            end = sdp.size();
        }
        for (int idx = begin; idx < end; ++idx) {
            if (sdp.get(idx).indexOf(l0) == 0) {
                if (l1 == null || sdp.get(idx).toLowerCase().indexOf(l1.toLowerCase()) != -1) {
                    return idx;
                }
            }
        }
        return -1;
    }

    /**
     * Example: "a=rtpmap:96 VP8/90000" gives "96".
     */
    private static String parsePayloadType(String line) {
        String[] items = line.split(":");
        if (items.length < 1)
            return "0";
        items = items[1].split(" ");
        if (items.length < 0)
            return "0";
        return items[0];
    }
}
