// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.hid;

import android.os.RemoteException;

public interface IKeyEventServiceAIDL extends android.os.IInterface {
    boolean registerKeyEventLister(IKeyEventListener listener) throws RemoteException;

    boolean unregisterKeyEventListener(IKeyEventListener listener) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IKeyEventServiceAIDL {
        public static IKeyEventServiceAIDL asInterface(android.os.IBinder binder) {
            // Remote binders give null here; generated AIDL code wraps them in a proxy.
            return binder == null ? null : (IKeyEventServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL";
}
