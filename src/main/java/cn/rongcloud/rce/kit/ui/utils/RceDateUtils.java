package cn.rongcloud.rce.kit.ui.utils;

import android.content.Context;

import cn.rongcloud.rce.kit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表和消息里的时间显示
 */
public class RceDateUtils {

    /**
     * 会话列表：今天 HH:mm，昨天“昨天”，今年内 MM-dd，更早 yyyy-MM-dd
     */
    public static String getConversationListFormatDate(long time, Context context) {
        int days = daysBefore(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return context.getString(R.string.rce_yesterday);
        } else if (isThisYear(time)) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * 详情里的时间：今天 HH:mm，昨天“昨天 HH:mm”，今年内 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String getConversationFormatDate(long time, Context context) {
        int days = daysBefore(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return context.getString(R.string.rce_yesterday) + " " + format("HH:mm", time);
        } else if (isThisYear(time)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getTimeString(long time, Context context) {
        return format("HH:mm", time);
    }

    /**
     * 按给定格式显示时间，如 formatDate(date, "yy/MM/dd HH:mm")
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it uses the default
        // locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 与今天相差的自然日数（今天为 0，昨天为 1，将来的时间为负）
     */
    private static int daysBefore(long time) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(time);
        // Rounding absorbs days of 23 or 25 hours at clock changes: 23 hours / 24 = 0.96, which
        // rounds to 1.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24d * 3600 * 1000));
    }

    private static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // HOUR_OF_DAY uses the default time zone, so "today" follows the device's zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
