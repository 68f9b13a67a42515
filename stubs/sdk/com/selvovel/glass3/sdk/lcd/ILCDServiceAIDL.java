// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.lcd;

import android.os.RemoteException;

public interface ILCDServiceAIDL extends android.os.IInterface {
    int setLuminance(int value) throws RemoteException;

    int setSwitch(boolean isSwitchOn) throws RemoteException;

    int setRoll(int value) throws RemoteException;

    LCDInfo getLCDInfo() throws RemoteException;

    boolean mSyncScreenIsRunning() throws RemoteException;

    boolean mOverlayScreenIsRunning() throws RemoteException;

    int getCurrentScreenStatus() throws RemoteException;

    void prepareCaptureWidget(ICaptureWidgetRecordCallback callback) throws RemoteException;

    void startCaptureScreen(int displayId) throws RemoteException;

    void stopWorkingCaptureScreen() throws RemoteException;

    abstract class Stub extends android.os.Binder implements ILCDServiceAIDL {
        public static ILCDServiceAIDL asInterface(android.os.IBinder binder) {
            return binder == null ? null : (ILCDServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL";
}
