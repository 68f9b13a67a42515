package ouzd.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化: milliseconds to text and back with SimpleDateFormat patterns.
 */
public final class TZDate {

    private TZDate() {
    }

    /**
     * The current time in the given pattern, e.g. "-yyMMdd" gives "-240105".
     */
    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    public static long getLongByFormat(String date, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
    }
}
