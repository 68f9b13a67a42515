// Stand-in for the AMap search SDK (not served): reverse geocoding from the local place table (LocalPlaces) instead of the map data
// service. Answers on the main thread with code 1000, the nearest place's area with the street address of its point of interest
// nearest to the coordinate, and the POIs within the query radius (each with its own address); or code 1901 for a coordinate
// that no place covers.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NO_DATA = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        LocalPlaces.Place place = LocalPlaces.nearest(point.getLatitude(), point.getLongitude());
        if (place == null) {
            return null;
        }
        List<PoiItem> pois = new ArrayList<>();
        for (LocalPlaces.Spot spot : place.spots) {
            LatLonPoint p = spot.point;
            if (LocalPlaces.distance(point.getLatitude(), point.getLongitude(), p.getLatitude(), p.getLongitude()) <= query.getRadius()) {
                pois.add(spot.toPoiItem());
            }
        }
        return new RegeocodeAddress(place, place.nearestSpot(point.getLatitude(), point.getLongitude()), pois);
    }

    /**
     * The lookup runs on the calling thread before anything is posted, and only the listener call
     * goes to the main looper. AMap runs the query in the background.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = getFromLocation(query);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(query, address),
                            address == null ? CODE_NO_DATA : CODE_SUCCESS);
                }
            }
        });
    }
}
