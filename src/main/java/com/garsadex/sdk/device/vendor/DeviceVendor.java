package com.garsadex.sdk.device.vendor;

import android.os.Build;

/**
 * 按厂商区分打开指纹设置的方式
 */
public final class DeviceVendor {

    private DeviceVendor() {
    }

    /** 指纹设置在"安全"设置页的机型 */
    public static boolean isSecuritySettingsDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 有"指纹与人脸"设置页的机型 */
    public static boolean isFingerprintFaceSettingsDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppoDevice() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
