package com.evletix.yxtp.entity.map;

/**
 * 地图上要标出的一个位置（网页 showLocationInfo 传入）：标题、地址、经纬度，及其按钮要打开的轻应用路径
 */
public class LocationInfo {
    private String title;
    private String address;
    private String longitude;
    private String latitude;
    private String buttonText;
    private String buttonPath;
    private boolean openWeb;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonPath() {
        return buttonPath;
    }

    public boolean isOpenWeb() {
        return openWeb;
    }
}
