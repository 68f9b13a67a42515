/*
 * Lays out an N-by-N grid of GestureLockView cells, tracks which cells a finger passes over, and
 * draws the line joining them. The constructor reads the colors and side count, and onMeasure
 * builds the grid once, with the container made square. onTouchEvent sends each down or move point
 * to a hit test; the hit test appends cell ids not yet chosen to mChoose and extends mPath. On
 * finger up the ids are joined into one string for the listener, each selected cell gets an arrow
 * angle, and a delayed reset clears the selection. The caller can check that string and then
 * recolor the selected cells with fingerUpInvalidate, as long as it does so before the reset runs.
 */
package com.evletix.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evletix.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器，实现手势密码设置、手势密码校验
 */
public class GestureLockViewGroup extends RelativeLayout {

    private static final String TAG = "GestureLockViewGroup";

    /**
     * Both ratios are multiples of one cell's width: LOCKVIEW_MARGIN is the gap between
     * neighbouring cells and LEFT_MARGIN is the outer border on each side of the grid.
     */
    private static final float LOCKVIEW_MARGIN = 0.75f;
    private static final float LEFT_MARGIN = 0.875f;


    /**
     * 回调接口
     */
    public interface OnGestureLockViewListener {
        /**
         * @param cId 连接的GestureLockView的ID
         */
        void result(String cId);
    }


    /**
     * 每个边上的GestureLockView的个数
     */
    private int mCount = 4;

    /**
     * mGestureLockViews
     */
    private GestureLockView[] mGestureLockViews;


    /**
     * 无手势、手势指围成圈中心颜色
     */
    private int mNoFingerInnerCircleColor = 0xffe5e6ea;
    /**
     * 无手势、手势指围成圈外围颜色
     */
    private int mNoFingerOuterCircleColor = 0xffFFFFFF;
    /**
     * 手指停留颜色
     */
    private int mFingerOnColor = 0xff378fc9;
    /**
     * 手指手势抬起颜色
     */
    private int mFingerUpColor = 0xff5c91ff;
    /**
     * 手指停留颜色（实心）
     */
    private int mFingerOnColorFill = mNoFingerInnerCircleColor;
    /**
     * 手指手势抬起颜色（实心）
     */
    private int mFingerUpColorFill = 0x00000000;
    /**
     * 手指手势抬起颜色（实心）[错误手势]
     */
    private int mFingerUpColorError = 0xffff0000;


    /**
     * 根据自己计算的大小
     */
    private int mWidth;
    private int mHeight;

    /**
     * 选择的一些GestureLockView下标
     */
    private List<Integer> mChoose = new ArrayList<>();

    /**
     * 指引线路径
     */
    private Path mPath;

    private Paint mPaint;

    // 最后一个选中的点的坐标
    private int mLastPathX;
    private int mLastPathY;

    // 指引线的目标位置
    private Point mTmpTarget = new Point();

    private OnGestureLockViewListener mOnGestureLockViewListener;

    private int mMarginBetweenLockView = 35;

    private int mGestureLockViewWidth;

    /**
     * The handler is bound to the looper of the thread that constructs the view, and reset posts
     * its clearing work to it.
     */
    private Handler mHandler = new Handler();

    private boolean isOutterFill;
    /**
     * Each cell receives these flags only when the grid is built in onMeasure, so setOutterFill
     * and setDrawOutter take effect only if they are called before the first measure.
     */
    private boolean isDrawOutter = true;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /**
         * 获得所有自定义的参数的值
         */
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup, defStyle, 0);
        // Only attributes actually present in the XML are visited, so any color that is not given
        // keeps the field default above.
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.GestureLockViewGroup_color_no_finger_inner_circle) {
                mNoFingerInnerCircleColor = a.getColor(attr, mNoFingerInnerCircleColor);
            } else if (attr == R.styleable.GestureLockViewGroup_color_no_finger_outer_circle) {
                mNoFingerOuterCircleColor = a.getColor(attr, mNoFingerOuterCircleColor);
            } else if (attr == R.styleable.GestureLockViewGroup_color_finger_on) {
                mFingerOnColor = a.getColor(attr, mFingerOnColor);
            } else if (attr == R.styleable.GestureLockViewGroup_color_finger_up) {
                mFingerUpColor = a.getColor(attr, mFingerUpColor);
            } else if (attr == R.styleable.GestureLockViewGroup_color_finger_on_fill) {
                mFingerOnColorFill = a.getColor(attr, mFingerOnColorFill);
            } else if (attr == R.styleable.GestureLockViewGroup_color_finger_up_fill) {
                mFingerUpColorFill = a.getColor(attr, mFingerUpColorFill);
            } else if (attr == R.styleable.GestureLockViewGroup_color_finger_up_error) {
                mFingerUpColorError = a.getColor(attr, mFingerUpColorError);
            } else if (attr == R.styleable.GestureLockViewGroup_count) {
                // The cell array is sized mCount * mCount on the first measure, so the side count
                // is fixed from then on.
                mCount = a.getInt(attr, 3);
            }

        }

        a.recycle();

        // Round caps and joins keep the polyline through the cell centers smooth; the stroke width
        // is set later from the cell size.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        mPath = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are both reduced to the smaller of the two, so the grid is laid out as
        // a square whatever the measure specs are.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = mWidth < mHeight ? mWidth : mHeight;
        mHeight = mWidth;

        // The grid is built only on the first measure pass; later passes reuse the same children,
        // so a later size change does not resize the cells.
        if (mGestureLockViews == null) {
            // The side holds mCount cells, two borders of LEFT_MARGIN and mCount - 1 gaps of
            // LOCKVIEW_MARGIN, e.g. 1000 px and 4 cells gives 1000 / (4 + 1.75 + 2.25) = 125 px
            // per cell, a 93 px gap and a 12.5 px stroke.
            mGestureLockViews = new GestureLockView[mCount * mCount];
            // 计算每个GestureLockView的宽度
            mGestureLockViewWidth = (int) (mWidth / (mCount + LEFT_MARGIN * 2 + (mCount - 1) * LOCKVIEW_MARGIN));

            // 计算每个GestureLockView间的间距
            mMarginBetweenLockView = (int) (mGestureLockViewWidth * LOCKVIEW_MARGIN);
            mPaint.setStrokeWidth(mGestureLockViewWidth * 0.1f);

            for (int i = 0; i < mGestureLockViews.length; i++) {

                // 初始化gestureLockView
                mGestureLockViews[i] = new GestureLockView(getContext(),
                        mNoFingerInnerCircleColor, mNoFingerOuterCircleColor,
                        mFingerOnColor, mFingerUpColor, mFingerOnColorFill, mFingerUpColorFill, mFingerUpColorError);

                // Ids start at 1, and these are the values stored in mChoose and reported to the
                // listener; with 4 cells per side they run from 1 to 16.
                mGestureLockViews[i].setId(i + 1);

                //设置参数，主要是定位GestureLockView间的位置
                RelativeLayout.LayoutParams lockerParams = new RelativeLayout.LayoutParams(
                        mGestureLockViewWidth, mGestureLockViewWidth);

                // 不是每行的第一个，则设置位置为前一个的右边
                if (i % mCount != 0) {
                    // Each cell after the first in a row is anchored to the right of its left
                    // neighbour, whose id was set in an earlier pass of this loop.
                    lockerParams.addRule(RelativeLayout.RIGHT_OF, mGestureLockViews[i - 1].getId());
                }

                // 从第二行开始，设置为上一行同一位置View的下面
                if (i > mCount - 1) {
                    // Rows after the first are anchored below the cell in the same column one row
                    // up, at index i - mCount.
                    lockerParams.addRule(RelativeLayout.BELOW, mGestureLockViews[i - mCount].getId());
                }

                // Every cell gets the gap as its right and bottom margin; only the outer edges are
                // overridden below.
                int rightMargin = mMarginBetweenLockView;
                int bottomMargin = mMarginBetweenLockView;
                int topMargin = 0;
                int leftMargin = 0;

                /**
                 * 每个View都有右外边距和底外边距 第一行的有上外边距 第一列的有左外边距
                 */
                if (i >= 0 && i < mCount) {
                    topMargin = (int) (mGestureLockViewWidth * LEFT_MARGIN);
                }
                // The first column gets the border on its left; otherwise a last-column cell,
                // where i + 1 is divisible by mCount, swaps its right gap for the border so both
                // sides match.
                if (i % mCount == 0) {
                    leftMargin = (int) (mGestureLockViewWidth * LEFT_MARGIN);
                } else {
                    if ((i + 1) % mCount == 0) {
                        rightMargin = (int) (mGestureLockViewWidth * LEFT_MARGIN);
                    }
                }

                lockerParams.setMargins(leftMargin, topMargin, rightMargin,
                        bottomMargin);

                mGestureLockViews[i]
                        .setMode(GestureLockView.Mode.STATUS_NO_FINGER);
                mGestureLockViews[i].setOutterFill(isOutterFill);
                mGestureLockViews[i].setDrawOutter(isDrawOutter);
                addView(mGestureLockViews[i], lockerParams);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            // A press and a move are handled alike: the point is hit-tested and may add a cell.
            case MotionEvent.ACTION_DOWN:
                downChild(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                downChild(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // 设置线的颜色
                mPaint.setColor(mFingerUpColor);

                // A sequence of four or more cells schedules a reset; because the reset is posted
                // with a delay, mChoose is still intact when the listener and arrow code below
                // read it.
                if (mChoose.size() >= 4) {
                    reset();
                }

                // Ids are joined in the order they were touched, e.g. cells 1, 5, 9 give "159";
                // two-digit ids from larger grids are appended the same way with no separator.
                if (mOnGestureLockViewListener != null && mChoose.size() > 0) {

                    StringBuilder sb = new StringBuilder();
                    for (Integer itemId : mChoose) {
                        sb.append(itemId);
                    }

                    mOnGestureLockViewListener.result(sb.toString());

                    // When the first reset was already posted, this posts a second one; both run
                    // the same clearing after 200 ms.
                    reset();
                }
                // 将指引线终点设置为最后一个选中点
                mTmpTarget.x = mLastPathX;
                // Pins the loose end of the line to the last selected center so it no longer
                // follows the finger.
                mTmpTarget.y = mLastPathY;

                int index = 0;
                while (index + 1 < mChoose.size()) {
                    int cId = mChoose.get(index);
                    int cNextId = mChoose.get(index + 1);

                    GestureLockView childView = (GestureLockView) findViewById(cId);
                    GestureLockView childView1 = (GestureLockView) findViewById(cNextId);

                    int dx = childView1.getLeft() - childView.getLeft();
                    int dy = childView1.getTop() - childView.getTop();

                    // Each selected cell gets the angle toward the next selected cell plus 90
                    // degrees: a neighbour to the right (dx > 0, dy = 0) gives 90, and one
                    // directly below gives 180. The last cell gets no angle here.
                    int dAt = (int) Math.toDegrees(Math.atan2(dy, dx)) + 90;

                    childView.setArrowDegree(dAt);

                    index += 1;
                }
                break;

        }
        // Every event redraws so the line and the loose segment track the finger.
        invalidate();
        // Returning true keeps the move and up events of the same gesture coming to this view.
        return true;
    }

    /**
     * 校验后更改选中项的状态
     *
     * @param isError
     */
    public void fingerUpInvalidate(Boolean isError) {
        // Recolors the line and every cell still in mChoose; once the delayed reset has cleared
        // mChoose, only the paint color changes.
        if (isError) {
            mPaint.setColor(mFingerUpColorError);
            changeItemMode(GestureLockView.Mode.STATUS_FINGER_UP_ERROR);
        } else {
            mPaint.setColor(mFingerUpColor);
            changeItemMode(GestureLockView.Mode.STATUS_FINGER_UP);
        }
    }

    /**
     * 对移动经过和按下的区域进行处理
     *
     * @param x
     * @param y
     */
    private void downChild(int x, int y) {
        GestureLockView child = getChildIdByPos(x, y);

        // 设置线的颜色
        mPaint.setColor(mFingerOnColor);

        // A cell already in mChoose is skipped, so each cell appears at most once in the result
        // even if the finger crosses it again.
        if (child != null) {
            int cId = child.getId();
            if (!mChoose.contains(cId)) {
                mChoose.add(cId);
                child.setMode(GestureLockView.Mode.STATUS_FINGER_ON);

                //设置指引线的起点
                mLastPathX = child.getLeft() / 2 + child.getRight() / 2;
                // The center is half the left edge plus half the right edge, each halved with
                // integer division, e.g. left 93 and right 218 give 46 + 109 = 155.
                mLastPathY = child.getTop() / 2 + child.getBottom() / 2;

                // The first cell starts a new subpath, and each later cell adds a straight segment
                // from the previous center.
                if (mChoose.size() == 1) {
                    //当前添加为第一个
                    mPath.moveTo(mLastPathX, mLastPathY);
                } else {
                    //非第一个，将前一个位置与当前位置连线
                    mPath.lineTo(mLastPathX, mLastPathY);
                }
            }
        }
        //指引线的终点
        mTmpTarget.x = x;
        // The loose end follows the finger even when no cell was hit.
        mTmpTarget.y = y;
    }

    /**
     * 通过改变所有选中GestureLockView的状态来改变外层圆.
     *
     * @param mode
     */
    private void changeItemMode(GestureLockView.Mode mode) {
        // Walks all cells and checks each one for membership in mChoose.
        for (GestureLockView gestureLockView : mGestureLockViews) {
            if (mChoose.contains(gestureLockView.getId())) {
                gestureLockView.setMode(mode);
            }
        }
    }


    /**
     * 指引线的重置，清除选中项数据的重置
     */
    private void reset() {
        // Clearing runs 200 ms after finger up, so the finished pattern and any recolor stay
        // visible for that long before every cell returns to idle.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChoose.clear();
                mPath.reset();
                for (GestureLockView gestureLockView : mGestureLockViews) {
                    gestureLockView.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
                    gestureLockView.setArrowDegree(-1);
                }
                invalidate();
            }
        }, 200);
    }

    /**
     * 检测当前位置是否为GestureLockView
     *
     * @param view
     * @param x
     * @param y
     * @return true:是，false:否
     */
    private boolean checkPositionInChild(View view, int x, int y) {
        // x, y 不能太靠近边缘
        int padding = (int) (mGestureLockViewWidth * 0.15);
        // The hit area is the cell shrunk by 15% of the cell width on each side, e.g. 125 px cells
        // accept only points at least 18 px inside the edges, so touches near edges and in the
        // gaps pick no cell.
        if (x >= view.getLeft() + padding && x <= view.getRight() - padding &&
                y >= view.getTop() + padding && y <= view.getBottom() - padding) {
            return true;
        }
        return false;
    }

    /**
     * 通过x,y获得落入的GestureLockView
     *
     * @param x
     * @param y
     */
    private GestureLockView getChildIdByPos(int x, int y) {
        // Returns the first cell whose inset area contains the point, or null for points in gaps
        // or borders.
        for (GestureLockView view : mGestureLockViews) {
            if (checkPositionInChild(view, x, y)) {
                return view;
            }
        }
        return null;
    }

    /**
     * With no listener set, finger up reports nothing and skips the second reset.
     */
    public void setOnGestureLockViewListener(
            OnGestureLockViewListener onGestureLockViewListener) {
        this.mOnGestureLockViewListener = onGestureLockViewListener;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the guide line on top of the cells.
        super.dispatchDraw(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint); // 绘制指引线
        }

        if (mChoose.size() > 0) {
            // The loose segment from the last center to the current target is drawn only while a
            // cell is selected and both center coordinates are nonzero.
            if (mLastPathX != 0 && mLastPathY != 0) {
                canvas.drawLine(mLastPathX, mLastPathY, mTmpTarget.x,
                        mTmpTarget.y, mPaint);
            }
        }
    }


    public void setOutterFill(boolean outterFill) {
        isOutterFill = outterFill;
    }

    public void setDrawOutter(boolean drawOutter) {
        isDrawOutter = drawOutter;
    }
}
