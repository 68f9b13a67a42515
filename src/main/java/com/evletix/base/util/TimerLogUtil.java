/*
 * Logs each message with the milliseconds passed since the previous tick or reset; the first tick
 * before any reset logs 0.
 */
package com.evletix.base.util;

public final class TimerLogUtil {
    private static final String TAG = "TimerLogUtil";
    private static long last;

    public static void reset() {
        last = System.currentTimeMillis();
    }

    public static void tick(String msg) {
        long now = System.currentTimeMillis();
        if (last == 0) {
            last = now;
        }
        LogUtil.d(TAG, (now - last) + "\t  " + msg);
        last = now;
    }

}
