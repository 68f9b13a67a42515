// Stand-in for the CalendarView library (not served): a month as 6 rows of 7 days (Sunday first), drawn through the subclass's
// hooks: today's background, the selected day, the mark of a day with schemes, and each day's text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        mItemHeight = h / 6;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        onDrawMonthText(canvas);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        // The week always starts on Sunday here; the library can be set to start weeks on Monday
        // or Saturday.
        first.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH), first.get(java.util.Calendar.MONTH) + 1 == mMonth);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = mSchemes.contains(day);
            boolean isSelected = day.equals(mSelectedCalendar);
            if (day.isCurrentDay()) {
                onDrawToday(canvas, x, y);
            }
            if (isSelected) {
                onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    protected void onDrawToday(Canvas canvas, int x, int y) {
    }

    protected void onDrawMonthText(Canvas canvas) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
