// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

/** Holder of a shared EGL context (the build's short name). */
public class bh {
    public interface a extends EglContextProvider.EglContext {
    }

    private final a context = new a() {
    };

    public a c() {
        return context;
    }
}
