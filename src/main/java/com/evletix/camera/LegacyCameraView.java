/*
 * Shows a live camera preview through the legacy android.hardware.Camera API, inside a ViewGroup
 * that stacks a SurfaceView with a RenderView overlay. start() needs a non-null callback; it
 * creates a background HandlerThread and opens the camera. The surface callbacks then bind the
 * preview display, choose the preview and picture sizes, and restart the preview. Each preview
 * frame is passed to the background thread, replacing any frame still waiting, and from there to
 * the callback's onPreview. Focus uses either continuous-picture mode or auto mode, where a
 * main-thread handler loop refocuses periodically, and touches focus on a square around the
 * touched point; stop() quits the thread and releases the camera.
 */
package com.evletix.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both children get the same centred rectangle, sized to the preview's aspect ratio, and the
 * RenderView is added after the SurfaceView, so it is drawn over it.
 */
public class LegacyCameraView extends ViewGroup implements SurfaceHolder.Callback, View.OnTouchListener {

    private static final String TAG = "LegacyCameraView";
    SurfaceView mSurfaceView;
    SurfaceHolder mSurfaceHolder;
    public RenderView mRenderView;
    Context mContext;

    /**
     * -1 means no camera has been chosen yet; openCamera resolves the id once and reuses it on
     * every later open.
     */
    int defaultCameraId = -1;
    public Camera mCamera;

    /**
     * Stays null until sizes are first chosen. While null, onLayout uses the view's own size, but
     * the preview callback dereferences it directly.
     */
    public Camera.Size mPreviewSize;
    CameraStatusCallback mCallback;

    HandlerThread mBackThread;
    BackHandler mBackHandler;
    /**
     * Message code for mHandler that triggers autoFocus() at the last focus point.
     */
    final int MSG_AUTO_FOCUS = 100;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_FOCUS) {
                autoFocus();
            }
            super.handleMessage(msg);
        }
    };

    public LegacyCameraView(Context context) {
        super(context);
        init(context);
    }

    public LegacyCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public LegacyCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Only entries 0 and 1 are used: the last focus point as x,y in the camera's -1000..1000 area
     * space. Touch sets them and the periodic refocus reuses them; they start at 0,0, the centre.
     */
    int[] focusPoints = new int[10];
    String mCurrentFocusMode;
    /**
     * Read back from the camera after parameters are applied; a value of 0 means focus or metering
     * areas are skipped entirely.
     */
    int maxNumFocusAreas;
    int maxNumMeteringAreas;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, falling back to the suggested minimum when the spec
        // leaves it open.
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        Log.d(TAG, "onMeasure " + getSuggestedMinimumWidth() + "x" + getSuggestedMinimumHeight() + "  ->" + width + "x" + height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        System.out.println("setPreviewAndPictureSizeParams onLayout" + changed + " " + mPreviewSize);
        final int width = r - l;
        final int height = b - t;
        int previewWidth = width;
        int previewHeight = height;
        // Preview sizes come in sensor order (wider than tall), so width and height are swapped to
        // describe the rotated, upright image.
        if (mPreviewSize != null) {
            previewWidth = mPreviewSize.height;
            previewHeight = mPreviewSize.width;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Compares aspect ratios by cross-multiplying. Example: a 1080x2160 view with a
            // 1280x720 preview gives 1080*1280=1382400 against 2160*720=1555200, so the else
            // branch runs: the child height is 1280*1080/720=1920, laid out from 120 to 2040.
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            } else {
                final int scaledChildHeight = previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    void init(Context context) {
        mContext = context;
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
        // The view itself gets the surface lifecycle callbacks, and touches on the surface drive
        // tap-to-focus.
        mSurfaceView.getHolder().addCallback(this);
        mSurfaceView.setOnTouchListener(this);
        mRenderView = new RenderView(context);
        mRenderView.showDebugInfo();
        addView(mRenderView);

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void start(CameraStatusCallback callback) {
        if (callback == null) {
            throw new RuntimeException("callback should not be null");
        }
        mCallback = callback;
        mRenderView.setRender(mCallback);
        // The background thread must exist before frames arrive, because the preview callback
        // posts to mBackHandler without a null check.
        mBackThread = new HandlerThread("PreviewDetect");
        mBackThread.start();
        mBackHandler = new BackHandler(mBackThread.getLooper());
        try {
            openCamera();
            LegacyCameraView.this.setKeepScreenOn(true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError(100);
        }

    }

    public void stop() {
        if (mBackHandler != null) {
            // Drops a frame still queued, then quits the looper so the thread ends; the next
            // start() creates a fresh thread.
            mBackHandler.removeMessages(0);
            mBackThread.getLooper().quit();
        }
        LegacyCameraView.this.setKeepScreenOn(false);
        closeCamera();

    }

    class BackHandler extends Handler {

        BackHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the background thread and uses the preview size recorded when the frame was
            // queued, so the frame is described by the size it was captured with.
            byte[] cameraData = (byte[]) msg.obj;
            int cameraWidth = msg.arg1;
            int cameraHeight = msg.arg2;
            mCallback.onPreview(cameraData, cameraWidth, cameraHeight);
            super.handleMessage(msg);
        }
    }

    /**
     * Requires an open camera, since mCamera is dereferenced directly; the third callback receives
     * the JPEG data and forwards it to onPicture.
     */
    public void takePicture() {
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mCallback.onPicture(data);
            }
        });
    }

    /**
     * Returns the index of the first back-facing camera, or 0 when none is back-facing or no
     * cameras exist.
     */
    private int getCameraId() {
        int cameraId = 0;
        int number = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < number; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * postInvalidate may be called from any thread, including the background frame thread.
     */
    public void requestRender() {
        mRenderView.postInvalidate();
    }

    public void requestRender(long timeDelay) {
        mRenderView.postInvalidateDelayed(timeDelay);
    }

    /**
     * Replays the surface callbacks with the stored holder and another view's size: it rebinds the
     * display, re-chooses the sizes and restarts the preview without waiting for new surface
     * events.
     */
    public void setResumeCamera(LegacyCameraView cview) {
        surfaceCreated(mSurfaceHolder);
        surfaceChanged(mSurfaceHolder, 0, cview.getWidth(), cview.getHeight());
    }

    /**
     * 回调中是 w*h*1.5 yuv420
     *
     * @throws IOException
     */
    public void openCamera() throws IOException {
        if (defaultCameraId == -1) {
            defaultCameraId = getCameraId();
        }
        // A camera already held is reused, but the orientation and parameters are still re-applied
        // on every call.
        if (mCamera == null) {
            mCamera = Camera.open(defaultCameraId);
            mCamera.setPreviewCallback(mPreviewCallback);
            // If the surface already exists, it is bound now; otherwise surfaceCreated binds it
            // when the surface appears.
            if (mSurfaceHolder != null) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }
        }
        setDisplayOrientation();
        setCameraParameter();
    }

    private void closeCamera() {
        if (mCamera != null) {
            mHandler.removeMessages(MSG_AUTO_FOCUS);
            debugOnce = true;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 根据系统提供的旋转角度设置预览方向
     */
    void setDisplayOrientation() {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(defaultCameraId, camInfo);

        // The context must be an Activity, or this cast throws ClassCastException.
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Example: with a sensor orientation of 90, rotation 0 gives (90-0+360)%360=90 and
        // rotation 90 gives 0; adding 360 keeps the result non-negative before the modulo.
        int result = (camInfo.orientation - degrees + 360) % 360;
        mCamera.setDisplayOrientation(result);
    }

    /**
     * When true, getFocusMode picks auto mode even if continuous-picture focus is supported.
     */
    boolean forceAutoFocus = false;

    /**
     * Periodic refocus for auto mode, called through mHandler. It focuses on focusPoints, so on
     * the centre until a touch moves it. Any exception, for example from a camera call while the
     * preview is stopped, is only printed.
     */
    void autoFocus() {
        try {
            if (mCamera != null) {
                int x0 = focusPoints[0];
                int y0 = focusPoints[1];
                Rect rect = new Rect();
                int rectSquare = 50;
                rect.left = claim(x0 - rectSquare);
                rect.top = claim(y0 - rectSquare);
                rect.right = claim(x0 + rectSquare);
                rect.bottom = claim(y0 + rectSquare);

                Parameters p = mCamera.getParameters();
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 1000));
                if (maxNumFocusAreas > 0) {
                    p.setFocusAreas(areas);
                }
                if (maxNumMeteringAreas > 0) {
                    p.setMeteringAreas(areas);
                }
                float[] distance = new float[3];
                p.getFocusDistances(distance);
                Log.d(TAG, " getFocusDistances " + distance[0] + " " + distance[1] + " " + distance[1]);
                mCamera.setParameters(p);
                mCamera.autoFocus(mAutoFocusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps a coordinate to the camera area range -1000..1000, e.g. 1030 becomes 1000. A square
     * near an edge therefore shrinks: a centre of 980 gives 930..1000.
     */
    int claim(int value) {
        if (value < -1000) {
            return -1000;
        }
        if (value > 1000) {
            return 1000;
        }
        return value;
    }

    void autoFocus(float x, float y, int w, int h) {
        if (mCamera != null) {
            // 将触摸坐标换算到 -1000~1000 的对焦区域坐标
            mHandler.removeMessages(MSG_AUTO_FOCUS);
            // Axes are swapped because the sensor is rotated against the upright view: touch y
            // becomes area x, and the mirrored touch x becomes area y. Example: w=1080, h=1920,
            // touch (270,480) gives x0=480*2000/1920-1000=-500 and y0=810*2000/1080-1000=500, so
            // the square is (-550,450)-(-450,550).
            int x0 = (int) y * 2000 / h;
            int y0 = (int) (w - x) * 2000 / w;

            x0 = x0 - 1000;
            y0 = y0 - 1000;
            focusPoints[0] = x0;
            focusPoints[1] = y0;
            Rect rect = new Rect();
            int rectSquare = 50;
            rect.left = claim(x0 - rectSquare);
            rect.top = claim(y0 - rectSquare);
            rect.right = claim(x0 + rectSquare);
            rect.bottom = claim(y0 + rectSquare);
            Log.d(TAG, "focus to " + rect);
            Parameters p = mCamera.getParameters();
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 1000));

            if (maxNumFocusAreas > 0) {
                p.setFocusAreas(areas);
            }
            if (maxNumMeteringAreas > 0) {
                p.setMeteringAreas(areas);
            }
            // In continuous mode a touch switches to a single auto focus; mAutoFocusCallback
            // restores mCurrentFocusMode once it completes.
            if (!isAutoFocusMode) {
                p.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(p);
            mCamera.autoFocus(mAutoFocusCallback);

        }
    }

    /**
     * Returns without changes while the view has no size, leaving mPreviewSize as it was;
     * surfaceChanged calls this again later. The picture size is chosen first because the preview
     * match may use its aspect ratio.
     */
    void setPreviewAndPictureSizeParams(Parameters p) {
        int width = getWidth();
        int height = getHeight();
        System.out.println("setPreviewAndPictureSizeParams View Size " + width + "," + height);
        if (width == 0 || height == 0) {
            return;
        }
        Camera.Size pictureSize = null;
        CameraStatusCallback.Size pictureSizeParam = mCallback.getPictureSize();
        if (pictureSizeParam != null) {
            pictureSize = selectPicSize(pictureSizeParam, p.getSupportedPictureSizes());
        }
        if (pictureSize != null) {
            p.setPictureSize(pictureSize.width, pictureSize.height);
            System.out.println("setPreviewAndPictureSizeParams picture " + pictureSize.width + "," + pictureSize.height);
        }
        Camera.Size selectSize = selectPreSize(mCallback.getPreviewSize(), p.getSupportedPreviewSizes(), pictureSize, width, height);
        mPreviewSize = selectSize;
        p.setPreviewSize(selectSize.width, selectSize.height);
        p.setPreviewFormat(ImageFormat.NV21);
        System.out.println("setPreviewAndPictureSizeParams preview " + selectSize.width + "," + selectSize.height);
    }

    /**
     * An exact match wins; otherwise it takes the size whose area is nearest, with earlier sizes
     * kept on ties. Example: asking 4000x3000 (12000000) against 4160x3120 (diff 979200) and
     * 3264x2448 (diff 4009728) picks 4160x3120. An empty list makes get(0) throw.
     */
    Camera.Size selectPicSize(CameraStatusCallback.Size asking, List<Camera.Size> supportSizes) {
        for (Camera.Size size : supportSizes) {
            if (asking.width == size.width && asking.height == size.height) {
                return size;
            }
        }

        Camera.Size selected = null;
        int askingArea = asking.width * asking.height;
        int delta = askingArea;
        for (Camera.Size size : supportSizes) {
            int temp = Math.abs(size.width * size.height - askingArea);
            if (delta > temp) {
                delta = temp;
                selected = size;
            }
        }
        if (selected != null) {
            return selected;
        }
        return supportSizes.get(0);
    }

    /**
     * With a requested size it matches as selectPicSize does. Without one, it keeps sizes whose
     * width/height ratio is within 0.1 of the target ratio and picks the width nearest the view's
     * long side. Example: a 1080x1920 view with no picture size targets 1.78 and 1920, so it
     * prefers 1920x1080 over 1280x720 and skips 640x480.
     */
    Camera.Size selectPreSize(CameraStatusCallback.Size asking, List<Camera.Size> supportSizes, Camera.Size pictureSize, int viewWidth, int viewHeight) {
        if (asking != null) {
            for (Camera.Size size : supportSizes) {
                // An exact match for the requested preview size is preferred.
                if (asking.width == size.width && asking.height == size.height) {
                    return size;
                }
            }

            Camera.Size selected = null;
            int askingArea = asking.width * asking.height;
            int delta = askingArea;
            for (Camera.Size size : supportSizes) {
                int temp = Math.abs(size.width * size.height - askingArea);
                if (delta > temp) {
                    delta = temp;
                    selected = size;
                }
            }
            if (selected != null) {
                return selected;
            }
        } else {
            // The view's zero size was already rejected by the caller, so these divisions cannot
            // be by zero.
            float askingRatio = viewWidth > viewHeight ? (float) viewWidth / viewHeight : (float) viewHeight / viewWidth;
            if (pictureSize != null) {
                askingRatio = (float) pictureSize.width / pictureSize.height;
            }
            int askingWidth = Math.max(viewWidth, viewHeight);
            Camera.Size selected = null;
            // Starting at the long side means a size whose width is off by that much or more is
            // never selected.
            int delta = askingWidth;
            for (Camera.Size size : supportSizes) {
                float ratio = (float) size.width / (float) size.height;
                float ratioDelta = Math.abs(ratio - askingRatio);
                if (ratioDelta < 0.1f) {
                    int temp = Math.abs(size.width - askingWidth);
                    if (delta > temp) {
                        delta = temp;
                        selected = size;
                    }
                }
            }
            if (selected != null) {
                return selected;
            }
        }

        return supportSizes.get(0);
    }


    /**
     * Sizes and focus mode go into one setParameters call; the parameters are then read again so
     * the area limits reflect the camera's applied state.
     */
    void setCameraParameter() {
        Parameters parameters = mCamera.getParameters();
        Log.d(TAG, "setCameraParameter " + parameters.flatten());
        setPreviewAndPictureSizeParams(parameters);

        mCurrentFocusMode = getFocusMode(parameters);
        Log.d(TAG, "setFocusMode " + mCurrentFocusMode);

        parameters.setFocusMode(mCurrentFocusMode);

        mCamera.setParameters(parameters);
        parameters = mCamera.getParameters();
        maxNumFocusAreas = parameters.getMaxNumFocusAreas();
        maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
        Log.d(TAG, "maxNumFocusAreas=" + maxNumFocusAreas + "   maxNumMeteringAreas=" + maxNumMeteringAreas);
    }

    /**
     * Besides returning the mode, this clears isAutoFocusMode when continuous-picture focus is
     * chosen. No shown code sets it back to true, so it stays false for the rest of the view's
     * life.
     */
    String getFocusMode(Camera.Parameters parameters) {
        if (forceAutoFocus) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        } else if (isSupported(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, parameters.getSupportedFocusModes())) {
            isAutoFocusMode = false;
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }

    }

    public boolean isSupported(String value, List<String> supported) {
        // A null list, which the camera may return when nothing is listed, counts as unsupported.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder for openCamera and setResumeCamera, which may bind it later; a binding
        // failure here is only logged.
        mSurfaceHolder = holder;
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            Log.e(TAG, "IOException caused by setPreviewDisplay()", exception);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            // The preview is stopped before its size changes. requestLayout then lets onLayout use
            // the new mPreviewSize, and the preview callback is set again after the restart.
            mCamera.stopPreview();
            System.out.println("setPreviewAndPictureSizeParams  surfaceChanged" + mPreviewSize + "  " + width + "," + height);
            Camera.Parameters parameters = mCamera.getParameters();
            setPreviewAndPictureSizeParams(parameters);
            requestLayout();
            mCamera.setParameters(parameters);
            mCamera.startPreview();
            mCamera.setPreviewCallback(mPreviewCallback);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until stop() releases it.
        mSurfaceHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * True means the camera runs in auto focus mode and the mHandler loop refocuses it; false
     * means continuous-picture focus was selected.
     */
    boolean isAutoFocusMode = true;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press focuses right away; the release is reported as a click on the surface
                // view.
                autoFocus(event.getX(), event.getY(), v.getWidth(), v.getHeight());
                break;
            case MotionEvent.ACTION_UP:
                mSurfaceView.performClick();
                break;
        }
        return false;
    }

    /**
     * Switches the torch on or off; nothing happens if no camera is open.
     */
    public void openOrCloseFlash(boolean isOpen) {
        if (mCamera != null) {
            Parameters parameters = mCamera.getParameters();
            if (isOpen) {
                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            } else {
                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        }
    }

    /**
     * Reset to true by closeCamera, so the first frame from the next opened camera logs again and
     * restarts the refocus loop.
     */
    boolean debugOnce = true;

    Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Only the newest frame is kept: one the background thread has not started on yet is
            // removed, so slow onPreview work drops frames rather than building a queue.
            mBackHandler.removeMessages(0);
            mBackHandler.obtainMessage(0, mPreviewSize.width, mPreviewSize.height, data).sendToTarget();
            // Runs only on the first frame after the camera is opened, which starts the auto-mode
            // refocus loop once the preview is actually running.
            if (debugOnce) {
                Log.d(TAG, "onPreviewFrame " + mPreviewSize.width + "," + mPreviewSize.height);
                if (isAutoFocusMode) {
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 200);
                }
                debugOnce = false;
            }
        }
    };

    Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.d(TAG, "onAutoFocus " + success);
            if (isAutoFocusMode) { // auto 对焦模式下按固定间隔重新对焦，模拟连续对焦
                // A single pending refocus is kept. After a success the next one comes in 2000 ms;
                // after a failure it retries in 250 ms.
                mHandler.removeMessages(MSG_AUTO_FOCUS);
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, success ? 2000 : 250);
            } else {
                // Continuous mode: puts back the focus mode that a touch had switched to auto.
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(mCurrentFocusMode);
                camera.setParameters(parameters);
            }
        }
    };

}
