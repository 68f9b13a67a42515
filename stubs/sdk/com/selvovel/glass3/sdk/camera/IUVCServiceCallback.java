// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.camera;

import android.os.RemoteException;

public interface IUVCServiceCallback extends android.os.IInterface {
    String getPackageName() throws RemoteException;

    void onConnected() throws RemoteException;

    void onDisConnected() throws RemoteException;

    void onServiceIsOccupied() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IUVCServiceCallback {
        public static IUVCServiceCallback asInterface(android.os.IBinder binder) {
            // Remote binders give null here; generated AIDL code wraps them in a proxy.
            return binder == null ? null : (IUVCServiceCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceCallback";
}
