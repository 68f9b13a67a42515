package com.pingan.pfmcdemo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）；setContext 在应用启动时调用
 */
public class ScreenUtils {

    /**
     * Every getter reads this context, so setContext must run before the first call.
     */
    private static Context context;

    public static void setContext(Context context) {
        ScreenUtils.context = context;
    }

    private static DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // Pixel values follow the current display metrics, which change with orientation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
