package com.google.zxing;

import com.google.zxing.camera.CameraManager;

/**
 * 扫描框前景视图
 */
public interface IQrCodeForegroundView {

    void setCameraManager(CameraManager cameraManager);

    void drawViewfinder();
}
