package com.zalvetia.txcall.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * @param seconds 通话秒数
     * @return "mm:ss"，满一小时为 "hh:mm:ss"
     */
    public static String getTime(int seconds) {
        if (seconds >= 3600) {
            // 3725 seconds gives "01:02:05". Below an hour, 125 seconds gives "02:05".
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
