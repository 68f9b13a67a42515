// Stand-in for the AMap map SDK (not served): a map view with no map tiles (no renderer or map data): a plain background with a
// grid, the markers (red dots with their info-window titles) and the own position (blue dot), projected around the camera centre.
// Dragging pans the map; a tap hits a marker (OnMarkerClickListener, else its info window toggles) or the map (OnMapClickListener).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final double METERS_PER_DEGREE = 111320;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xF2, 0xE6));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, as are onResume, onPause and onSaveInstanceState, unlike AMap's MapView,
     * which sets the map up in onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    /** Metres per pixel at the camera zoom (as web map tiles: 2^zoom tiles of 256 px around the equator). */
    private double metersPerPixel(float zoom) {
        return 156543.03 * Math.cos(Math.toRadians(map.target.latitude)) / Math.pow(2, zoom) / getResources().getDisplayMetrics().density;
    }

    PointF toScreen(LatLng latLng) {
        double mpp = metersPerPixel(map.zoom);
        double dx = (latLng.longitude - map.target.longitude) * METERS_PER_DEGREE * Math.cos(Math.toRadians(map.target.latitude));
        double dy = (latLng.latitude - map.target.latitude) * METERS_PER_DEGREE;
        return new PointF((float) (getWidth() / 2.0 + dx / mpp), (float) (getHeight() / 2.0 - dy / mpp));
    }

    LatLng fromScreen(float x, float y) {
        double mpp = metersPerPixel(map.zoom);
        double lat = map.target.latitude - (y - getHeight() / 2.0) * mpp / METERS_PER_DEGREE;
        double lng = map.target.longitude + (x - getWidth() / 2.0) * mpp / (METERS_PER_DEGREE * Math.cos(Math.toRadians(map.target.latitude)));
        return new LatLng(lat, lng);
    }

    float zoomToFit(LatLngBounds bounds, int padding) {
        int w = Math.max(1, getWidth() - 2 * padding);
        int h = Math.max(1, getHeight() - 2 * padding);
        if (getWidth() == 0 || getHeight() == 0) {
            return 15;
        }
        double width = (bounds.northeast.longitude - bounds.southwest.longitude) * METERS_PER_DEGREE
                * Math.cos(Math.toRadians(map.target.latitude));
        double height = (bounds.northeast.latitude - bounds.southwest.latitude) * METERS_PER_DEGREE;
        double mpp = Math.max(width / w, height / h);
        if (mpp <= 0) {
            return 17;
        }
        double zoom = Math.log(156543.03 * Math.cos(Math.toRadians(map.target.latitude))
                / getResources().getDisplayMetrics().density / mpp) / Math.log(2);
        return (float) Math.max(3, Math.min(19, zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xD5, 0xDB, 0xC8));
        float step = 48 * density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), p.x + 8 * density, p.y - 8 * density, paint);
            }
        }
        if (map.myLocation != null) {
            PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 5 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float slop = 8 * getResources().getDisplayMetrics().density;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    LatLng from = fromScreen(lastX, lastY);
                    LatLng to = fromScreen(event.getX(), event.getY());
                    map.target = new LatLng(map.target.latitude + from.latitude - to.latitude,
                            map.target.longitude + from.longitude - to.longitude);
                    lastX = event.getX();
                    lastY = event.getY();
                    map.cameraChanged(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraChanged(true);
                } else {
                    tap(event.getX(), event.getY(), 16 * getResources().getDisplayMetrics().density);
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y, float radius) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            PointF p = toScreen(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= radius) {
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    } else {
                        marker.showInfoWindow();
                    }
                }
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
