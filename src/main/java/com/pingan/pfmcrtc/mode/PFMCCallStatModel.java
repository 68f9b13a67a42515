/*
 * Holds one user's audio call statistics: upstream and downstream packet-loss rates and jitter,
 * both for the local side and as seen from the remote side, plus an overall loss rate, a quality
 * grade and the channel the numbers belong to. Values go in through setters and come back through
 * getters, and no field is checked against another. Only setChatQuality derives a value, by
 * mapping a loss rate onto PFMCChatQuality.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.pfmcbase.util.Keep;

@Keep
public class PFMCCallStatModel {
    /**
     * Null until setUserId is called, and toString then prints it as null inside quotes.
     */
    private String userId;
    //音频上行丢包率
    private int txAudioLostRate;
    //音频上行抖动
    private int txAudioJitter;
    //音频远端下行丢包率
    private int remoteRxAudioLostRate;
    //音频远端下行抖动
    private int remoteRxAudioJitter;
    //音频下行丢包率
    private int rxAudioLostRate;
    //音频下行抖动
    private int rxAudioJitter;


    //音频远端上行丢包率
    private int remoteTxAudioLostRate;
    //音频远端上行抖动
    private int remoteTxAudioJitter;

    /**
     * Stored independently of chatQuality, so setting it does not regrade the call. Callers must
     * pass the same value to setChatQuality if the two should agree.
     */
    private int audioLossRate;

    /**
     * Null until setChatQuality runs, so getChatQuality can return null on a fresh model.
     */
    private PFMCChatQuality chatQuality;
    /**
     * Defaults to the audio/video channel, and only an explicit setCallChannelType call marks the
     * statistics as screen sharing.
     */
    private PFMCCallChannelType callChannelType = PFMCCallChannelType.PFMCCallChannelAVChat;

    public int getAudioLossRate() {
        return audioLossRate;
    }

    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    public PFMCChatQuality getChatQuality() {
        return chatQuality;
    }

    /**
     * Buckets the given loss rate with strict upper bounds of 10, 20 and 30. For example, 9 gives
     * High, 10 and 19 give Medium, 25 gives Low, and 30 or more gives UltraLow, while negative
     * values fall into High. The argument is not stored, so audioLossRate is left unchanged.
     */
    public void setChatQuality(int lossRate) {
        if (lossRate < 10) {
            chatQuality = PFMCChatQuality.PFMCChatQualityHigh;
        } else if (lossRate < 20) {
            chatQuality = PFMCChatQuality.PFMCChatQualityMedium;
        } else if (lossRate < 30) {
            chatQuality = PFMCChatQuality.PFMCChatQualityLow;
        } else {
            chatQuality = PFMCChatQuality.PFMCChatQualityUltraLow;
        }
    }

    public PFMCCallChannelType getCallChannelType() {
        return callChannelType;
    }

    public void setCallChannelType(PFMCCallChannelType callChannelType) {
        this.callChannelType = callChannelType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTxAudioLostRate() {
        return txAudioLostRate;
    }

    public void setTxAudioLostRate(int txAudioLostRate) {
        this.txAudioLostRate = txAudioLostRate;
    }

    public int getTxAudioJitter() {
        return txAudioJitter;
    }

    public void setTxAudioJitter(int txAudioJitter) {
        this.txAudioJitter = txAudioJitter;
    }

    public int getRemoteRxAudioLostRate() {
        return remoteRxAudioLostRate;
    }

    public void setRemoteRxAudioLostRate(int remoteRxAudioLostRate) {
        this.remoteRxAudioLostRate = remoteRxAudioLostRate;
    }

    public int getRemoteRxAudioJitter() {
        return remoteRxAudioJitter;
    }

    public void setRemoteRxAudioJitter(int remoteRxAudioJitter) {
        this.remoteRxAudioJitter = remoteRxAudioJitter;
    }

    public int getRxAudioLostRate() {
        return rxAudioLostRate;
    }

    public void setRxAudioLostRate(int rxAudioLostRate) {
        this.rxAudioLostRate = rxAudioLostRate;
    }

    public int getRxAudioJitter() {
        return rxAudioJitter;
    }

    public void setRxAudioJitter(int rxAudioJitter) {
        this.rxAudioJitter = rxAudioJitter;
    }

    public int getRemoteTxAudioLostRate() {
        return remoteTxAudioLostRate;
    }

    public void setRemoteTxAudioLostRate(int remoteTxAudioLostRate) {
        this.remoteTxAudioLostRate = remoteTxAudioLostRate;
    }

    public int getRemoteTxAudioJitter() {
        return remoteTxAudioJitter;
    }

    public void setRemoteTxAudioJitter(int remoteTxAudioJitter) {
        this.remoteTxAudioJitter = remoteTxAudioJitter;
    }

    /**
     * Includes every field, with the enum values printed by name and a quality that was never set
     * printed as null.
     */
    @Override
    public String toString() {
        return "PFMCCallStatModel{" +
                "userId='" + userId + '\'' +
                ", txAudioLostRate=" + txAudioLostRate +
                ", txAudioJitter=" + txAudioJitter +
                ", remoteRxAudioLostRate=" + remoteRxAudioLostRate +
                ", remoteRxAudioJitter=" + remoteRxAudioJitter +
                ", rxAudioLostRate=" + rxAudioLostRate +
                ", rxAudioJitter=" + rxAudioJitter +
                ", remoteTxAudioLostRate=" + remoteTxAudioLostRate +
                ", remoteTxAudioJitter=" + remoteTxAudioJitter +
                ", audioLossRate=" + audioLossRate +
                ", chatQuality=" + chatQuality +
                ", callChannelType=" + callChannelType +
                '}';
    }

    /**
     * Tags which channel a model's numbers describe.
     */
    @Keep
    public enum PFMCCallChannelType {
        PFMCCallChannelAVChat,//音视频通道
        PFMCCallChannelScreenSharing,//屏幕共享通道
    }
}
