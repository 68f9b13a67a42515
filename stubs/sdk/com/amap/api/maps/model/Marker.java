// Stand-in for the AMap map SDK (not served): a marker on the map; its info window shows its title.
package com.amap.api.maps.model;

public final class Marker {
    private static int nextId = 1;

    private final String id;
    private final MarkerOptions options;
    private boolean infoWindowShown;
    private final Runnable redraw;

    public Marker(MarkerOptions options, Runnable redraw) {
        synchronized (Marker.class) {
            this.id = "Marker" + nextId++;
        }
        this.options = options;
        this.redraw = redraw;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        redraw.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        redraw.run();
    }
}
