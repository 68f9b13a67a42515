// Stand-in for the CalendarView library (not served): what the month and week views share: the paints of the day cells,
// the cell size, the month shown (the current one), the selected day (today) and the days that carry a mark (a "scheme").
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFDDDDDD, 10);
    protected Paint mCurDayTextPaint = textPaint(0xFF108EE9, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFF108EE9, 10);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE, 16);
    protected Paint mSelectedLunarTextPaint = textPaint(Color.WHITE, 10);
    protected Paint mSelectedPaint = fillPaint(0xFF108EE9);
    protected Paint mSchemePaint = fillPaint(0xFFFF6B6B);
    protected Paint mCurDayBGPaint = fillPaint(0x33108EE9);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected int mRadius;
    protected int mSchemeRadius;
    protected int mYear;
    protected int mMonth;
    protected int mHeight;

    protected Calendar mSelectedCalendar;
    protected final Set<Calendar> mSchemes = new HashSet<>();

    public BaseView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint, mOtherMonthLunarTextPaint,
                mCurDayTextPaint, mCurDayLunarTextPaint, mSelectTextPaint, mSelectedLunarTextPaint}) {
            paint.setTextSize(paint.getTextSize() * density);
        }
        mItemHeight = (int) (56 * density);
        mItemWidth = mItemHeight;
        mRadius = mItemHeight * 2 / 5;
        mSchemeRadius = (int) (3 * density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mYear = now.get(java.util.Calendar.YEAR);
        mMonth = now.get(java.util.Calendar.MONTH) + 1;
        mSelectedCalendar = new Calendar(mYear, mMonth, now.get(java.util.Calendar.DAY_OF_MONTH), true);
    }

    private static Paint textPaint(int color, int sizeDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sizeDp);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Called before the cells are drawn, once their size is known. */
    protected void onPreviewHook() {
    }
}
