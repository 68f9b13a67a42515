package com.garsadex.sdk.nativeauth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.garsadex.sangforsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3手势图案: 手指划过的格子依次连线, 抬起时回调onPatternDetected
 */
class LockPatternView extends View {

    static final class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }
    }

    enum DisplayMode {
        Correct,
        Wrong
    }

    interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mActiveRadius;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;
    private float mTouchX = -1;
    private float mTouchY = -1;

    LockPatternView(Context context) {
        super(context);
        mDotRadius = getResources().getDimension(R.dimen.pattern_lock_dot_size) / 2;
        mActiveRadius = getResources().getDimension(R.dimen.pattern_lock_dot_size_activated) / 2;
        mLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.pattern_lock_line_width));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    void clearPattern() {
        mPattern.clear();
        mDisplayMode = DisplayMode.Correct;
        invalidate();
        if (mListener != null) {
            mListener.onPatternCleared();
        }
    }

    List<Cell> getPattern() {
        return new ArrayList<>(mPattern);
    }

    private float centerX(int column) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
        return getPaddingLeft() + cell * column + cell / 2;
    }

    private float centerY(int row) {
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        return getPaddingTop() + cell * row + cell / 2;
    }

    private Cell hitCell(float x, float y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= mActiveRadius * mActiveRadius * 4) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                mDisplayMode = DisplayMode.Correct;
                if (mListener != null) {
                    mListener.onPatternCleared();
                    mListener.onPatternStart();
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                mTouchX = -1;
                mTouchY = -1;
                invalidate();
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                return true;
            default:
                return false;
        }
    }

    private void addCell(float x, float y) {
        mTouchX = x;
        mTouchY = y;
        Cell cell = hitCell(x, y);
        if (cell != null && !mPattern.contains(cell)) {
            mPattern.add(cell);
            if (mListener != null) {
                mListener.onPatternCellAdded(new ArrayList<>(mPattern));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = getResources().getColor(mDisplayMode == DisplayMode.Wrong
                ? R.color.pattern_lock_error : R.color.pattern_lock_success);
        mLinePaint.setColor(color);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mLinePaint);
        }
        if (!mPattern.isEmpty() && mTouchX >= 0) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mTouchX, mTouchY, mLinePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean active = mPattern.contains(new Cell(row, column));
                mDotPaint.setColor(active ? color : getResources().getColor(R.color.pattern_lock_regular));
                canvas.drawCircle(centerX(column), centerY(row), active ? mActiveRadius : mDotRadius, mDotPaint);
            }
        }
    }
}
