// Stand-in for the AMap map SDK (not served): distance between two coordinates.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LocalPlaces;

public final class AMapUtils {
    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) LocalPlaces.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
