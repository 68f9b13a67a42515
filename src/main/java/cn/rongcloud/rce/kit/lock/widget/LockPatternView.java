package cn.rongcloud.rce.kit.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势图案输入：按下并划过的点依次连成图案，抬起时回调 onPatternComplete
 */
public class LockPatternView extends View {

    /**
     * A value type: two cells are equal when row and column match. The list methods contains and
     * equals depend on this.
     */
    public static final class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Gives each of the 9 cells a distinct value from 0 to 8.
            return row * 3 + column;
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private static final int COLOR_IDLE = Color.parseColor("#C8C8C8");
    private static final int COLOR_SELECTED = Color.parseColor("#2E7BE6");
    private static final int COLOR_ERROR = Color.parseColor("#DD5E5E");

    /**
     * Cells in the order they were touched, each at most once.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean inProgress;
    private float touchX;
    private float touchY;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前图案的显示方式（ERROR 为红色）
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        inProgress = false;
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void postClearPatternRunnable(long delayMillis) {
        // Removing the callback first means only the latest delay counts.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private float cellSize() {
        // The grid is square and sized by the smaller side, e.g. 900x1200 with no padding gives
        // 300 per cell.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        // The grid is centered in the wider direction, e.g. width 900 and height 600 give size
        // 200, left 150, and column 0 centered at 250.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
        return left + size * column + size / 2;
    }

    private float centerY(int row) {
        float size = cellSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
        return top + size * row + size / 2;
    }

    private Cell hitCell(float x, float y) {
        // The hit radius equals the drawn ring radius, so touches in the gaps between rings select
        // nothing.
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches and returns false.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        Cell cell = hitCell(touchX, touchY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels the pending clear and drops the previous pattern, including
                // any error display.
                removePostClearPatternRunnable();
                pattern.clear();
                displayMode = DisplayMode.DEFAULT;
                // A press outside every cell does not start a pattern; moving onto a cell later
                // starts it.
                if (cell != null) {
                    inProgress = true;
                    pattern.add(cell);
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each cell is added once. Cells lying between two hits are not filled in.
                if (cell != null && !pattern.contains(cell)) {
                    if (!inProgress) {
                        inProgress = true;
                        if (listener != null) {
                            listener.onPatternStart();
                        }
                    }
                    pattern.add(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger reports only if a pattern was started. The pattern stays
                // drawn until cleared.
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        // The listener gets a copy, so it can keep the list after the view clears
                        // its own.
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        // Redraws on every event so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int activeColor = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        // The line width is 1/20 of a cell, e.g. 15 px for a 300 px cell.
        paint.setStrokeWidth(size / 20);
        paint.setColor(activeColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        // The line to the finger is drawn only while a stroke is in progress.
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(new Cell(row, column));
                paint.setColor(selected ? activeColor : COLOR_IDLE);
                paint.setStyle(Paint.Style.STROKE);
                // The ring radius size/3 matches the hit radius in hitCell. The filled dot uses
                // size/9.
                canvas.drawCircle(centerX(column), centerY(row), size / 3, paint);
                if (selected) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), size / 9, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
