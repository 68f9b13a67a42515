/*
 * Week-row version of the rounded-rectangle style, for the calendar library's WeekView. Today and
 * the selected day get a rounded box, and scheme days get a dot inside its lower part. Day labels
 * follow the same language rules as the month grid: outside English, today's number becomes a
 * localized "today" label and a lunar line is drawn below the day. onPreviewHook sets the left and
 * top half-extents shared by the shape callbacks. As a single row, every callback measures from
 * the row's top.
 */
package com.evletix.fsc.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evletix.base.util.LanguageUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class TpWeekView2 extends WeekView {

    public TpWeekView2(Context context) {
        super(context);
        Paint.FontMetrics fontMetrics = this.mCurMonthTextPaint
                .getFontMetrics();
        // Centred baseline from the font metrics. onDrawText uses it directly as cy because a
        // single row has no row offset.
        this.mTextBaseLine = (this.mItemHeight - fontMetrics.bottom - fontMetrics.top) / 2;

        // mTodayBackgroundPaint is declared below, but field initializers run before this
        // constructor body, so it is already non-null here.
        mTodayBackgroundPaint.setAntiAlias(true);
        mTodayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTodayBackgroundPaint.setColor(Color.parseColor("#FFC05C"));
    }

    private Paint mTodayBackgroundPaint = new Paint();

    private int left;
    private int top;

    @Override
    protected void onPreviewHook() {
        super.onPreviewHook();
        // With mRadius 40, left = 30 and top = (int) 40.2 = 40.
        left = (int) (mRadius * 0.75);
        top = (int) (left * 1.34f);
    }

    @Override
    protected void onDrawToday(Canvas canvas, int x) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        RectF rectF = new RectF(
                cx - left, cy - top, cx + left, cy + top
        );
        canvas.drawRoundRect(rectF, mRadius, mRadius, mCurDayBGPaint);

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        RectF rectF = new RectF(
                cx - left, cy - top, cx + left, cy + top
        );
        if (calendar.isCurrentDay()) {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rectF, mRadius, mRadius, mSelectedPaint);
        } else {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rectF, mRadius, mRadius, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Scheme dots are drawn only for days of the current month; days from adjacent months in
        // the row get none.
        if (!calendar.isCurrentMonth()) {
            return;
        }
        final int cx = x + mItemWidth / 2;
        // Bottom edge of the box. The dot centre sits 2.5 scheme radii above it, inside the box.
        double cy = mItemHeight / 2 + top;
        canvas.drawCircle(cx, (int) (cy - mSchemeRadius * 2.5), mSchemeRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = (int) mTextBaseLine;

        String day = String.valueOf(calendar.getDay());
        // True only for today's cell. Outside English, today's number is replaced with the
        // localized "today" label.
        boolean isInMonth = calendar.isCurrentDay();
        if (!LanguageUtil.isEnLanguage()) {
            if (isInMonth) {
                day = getResources().getString(R.string.schedule_today);
            }
        }
        // The day label rises by mItemHeight / 5 and the lunar line drops by mItemHeight / 9, both
        // by integer division. With a height of 90 and a baseline of 50, the day is drawn at 32
        // and the lunar text at 60.
        if (isSelected) {
            if (!LanguageUtil.isEnLanguage()) {
                canvas.drawText(day, cx, cy - mItemHeight / 5,
                        mSelectTextPaint);
                canvas.drawText(calendar.getLunar(), cx,
                        cy + mItemHeight / 9, mSelectedLunarTextPaint);
            } else {
                canvas.drawText(day, cx, cy, mSelectTextPaint);
            }
        } else {
            // Unselected paints are chosen by today first, then current month, then adjacent
            // month.
            if (!LanguageUtil.isEnLanguage()) {
                canvas.drawText(day, cx, cy - mItemHeight / 5,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint :
                                        mOtherMonthTextPaint);
                canvas.drawText(calendar.getLunar(), cx,
                        cy + mItemHeight / 9,
                        calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthLunarTextPaint :
                                        mOtherMonthLunarTextPaint);
            } else {
                canvas.drawText(day, cx, cy,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint :
                                        mOtherMonthTextPaint);
            }
        }
    }

}
