// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.content.Intent;
import android.media.projection.MediaProjection;

/** Screen capture: the screen's pixels are not read here, so it sends no frames. */
public class MediaProjectionCapturer extends FrameCapturer {
    private final Intent permissionData;
    private final MediaProjection.Callback callback;

    public MediaProjectionCapturer(Intent permissionData, MediaProjection.Callback callback) {
        this.permissionData = permissionData;
        this.callback = callback;
    }

    @Override
    public boolean isScreencast() {
        return true;
    }
}
