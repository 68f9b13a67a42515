package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcrtc.mode.AudioSamples;

/**
 * Interface for monitoring raw audio sample stream.
 */
public interface AudioSamplesCallback {
    /**
     * Called with current AudioSamples data.
     * @param samples
     */
    void onAudioSamples(final AudioSamples samples);
}
