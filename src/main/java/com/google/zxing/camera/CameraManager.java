package com.google.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭后置摄像头、预览、闪光灯、取单帧预览数据和扫描框位置
 */
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean torchOpen;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Opens the first back-facing camera and returns null when the device has none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        // Runs on every call, so calling again with a new holder rebinds the already open camera.
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Point screen = getScreenResolution();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // 预览为横向数据，取与屏幕长边最接近的尺寸
            int target = Math.max(screen.x, screen.y);
            // Only widths are compared, and ties keep the earlier size. For a 1080x2340 screen the
            // target is 2340, and 2560 (off by 220) beats 1920 (off by 420).
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width - target) < Math.abs(best.width - target)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            theCamera.setParameters(parameters);
        }
        // Reads back the size actually in effect rather than assuming best was applied.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        // Without a size, falls back to the screen size swapped to landscape. For example,
        // 1080x2340 gives 2340x1080.
        previewSize = size == null ? new Point(screen.y, screen.x) : new Point(size.width, size.height);
        if (isPortrait()) {
            // Only the on-screen preview is rotated. Frame data stays landscape, which is why the
            // decoder rotates it.
            theCamera.setDisplayOrientation(90);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // Torch state and cached rects are reset, so they are rebuilt for the next opened
            // camera.
            torchOpen = false;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean open) {
        // Skips redundant parameter writes. torchOpen only tracks the last value set through this
        // method.
        if (camera == null || open == torchOpen) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchOpen = open;
    }

    public synchronized boolean isTorchOpen() {
        return torchOpen;
    }

    /**
     * 取一帧预览数据，以 message(arg1=宽, arg2=高, obj=数据) 发给 handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera == null) {
            return;
        }
        // One-shot: each request delivers at most one frame, so the decode loop must ask again
        // after every frame.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Point size = previewSize;
                // arg1 and arg2 are the unrotated preview width and height from openDriver.
                if (handler != null && size != null) {
                    handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
                }
            }
        });
    }

    /**
     * 屏幕中央的正方形扫描框（屏幕坐标），相机未打开时为null
     */
    public synchronized Rect getFramingRect() {
        // Cached until closeDriver, so a screen rotation while the camera is open keeps the old
        // rect.
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screen = getScreenResolution();
            // The side is 5/8 of the short screen edge, at least 240 px and at most the short
            // edge. A 1080 edge gives 675; a 320 edge gives 240.
            int side = Math.max(MIN_FRAME_SIZE, Math.min(screen.x, screen.y) * 5 / 8);
            side = Math.min(side, Math.min(screen.x, screen.y));
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 扫描框在（按屏幕方向摆正后的）预览数据中的位置
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewSize == null) {
                return null;
            }
            Point screen = getScreenResolution();
            int previewW = isPortrait() ? previewSize.y : previewSize.x;
            int previewH = isPortrait() ? previewSize.x : previewSize.y;
            // Multiplying before dividing keeps integer precision. With a 1080x2340 screen and a
            // 1920x1080 preview in portrait, top 832 maps to 832*1920/2340 = 682.
            framingRectInPreview = new Rect(frame.left * previewW / screen.x, frame.top * previewH / screen.y,
                    frame.right * previewW / screen.x, frame.bottom * previewH / screen.y);
        }
        return framingRectInPreview;
    }

    public boolean isPortrait() {
        // Every orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 由预览数据（已摆正）的扫描框部分构造亮度源
     */
    public com.google.zxing.PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            // Without a framing rect, the whole frame is decoded.
            return new com.google.zxing.PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        // Clamped so the crop stays inside the frame even if the rect reaches past its edges.
        int left = Math.max(0, rect.left);
        int top = Math.max(0, rect.top);
        return new com.google.zxing.PlanarYUVLuminanceSource(data, width, height, left, top,
                Math.min(rect.width(), width - left), Math.min(rect.height(), height - top), false);
    }

    private Point getScreenResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
