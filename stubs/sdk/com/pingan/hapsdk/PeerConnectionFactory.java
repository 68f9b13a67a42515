// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.content.Context;

import com.pingan.hapsdk.audio.AudioDeviceModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes peer connections, sources and tracks. Each factory has one signalling thread for its connections' callbacks. */
public class PeerConnectionFactory {
    public static final String NATIVE_VERSION = "hapsdk-standin-1.0";
    private static volatile boolean initialized;
    private static final AtomicInteger PORTS = new AtomicInteger(50000);

    public static class InitializationOptions {
        final String fieldTrials;
        final boolean enableInternalTracer;
        final String nativeLibraryName;

        InitializationOptions(Builder b) {
            fieldTrials = b.fieldTrials;
            enableInternalTracer = b.enableInternalTracer;
            nativeLibraryName = b.nativeLibraryName;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;
            private String fieldTrials = "";
            private boolean enableInternalTracer;
            private String nativeLibraryName = "hapsdk";

            Builder(Context context) {
                this.context = context;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                enableInternalTracer = enable;
                return this;
            }

            public Builder setNativeLibraryName(String name) {
                nativeLibraryName = name;
                return this;
            }

            public String getNativeLibraryName() {
                return nativeLibraryName;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class Builder {
        private Options options;
        private Object encoderFactory;
        private Object decoderFactory;
        private AudioDeviceModule audioDeviceModule;

        Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setVideoEncoderFactory(Object factory) {
            encoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(Object factory) {
            decoderFactory = factory;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule module) {
            audioDeviceModule = module;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(this);
        }
    }

    public static void initialize(InitializationOptions options) {
        // Only sets a flag; the options are ignored and no native library is loaded here.
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static String getNativeVersion() {
        return NATIVE_VERSION;
    }

    public static boolean startInternalTracingCapture(String traceFile) {
        return false;
    }

    public static void stopInternalTracingCapture() {
    }

    public static void shutdownInternalTracer() {
    }

    private final Builder settings;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "hapsdk-signaling");
        t.setDaemon(true);
        return t;
    });
    private boolean microphoneMute;
    private boolean audioRtpSend = true;
    private int localNetType;
    private boolean disposed;

    private PeerConnectionFactory(Builder settings) {
        this.settings = settings;
    }

    void signaling(Runnable r) {
        if (!signalingThread.isShutdown()) {
            signalingThread.execute(r);
        }
    }

    int nextPort() {
        return PORTS.incrementAndGet();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        if (disposed) {
            return null;
        }
        return new PeerConnection(this, config, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public boolean isMicrophoneMute() {
        return microphoneMute;
    }

    public void enableAudioRtpSend(boolean enable) {
        audioRtpSend = enable;
    }

    public boolean isAudioRtpSend() {
        return audioRtpSend;
    }

    public void setLocalNetType(int type) {
        localNetType = type;
    }

    public void setLocalNetChange(int type) {
        localNetType = type;
    }

    /** Extra data for the outgoing stream; with no media sent there is nothing to carry it. */
    public void putExtData(byte[] data, int offset, int length, int schemeId) {
    }

    public void stopAecDump() {
    }

    public void dispose() {
        disposed = true;
        signalingThread.shutdown();
    }
}
