/*
 * Draws each cell of a month grid for the calendar library's MonthView. Today and the selected day
 * get a rounded rectangle, and scheme days get a small dot. The day number is drawn in each cell;
 * outside English, today's number becomes a localized "today" label and a lunar date is added
 * below. A large faint month number is drawn behind the grid. onPreviewHook computes the left and
 * top half-extents that the today, selection and scheme callbacks share, so their shapes line up;
 * these fields are zero until it has run.
 */
package com.evletix.fsc.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.PublicUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.MonthView;

public class TpMonthView2 extends MonthView {
    private Paint mTodayBackgroundPaint = new Paint();

    public TpMonthView2(Context context) {
        super(context);
        Paint.FontMetrics fontMetrics = this.mCurMonthTextPaint
                .getFontMetrics();
        // Baseline that centres text vertically in a cell. FontMetrics.top is negative, so an item
        // height of 100 with top -30 and bottom 8 gives (100 - 8 + 30) / 2 = 61. It uses
        // mItemHeight as it stands at construction.
        this.mTextBaseLine = (this.mItemHeight - fontMetrics.bottom - fontMetrics.top) / 2;

        mTodayBackgroundPaint.setAntiAlias(true);
        mTodayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTodayBackgroundPaint.setColor(Color.parseColor("#FFC05C"));
    }

    /**
     * Half-width and half-height of the rounded rectangle drawn for today and for the selected
     * day, set in onPreviewHook.
     */
    private int left;
    private int top;

    @Override
    protected void onPreviewHook() {
        super.onPreviewHook();
        // Derived from mRadius. With mRadius 40, left = 30 and top = (int) 40.2 = 40, giving a 60
        // by 80 box that is taller than it is wide.
        left = (int) (mRadius * 0.75);
        top = (int) (left * 1.34f);
    }

    @Override
    protected void onDrawToday(Canvas canvas, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Rectangle centred in the cell. Here y is the cell's top within the month grid, so the
        // row offset is included.
        RectF r = new RectF(
                cx - left, cy - top, cx + left, cy + top
        );
        canvas.drawRoundRect(r, mRadius, mRadius, mCurDayBGPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        RectF r = new RectF(
                cx - left, cy - top, cx + left, cy + top
        );
        if (calendar.isCurrentDay()) {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(r, mRadius, mRadius, mSelectedPaint);
        } else {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(r, mRadius, mRadius, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        final int cx = x + mItemWidth / 2;
        // Bottom edge of the rounded rectangle. The dot centre is placed 2.5 scheme radii above
        // it, for example 10 px above with a radius of 4, so the dot sits inside the box's lower
        // part.
        double cy = y + mItemHeight / 2 + top;
        canvas.drawCircle(cx, (int) (cy - mSchemeRadius * 2.5), mSchemeRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = (int) (y + mTextBaseLine);
        String day = String.valueOf(calendar.getDay());
        // Despite its name, this is true only for today's cell.
        boolean isInMonth = calendar.isCurrentDay();
        if (isInMonth) {
            if (!LanguageUtil.isEnLanguage()) {//zh
                day = getResources().getString(R.string.schedule_today);
            }
        }
        // Outside English, the day label is lifted by a fifth of the item height and the lunar
        // text is dropped by a ninth, both by integer division, so the two lines straddle the
        // baseline. In English only the day number is drawn, at the baseline.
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
            if (!LanguageUtil.isEnLanguage()) {
                // Paint priority is today first, then a day of the shown month, then an overflow
                // day from a neighbouring month.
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


    @Override
    protected void onDrawMonthText(Canvas canvas) {
        if (mMonth < 1 || mMonth > 12) {
            return;
        }
        // A new Paint is built on every call. The month number is drawn at 150 dp, light grey and
        // bold, as a backdrop behind the cells.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER); // 居中
        paint.setColor(Color.parseColor("#eeeeee"));
        paint.setFakeBoldText(true); // 黑体
        paint.setTextSize(CalendarUtil.dipToPx(getContext(), 150));
        String month = String.valueOf(mMonth);
        Rect bounds = new Rect();
        paint.getTextBounds(month, 0, month.length(), bounds);
        // The horizontal centre comes from the screen width, not this view's width, so the number
        // is centred only when the view spans the screen.
        int x = PublicUtil.getScreenWidth(getContext());
        int cha = bounds.height();
        // Baseline that centres the glyphs vertically. With mHeight 600 and a text bound height of
        // 200 the baseline is 400, so the digits span roughly 200 to 400.
        int y = (mHeight + cha) / 2;
        canvas.drawText(month, x / 2, y, paint);

    }
}
