package com.google.zxing;

import android.os.Handler;

import com.google.zxing.camera.CameraManager;

/**
 * 扫码识别：识别逻辑与显示之间的约定
 */
public interface ICodePhotoRecognize {

    void pauseRecognize();

    interface View {

        /**
         * Called every time the frame loop starts or restarts.
         */
        void drawViewfinder();

        /**
         * Called on the main thread, once per successful scan.
         */
        void handleDecode(Result rawResult);

        void playScanAnim();

        void stopScanAnim();

        CameraManager getCameraManager();

        Handler getHandler();

        IQrCodeForegroundView getViewfinderView();

        /**
         * @param isDight 环境是否昏暗
         * @param lum     预览画面的平均亮度 0-255
         */
        void onBrightnessChange(boolean isDight, int lum);
    }
}
