/*
 * Holds one call-log record as public string fields and formats its start time for a list label.
 * getTime parses dateStart through date2TimeStamp, re-formats the epoch milliseconds into year,
 * month, day, hour and minute parts, and compares them with the current date to choose the label.
 */
package com.pingan.pfmcdemo.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogEntity implements Serializable {
    public static final String CALL_LOG_TYPE_MEETING    = "meeting";
    public static final String CALL_LOG_TYPE_MULT       = "mcu";
    public String roomNo;
    public String sponsor;
    public String dateStart;
    public String peopleNum;
    public String callType;
    public String roomType;
    public String roomStatus;

    public String getTime() {
        String result = null;
        long time;
        String siginTimestamp;

        if (dateStart == null) {
            return dateStart;
        }
        try {
            // A dateStart that does not match the pattern yields "" here, so Long.valueOf throws,
            // the catch returns null, and the caller gets null just as for a null dateStart.
            siginTimestamp = CallLogEntity.date2TimeStamp(dateStart, "yyyy-MM-dd HH:mm:ss");
            time = Long.valueOf(siginTimestamp);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            String signinTime = format.format(new Date(time));
            String cur_time = format.format(new Date(System.currentTimeMillis()));

            String[] sigin = signinTime.split("-");
            String[] cur = cur_time.split("-");

            // A start in an earlier year gives the full date, e.g. "2023年05月07日".
            if (Integer.valueOf(sigin[0]) < Integer.valueOf(cur[0])) {
                result = sigin[0] + "年" + sigin[1] + "月" + sigin[2] + "日";
            } else if (Integer.valueOf(sigin[1]) == Integer.valueOf(cur[1])
                    && Integer.valueOf(sigin[2]) == Integer.valueOf(cur[2])) {
                // The same month and day as today gives only the time, e.g. "09:30"; any other
                // date gives e.g. "05月07日".
                result = sigin[3] + ":" + sigin[4];

            } else {
                result = sigin[1] + "月" + sigin[2] + "日";
            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * 将字符串转为时间戳
     */
    public static String date2TimeStamp(String date_str, String format) {
        // Returns the parsed instant as milliseconds since the epoch in decimal, or "" after
        // printing the stack trace when parsing fails.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
