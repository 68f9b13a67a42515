// Stand-in for the zxing Android client's camera helper (barcode scanning screens): holds the opened camera.
package com.google.zxing.client.android.camera;

import android.hardware.Camera;

public final class OpenCamera {
    private final Camera camera;

    OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
