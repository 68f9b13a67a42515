// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
