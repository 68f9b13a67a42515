package com.jalrovik.sdk.sample.utils;

import android.content.Context;

/**
 * 终端信息用的应用上下文
 */
public class DeviceInfoUtils {
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context stops the static field from pinning an Activity.
        sContext = context.getApplicationContext();
    }
}
