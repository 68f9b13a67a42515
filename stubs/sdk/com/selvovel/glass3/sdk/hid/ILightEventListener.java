// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.hid;

import android.os.RemoteException;

public interface ILightEventListener extends android.os.IInterface {
    void onLightChanged(int lux) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ILightEventListener {
        public static ILightEventListener asInterface(android.os.IBinder binder) {
            // Remote binders give null here; generated AIDL code wraps them in a proxy.
            return binder == null ? null : (ILightEventListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ILightEventListener";
}
