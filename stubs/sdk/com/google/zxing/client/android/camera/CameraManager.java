// Stand-in for the zxing Android client's camera manager (barcode scanning screens): opens the back camera and
// previews into a surface.
package com.google.zxing.client.android.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public final class CameraManager {
    private OpenCamera openCamera;

    public synchronized void openDriver(SurfaceHolder holder) throws java.io.IOException {
        if (openCamera == null) {
            Camera camera = Camera.open();
            if (camera == null) throw new java.io.IOException("no camera");
            openCamera = new OpenCamera(camera);
        }
        openCamera.getCamera().setPreviewDisplay(holder);
    }

    public synchronized OpenCamera getOpenCamera() {
        return openCamera;
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    /** The central square of the preview that the scanner frame marks, in view coordinates. */
    public Rect getFramingRect(int width, int height) {
        // This is computed from the view size even when no camera is open. zxing's version gives
        // null until the camera is opened.
        int size = Math.min(width, height) * 5 / 8;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public synchronized void startPreview(Camera.PreviewCallback callback) {
        if (openCamera != null) {
            openCamera.getCamera().setPreviewCallback(callback);
            openCamera.getCamera().startPreview();
        }
    }

    public synchronized void closeDriver() {
        if (openCamera != null) {
            openCamera.getCamera().setPreviewCallback(null);
            openCamera.getCamera().stopPreview();
            openCamera.getCamera().release();
            openCamera = null;
        }
    }
}
