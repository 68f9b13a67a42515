/*
 * Wraps a camera controller and keeps its preview rotation in step with the screen. It does this
 * by listening to device orientation. The open, start and toggle calls start the preview, enable
 * the listener and push the current display and video angles at once. After that, sensor callbacks
 * push the angles again only when auto-rotate is on and the display rotation has changed. The
 * helper and its caller share the controller's current camera id, which drives each angle
 * calculation.
 */
package com.valvirex.module.call.camera;

import android.content.Context;
import android.hardware.Camera;
import ouzd.log.L;
import android.provider.Settings;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.valvirex.sdk.otf.NemoSDK;

public class CameraHelper extends OrientationEventListener {

    private CameraController controller;
    private Context context;
    /**
     * Last display rotation in degrees that was pushed; -1 matches no real rotation, so the first
     * check after construction always reports a change.
     */
    private int lastRotation = -1;

    public CameraHelper(Context context) {
        super(context);
        controller = new CameraController(context);
        this.context = context;

    }

    public void openCamera(int cameraId) {
        // Only the SDK's default id is passed to the controller's open; any other id goes straight
        // to starting the preview on whatever camera the controller already holds.
        if(cameraId == NemoSDK.defaultCameraId()){
            controller.openCamera(cameraId);
        }
        L.i("CameraHelper", "open called");
        controller.startPreview();
        enable();
        // Pushes the angles right away instead of waiting for the first sensor callback, which is
        // gated on a rotation change.
        sendOrientationEvent();
    }

    public void toggleCamera(){
        // With both a front and a back camera this switches between ids 0 and 1; in the back-only
        // case the logged id does not match the id opened.
        if(hasFrontCamera() && hasBackCamera()){
                // Id 1 maps to 0, and every other current id maps to 1.
                int cameraId = controller.getCameraId() == 1 ? 0 : 1;
                L.i("CameraHelper","isFrontCamera. cameraId7==="+cameraId);
                switchCamera(cameraId);
                sendOrientationEvent();
        }else if (hasBackCamera()){
                L.i("CameraHelper","isFrontCamera. cameraId7==="+1);
                openCamera(0);
        }

    }

    private static boolean hasCameraFacing(int facing) {
        // Reuses one CameraInfo across the scan; with zero cameras the loop never runs and the
        // result is false.
        int n = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < n; ++i) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) return true;
        }
        return false;
    }

    public static boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void close() {
        L.i("CameraHelper", "close called");
        controller.stopPreview();
        disable();
    }

    public void muteCamera() {
        L.i("CameraHelper", "mute camera called");
        controller.muteCamera();
    }

    public void unmuteCamera() {
        L.i("CameraHelper", "unmute camera called");
        controller.unmuteCamera();
    }

    public void destroy() {
        L.i("CameraHelper", "destroy called");
        controller.release();
        controller.stopPreview();
    }

    public void switchCamera(int cameraId) {
        L.i("CameraHelper", "switchCamera called");
        controller.switchCamera(cameraId);
    }

    public void start() {
        controller.startPreview();
        // Same order as openCamera: the preview runs before angles are sent, and the listener is
        // enabled so later rotations are tracked.
        enable();
        sendOrientationEvent();
    }

    public void stop() {
        controller.stopPreview();
        disable();
    }

    /**
     * @param localSourceId: 本地编号
     * @param localWidth:    本地宽度
     * @param localHeight:   本地高度
     * @param localFrameRate 本地帧率
     */
    public void requestVideoStream(String localSourceId, int localWidth, int localHeight, float
            localFrameRate) {
        // 浮点帧率先变成int类型的intFrameRate
        int intFrameRate = Float.valueOf(localFrameRate).intValue();
        L.i("CameraHelper", "requestVideoStream called, localSourceId=" + localSourceId + "," +
                "localWidth=" + localWidth + ",localHeight=" + localHeight + ",localFrameRate=" +
                intFrameRate);
        // The frame rate was truncated, not rounded, so 29.97 is passed as 29.
        controller.requestVideoStream(localSourceId, localWidth, localHeight, intFrameRate);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        L.i("CameraHelper", "onOrientationChanged called, orientation=" + orientation);
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // A setting value of 1 means auto-rotate is on; with it off, or unreadable (default 0), no
        // event is sent.
        final int screenLock = Settings.System.getInt(context.getContentResolver(), Settings
                .System.ACCELEROMETER_ROTATION, 0);
        if (1 == screenLock) {
            if (needsNotification()) {
                sendOrientationEvent();
            }
        }
    }

    private boolean needsNotification() {
        L.i("CameraHelper", "needNotification called");
        // Updates lastRotation as a side effect, so calling it twice for the same rotation returns
        // true only once.
        int nowDegree = getDisplayRotation(context);
        if (nowDegree != lastRotation) {
            lastRotation = nowDegree;
            return true;
        }
        return false;
    }

    protected int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();
        boolean portraitLandscape = NemoSDK.getInstance().isPortraitLandscape();
        if (portraitLandscape) {
            L.i("CameraHelper", "print getDisplayRotation-->true");
        } else {
            L.i("CameraHelper", "print getDisplayRotation-->false");
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                // In the unrotated position the result depends on the SDK flag: 0 when it is set,
                // 90 otherwise.
                if (portraitLandscape) {
                    return 0;
                } else {
                    return 90;
                }
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    protected int getDisplayOrientation(Context context, int cameraId) {
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        try {
            // If this throws, cameraInfo keeps its default fields: facing 0, which is the
            // back-facing constant, and orientation 0.
            android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException e) {
            e.printStackTrace();
            L.e("Get camera info error.", e);
        }

        int degree = getDisplayRotation(context);
        if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras mirror, so the angles are summed and then negated; for example,
            // orientation 270 and degree 90 give (360 - 0) % 360 = 0.
            return (360 - (cameraInfo.orientation + degree) % 360) % 360;
        } else { // back-facing
            // Adding 360 keeps the value non-negative; for example, orientation 90 and degree 0
            // give 90.
            return (cameraInfo.orientation - degree + 360) % 360;
        }
    }

    protected int getVideoRotation(Context context) {
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        try {
            // Uses the controller's current camera rather than a parameter, so it must run after
            // any switch has been applied.
            android.hardware.Camera.getCameraInfo(controller.getCameraId(), cameraInfo);
        } catch (RuntimeException e) {
            e.printStackTrace();
            L.e("Get camera info error.", e);
        }
        int degree = getDisplayRotation(context);
        if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (degree + cameraInfo.orientation) % 360;
        } else { // back-facing
            // For example, a back camera with orientation 90 and degree 90 gives (360 - 90 + 90) %
            // 360 = 0.
            return (360 - degree + cameraInfo.orientation) % 360;
        }
    }

    public void sendOrientationEvent() {
        int displayOrientation = getDisplayOrientation(context, controller.getCameraId());
        int videoRotation = getVideoRotation(context);
        L.i(String.format(
                "CameraOrientationListener send orientation event, displayDegree:%d, videoDegree:%d"
                , displayOrientation, videoRotation));
        // The display angle is the preview rotation; the video angle is the rotation applied to
        // the outgoing frames.
        controller.sendOrientationEvent(displayOrientation, videoRotation);
    }
}
