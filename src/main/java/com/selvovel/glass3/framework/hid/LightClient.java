/*
 * Bridges a remote light service to local listeners and exposes its attribute and switch calls.
 * Each LightListener is mapped to one AIDL stub that reposts lux updates onto the main looper.
 * release unregisters all stubs and empties the map. Every other call first checks that the
 * service exists and its binder is alive, returning false or null otherwise.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.ILightEventListener;
import com.selvovel.glass3.sdk.hid.ILightServiceAIDL;
import com.selvovel.glass3.sdk.hid.LightAttribute;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LightClient implements ILightClient {

    /**
     * One stub per listener, so registering the same listener twice hands the service the same
     * binder.
     */
    private ConcurrentMap<LightListener, ILightEventListener.Stub> mLightList = new ConcurrentHashMap<>();

    private Handler mUIHandler;

    private ILightServiceAIDL mILightServiceAIDL;

    public LightClient(ILightServiceAIDL als) {
        mUIHandler = new Handler(Looper.getMainLooper());
        this.mILightServiceAIDL = als;
    }

    @Override
    public boolean registerLightLister(final LightListener listener) {
        if (mILightServiceAIDL == null
                || mILightServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            ILightEventListener.Stub mIllsl;
            // A new listener gets a stub that captures it; a known one reuses the stored stub.
            if (!mLightList.containsKey(listener)) {
                mIllsl = new ILightEventListener.Stub() {
                    @Override
                    public void onLightChanged(final int lux) throws RemoteException {
                        // Lux values arrive on a binder thread and are delivered on the main
                        // thread.
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onLightChanged(lux);
                                }
                            }
                        });
                    }
                };
                mLightList.put(listener, mIllsl);
            } else {
                mIllsl = mLightList.get(listener);
            }
            // Returns the service's answer; a RemoteException is printed and yields false, with
            // the stub left in the map.
            return mILightServiceAIDL.registerLightLister(mIllsl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterLightListener(LightListener listener) {
        if (mILightServiceAIDL == null
                || mILightServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        if (mLightList.containsKey(listener)) {
            try {
                // Removed before the remote call, so the mapping is gone even if that call throws.
                ILightEventListener.Stub mIllsl = mLightList.remove(listener);
                return mILightServiceAIDL.unregisterLightListener(mIllsl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public LightAttribute getLightAttribute() {
        if (mILightServiceAIDL == null
                || mILightServiceAIDL.asBinder().isBinderAlive() == false) {
            return null;
        }

        try {
            // A null result means the service is unavailable or the remote call failed.
            return mILightServiceAIDL.getLightAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean setLightSwitch(boolean isOpen) {
        if (mILightServiceAIDL == null
                || mILightServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            int ret = mILightServiceAIDL.setLightSwitch(isOpen);
            // The service reports status as an int, and only 0 counts as success.
            return ret == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void release() {
        if (mLightList != null) {
            for (Map.Entry<LightListener, ILightEventListener.Stub> entry : mLightList.entrySet()) {
                ILightEventListener.Stub mIllsl = entry.getValue();
                try {
                    // With the service missing or dead, the stubs are only dropped locally by the
                    // clear below.
                    if (mILightServiceAIDL != null && mILightServiceAIDL.asBinder().isBinderAlive()) {
                        mILightServiceAIDL.unregisterLightListener(mIllsl);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mLightList.clear();
        }
    }
}
