// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.camera;

public interface CameraStatusListener {
    void onCameraConnected();

    void onCameraDisconnected();

    void onCameraServiceIsOccupied();
}
