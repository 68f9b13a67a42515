package com.jalrovik.sdk.sample.utils;

import java.util.Locale;

/**
 * 通话计时显示
 */
public class CommonTime {

    /**
     * @param millis 已通话毫秒数
     * @return "mm:ss"，满一小时为 "h:mm:ss"
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Minutes wrap at 60 here: 3725000 ms gives 1:02:05.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour minutes stay below 60: 125000 ms gives 02:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
