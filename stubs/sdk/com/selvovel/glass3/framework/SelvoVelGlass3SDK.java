// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selvovel.glass3.framework.camera.CameraClient;
import com.selvovel.glass3.framework.camera.ICameraClient;
import com.selvovel.glass3.sdk.camera.IUVCService;

/** Binds the glasses' camera service (the companion app on the device); without glasses it never connects. */
public class SelvoVelGlass3SDK {
    private static final String SERVICE_PACKAGE = "com.selvovel.glass3.service";
    private static final String ACTION_UVC = "com.selvovel.glass3.action.UVC_SERVICE";
    private static SelvoVelGlass3SDK instance;

    private Context context;
    private DeviceManager deviceManager;
    private IUVCService uvcService;
    private ConnectionStatusListener statusListener;

    public static synchronized SelvoVelGlass3SDK getInstance() {
        if (instance == null) {
            instance = new SelvoVelGlass3SDK();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.deviceManager = new DeviceManager(this.context);
        Intent intent = new Intent(ACTION_UVC).setPackage(SERVICE_PACKAGE);
        this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public boolean isConnected() {
        return uvcService != null;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.statusListener = listener;
    }

    public DeviceManager getDeviceManger() {
        if (deviceManager == null) {
            throw new IllegalStateException("SelvoVelGlass3SDK.init was not called");
        }
        return deviceManager;
    }

    public ICameraClient getCameraClient() {
        if (uvcService == null) {
            throw new IllegalStateException("glasses camera service not connected");
        }
        return new CameraClient(context, uvcService);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uvcService = IUVCService.Stub.asInterface(service);
            if (statusListener != null) {
                statusListener.onStatusChange(uvcService != null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uvcService = null;
            if (statusListener != null) {
                statusListener.onStatusChange(false);
            }
        }
    };
}
