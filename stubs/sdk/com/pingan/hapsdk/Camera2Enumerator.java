// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.content.Context;

/** The camera2 path is not offered here: isSupported answers false, and the camera1 list is used. */
public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(true);
    }

    public static boolean isSupported(Context context) {
        return false;
    }
}
