// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.lcd.listener;

public interface IOnRequestCaptureListener {
    void onRequestCaptureSuccess();

    void onRequestCaptureFailed();

    void onBeginCaptured();

    void onStopCapturedWidget();
}
