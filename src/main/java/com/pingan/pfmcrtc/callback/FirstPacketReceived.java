package com.pingan.pfmcrtc.callback;

/**
 * Triggered when the video stream or audio stream of the opposite party
 * reaches the first packet.
 */
public interface FirstPacketReceived {
    /**
     * Triggered when the video stream of the opposite terminal reaches the first packet.
     *
     * @param peerId Opposite terminal peerId
     */
    void onFirstPacketReceivedVideo(String peerId);

    /**
     * Triggered when the audio stream of the opposite terminal reaches the first packet.
     *
     * @param peerId Opposite terminal peerId
     */
    void onFirstPacketReceivedAudio(String peerId);

}
