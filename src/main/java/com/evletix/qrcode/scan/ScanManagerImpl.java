/*
 * Runs a camera barcode scan on an activity's SurfaceView. resume builds a new CameraManager, then
 * opens the camera right away if the surface already exists. Otherwise it waits, and
 * surfaceCreated records the holder and tells the host through onCreated, so the host can call
 * initHolder. initHolder creates a CodePhotoRecognizePresentor, opens the driver, fits the
 * scan-line animator to the framing rectangle, starts recognition and starts the preview. The
 * presenter calls back through the ICodePhotoRecognize.View methods. handleDecode turns a ZXing
 * Result into a QRCodeResult, beeps and passes it to ScanCallback. cameraManager exists only after
 * resume, so pause, openLight and isTorchOpen need resume to run first.
 */
package com.evletix.qrcode.scan;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.qrcode.CodePhotoRecognizePresentor;
import com.google.zxing.AmbientLightManager;
import com.google.zxing.BeepManager;
import com.google.zxing.ICodePhotoRecognize;
import com.google.zxing.IQrCodeForegroundView;
import com.google.zxing.InactivityTimer;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * 识别显示管理器
 */
public class ScanManagerImpl implements IScanManager,SurfaceHolder.Callback,ICodePhotoRecognize.View {

    private static final String TAG = ScanManagerImpl.class.getSimpleName();

    private ScanCallback scanCallback;

    private CameraManager cameraManager;
    private CodePhotoRecognizePresentor codePhotoRecognizePresentor;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;

    /**
     * True from surfaceCreated until surfaceDestroyed. resume uses it to decide between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface = false;

    private SurfaceHolder surfaceHolder;

    private View scanView;
    private ObjectAnimator objectAnimatorScanBar;

    private Activity activity;

    private SurfaceView surfaceView;

    private IQrCodeForegroundView iQrCodeForegroundView;
    
    /**
     * Optional mode passed to the presenter. When it is null or empty, the presenter constructor
     * without it is used.
     */
    private String type;


    public ScanManagerImpl(Activity activity, SurfaceView surfaceView, IQrCodeForegroundView qrCodeForegroundView,
                           View scanView, ScanCallback scanCallback,String type){
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.iQrCodeForegroundView = qrCodeForegroundView;
        this.scanView = scanView;
        this.scanCallback = scanCallback;
        this.type = type;

        // Helpers that need only the activity are created once here. The camera manager is created
        // again on every resume.
        initHardWare();
    }

    /**
     * 初始化各种硬件设备
     */
    private void initHardWare() {
        inactivityTimer = new InactivityTimer(activity);
        beepManager = new BeepManager(activity);
        ambientLightManager = new AmbientLightManager(activity);
    }

    /**
     * 初始化扫描线
     */
    protected void initScanAnimator() {
        Rect frame = cameraManager.getFramingRect();
        // With no framing rectangle the scan line is hidden and no animator is made, so
        // playScanAnim and stopScanAnim then do nothing.
        if (frame == null) {
            scanView.setVisibility(View.GONE);
            return;
        }
        int height = frame.bottom - frame.top;
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) scanView.getLayoutParams();
        int scanLineSpace = PublicUtil.dp2px(scanView.getContext(), 33);
        // The line travels the frame height minus 33 dp in pixels. If dp2px gives 99 px, a 600 px
        // frame gives 501 px of travel.
        float len = height - scanLineSpace;
        int Sw= PhoneUtil.getWidthPixels(scanView.getContext()) - frame.width();
        int checkWay = 10;
        // The screen width outside the frame, plus 10 px, is split between the two sides. For a
        // 1080 px screen and a 700 px frame, each side gets (380 + 10) / 2 = 195.
        int leftMargin = (Sw + checkWay) / 2;
        // The top margin equals frame.top so the line starts at the frame's top edge. The existing
        // bottom margin is kept.
        param.setMargins(leftMargin, frame.top, leftMargin, param.bottomMargin);
        scanView.setLayoutParams(param);
        objectAnimatorScanBar = ObjectAnimator.ofFloat(scanView, "translationY", 0f, len);
        objectAnimatorScanBar.setInterpolator(new AccelerateDecelerateInterpolator());
        // -1 means repeat forever. With RESTART, each 2500 ms pass jumps back to the top and runs
        // down again.
        objectAnimatorScanBar.setRepeatCount(-1);
        objectAnimatorScanBar.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorScanBar.setDuration(2500);
    }

    public boolean isTorchOpen() {
        return cameraManager.isTorchOpen();
    }

    /**
     * 初始化相机
     */
    @Override
    public void resume(){
        // A new CameraManager is made on each resume. The overlay gets the same instance so both
        // work with one camera.
        cameraManager = new CameraManager(activity);
        iQrCodeForegroundView.setCameraManager(cameraManager);
        beepManager.updatePrefs();
        // 初始化光照监听器
        ambientLightManager.start(cameraManager);

        inactivityTimer.onResume();

        surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initHolder();
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void resumeRecognize() {
        if(codePhotoRecognizePresentor != null){
            codePhotoRecognizePresentor.resumeRecognize();
        }
    }

    @Override
    public void pause() {
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        // Recognition and the scan line stop with the camera; the next initHolder starts new ones.
        pauseRecognize();
        cameraManager.closeDriver();
        // The callback is removed only while no surface exists, which is when resume added it and
        // is still waiting. With a live surface the callback stays, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface && surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void pauseRecognize() {
        if(codePhotoRecognizePresentor != null){
            codePhotoRecognizePresentor.stopRecognize();
        }
    }

    /**
     * 重新识别
     */
    @Override
    public void reScan(){
        if(codePhotoRecognizePresentor != null){
            codePhotoRecognizePresentor.rescan();
        }
    }

    /**
     * 开关闪光灯
     * @param isOpen
     */
    @Override
    public void openLight(boolean isOpen){
        // Needs the camera manager that resume creates.
        cameraManager.setTorch(isOpen);
    }

    /**
     * 相机开启之后的surface的回调函数
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored every time so initHolder uses the current one. onCreated fires only
        // on the first creation after a destroy.
        surfaceHolder = holder;
        if (!hasSurface) {
            hasSurface = true;
            scanCallback.onCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every size or format change is reported to the host as surfaceCreated.
        if(scanCallback != null){
            scanCallback.surfaceCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next resume waits for a new surface instead of opening the camera on a
        // destroyed one.
        hasSurface = false;
    }


    /**
     * 初始化真实摄像头显示界面
     */
    @Override
    public void initHolder() {
        // surfaceHolder is set by resume or surfaceCreated, so calling this before either one
        // throws.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Guards against opening the driver twice when a late surface callback arrives after
        // resume already initialised it; the running presenter is kept.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // A new presenter is made only when the camera is opened here.
        if(!TextUtils.isEmpty(type)){
            codePhotoRecognizePresentor = new CodePhotoRecognizePresentor(cameraManager,type,this);
        }else{
            codePhotoRecognizePresentor = new CodePhotoRecognizePresentor(cameraManager,this);
        }
        // initScanAnimator runs after openDriver so the framing rectangle comes from the opened
        // camera. A failure at any step skips all the later steps.
        try {
            cameraManager.openDriver(surfaceHolder);

            initScanAnimator();

            codePhotoRecognizePresentor.startRecognize();

            //返回相机是否开启成功给调用方
            scanCallback.onCameraOpenSuccessed();
            cameraManager.startPreview();
        } catch (IOException ioe) {
            // An IOException from openDriver is only logged. The host gets no onCameraError for
            // it.
            ioe.printStackTrace();
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Barcode Scanner has seen crashes in the wild of this variety:
            // java.?lang.?RuntimeException: Fail to connect to camera service
            Log.w(TAG, "Unexpected error initializing camera", e);
            scanCallback.onCameraError();
        }
    }

    @Override
    public void drawViewfinder() {
        iQrCodeForegroundView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result rawResult) {

        inactivityTimer.onActivity();

        // The format string is the enum constant name, such as QR_CODE.
        QRCodeResult qrCodeResult = new QRCodeResult(rawResult.getText(),rawResult.getBarcodeFormat().name(),rawResult.getTimestamp());
        beepManager.playBeepSoundAndVibrate();

        // The host gets the result after the beep and vibration. It can call reScan or
        // resumeRecognize to continue.
        scanCallback.onResult(qrCodeResult);

    }


    public void playBeepAndVibrate(){
        // Lets the host trigger the same feedback as a decode without passing a result.
        if(beepManager != null){
            beepManager.playBeepSoundAndVibrate();
        }
    }

    /**
     * 显示扫描动画
     */
    @Override
    public void playScanAnim() {

        // No animator exists until initHolder has run with a non-null framing rectangle.
        if (objectAnimatorScanBar == null) {
            return;
        }

        objectAnimatorScanBar.start();
    }

    @Override
    public void stopScanAnim(){
        if(objectAnimatorScanBar != null){
            // end() stops the animator and sets translationY to its end value.
            objectAnimatorScanBar.end();
        }
    }

    // CodePhotoRecognize.View
    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        // Works only after initHolder has created the presenter.
        return codePhotoRecognizePresentor.getHandler();
    }

    @Override
    public IQrCodeForegroundView getViewfinderView() {
        return iQrCodeForegroundView;
    }

    /**
     * 光照发生变化返回回调
     * @param isDight
     */
    @Override
    public void onBrightnessChange(boolean isDight,int lum) {
        scanCallback.onBrightnessChange(isDight,lum);
    }

}
