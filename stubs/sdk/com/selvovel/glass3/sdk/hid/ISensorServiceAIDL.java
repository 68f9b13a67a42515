// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.hid;

import android.os.RemoteException;

public interface ISensorServiceAIDL extends android.os.IInterface {
    boolean registerSensorLister(int type, ISensorEventListener listener) throws RemoteException;

    boolean unregisterSensorListener(ISensorEventListener listener) throws RemoteException;

    CompassAttribute getCompassAttribute() throws RemoteException;

    AcceleratorGyroAttribute getAcceleratorGyroAttribute() throws RemoteException;

    int setCompassSwitch(boolean isOpen) throws RemoteException;

    int setAcceleratorSwitch(boolean isOpen) throws RemoteException;

    int setAcceleratorFSR(int fsr) throws RemoteException;

    int setGyroSwitch(boolean isOpen) throws RemoteException;

    int setGyroFSR(int fsr) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISensorServiceAIDL {
        public static ISensorServiceAIDL asInterface(android.os.IBinder binder) {
            return binder == null ? null : (ISensorServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ISensorServiceAIDL";
}
