// Stand-in for the CalendarView library (not served): the week (Sunday first) of the selected day in one row, drawn through the
// subclass's hooks like the month view.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        mItemHeight = h;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth() - 1, mSelectedCalendar.getDay());
        // The week always starts on Sunday here; the library can start weeks on Monday or
        // Saturday.
        first.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 7; i++) {
            Calendar day = new Calendar(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH), first.get(java.util.Calendar.MONTH) + 1 == mMonth);
            int x = i * mItemWidth;
            boolean hasScheme = mSchemes.contains(day);
            boolean isSelected = day.equals(mSelectedCalendar);
            if (day.isCurrentDay()) {
                onDrawToday(canvas, x);
            }
            if (isSelected) {
                onDrawSelected(canvas, day, x, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, hasScheme, isSelected);
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    protected void onDrawToday(Canvas canvas, int x) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
