/*
 * Draws the whole view, background and image, into an offscreen ARGB bitmap, then erases the four
 * corner regions outside quarter arcs of the set radius, and draws the result onto the real
 * canvas. This leaves transparent rounded corners. setRound stores one radius for both axes and
 * redraws, and each corner method builds its own closed path from the view's current size.
 */
package ouzd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    /**
     * Both radii are set together by setRound. A radius of 0 gives corner paths with no area, so
     * the corners stay square.
     */
    private int radiusX=0;
    private int radiusY=0;
    //用于背景离屏缓冲的画笔
    private Paint clipPaint;
    //用于擦除圆角区域的画笔
    private Paint cornerPaint;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // DST_OUT clears the destination wherever the source is opaque, so only the alpha of this
        // white matters.
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        //去除背景颜色和其他颜色的覆盖层Xfermode  (DST_OUT模式)
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clipPaint = new Paint();
        // A null xfermode means ordinary source-over drawing of the finished bitmap.
        clipPaint.setXfermode(null);
    }

    /**
     * 设置圆角半径
     */
    public void setRound(int radius) {
        //图形不能突破自身大小
        if (getWidth() > 0 && getHeight() > 0 && (radius > getWidth() / 2||radius > getHeight() / 2)) {
            if (getWidth() > getHeight()) {
                radius = getHeight() / 2;
            } else {
                radius = getWidth() / 2;
            }
        }
        this.radiusY = radius;
        this.radiusX = radius;
        invalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        //通过离屏缓冲获得ImageView/Button背景，并将圆角区域擦除为透明
        Bitmap compositeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offCanvas = new Canvas(compositeBitmap);
        //获得ImageView/Button背景
        super.draw(offCanvas);
        //在背景上添加作用层
        // left & top
        drawTopLeftCorner(offCanvas);
        // left & bottom
        drawBottomLeftCorner(offCanvas);
        // right & top
        drawTopRightCorner(offCanvas);
        // right & bottom
        drawBottomRightCorner(offCanvas);
        //显示ImageView控件合成效果
        canvas.drawBitmap(compositeBitmap, 0,0, clipPaint);
        // Only a software canvas has finished with the bitmap here; a display list still references it.
        if (!canvas.isHardwareAccelerated()) {
            compositeBitmap.recycle();
        }
    }

    /**
     * 在离屏Bitmap上绘制Button的四个角
     * path.moveTo 移动画笔位置
     * path.lineTo 画直线
     * path.arcTo  画曲线
     * path.close  闭合
     * 1 2
     * 3 4
     */
    private void drawTopLeftCorner(Canvas canvas) {
        // Traces (0,r) to (0,0) to (r,0), then an arc from the oval's top point at -90 degrees
        // back 90 degrees to its left point (0,r). The closed shape is the corner outside the arc.
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0,0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0,0, radiusX*2, radiusY*2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);

    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path=new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        // Android angles run clockwise from the right with y pointing down. The arc goes from the
        // bottom point (r,h) at 90 degrees to the left point (0,h-r) at 180.
        path.arcTo(new RectF(0, getHeight() - radiusY*2, radiusX*2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path=new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        // Goes from the oval's right point (w,h-r) at 0 degrees to its bottom point (w-r,h) at 90,
        // meeting the path's start.
        path.arcTo(new RectF(getWidth() - radiusX*2, getHeight() - radiusY*2, getWidth(), getHeight())
                       , 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path=new Path();
        path.moveTo(getWidth(),  radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - radiusX*2, 0, getWidth(), 0+ radiusY*2)
                       , -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
