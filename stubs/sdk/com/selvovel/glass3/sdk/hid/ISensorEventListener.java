// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.hid;

import android.os.RemoteException;

public interface ISensorEventListener extends android.os.IInterface {
    void onSensorChanged(int type, int x, int y, int z) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISensorEventListener {
        public static ISensorEventListener asInterface(android.os.IBinder binder) {
            return binder == null ? null : (ISensorEventListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ISensorEventListener";
}
