// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

public class SurfaceTextureHelper {
    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    /**
     * The shared context is ignored and no thread or texture is made; WebRTC's helper starts a
     * handler thread.
     */
    public static SurfaceTextureHelper create(String threadName, EglContextProvider.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    /**
     * Empty here; in WebRTC this stops the helper's thread and frees its texture.
     */
    public void dispose() {
    }
}
