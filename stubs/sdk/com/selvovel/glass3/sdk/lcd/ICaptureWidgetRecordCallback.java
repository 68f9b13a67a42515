// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.lcd;

import android.os.RemoteException;

public interface ICaptureWidgetRecordCallback extends android.os.IInterface {
    void onPrepareCaptureWidgetRecordSuccessed(android.view.Surface surface) throws RemoteException;

    void onPrepareCaptureWidgetRecordFailed() throws RemoteException;

    void onBeginCaptured() throws RemoteException;

    abstract class Stub extends android.os.Binder implements ICaptureWidgetRecordCallback {
        public static ICaptureWidgetRecordCallback asInterface(android.os.IBinder binder) {
            return binder == null ? null : (ICaptureWidgetRecordCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback";
}
