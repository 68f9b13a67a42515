/*
 * Carries one entry of a statistics report, keyed by statsId, with a media type, a direction, a
 * timestamp and counters for bytes, packets, frames, timing and levels. Most counters are typed
 * Object, so whatever value the source supplies is stored without conversion, and the getters hand
 * it back unchanged for callers to cast. Only statsId is set by the constructor; every other field
 * is filled through its setter, and toString prints them all.
 */
package com.pingan.pfmcrtc.mode;

import java.io.Serializable;

/**
 * Writing an instance with Java serialization throws NotSerializableException if any Object field
 * holds a value whose class is not serializable.
 */
public class RtcStatsBean implements Serializable {
    private String statsId;
    private String mediaType;
    private String direction;
    /**
     * As a primitive double, an unset timestamp reads as 0.0 rather than null.
     */
    private double timeStamp;
    /**
     * The Object-typed counters start as null and stay null until set, so readers must check for
     * null before unboxing or casting.
     */
    private Object bytesSent;
    private Object bytesReceived;
    private Object bitrate;
    private Object packetsSent;
    private Object packetsReceived;
    private Object packetsLost;
    private Object fractionLost;
    private String codecName;
    private Object frameWidth;
    private Object frameHeight;
    private Object framesSent;
    private Object framesEncoded;
    private Object framesReceived;
    private Object framesDecoded;
    private Object framesDropped;
    private Object frameRate;
    private Object roundTripTime;
    private Object audioLevel;
    private Object jitterReceived;
    private Object jitter;

    /**
     * Requires only the id, and mediaType, direction, codecName and all the Object counters begin
     * as null.
     */
    public RtcStatsBean(String statsId) {
        this.statsId = statsId;
    }

    public String getStatsId() {
        return statsId;
    }

    /**
     * Replaces the key given to the constructor; nothing else in the bean depends on it.
     */
    public void setStatsId(String statsId) {
        this.statsId = statsId;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Does no check on the value, so any string, including null, is stored as given.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(double timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns the stored object itself, with the runtime type the setter received, or null if it
     * was never set.
     */
    public Object getBytesSent() {
        return bytesSent;
    }

    /**
     * Accepts any object without checking its type, so a later cast to a number type can fail with
     * ClassCastException.
     */
    public void setBytesSent(Object bytesSent) {
        this.bytesSent = bytesSent;
    }

    public Object getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(Object bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public Object getBitrate() {
        return bitrate;
    }

    public void setBitrate(Object bitrate) {
        this.bitrate = bitrate;
    }

    public Object getPacketsSent() {
        return packetsSent;
    }

    public void setPacketsSent(Object packetsSent) {
        this.packetsSent = packetsSent;
    }

    public Object getPacketsReceived() {
        return packetsReceived;
    }

    public void setPacketsReceived(Object packetsReceived) {
        this.packetsReceived = packetsReceived;
    }

    public Object getPacketsLost() {
        return packetsLost;
    }

    public void setPacketsLost(Object packetsLost) {
        this.packetsLost = packetsLost;
    }

    public Object getFractionLost() {
        return fractionLost;
    }

    public void setFractionLost(Object fractionLost) {
        this.fractionLost = fractionLost;
    }

    /**
     * Null until setCodecName is called, but unlike the counters it is a typed String, so no cast
     * is needed.
     */
    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public Object getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(Object frameWidth) {
        this.frameWidth = frameWidth;
    }

    public Object getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(Object frameHeight) {
        this.frameHeight = frameHeight;
    }

    public Object getFramesSent() {
        return framesSent;
    }

    public void setFramesSent(Object framesSent) {
        this.framesSent = framesSent;
    }

    public Object getFramesEncoded() {
        return framesEncoded;
    }

    public void setFramesEncoded(Object framesEncoded) {
        this.framesEncoded = framesEncoded;
    }

    public Object getFramesReceived() {
        return framesReceived;
    }

    public void setFramesReceived(Object framesReceived) {
        this.framesReceived = framesReceived;
    }

    public Object getFramesDecoded() {
        return framesDecoded;
    }

    public void setFramesDecoded(Object framesDecoded) {
        this.framesDecoded = framesDecoded;
    }

    public Object getFramesDropped() {
        return framesDropped;
    }

    public void setFramesDropped(Object framesDropped) {
        this.framesDropped = framesDropped;
    }

    /**
     * Returns the value as it was set, so its runtime type depends entirely on the caller of
     * setFrameRate.
     */
    public Object getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(Object frameRate) {
        this.frameRate = frameRate;
    }

    public Object getRoundTripTime() {
        return roundTripTime;
    }

    public void setRoundTripTime(Object roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    public Object getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel(Object audioLevel) {
        this.audioLevel = audioLevel;
    }

    /**
     * jitterReceived and jitter are separate slots, and the bean does not derive one from the
     * other.
     */
    public Object getJitterReceived() {
        return jitterReceived;
    }

    public void setJitterReceived(Object jitterReceived) {
        this.jitterReceived = jitterReceived;
    }

    public Object getJitter() {
        return jitter;
    }

    public void setJitter(Object jitter) {
        this.jitter = jitter;
    }

    /**
     * String fields are wrapped in single quotes and Object fields are printed through their own
     * toString, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "RtcStatsBean{" +
                "statsId='" + statsId + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", direction='" + direction + '\'' +
                ", timeStamp=" + timeStamp +
                ", bytesSent=" + bytesSent +
                ", bytesReceived=" + bytesReceived +
                ", bitrate=" + bitrate +
                ", packetsSent=" + packetsSent +
                ", packetsReceived=" + packetsReceived +
                ", packetsLost=" + packetsLost +
                ", fractionLost=" + fractionLost +
                ", codecName='" + codecName + '\'' +
                ", frameWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                ", framesSent=" + framesSent +
                ", framesEncoded=" + framesEncoded +
                ", framesReceived=" + framesReceived +
                ", framesDecoded=" + framesDecoded +
                ", framesDropped=" + framesDropped +
                ", frameRate=" + frameRate +
                ", roundTripTime=" + roundTripTime +
                ", audioLevel=" + audioLevel +
                ", jitterReceived=" + jitterReceived +
                ", jitter=" + jitter +
                '}';
    }
}
