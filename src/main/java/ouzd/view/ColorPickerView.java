/*
 * Draws a color picker around the view's center: a hue ring, a center button filled with the
 * chosen color or a sampled bitmap, and a horizontal bar below it that runs from black through the
 * chosen color to white. On ACTION_DOWN the touch handler records which region was hit, and later
 * moves pick colors only while they stay in that same region. A picked color is written into
 * currentPaint, which holds the selection for drawing and for getColor, and onDraw rebuilds the
 * bar gradient around it. When the finger lifts inside the center button after a press that began
 * there, the color goes to the listener. Drawing and touch use one origin, shifted 50 px above the
 * view center.
 */
package ouzd.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import ouzd.system.TZSystem;

/**
 * 自定义选择器 选择颜色
 */
public class ColorPickerView extends View {

    //监听器
    public interface OnSelectedColorListener {
        void onSelected(int color);
    }

    //颜色池颜色
    private int[] colors = new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
    /**
     * Bar gradient stops: index 1 holds the chosen color between black and white; onDraw and
     * setColor rewrite it, and interpolateBarColor reads it.
     */
    private int[] ColorBar;
    private RectF ColorRect = new RectF();
    private OnSelectedColorListener onSelectedColorListener;
    /**
     * Set on ACTION_DOWN to the region the gesture began in (ring, bar, center button) and cleared
     * on ACTION_UP; ringFlag starts true, and the bar's middle stop is resynced only while it is
     * set, so dragging on the bar does not recenter the gradient on the color it just picked.
     */
    private boolean ringFlag = true, SquareFlag, CircleFlag;
    /**
     * True while a press that began on the center button has moved outside it; the button then
     * gets a dimmer outline, and moving back inside turns it into CircleFlag again.
     */
    private boolean trigger;
    /**
     * Non-null means the center circle is filled with bitmapShader instead of the plain color;
     * picking on the ring or bar resets it to null.
     */
    private Drawable DrawableFlag;
    private Paint ringPaint;
    private Paint currentPaint;
    private Paint linePaint;
    private Paint bitmapPaint;

    private float barLeft, barTop, barRight, barBottom;
    private Shader shader;
    private BitmapShader bitmapShader;
    /**
     * RA is the ring's centerline radius and ra the center button's radius, both in pixels from
     * the shifted origin.
     */
    private float RA, ra;
    private int viewWidth, viewHeight;

    /**
     * @param context
     * @param currentColor 第一次显示的颜色
     * @param viewHeight
     * @param viewWidth
     */
    public ColorPickerView(Context context, int currentColor, int viewHeight, int viewWidth, OnSelectedColorListener onSelectedColorListener) {
        super(context);

        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.setMinimumHeight(viewHeight);
        this.setMinimumWidth(viewWidth);

        // Centered at 0,0 because onDraw first translates the canvas to the view center; the first
        // and last stops are equal, so the sweep closes without a seam.
        Shader s = new SweepGradient(0, 0, colors, null);
        // Example with viewWidth 600 and a 90 px stroke: RA = 300 * 0.7 - 45 = 165 and ra = (165 -
        // 45) * 0.7 = 84, so the button sits inside the ring's inner edge at 120; viewWidth / 2 is
        // integer division, so an odd width loses half a pixel.
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TZSystem.dp2px(30.0f));

        // 色环半径
        RA = viewWidth / 2 * 0.7f - ringPaint.getStrokeWidth() * 0.5f;
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(currentColor);
        currentPaint.setStrokeWidth(5);

        // 色块半径
        ra = (RA - ringPaint.getStrokeWidth() / 2) * 0.7f;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#72A1D1"));
        linePaint.setStrokeWidth(4);

        ColorBar = new int[]{Color.BLACK, currentPaint.getColor(), Color.WHITE};//色带

        // The bar spans the ring's outer diameter, from -(RA + stroke/2) to +(RA + stroke/2), so
        // barLeft == -barRight, which interpolateBarColor relies on; it starts 15 px plus half the
        // line paint's miter below the ring's outer edge and is 30 dp tall.
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStrokeWidth(TZSystem.dp2px(5.0f));

        //色块左边线
        barLeft = -RA - ringPaint.getStrokeWidth() * 0.5f;
        //色块上边线
        barTop = RA + ringPaint.getStrokeWidth() * 0.5f + linePaint.getStrokeMiter() * 0.5f + 15.0f;
        //色块右边线
        barRight = RA + ringPaint.getStrokeWidth() * 0.5f;
        // 色块下边线
        barBottom = barTop + TZSystem.dp2px(30.0f);

        this.onSelectedColorListener = onSelectedColorListener;
    }

    /**
     * 取样的图片
     *
     * @param drawable
     */
    public void setDrawable(BitmapDrawable drawable) {
        DrawableFlag = drawable;
        // MIRROR tiling repeats the bitmap reflected where the center circle is larger than it;
        // onDraw applies the shader only while DrawableFlag stays non-null.
        bitmapShader = new BitmapShader(drawable.getBitmap(), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        this.invalidate();
    }

    public Drawable getDrawable() {
        return DrawableFlag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the origin to the view center, then 50 px up; onTouchEvent adds the same 50 back
        // so touches and drawing share coordinates.
        canvas.translate(viewWidth / 2, viewHeight / 2 - 50);//初始化位置

        //取样功能
        if (DrawableFlag != null) {
            currentPaint.setShader(bitmapShader);
        } else {
            currentPaint.setShader(null);
        }
        canvas.drawCircle(0, 0, ra, currentPaint);

        //按钮提示可以点击
        if (CircleFlag || trigger) {
            // setAlpha changes the paint's color, so the full color is saved and restored after
            // the outline; otherwise the fill and getColor would keep the reduced alpha.
            int colorPoint = currentPaint.getColor();
            currentPaint.setStyle(Paint.Style.STROKE);
            if (CircleFlag) {
                currentPaint.setAlpha(0xFF);
            } else if (trigger) {
                currentPaint.setAlpha(0x90);
            }
            // Outline just outside the button at ra plus the 5 px stroke width, at full alpha
            // while pressed and alpha 0x90 while the press has left the button.
            canvas.drawCircle(0, 0, ra + currentPaint.getStrokeWidth(), currentPaint);
            currentPaint.setStyle(Paint.Style.FILL);
            currentPaint.setColor(colorPoint);
        }

        //色环
        ColorRect.set(-RA, -RA, RA, RA);
        canvas.drawOval(ColorRect, ringPaint);

        // Rebuilds the bar gradient only when the middle stop is stale and ringFlag is set.
        if (ringFlag && ColorBar[1] != currentPaint.getColor()) {
            ColorBar[1] = currentPaint.getColor();
            shader = new LinearGradient(barLeft, 0, barRight, 0, ColorBar, null, Shader.TileMode.MIRROR);
        }

        //色带
        if (shader == null) {
            shader = new LinearGradient(barLeft, 0, barRight, 0, ColorBar, null, Shader.TileMode.MIRROR);
        }
        bitmapPaint.setShader(shader);
        canvas.drawRect(barLeft, barTop, barRight, barBottom, bitmapPaint);

        //色带边框
        float dis = linePaint.getStrokeWidth() / 2;
        canvas.drawLine(barLeft - dis, barTop - dis * 2, barLeft - dis, barBottom + dis * 2, linePaint);
        canvas.drawLine(barLeft - dis * 2, barTop - dis, barRight + dis * 2, barTop - dis, linePaint);
        canvas.drawLine(barRight + dis, barTop - dis * 2, barRight + dis, barBottom + dis * 2, linePaint);
        canvas.drawLine(barLeft - dis * 2, barBottom + dis, barRight + dis * 2, barBottom + dis, linePaint);

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts to the translated origin used by onDraw.
        float x = event.getX() - viewWidth / 2;
        float y = event.getY() - viewHeight / 2 + 50;
        // The ring's hit band is the stroke itself, between RA - stroke/2 and RA + stroke/2.
        boolean inRing = isInsideRing(x, y, RA + ringPaint.getStrokeWidth() / 2, RA - ringPaint.getStrokeWidth() / 2);
        boolean inCircle = isInsideCircle(x, y, ra);
        boolean inBar = isInsideBar(x, y);

        switch (event.getAction()) {
            // No break: the down event falls through into the move handling, so a tap picks a
            // color and sets the button state at once.
            case MotionEvent.ACTION_DOWN:
                ringFlag = inRing;
                SquareFlag = inBar;
                CircleFlag = inCircle;

            case MotionEvent.ACTION_MOVE:
                if (ringFlag && inRing) {
                    // With screen y pointing down, atan2 angles grow clockwise like the
                    // SweepGradient, and negative results wrap into 0..1. Example: a touch
                    // straight below the center has x = 0, y > 0, Theta = PI/2, part = 0.25.
                    double Theta = (float) Math.atan2(y, x);
                    float part = (float) (Theta / (2 * Math.PI));
                    if (part < 0) part = 1 + part;
                    DrawableFlag = null;
                    currentPaint.setColor(interpolateRingColor(colors, part));

                } else if (SquareFlag && inBar) {
                    DrawableFlag = null;
                    currentPaint.setColor(interpolateBarColor(ColorBar, x));
                }

                // 按钮区域 并且 按钮状态
                if (CircleFlag && inCircle || trigger && inCircle) {
                    CircleFlag = true;
                    trigger = false;
                } else if (!CircleFlag && !trigger) {
                    CircleFlag = false;
                    trigger = false;
                } else {
                    CircleFlag = false;
                    trigger = true;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:

                //恢复按钮状态
                if (CircleFlag && inCircle && onSelectedColorListener != null) {
                    onSelectedColorListener.onSelected(currentPaint.getColor());
                }
                // Every gesture flag is cleared so the next ACTION_DOWN starts fresh.
                if (ringFlag) {
                    ringFlag = false;
                }
                if (SquareFlag) {
                    SquareFlag = false;
                }
                if (CircleFlag) {
                    CircleFlag = false;
                }
                if (trigger) {
                    trigger = false;
                }
                invalidate();
                break;
        }
        return true;
    }

    // 大圆区域
    private boolean isInsideRing(float x, float y, float outerRadius, float innerRadius) {
        // Comparing PI r^2 areas is the same as comparing squared distances; both bounds are
        // strict, so a point exactly on either edge counts as outside.
        double a = Math.PI * outerRadius * outerRadius;
        double b = Math.PI * innerRadius * innerRadius;
        double d = Math.PI * (x * x + y * y);

        return d < a && d > b;
    }

    //按钮区域
    private boolean isInsideCircle(float x, float y, float innerRadius) {
        double a = Math.PI * innerRadius * innerRadius;
        double b = (Math.PI * (x * x + y * y));
        return b < a;
    }

    //色带区域
    private boolean isInsideBar(float x, float y) {
        return x <= barRight && x >= barLeft && y <= barBottom && y >= barTop;
    }

    //色池与色环共用
    private int interpolateRingColor(int color[], float Ring) {

        // Ends clamp to the first or last stop, which also keeps i + 1 inside the array.
        if (Ring <= 0) {
            return color[0];
        }
        if (Ring >= 1) {
            return color[color.length - 1];
        }

        // Spreads the 0..1 position over the gaps between stops and blends each channel of the two
        // neighbouring stops. Example with 7 stops: Ring = 0.25 gives p = 1.5, i = 1, fraction
        // 0.5, halfway between color[1] and color[2].
        float p = Ring * (color.length - 1);
        int i = (int) p;
        p -= i;

        int c0 = color[i];
        int c1 = color[i + 1];
        int a = lerpChannel(Color.alpha(c0), Color.alpha(c1), p);
        int r = lerpChannel(Color.red(c0), Color.red(c1), p);
        int g = lerpChannel(Color.green(c0), Color.green(c1), p);
        int b = lerpChannel(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }

    //色带
    private int interpolateBarColor(int color[], float Bar) {

        int startColor, endColor;
        float p;
        // The left half blends black into the chosen color, the right half the chosen color into
        // white; p runs 0..1 over each half because barLeft == -barRight. Example with barRight
        // 210: x = -105 gives p = 0.5 toward the chosen color, and x = 105 gives p = 0.5 toward
        // white.
        if (Bar < 0) {
            startColor = color[0];
            endColor = color[1];
            p = (Bar + barRight) / barRight;
        } else {
            startColor = color[1];
            endColor = color[2];
            p = Bar / barRight;
        }

        int a = lerpChannel(Color.alpha(startColor), Color.alpha(endColor), p);
        int r = lerpChannel(Color.red(startColor), Color.red(endColor), p);
        int g = lerpChannel(Color.green(startColor), Color.green(endColor), p);
        int b = lerpChannel(Color.blue(startColor), Color.blue(endColor), p);
        return Color.argb(a, r, g, b);
    }

    private int lerpChannel(int a, int b, float Scale) {
        // Rounds the scaled difference, so a scale of 0 returns a and 1 returns b exactly.
        return a + Math.round(Scale * (b - a));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the constructor sizes straight to super in place of the parent's measure specs,
        // so the parent's constraints are not used.
        super.onMeasure(viewWidth, viewHeight);
    }

    /**
     * Also rewrites the bar's middle stop and drops the cached shader so the next onDraw builds
     * the gradient around the new color; a sampled drawable, if set, still covers the center
     * circle.
     */
    public void setColor(int color) {
        currentPaint.setColor(color);
        ColorBar[1] = currentPaint.getColor();
        shader = null;
        invalidate();
    }

    public int getColor() {
        return currentPaint.getColor();
    }

}
