// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/** The device's cameras as android.hardware.Camera lists them; a capturer opens none (no frames). */
public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            names.add(name(i));
        }
        return names.toArray(new String[0]);
    }

    private static String name(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return "Camera " + index + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back");
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return deviceName != null && deviceName.endsWith("front");
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return deviceName != null && deviceName.endsWith("back");
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer(this, deviceName);
    }

    static class CameraCapturer extends FrameCapturer implements CameraVideoCapturer {
        private final CameraEnumerator enumerator;
        private String deviceName;

        CameraCapturer(CameraEnumerator enumerator, String deviceName) {
            this.enumerator = enumerator;
            this.deviceName = deviceName;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            String[] names = enumerator.getDeviceNames();
            if (names.length < 2) {
                if (handler != null) handler.onCameraSwitchError("No camera to switch to.");
                return;
            }
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(deviceName)) {
                    deviceName = names[(i + 1) % names.length];
                    break;
                }
            }
            if (handler != null) handler.onCameraSwitchDone(isFrontCamera());
        }

        @Override
        public boolean isFrontCamera() {
            return enumerator.isFrontFacing(deviceName);
        }
    }
}
