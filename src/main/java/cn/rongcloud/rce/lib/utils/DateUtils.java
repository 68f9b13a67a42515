/*
 * Static helpers that format, parse and shift dates with SimpleDateFormat and Calendar, plus
 * builders of schedule display strings. getScheduleTime(long) chooses between an HH:mm form and
 * the full year/month/day form by comparing the time against getTodayMorning and getTodayNight.
 * Both forms pad their fields through getFormatTime. Every method builds its own formatter or
 * Calendar, so no state is shared between calls.
 */
package cn.rongcloud.rce.lib.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 得到现在的时间
	 * @param pattern 时间字符串格式，分为 "yyyyMMdd","yyyyMMddHHmmss","yyyy-MM-dd hh:mm:ss"
	 * @return 返回当前时间
	 */
	public static String getStringToday(String pattern) {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(currentTime);
	}

	/**
	 * 形如格式字符串转换为日期
	 * @param datestr 原始格式字符串,形如 “2012-8-3”
	 * @param pattern 时间字符串格式，分为 "yyyyMMdd","yyyyMMddHHmmss","yyyy-MM-dd hh:mm:ss"
	 * @return 返回形如 Date 类型时间
	 */
	public static Date stringToDate(String datestr, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// Returns null instead of throwing when the text does not match the pattern, so
			// callers must check for null.
			return format.parse(datestr);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 日期转换为字符串
	 * @param date 要转换的日期
	 * @param pattern 时间字符串格式，分为 "yyyyMMdd","yyyyMMddHHmmss","yyyy-MM-dd hh:mm:ss"
	 * @return 返回时间字符串
	 */
	public static String dateToString(Date date, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(date);
	}

	/**
	 * 日期比较来计算两个时间相差多少分钟
	 * @param start 开始时间
	 * @param end 结束时间
	 * @return 相差分钟
	 */
	public static long compareMin(Date start, Date end) {

		if (start != null && end != null) {
			long ss = 0;
			if (end.getTime() >= start.getTime()) {
				ss = (end.getTime() - start.getTime()) / 1000 / 60;
			} else if (end.getTime() < start.getTime()) {// 今天所选日期早于当前日期
				// An end earlier than start is read as falling on the next day: start 23:30 and
				// end 00:15 on the same date give -1395 minutes, plus 1440, which is 45.
				ss = (end.getTime()+24*60*60*1000 - start.getTime()) / 1000 / 60;
			}
			// Math.abs keeps the result non-negative even when end is more than a day before
			// start; a null start or end gives 0.
			return Math.abs(ss);
		} else {
			return 0;
		}

	}

	/**
	 * 日期增加减少相应分钟
	 * @param date 要相加的时间
	 * @param amount 要增加分钟数
	 * @return 返回计算之后的时间
	 */
	public static Date addMinutes(Date date, int amount) {
		if (date == null) {
			return null;
		} else {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.MINUTE, amount);
			return c.getTime();
		}
	}

	/**
	 * 时间增加减少相应分钟
	 * @param dateStr 要相加的时间
	 * @param amount 要增加分钟数
	 * @param pattern 时间字符串格式，分为 "yyyyMMdd","yyyyMMddHHmmss","yyyy-MM-dd hh:mm:ss"
	 * @return 返回计算之后的时间
	 */
	public static String addMinutes(String dateStr, int amount, String pattern) {
		if (dateStr == null) {
			return null;
		} else {
			// An unparseable string yields null here and the method returns null, the same as for
			// a null input; a parsed date is shifted and then reformatted with the same pattern.
			Date date = stringToDate(dateStr, pattern);
			if (date == null) {
				return null;
			}
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.MINUTE, amount);
			return dateToString(c.getTime(), pattern);
		}
	}

    /**
     * Expects a 1-based month; every field except the year is padded to two digits, so month 3,
     * day 5, hour 9 and minute 7 produce /03/05 09:07 after the year.
     */
    public static String getScheduleTime(int year,int monthOfYear,int dayOfMonth, int hourOfDay, int minute) {
        return new StringBuilder()
                .append(year).append("/")
                .append(getFormatTime(monthOfYear)).append("/")
                .append(getFormatTime(dayOfMonth))
                .append(" ")
                .append(getFormatTime(hourOfDay)).append(":")
                .append(getFormatTime(minute)).toString();
    }

    private static String getFormatTime(int time) {
        StringBuilder sb = new StringBuilder();
        // Only values below 10 get a leading zero; 7 becomes 07 while 12 stays 12.
        if (time < 10) {
            sb.append("0");
            sb.append(time);
        } else {
            sb.append(time);
        }
        return sb.toString();
    }

    public static String getDefaultScheduleTime() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 to match the 1-based month getScheduleTime
        // expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return getScheduleTime(year,month,day,hour,minute);
    }

    //format the scheduleTime,if schedule time is in todayMorning and todayNight ,just display HH:mm
    public static String getScheduleTime(long scheduleTime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(scheduleTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Both bounds are strict, so a time exactly at local midnight or at 23:59:59.999 falls
        // through to the full year/month/day form.
        if( scheduleTime > DateUtils.getTodayMorning() && scheduleTime < DateUtils.getTodayNight() ) {
            StringBuilder sb = new StringBuilder();
            sb.append(getFormatTime(hour)).append(":").append(getFormatTime(minute));
            return sb.toString();
        }
        // month is still the 0-based Calendar value here, so it is raised by one.
        return getScheduleTime(year,month+1,day,hour,minute);
    }


    /**
     * Start of the current day in the default time zone, with the hour, minute, second and
     * millisecond fields cleared.
     */
    public static long getTodayMorning() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayNight() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.MILLISECOND,999);
        return calendar.getTimeInMillis();
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isCurrentYear(long time){
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        // Both the given time and now are read in the default time zone, and the years are
        // compared as integers.
        String dataYear = df.format(time);
        int year = Integer.parseInt(dataYear);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if(year == currentYear){
            return true;
        }
        return false;
    }

	public static String showTimeView(int hourOfDay) {
		// Hours 22 to 24 give 晚上, 0 to 6 give 凌晨, 7 to 12 give 上午 and 13 to 21 give 下午; any other
		// value returns null.
		if (hourOfDay >= 22 && hourOfDay <= 24) {
			return "晚上";
		} else if (hourOfDay >= 0 && hourOfDay <= 6) {
			return "凌晨";
		} else if (hourOfDay >6 && hourOfDay <= 12) {
			return "上午";
		} else if (hourOfDay > 12 && hourOfDay < 22) {
			return "下午";
		}
		return null;
	}
}
