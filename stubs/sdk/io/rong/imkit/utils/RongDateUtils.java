// Stand-in for the io.rong IM SDK: how chat and conversation list times are shown.
package io.rong.imkit.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

public class RongDateUtils {
    /** True when two messages are further apart than intervalSeconds. */
    public static boolean isShowChatTime(long currentTime, long preTime, int intervalSeconds) {
        return Math.abs(currentTime - preTime) > intervalSeconds * 1000L;
    }

    /** Today: the time; yesterday and earlier this year: the date and time; else the full date. */
    public static String getConversationFormatDate(long time, Context context) {
        if (isSameDay(time, System.currentTimeMillis())) {
            return DateFormat.format("HH:mm", time).toString();
        }
        return isSameYear(time) ? DateFormat.format("MM-dd HH:mm", time).toString()
                : DateFormat.format("yyyy-MM-dd HH:mm", time).toString();
    }

    /** Today: the time; earlier this year: month and day; else the full date. */
    public static String getConversationListFormatDate(long time, Context context) {
        if (isSameDay(time, System.currentTimeMillis())) {
            return DateFormat.format("HH:mm", time).toString();
        }
        return isSameYear(time) ? DateFormat.format("MM-dd", time).toString() : DateFormat.format("yyyy-MM-dd", time).toString();
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }
}
