package com.pingan.pfmcrtc.callback;

import com.pingan.hapsdk.VideoFrame;

/**
 * Interface for monitoring raw video frame stream.
 */
public interface VideoFrameCallback {
    /**
     * Called with current video frame data.
     * @param videoframe
     */
    void onFrame(String peerId, VideoFrame videoframe);
}
