/*
 * Events a scanner reports to its host: results, camera open outcome, brightness changes and
 * surface life-cycle.
 */
package com.evletix.qrcode.scan;

public interface ScanCallback {

    void onResult(QRCodeResult qrCodeResult);

    void onCameraError();

    void onCameraOpenSuccessed();

    void onBrightnessChange(boolean isDight,int lum);
    
    void surfaceCreated();
    
    void onCreated();
}
