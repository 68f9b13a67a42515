/*
 * Holds one row of the connection statistics table as display text. SingletonPCStats fills it from
 * two successive RtcStatsBean snapshots, and TableView's adapters read it back through the
 * getters. Every text column starts as "-", so a column the calculation leaves unset, such as
 * resolution on an audio row or jitter on a non-audio row, still shows a placeholder.
 */
package com.pingan.pfmcdemo.myview.tableview;

import com.pingan.pfmcrtc.mode.RtcStatsBean;

import java.io.Serializable;

public class PCStateBean implements Serializable {
    private String lineName = "-";
    private String media = "-";
    private String code = "-";
    private String resolution = "-";
    private String direction = "-";
    /**
     * Bits per second as a whole number, for example "1000000".
     */
    private String bitRate = "-";
    /**
     * Loss percentage rounded to two decimals, for example "1.0" for 2 packets lost out of 200
     * received.
     */
    private String packetLoss = "-";
    /**
     * Round-trip time multiplied by 1000, so 0.25 becomes "250.0".
     */
    private String delayed = "-";
    private String jitter = "-";

    /**
     * Cumulative count copied from the latest snapshot, set only on rows whose direction is not
     * "send".
     */
    private long packetsReceived = 0;
    /**
     * Rounded to three decimals, and left at 0 when the row is not audio or the snapshot has no
     * level.
     */
    private float audioLevel = 0;

    private RtcStatsBean newRtcStats;
    private RtcStatsBean oldRtcStats;

    public PCStateBean() {
    }

    /**
     * Stores a snapshot pair; SingletonPCStats builds its rows with the no-argument constructor
     * and the setters instead.
     */
    public PCStateBean(RtcStatsBean newBean,RtcStatsBean oldBean) {
        this.newRtcStats = newBean;
        this.oldRtcStats = oldBean;
    }

    public long getPacketsReceived() {
        return packetsReceived;
    }

    public void setPacketsReceived(long packetsReceived) {
        this.packetsReceived = packetsReceived;
    }

    public float getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel(float audioLevel) {
        this.audioLevel = audioLevel;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getJitter() {
        return jitter;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    public String getDelayed() {
        return delayed;
    }

    public void setDelayed(String delayed) {
        this.delayed = delayed;
    }
}
