package com.evletix.base.ui.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.evletix.base.ui.widget.wheelview.adapter.WheelAdapter;
import com.evletix.base.ui.widget.wheelview.interfaces.IPickerViewData;
import com.evletix.base.ui.widget.wheelview.listener.OnItemSelectedListener;
import com.evletix.base.ui.widget.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮控件：竖直排列 adapter 的条目，拖动或快速滑动后停在某一条，中间一条为选中项
 */
public class WheelView extends View {

    /** 重绘 */
    private static final int WHAT_INVALIDATE = 1000;
    /** 滚动停止，对齐到最近的条目 */
    private static final int WHAT_SMOOTH_SCROLL = 2000;

    /**
     * Seven rows fit in the measured height; onDraw draws one extra row past each edge so rows
     * scrolled partly into view are not clipped.
     */
    private static final int VISIBLE_COUNT = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();

    private float itemHeight;
    /**
     * Scroll offset in pixels relative to initPosition, so 0 means initPosition sits in the centre
     * row; positive values move toward higher indices.
     */
    private int totalScrollY;
    private int initPosition;
    private int selectedItem;
    private boolean loop = true;
    private boolean centerLabel = true;
    private boolean fillZero = false;
    private String label;
    private int gravity = Gravity.CENTER;

    private float lastY;
    private final GestureDetector gestureDetector;
    /** 惯性滚动的定时线程，所有滚轮共用（守护线程） */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "WheelView-inertia");
            t.setDaemon(true);
            return t;
        }
    });
    private ScheduledFuture<?> future;

    /**
     * Bound to the main looper so messages posted from the inertia thread invalidate and snap on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_INVALIDATE) {
                invalidate();
            } else if (msg.what == WHAT_SMOOTH_SCROLL) {
                snapToItem();
            }
        }
    };

    public WheelView(Context context) {
        // The two-argument constructor is used with a null attribute set; no XML attributes are
        // read.
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        // Row height is 2.2 times the text size, e.g. 18sp at density 2 gives 36px text and 79.2px
        // rows.
        itemHeight = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A new fling replaces any running inertia task rather than stacking a second one.
                cancelFuture();
                // The task runs on the shared executor thread every 5 ms, starting immediately,
                // until the future is cancelled.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        this.initPosition = currentItem;
        this.selectedItem = currentItem;
        // Scroll is measured from initPosition, so it must restart at 0 when the origin moves.
        this.totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setCyclic(boolean cyclic) {
        this.loop = cyclic;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * @param isCenterLabel true 时单位只显示在选中项后，false 时每项都带单位
     */
    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 数字条目不足两位时补0，如 5 显示为 05
     */
    public void setFillZero(boolean fillZero) {
        this.fillZero = fillZero;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTypeface(Typeface typeface) {
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // Cancelling with interrupt stops a task that is mid-sleep; the field is cleared so a
            // later check sees no task.
            future.cancel(true);
            future = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for exactly seven rows; width takes whatever the parent allows.
        int height = (int) (itemHeight * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * 第 offset 个可见位置（0 为中间）对应的条目下标，不循环且越界时返回 -1
     */
    private int indexAt(int base, int offset) {
        int count = getItemsCount();
        int index = base + offset;
        if (loop) {
            // Double modulo keeps negative results in range, e.g. count 10, base 1, offset -3
            // gives -2 and then 8.
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private String textOf(int index, boolean center) {
        Object item = adapter.getItem(index);
        String text;
        // Items that provide their own picker text win over fillZero and toString.
        if (item instanceof IPickerViewData) {
            text = ((IPickerViewData) item).getPickerViewText();
        } else if (item instanceof Integer && fillZero) {
            text = String.format("%02d", (Integer) item);
        } else {
            text = String.valueOf(item);
        }
        // The label is appended only to the centre row unless centerLabel is false, in which case
        // every row gets it.
        if (label != null && (center || !centerLabel)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() == 0) {
            return;
        }
        // floor keeps offset in [0, itemHeight) for negative scrolls too, e.g. itemHeight 50 and
        // scroll -70 give step -2, offset 30 and base initPosition-2.
        int step = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - step * itemHeight;
        int base = initPosition + step;
        float centerTop = (getHeight() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paintDivider);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, paintDivider);
        // The loop runs from -4 to 4, nine rows, one more than half of the seven visible rows on
        // each side.
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(base, i);
            if (index < 0) {
                continue;
            }
            float top = centerTop + i * itemHeight - offset;
            // A row counts as centre while its top is within half a row of the centre slot, so the
            // highlight switches halfway through a step.
            boolean center = Math.abs(top - centerTop) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            String text = textOf(index, center);
            float textWidth = paint.measureText(text);
            float x;
            // Only the horizontal bits are compared; any value other than LEFT or RIGHT is
            // centred, and the centred case ignores padding.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // fm.top is negative, so this places the glyph box midway inside the row.
            float baseline = top + (itemHeight - fm.bottom - fm.top) / 2;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not consume touches, leaving them to the default View handling.
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the detector first so onFling can start inertia on ACTION_UP before
        // the switch below sees it.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Keeps a scrolling parent from taking over the vertical drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used so the delta is not affected by the view's own
                // position; the fraction is dropped when added to the int scroll.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a fling the inertia task owns the scroll, so snapping here would cut it
                // short.
                if (!fling) {
                    snapToItem();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void clampScroll() {
        // A looping wheel has no ends, so any scroll value is valid.
        if (loop) {
            return;
        }
        // Bounds put item 0 or the last item in the centre, e.g. initPosition 2, 5 items,
        // itemHeight 50 gives [-100, 100].
        int top = (int) (-initPosition * itemHeight);
        int bottom = (int) ((getItemsCount() - 1 - initPosition) * itemHeight);
        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
    }

    /**
     * 停止滚动并对齐到最近的条目，选中项变化时通知监听
     */
    private void snapToItem() {
        cancelFuture();
        // Rounds to the nearest row, e.g. itemHeight 50 and scroll 130 give 3 steps and a scroll
        // of 150.
        int steps = Math.round(totalScrollY / itemHeight);
        totalScrollY = (int) (steps * itemHeight);
        clampScroll();
        // The index is taken after clamping so it names the row actually shown in the centre.
        int index = indexAt(initPosition, Math.round(totalScrollY / itemHeight));
        invalidate();
        if (index >= 0) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                // Called on every snap that lands on an item, even when it equals the previous
                // selection.
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
