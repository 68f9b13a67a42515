// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.camera;

import android.os.RemoteException;

public interface IUVCServiceRecordCallback extends android.os.IInterface {
    void onRecordPrepared() throws RemoteException;

    void onRecordStopped() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IUVCServiceRecordCallback {
        public static IUVCServiceRecordCallback asInterface(android.os.IBinder binder) {
            // Remote binders give null here; generated AIDL code wraps them in a proxy.
            return binder == null ? null : (IUVCServiceRecordCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback";
}
