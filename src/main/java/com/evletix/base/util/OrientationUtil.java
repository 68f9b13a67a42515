package com.evletix.base.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

/**
 * 屏幕方向工具类
 */
public class OrientationUtil {

    /**
     * 系统开启自动旋转时随传感器旋转，否则固定竖屏
     */
    public static void setRequestedOrientation(Activity activity) {
        // Reads 1 when auto-rotate is on. A missing setting defaults to 0, so the screen is locked
        // to portrait.
        int rotation = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        activity.setRequestedOrientation(rotation == 1
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
