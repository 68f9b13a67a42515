// Stand-in for the AMap map SDK (not served): how the own position is drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int strokeColor = 0xFF1E88E5;
    private int radiusFillColor = 0x301E88E5;
    private int myLocationType;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
