package com.evletix.base.util.notchtools.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务工具
 */
public class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed2UI(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }
}
