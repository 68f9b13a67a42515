// Stand-in for the XY NemoSDK's camera engine: opens android.hardware.Camera and hands preview frames to the
// media engine under the requested source id. Nothing is encoded.
package com.valvirex.module.call.camera;

import android.content.Context;
import android.hardware.Camera;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class CameraController {
    private final Context context;
    private Camera camera;
    private int cameraId = -1;
    private boolean muted;
    private String sourceId;
    private int width = 640;
    private int height = 480;

    public CameraController(Context context) {
        this.context = context;
    }

    public int getCameraId() {
        return Math.max(cameraId, 0);
    }

    public void openCamera(int id) {
        release();
        cameraId = id;
        camera = Camera.open(id);
    }

    public void switchCamera(int id) {
        boolean previewing = camera != null;
        openCamera(id);
        if (previewing) {
            startPreview();
        }
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback((data, cam) -> {
            if (!muted && sourceId != null) {
                NativeDataSourceManager.putVideoData(sourceId, data, data.length, width, height, 0, cameraId == 1);
            }
        });
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void muteCamera() {
        muted = true;
    }

    public void unmuteCamera() {
        muted = false;
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void requestVideoStream(String sourceId, int width, int height, int frameRate) {
        this.sourceId = sourceId;
        this.width = width;
        this.height = height;
    }

    public void sendOrientationEvent(int displayOrientation, int videoRotation) {
        if (camera != null) {
            camera.setDisplayOrientation(displayOrientation);
        }
    }
}
