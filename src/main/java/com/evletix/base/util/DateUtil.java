package com.evletix.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.evletix.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 当前时间，如 "20240101093000123"，用于文件名
     */
    public static String curToStr() {
        return formatDate(new Date(), "yyyyMMddHHmmssSSS");
    }

    /**
     * 当前时间，如 "2024-01-01 09:30:00"
     */
    public static String curToNomalStr() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and these methods
        // are static.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getStrDateFromLong(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /**
     * 按 pattern 解析，解析失败返回0
     */
    public static long getLongDateFromStr(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str).getTime();
        } catch (ParseException | NullPointerException e) {
            LogUtil.exception(e);
            return 0;
        }
    }

    /**
     * 是否为 HH:mm:ss 形式的时间，如 "08:30:00"
     */
    public static boolean isValidDate(String str) {
        // The regex requires exactly two digits per field and rejects trailing text, which parse
        // alone would ignore.
        if (TextUtils.isEmpty(str) || !str.matches("\\d{2}:\\d{2}:\\d{2}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Strict parsing rejects values such as 25:00:00 instead of rolling them into the next
        // day.
        format.setLenient(false);
        try {
            format.parse(str);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * time 与今天相差的天数，如昨天为 -1，明天为 1
     */
    private static int dayOffset(long time) {
        Calendar day = startOfDay(time);
        Calendar today = startOfDay(System.currentTimeMillis());
        // 用日期字段逐日比较，避免夏令时造成的整除误差
        int diff = 0;
        // Each pass moves one day, so the cost grows with the distance; the public callers first
        // limit that distance to a few days.
        while (day.before(today)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            diff--;
        }
        while (day.after(today)) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            diff++;
        }
        return diff;
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isYesterday(long time) {
        // The 3-day window skips the day-by-day loop for times far from now.
        return Math.abs(time - System.currentTimeMillis()) < 3 * 24 * HOUR && dayOffset(time) == -1;
    }

    public static boolean isTomorrow(long time) {
        return Math.abs(time - System.currentTimeMillis()) < 3 * 24 * HOUR && dayOffset(time) == 1;
    }

    public static boolean isTheDayAfterTomorrow(long time) {
        return Math.abs(time - System.currentTimeMillis()) < 4 * 24 * HOUR && dayOffset(time) == 2;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares calendar days in the default time zone, not 24-hour spans.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 周一到周五为工作日
     */
    public static boolean isWorkday(Context context, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int week = c.get(Calendar.DAY_OF_WEEK);
        return week != Calendar.SATURDAY && week != Calendar.SUNDAY;
    }

    /**
     * date 之后的第一个周一的零点
     */
    public static Date getNextWeekMonday(Date date) {
        Calendar c = startOfDay(date.getTime());
        // At least one day is added, so a Monday input gives the following Monday seven days
        // later.
        do {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        return c.getTime();
    }

    /**
     * 新日程的默认开始时间：now 之后的下一个整点
     */
    public static Calendar getStartTime(Calendar now) {
        // Works on a clone so the caller's Calendar is not changed; null means now.
        Calendar c = (Calendar) (now == null ? Calendar.getInstance() : now).clone();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // An exact hour still moves forward, e.g. 09:00 and 09:30 both give 10:00, and 23:30 gives
        // 00:00 of the next day.
        c.add(Calendar.HOUR_OF_DAY, 1);
        return c;
    }

    /**
     * 新日程的默认结束时间：开始时间后一小时
     */
    public static Calendar getEndTime(Calendar now) {
        // E.g. 09:30 gives a start of 10:00 and an end of 11:00.
        Calendar c = getStartTime(now);
        c.add(Calendar.HOUR_OF_DAY, 1);
        return c;
    }

    /**
     * "yyyy-MM-dd" 对应的星期，如 "星期一"
     */
    public static String dateForWeek(Context context, String date) {
        return week(context, date, R.array.date_week_string_array);
    }

    /**
     * "yyyy-MM-dd" 对应的星期简称，如 "周一"
     */
    public static String dateForWeekSimple(Context context, String date) {
        return week(context, date, R.array.date_week_string_array2);
    }

    private static String week(Context context, String date, int arrayId) {
        long time = getLongDateFromStr(date, "yyyy-MM-dd");
        // 0 is the parse-failure value, so an unparsable date gives an empty string.
        if (time == 0) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so the arrays must hold seven entries starting
        // with Sunday.
        return context.getResources().getStringArray(arrayId)[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getMonthString(Context context, Calendar calendar) {
        // MONTH is 0-based, so the array must start with January.
        return context.getResources().getStringArray(R.array.month_string_array)[calendar.get(Calendar.MONTH)];
    }

    /**
     * 英文月份简称，month 从0开始，如 0 得 "Jan"
     */
    public static String getMonthSubEn(Context context, int month) {
        return context.getResources().getStringArray(R.array.month_string_array_sub)[month];
    }

    /**
     * 动态等列表的时间：刚刚、x分钟前、x小时前（今天）、昨天 HH:mm、MM-dd HH:mm（今年）、yyyy-MM-dd
     */
    public static String format(Context context, long time) {
        // A time in the future gives a negative span, which falls into the first branch.
        long span = System.currentTimeMillis() - time;
        if (isToday(time)) {
            if (span < MINUTE) {
                return context.getString(R.string.date_just_now);
            } else if (span < HOUR) {
                return context.getString(R.string.date_minutes_ago, span / MINUTE);
            } else if (span > 0) {
                return context.getString(R.string.date_hours_ago, span / HOUR);
            }
            return formatDate(new Date(time), "HH:mm");
        } else if (isYesterday(time)) {
            return context.getString(R.string.date_yesterday) + " " + formatDate(new Date(time), "HH:mm");
        } else if (isSameYear(time, System.currentTimeMillis())) {
            return formatDate(new Date(time), "MM-dd HH:mm");
        }
        return formatDate(new Date(time), "yyyy-MM-dd");
    }

    /**
     * 邮件列表的时间：今天 HH:mm、昨天、MM-dd（今年）、yyyy-MM-dd
     */
    public static String emailDateFormat(Context context, long time) {
        if (isToday(time)) {
            return formatDate(new Date(time), "HH:mm");
        } else if (isYesterday(time)) {
            return context.getString(R.string.date_yesterday);
        } else if (isSameYear(time, System.currentTimeMillis())) {
            return formatDate(new Date(time), "MM-dd");
        }
        return formatDate(new Date(time), "yyyy-MM-dd");
    }

    /**
     * 云文档时间（ISO 8601，如 "2024-01-01T09:30:00Z"、"2024-01-01T09:30:00+08:00"，或毫秒数）转为本地
     * "yyyy-MM-dd HH:mm"；为空时返回空串
     */
    public static String formatYundocTimeString(Context context, String time) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        // A digit string is taken as epoch milliseconds; one too long for a long throws
        // NumberFormatException.
        if (time.matches("\\d+")) {
            date = new Date(Long.parseLong(time));
        } else {
            // Fractional seconds are dropped, e.g. "09:30:00.123+08:00" becomes "09:30:00+08:00".
            String t = time.replaceAll("\\.\\d+", "");
            if (t.endsWith("Z")) {
                t = t.substring(0, t.length() - 1) + "+0000";
            } else if (t.matches(".*[+-]\\d{2}:\\d{2}$")) {
                // The colon is removed from the offset because the Z pattern takes the +hhmm form,
                // e.g. +08:00 becomes +0800.
                t = t.substring(0, t.length() - 3) + t.substring(t.length() - 2);
            }
            SimpleDateFormat parser;
            if (t.matches(".*[+-]\\d{4}$")) {
                // Locale.US keeps parsing independent of the device language.
                parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            } else {
                parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                // Without an offset the time is read as device local time.
                parser.setTimeZone(TimeZone.getDefault());
            }
            // A space separator is accepted as well, e.g. "2024-01-01 09:30:00".
            date = parser.parse(t.replace(' ', 'T'));
        }
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }
}
