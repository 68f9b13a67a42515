package com.pingan.pfmcdemo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 预约会议的日期：日期标签为 "MM月dd日"，星期为 "周X"，时刻为 "HH:mm"
 */
public class CalendarUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    public static final String[] ALL_WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static long getLongFromDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            // Unparseable input yields 0 rather than an exception.
            return 0;
        }
    }

    public static String getCurrentYear() {
        return getTime(new Date(), "yyyy");
    }

    public static String getCurrentDay() {
        return getTime(new Date(), "MM月dd日");
    }

    public static String getCurretWeekDay() {
        return ALL_WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getHoursMinutes() {
        return getTime(new Date(), "HH:mm");
    }

    /**
     * 一年中每一天的标签
     */
    public static ArrayList<String> getDays(int year) {
        ArrayList<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so every date starts at midnight. The loop stops
        // when the year rolls over, giving 365 or 366 labels.
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        while (c.get(Calendar.YEAR) == year) {
            days.add(getTime(c.getTime(), "MM月dd日"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * @param month 1-12
     */
    public static String calculateWeekDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are 0-based, so month 3 becomes March here.
        c.set(year, month - 1, day);
        return ALL_WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 会议开始时间：今天、明天只写时刻，其余写日期
     */
    public static String getDateByTime(long time, Date curDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        // Dates are compared as yyyyMMdd strings, so only the calendar day counts, not the hour.
        // Adding one day through Calendar rolls over months and years, e.g. Dec 31 becomes Jan 1.
        String today = getTime(curDate, "yyyyMMdd");
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = getTime(c.getTime(), "yyyyMMdd");
        Date date = new Date(time);
        String day = getTime(date, "yyyyMMdd");
        if (day.equals(today)) return "今天 " + getTime(date, "HH:mm");
        if (day.equals(tomorrow)) return "明天 " + getTime(date, "HH:mm");
        // Dates other than today and tomorrow are shown without a year.
        return getTime(date, "MM月dd日 HH:mm");
    }
}
