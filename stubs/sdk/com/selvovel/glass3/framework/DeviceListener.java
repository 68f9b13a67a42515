// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework;

import android.hardware.usb.UsbDevice;

public interface DeviceListener {
    void onAttach(UsbDevice device);

    void onDettach(UsbDevice device);

    void onConnect(UsbDevice device);

    void onDisconnect(UsbDevice device);

    void onCancel(UsbDevice device);

    void onBootStart();

    void onBootSuccess();

    void onBootFail();

    void onFail(UsbDevice device, int state);
}
