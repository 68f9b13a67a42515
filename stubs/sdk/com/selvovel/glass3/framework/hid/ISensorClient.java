// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.hid;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;

public interface ISensorClient {
    boolean registerSensorLister(int type, SensorListener listener);

    boolean unregisterSensorListener(SensorListener listener);

    CompassAttribute getCompassAttribute();

    AcceleratorGyroAttribute getAcceleratorGyroAttribute();

    boolean setCompassSwitch(boolean isOpen);

    boolean setAcceleratorSwitch(boolean isOpen);

    boolean setAcceleratorFSR(int fsr);

    boolean setGyroSwitch(boolean isOpen);

    boolean setGyroFSR(int fsr);
}
