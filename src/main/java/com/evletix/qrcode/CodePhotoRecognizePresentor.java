/*
 * Wraps a CaptureActivityHandler built from a CameraManager and an ICodePhotoRecognize.View, and
 * keeps the view's scan animation in step with that handler. The constructor that takes a code
 * type limits decoding to QR formats or to product plus industrial barcode formats, while the
 * other passes null formats. Callers drive it with startRecognize, then pauseRecognize and
 * resumeRecognize, rescan or stopRecognize, and getHandler exposes the same handler instance.
 */
package com.evletix.qrcode;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureActivityHandler;
import com.google.zxing.DecodeFormatManager;
import com.google.zxing.ICodePhotoRecognize;
import com.google.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumSet;

/**
 * 扫描二维码相对的逻辑处理类
 */

public class CodePhotoRecognizePresentor implements ICodePhotoRecognize {
    //二维码的类型
    public static final String CODE_TYPE_QR = "qrCode";

    //条形码的类型
    public static final String CODE_TYPE_BAR = "barCode";
    private ICodePhotoRecognize.View view;
    private CaptureActivityHandler handler;

    /**
     * Passes null for the formats, the same value dispatchDecodeFormats returns for an
     * unrecognised type, and fixes the charset to utf-8.
     */
    public CodePhotoRecognizePresentor(CameraManager cameraManager, View view) {
        this.view = view;
        handler = new CaptureActivityHandler(this.view, null, null, "utf-8", cameraManager);
    }

    public CodePhotoRecognizePresentor(CameraManager cameraManager, String codeType, View view) {
        this.view = view;
        handler = new CaptureActivityHandler(this.view, dispatchDecodeFormats(codeType), null, "utf-8", cameraManager);
    }

    /**
     * 根据传入的参数动态创建识别的类型
     */
    private Collection<BarcodeFormat> dispatchDecodeFormats(String codeType) {
        // Starts from an empty set so only the chosen groups are included; for example
        // CODE_TYPE_BAR yields the union of PRODUCT_FORMATS and INDUSTRIAL_FORMATS.
        // TextUtils.equals does the matching, so a null codeType or any other string falls through
        // to null.
        EnumSet<BarcodeFormat> barcodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        if (TextUtils.equals(codeType, CODE_TYPE_QR)) {
            barcodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            return barcodeFormats;
        } else if (TextUtils.equals(codeType, CODE_TYPE_BAR)) {
            barcodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
            barcodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
            return barcodeFormats;
        }
        return null;
    }


    /**
     * 开始扫描图片
     */
    public void startRecognize() {
        handler.start();
        view.playScanAnim();
    }

    /**
     * 停止扫描图片
     */
    public void stopRecognize() {
        // The animation stops before the handler is quit synchronously, and each step is skipped
        // when its object is null.
        if (view != null) {
            view.stopScanAnim();
        }
        if (handler != null) {
            handler.quitSynchronously();
        }
    }

    /**
     * 重新扫一次图片
     */
    public void rescan() {
        if (handler != null) {
            // The message is sent with no delay.
            handler.sendEmptyMessageDelayed(CaptureActivityHandler.RESTART_PREVIEW, 0);
        }
    }

    public CaptureActivityHandler getHandler() {
        return handler;
    }

    /**
     * Plays the scan animation and resumes the handler, each guarded against null; pauseRecognize
     * undoes both in the same order.
     */
    public void resumeRecognize() {
        if (handler == null) {
            startRecognize();
        }
        if (view != null) {
            view.playScanAnim();
        }
        if (handler != null) {
            handler.resume();
        }
    }

    @Override
    public void pauseRecognize() {
        if (view != null) {
            view.stopScanAnim();
        }
        if (handler != null) {
            handler.pause();
        }
    }
}
