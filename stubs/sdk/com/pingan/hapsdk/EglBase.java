// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

/** No GL here: the context is a token that renderers and helpers accept. */
public interface EglBase extends EglContextProvider {
    interface Context extends EglContextProvider.Context {
    }

    static EglBase create() {
        return new EglBase() {
            private final EglContextProvider.EglContext context = new EglContextProvider.EglContext() {
            };

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public EglContextProvider.EglContext getEglContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
