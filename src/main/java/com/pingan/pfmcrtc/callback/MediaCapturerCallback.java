package com.pingan.pfmcrtc.callback;

import com.pingan.hapsdk.VideoFrame;
import com.pingan.pfmcrtc.mode.AudioSamples;

/**
 * Receives captured video frames and audio samples.
 */
public interface MediaCapturerCallback {

    /**
     * Receives each video frame as it is captured, before any further handling.
     */
    void onFrameCaptured(VideoFrame frame);

    void onAudioSamples(AudioSamples samples);

}
