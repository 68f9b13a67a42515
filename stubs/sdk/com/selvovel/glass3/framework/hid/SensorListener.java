// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.hid;

public interface SensorListener {
    void onSensorChanged(int type, int x, int y, int z);
}
