// Stand-in for the AMap map SDK (not served): map controls (kept, no controls are drawn).
package com.amap.api.maps;

public final class UiSettings {
    private boolean tiltGestures = true, scaleControls, zoomControls = true, myLocationButton;

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
