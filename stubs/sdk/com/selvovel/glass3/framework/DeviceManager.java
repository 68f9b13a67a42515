// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches the USB bus for the glasses. Status 6 is "connected"; with no glasses attached it stays 0. */
public class DeviceManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 6;
    private static final int VENDOR_ID = 0x2bc5;

    private final Context context;
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();

    DeviceManager(Context context) {
        this.context = context;
    }

    public void registerDeviceListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void unregisterDeviceListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    public int getConnectStatus() {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usb != null) {
            for (UsbDevice device : usb.getDeviceList().values()) {
                if (device.getVendorId() == VENDOR_ID && usb.hasPermission(device)) {
                    return STATUS_CONNECTED;
                }
            }
        }
        return STATUS_DISCONNECTED;
    }
}
