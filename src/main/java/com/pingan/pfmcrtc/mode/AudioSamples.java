/*
 * Snapshot of one audio buffer held in final public fields, filled once by the constructor from a
 * JavaAudioDeviceModule.b.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.hapsdk.audio.JavaAudioDeviceModule;
import com.pingan.pfmcbase.util.KeepAll;

@KeepAll
public class AudioSamples {
    public final int audioFormat;
    public final int channelCount;
    public final int sampleRate;

    public final byte[] data;

    /**
     * a() goes to audioFormat, b() to channelCount, c() to sampleRate and d() to data; the array
     * is stored as d() returns it.
     */
    public AudioSamples(JavaAudioDeviceModule.b audioSamples) {
        this.audioFormat = audioSamples.a();
        this.channelCount = audioSamples.b();
        this.sampleRate = audioSamples.c();
        this.data = audioSamples.d();
    }

    /**
     * The sample bytes are left out; only the three numeric fields are printed.
     */
    @Override
    public String toString() {
        return "AudioSamples{" +
                "audioFormat=" + audioFormat +
                ", channelCount=" + channelCount +
                ", sampleRate=" + sampleRate +
                '}' ;
    }

}
