package com.jalrovik.sdk.sample.utils;

import android.content.Context;

/**
 * 会议提示用的应用上下文
 */
public class AlertUtil {
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context stops the static field from pinning a short-lived
        // Activity.
        sContext = context.getApplicationContext();
    }
}
