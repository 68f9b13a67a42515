// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk.audio;

import android.content.Context;

/** Audio device settings and callbacks; no device is opened, so no samples are produced. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void a(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void b(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void a(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void b(String errorMessage);
    }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /** Samples: a() format, b() channels, c() sample rate, d() bytes. */
    public static class b {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public b(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int a() {
            return audioFormat;
        }

        public int b() {
            return channelCount;
        }

        public int c() {
            return sampleRate;
        }

        public byte[] d() {
            return data;
        }
    }

    public static class AudioSamples extends b {
        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            super(audioFormat, channelCount, sampleRate, data);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int sampleRate = 48000;
        private boolean hardwareAec = true;
        private boolean hardwareNs = true;
        private SamplesReadyCallback samplesReadyCallback;
        private WebRtcAudioTrack.b playoutCallback;
        private AudioTrackErrorCallback trackErrorCallback;
        private AudioRecordErrorCallback recordErrorCallback;

        Builder(Context context) {
            this.context = context;
        }

        /** Sample rate. */
        public Builder a(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        /** Hardware echo cancel. */
        public Builder a(boolean enable) {
            hardwareAec = enable;
            return this;
        }

        /** Hardware noise suppression. */
        public Builder b(boolean enable) {
            hardwareNs = enable;
            return this;
        }

        public Builder a(WebRtcAudioTrack.b callback) {
            playoutCallback = callback;
            return this;
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) {
            samplesReadyCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            trackErrorCallback = callback;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            recordErrorCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    private final Builder settings;
    private boolean released;

    private JavaAudioDeviceModule(Builder settings) {
        this.settings = settings;
    }

    public int getSampleRate() {
        return settings.sampleRate;
    }

    /**
     * Only marks the module released; the builder's callbacks are stored but never called, since
     * no device opens, while WebRTC's module calls them on record and playout.
     */
    @Override
    public void d() {
        released = true;
    }
}
