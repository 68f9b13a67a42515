// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

public interface ILCDClient {
    Surface getSurface();

    boolean setLuminance(int value);

    boolean setSwitch(boolean isSwitchOn);

    boolean setRoll(int value);

    LCDInfo getLCDInfo();

    void createCaptureScreen(Context context, View capturedView, IOnRequestCaptureListener listener) throws Exception;

    void createCaptureScreen(Context context, View capturedView) throws Exception;

    void createCaptureScreen(Context context) throws RemoteException;

    void stopCaptureScreen() throws RemoteException;

    boolean syncScreenIsRunning();

    boolean overlayScreenIsRunning();

    ScreenStatus getCurrentScreenStatus();
}
