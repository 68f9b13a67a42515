/*
 * Draws one week row for the calendar library's WeekView using circles. Today gets an outline
 * ring, and the selected day gets a filled circle, orange when it is also today. Scheme days get a
 * dot at the bottom of the cell, and each cell shows the plain day number. A week view is a single
 * row, so every callback measures vertical position from the row's top instead of taking a y.
 */
package com.evletix.fsc.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class TpWeekView extends WeekView {
    /**
     * Circle radius, sized in onPreviewHook to leave SCHEME_RADIUS of margin. A 100 by 80 cell
     * gives 80 / 2 - 4 = 36.
     */
    private int mRadius;
    private static final int SCHEME_RADIUS = 4;
    private Paint mTodayBackgroundPaint = new Paint();

    public TpWeekView(Context context) {
        super(context);
        Paint.FontMetrics fontMetrics = this.mCurMonthTextPaint
                .getFontMetrics();
        this.mTextBaseLine = (this.mItemHeight - fontMetrics.bottom - fontMetrics.top) / 2;

        mTodayBackgroundPaint.setAntiAlias(true);
        mTodayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTodayBackgroundPaint.setColor(Color.parseColor("#FFC05C"));
    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 2 - SCHEME_RADIUS;
    }


    @Override
    protected void onDrawToday(Canvas canvas, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // mSelectedPaint is shared with onDrawSelected, which switches it back to FILL, so each
        // user sets the style before drawing.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 px inside the selection radius, so a selected circle drawn over the same
        // cell covers it.
        canvas.drawCircle(cx, cy, mRadius - 2, mSelectedPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, cy, mRadius, mTodayBackgroundPaint);
        } else {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Dot of radius 8 centred 8 px above the cell bottom, so its lower edge touches the
        // bottom.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - 8, 8, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
