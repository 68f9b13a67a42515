// Stand-in for the AMap location SDK (not served): a location client with no positioning hardware. The position is the one of
// setting amap_location ("latitude,longitude", config.xml); its address comes from the local place table (LocalPlaces). Without
// the setting every request fails with ERROR_CODE_FAILURE_LOCATION. Fixes arrive on the main thread, once or every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;
import com.evletix.base.util.ConfigUtil;

public class AMapLocationClient {

    static final String SETTING = "amap_location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else if (option.getInterval() > 0) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = ConfigUtil.get(SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position (setting " + SETTING + ")");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        location.setAccuracy(30);
        LocalPlaces.Place place = LocalPlaces.nearest(location.getLatitude(), location.getLongitude());
        if (place != null) {
            LocalPlaces.Spot spot = place.nearestSpot(location.getLatitude(), location.getLongitude());
            location.setAddress(place.country, place.province, place.city, place.district, spot.street, spot.number,
                    place.cityCode, place.adCode, spot.title, place.aoiName, spot.getFormatAddress());
        }
        return location;
    }
}
