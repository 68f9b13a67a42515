/*
 * Bridges a remote sensor service to local listeners and exposes attribute, switch and
 * full-scale-range calls. Each SensorListener maps to a SensorInfo that holds its AIDL stub and
 * the bitmask of sensor types requested so far. The stub reposts each reading onto the main
 * looper. Registering a known listener again widens its mask and re-registers the same stub with
 * the combined mask. Each call first checks that the service exists and its binder is alive, and
 * release unregisters every stub and empties the map.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;
import com.selvovel.glass3.sdk.hid.ISensorEventListener;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SensorClient implements ISensorClient {

    /**
     * Bit flags, so types combine with OR, for example COMPASS | GYROSCOPE gives 0x05.
     */
    public static final int SENSOR_TYPE_COMPASS = 0x01;//电子罗盘
    public static final int SENSOR_TYPE_ACCELERATOR = 0x02;//加速度计
    public static final int SENSOR_TYPE_GYROSCOPE = 0x04;//陀螺仪

    /**
     * Bound to the main looper, so readings reach listeners on the main thread.
     */
    private Handler mUIHandler;

    /**
     * Holds one SensorInfo per listener; its mask only grows until the listener is unregistered.
     */
    private ConcurrentMap<SensorListener, SensorInfo> mSensorList = new ConcurrentHashMap<>();

    private ISensorServiceAIDL mISensorServiceAIDL;

    public SensorClient(ISensorServiceAIDL iSensorServiceAIDL) {
        mUIHandler = new Handler(Looper.getMainLooper());
        this.mISensorServiceAIDL = iSensorServiceAIDL;
    }

    @Override
    public boolean registerSensorLister(int type, final SensorListener listener) {
        // Returns false without touching the map when the service is missing or its binder is
        // dead.
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            ISensorEventListener.Stub mIselsl;
            if (!mSensorList.containsKey(listener)) {
                mIselsl = new ISensorEventListener.Stub() {
                    @Override
                    public void onSensorChanged(final int type, final int x, final int y, final int z) throws RemoteException {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSensorChanged(type, x, y, z);
                                }
                            }
                        });
                    }
                };
                // A first registration stores the requested mask exactly as passed.
                mSensorList.put(listener, new SensorInfo(mIselsl, type));
            } else {
                mIselsl = mSensorList.get(listener).sensorEventListener;
                // A known listener keeps its stub; for example, 0x01 stored and 0x02 requested
                // gives 0x03, which replaces the stored mask.
                int oldSensorType = mSensorList.get(listener).type;
                // merge the new type into the registered one
                type = type | oldSensorType;
                mSensorList.get(listener).type = type;
            }
            // The service receives the whole accumulated mask each time, not just the newly added
            // type; a RemoteException yields false with the entry kept.
            return mISensorServiceAIDL.registerSensorLister(type, mIselsl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterSensorListener(SensorListener listener) {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        if (mSensorList.containsKey(listener)) {
            try {
                // Removing the listener drops its whole mask, and the entry is gone even if the
                // remote call throws.
                ISensorEventListener.Stub mIselsl = mSensorList.remove(listener).sensorEventListener;
                return mISensorServiceAIDL.unregisterSensorListener(mIselsl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public CompassAttribute getCompassAttribute() {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return null;
        }

        try {
            // Returns null when the service is unavailable or the call throws.
            return mISensorServiceAIDL.getCompassAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public AcceleratorGyroAttribute getAcceleratorGyroAttribute() {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return null;
        }

        try {
            return mISensorServiceAIDL.getAcceleratorGyroAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean setCompassSwitch(boolean isOpen) {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            // The service answers with an int status, and only 0 maps to true.
            return mISensorServiceAIDL.setCompassSwitch(isOpen) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAcceleratorSwitch(boolean isOpen) {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            return mISensorServiceAIDL.setAcceleratorSwitch(isOpen) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAcceleratorFSR(int fsr) {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            // fsr is passed on unchanged; no range is checked here, so any limit is the service's.
            return mISensorServiceAIDL.setAcceleratorFSR(fsr) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setGyroSwitch(boolean isOpen) {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            return mISensorServiceAIDL.setGyroSwitch(isOpen) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setGyroFSR(int fsr) {
        if (mISensorServiceAIDL == null
                || mISensorServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            return mISensorServiceAIDL.setGyroFSR(fsr) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void release() {
        if (mSensorList != null) {
            for (Map.Entry<SensorListener, SensorInfo> entry : mSensorList.entrySet()) {
                ISensorEventListener.Stub mIselsl = entry.getValue().sensorEventListener;
                try {
                    // With the service missing or dead, the stubs are only dropped locally by the
                    // clear below.
                    if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                        mISensorServiceAIDL.unregisterSensorListener(mIselsl);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mSensorList.clear();
        }
    }

    /**
     * Mutable pair of a stub and its accumulated type mask; type is updated in place when the
     * listener registers again.
     */
    private static class SensorInfo {
        int type;
        ISensorEventListener.Stub sensorEventListener;

        public SensorInfo(ISensorEventListener.Stub sensorEventListener, int type) {
            this.sensorEventListener = sensorEventListener;
            this.type = type;
        }
    }
}
