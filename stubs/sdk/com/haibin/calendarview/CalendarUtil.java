// Stand-in for the CalendarView library (not served): unit conversion.
package com.haibin.calendarview;

import android.content.Context;

public final class CalendarUtil {
    public static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
