/*
 * Draws a circular loading indicator: a background ring, a gradient arc for progress that starts
 * at the top and runs clockwise, a filled dot at the arc's leading end, and the whole-number
 * percentage in the middle. Progress arrives through setProgress, which only moves forward, and
 * onDraw also advances it on its own in small timed steps until mTargetProgress, so the ring keeps
 * creeping between real updates. Sizes are fixed in dp by init, and the view measures itself
 * around them unless given an exact size.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.utilities.RongUtils;

public class LoadingProgressView extends View {

    private static final String TAG = "LoadingProgressView";
    private Paint mBackPaint, mFrontPaint, mCursorPaint, mTextPaint;
    private RectF mRect;

    private float mRadius, mStrokeWidth, mCursorRadius;
    private int mWidth;
    private int mHeight;
    private float mProgress = 0;
    /**
     * The timed creep in onDraw stops at this value, while mMaxProgress is the value that maps to
     * a full 360-degree ring.
     */
    private int mTargetProgress = 99;
    private int mMaxProgress = 100;

    public LoadingProgressView(Context context) {
        super(context);
        init();
    }

    public LoadingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Values not above the current progress are ignored, including against the fractional value
     * the creep has reached: at 42.3, setProgress(42) does nothing.
     */
    public void setProgress(int progress) {
        if (mProgress < progress) {
            mProgress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initRect();

        // Example: progress 25 of 100 gives 90 degrees, a quarter ring.
        float angle = mProgress / mMaxProgress * 360;

        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);
        // Starting at -90 puts the arc's origin at the top instead of the 3 o'clock position
        // Canvas uses for 0 degrees.
        canvas.drawArc(mRect, -90, angle, false, mFrontPaint);
        // The same -90 shift places the dot on the ring at the arc's end, so at angle 0 it sits at
        // (centre x, centre y - mRadius).
        canvas.drawCircle(mWidth / 2 + mRadius * (float) Math.cos(Math.toRadians(angle - 90))
                , mHeight / 2 + mRadius * (float) Math.sin(Math.toRadians(angle - 90))
                , mCursorRadius, mCursorPaint);
        // The cast drops the fraction, so 42.9 shows as 42%.
        canvas.drawText((int) mProgress + "%", mWidth / 2 + mStrokeWidth, mHeight / 2 + mStrokeWidth, mTextPaint);

        // Each frame below the target adds 0.1 and redraws 200 ms later, about 0.5 percent per
        // second, so 0 to 99 takes roughly 198 seconds.
        if (mProgress < mTargetProgress) {
            mProgress += 0.1;
            postInvalidateDelayed(200);
        }
    }

    private void init() {
        mStrokeWidth = RongUtils.dip2px(4);
        mRadius = RongUtils.dip2px(82);
        mCursorRadius = RongUtils.dip2px(6);

        mBackPaint = new Paint();
        mBackPaint.setColor(getResources().getColor(R.color.rce_loading_data_bk));
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);

        mFrontPaint = new Paint();
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setStyle(Paint.Style.STROKE);
        mFrontPaint.setStrokeWidth(mStrokeWidth);

        int[] colors = new int[] {
                getResources().getColor(R.color.rce_loading_progress_initial),
                getResources().getColor(R.color.rce_loading_progress_terminal)
        };
        SweepGradient sweepGradient = new SweepGradient(mWidth / 2, mHeight / 2, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, mWidth / 2, mHeight / 2);
        sweepGradient.setLocalMatrix(matrix);
        mFrontPaint.setShader(sweepGradient);

        mCursorPaint = new Paint();
        mCursorPaint.setColor(getResources().getColor(R.color.rce_loading_data));
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.rce_loading_data));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(RongUtils.dip2px(28));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * For wrap_content or unspecified specs the size is the ring diameter plus whichever overhangs
     * more, the dot's diameter or the stroke width; with the defaults the 6 dp dot beats the 2 dp
     * half-stroke, giving 164 + 12 = 176 dp.
     */
    private int getRealSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int realSize;
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            if (mCursorRadius > mStrokeWidth / 2) {
                realSize = (int)(mRadius * 2 + mCursorRadius * 2);
            } else {
                realSize = (int)(mRadius * 2 + mStrokeWidth);
            }
        } else {
            realSize = size;
        }

        return realSize;
    }

    /**
     * Built once, from the size measured before the first draw, as the square of side 2 * mRadius
     * centred in the view.
     */
    private void initRect() {
        if (mRect == null) {
            mRect = new RectF();
            int padding = (int)(mRadius * 2);
            int layoutLeft = (mWidth - padding) / 2;
            int layoutTop = (mHeight - padding) / 2;
            mRect.set(layoutLeft, layoutTop, layoutLeft + padding, layoutTop + padding);
        }
    }
}
