package com.evletix.gallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.camera.CameraStatusCallback;
import com.evletix.camera.LegacyCameraView;

/**
 * 拍照控件：后置摄像头预览（LegacyCameraView）、闪光灯模式、拍照（JPEG 转为按预览方向摆正的 Bitmap）
 */
public class MCameraView extends FrameLayout implements CameraStatusCallback {

    private static final String TAG = "MCameraView";

    public enum LightMode {
        auto, on, off
    }

    public interface CameraViewListener {
        void quit();

        void captureSuccess(Bitmap bitmap);

        void recordSuccess(String url, int firstFrame, int width, int height);
    }

    private final LegacyCameraView cameraView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraViewListener listener;
    private LightMode lightMode = LightMode.off;
    private boolean autoFocus;
    private boolean takePic = true;
    private boolean supportCapture = true;
    private boolean started;
    private BaseCallback captureCallback;

    public MCameraView(Context context) {
        this(context, null);
    }

    public MCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraView = new LegacyCameraView(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setTakePic(boolean takePic) {
        this.takePic = takePic;
    }

    public void setSupportCapture(boolean supportCapture) {
        this.supportCapture = supportCapture;
    }

    public void setLightMode(LightMode mode) {
        lightMode = mode;
        applyLightMode();
    }

    private void applyLightMode() {
        Camera camera = cameraView.mCamera;
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String flash = lightMode == LightMode.on ? Camera.Parameters.FLASH_MODE_ON
                    : lightMode == LightMode.auto ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
            // An unsupported mode leaves the camera parameters as they were, while lightMode still
            // holds the requested value.
            if (cameraView.isSupported(flash, parameters.getSupportedFlashModes())) {
                parameters.setFlashMode(flash);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "setLightMode " + e);
        }
    }

    /**
     * 拍一张照片：结果经 CameraViewListener.captureSuccess 给出，callback 在拍照数据到达后回调
     */
    public void capture(BaseCallback callback) {
        // Fails at once with code 1 when picture taking is off, capture is unsupported, or no
        // camera is open.
        if (!takePic || !supportCapture || cameraView.mCamera == null) {
            if (callback != null) {
                callback.faild(new BaseCallback.FaildMsg(1, "camera not ready"));
            }
            return;
        }
        captureCallback = callback;
        try {
            cameraView.takePicture();
        } catch (RuntimeException e) {
            // Cleared so that a later onPicture does not also report to the callback that already
            // failed.
            captureCallback = null;
            if (callback != null) {
                callback.faild(new BaseCallback.FaildMsg(1, String.valueOf(e.getMessage())));
            }
        }
    }

    public void closeCemara() {
        stopCamera();
        if (listener != null) {
            listener.quit();
        }
    }

    public void onResume() {
        // The started flag makes start and stop run once each, so onPause followed by onStop stops
        // the camera only once.
        if (!started) {
            started = true;
            cameraView.start(this);
            // Reapplies the chosen flash mode to the started camera. Nothing happens if no camera
            // is open yet.
            applyLightMode();
            // Only runs once the preview view has been laid out.
            if (cameraView.getWidth() > 0) {
                cameraView.setResumeCamera(cameraView);
            }
        }
    }

    public void onPause() {
        stopCamera();
    }

    public void onStop() {
        stopCamera();
    }

    private void stopCamera() {
        if (started) {
            started = false;
            cameraView.stop();
        }
    }

    @Override
    public void onError(int code) {
        LogUtil.e(TAG, "camera error " + code);
    }

    @Override
    public void onPreview(byte[] data, int width, int height) {
    }

    @Override
    public void onPicture(byte[] data) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            // 竖屏时照片数据为横向，按预览方向摆正
            Matrix matrix = new Matrix();
            // Rotated 90 degrees in any orientation other than landscape.
            matrix.postRotate(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 0 : 90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // 拍照后预览停止，重新开始预览
        if (cameraView.mCamera != null) {
            try {
                cameraView.mCamera.startPreview();
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "startPreview " + e);
            }
        }
        final Bitmap result = bitmap;
        // Take and clear the callback before posting, so each capture reports to it once and a
        // later capture can store its own.
        final BaseCallback callback = captureCallback;
        captureCallback = null;
        // The listener and the callback always run on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both receive null when the JPEG could not be decoded.
                if (listener != null) {
                    listener.captureSuccess(result);
                }
                if (callback != null) {
                    callback.success(result);
                }
            }
        });
    }

    @Override
    public void onRender(Canvas canvas) {
    }

    @Override
    public Size getPictureSize() {
        return new Size(1920, 1080);
    }

    @Override
    public Size getPreviewSize() {
        return null;
    }
}
