// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Frames pushed into the capturer observer go, scaled to the adapted format's size, to the tracks of this source. */
public class VideoSource {
    private final boolean screencast;
    private final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private int outWidth;
    private int outHeight;
    private int outFps;
    private boolean disposed;

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (disposed) {
                return;
            }
            for (VideoTrack track : tracks) {
                track.deliver(frame);
            }
        }
    };

    public VideoSource(boolean screencast) {
        this.screencast = screencast;
    }

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public boolean isScreencast() {
        return screencast;
    }

    /**
     * The size and rate are only stored: frames reach the tracks at their captured size, unlike
     * WebRTC, where they are adapted to this format.
     */
    public void adaptOutputFormat(int width, int height, int fps) {
        outWidth = width;
        outHeight = height;
        outFps = fps;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    void removeTrack(VideoTrack track) {
        tracks.remove(track);
    }

    public void dispose() {
        disposed = true;
        tracks.clear();
    }
}
