/*
 * Records finger strokes and replayed point arrays as paths and draws them over a solid
 * background. Each stroke becomes a DrawPath that pairs a Path with the Paint in use; drawPaths
 * holds the drawing order, and undo and reundo move the last entry between drawPaths and
 * undonePaths. The shared paint object is replaced at the end of each touch stroke, so later color
 * or width changes leave finished strokes alone. Every touch event also goes to an optional
 * GraffitiEvent listener, together with the current color and width.
 */
package ouzd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦视图
 */
public class GraffitiView extends View {

    protected int paintWidth = 10;
    protected int paintColor = Color.BLACK;
    protected int backgroundColor = Color.WHITE;

    /**
     * Paths in drawing order; later entries paint over earlier ones.
     */
    private List<DrawPath> drawPaths = new ArrayList<DrawPath>();// 存储图像绘制的点集
    private List<DrawPath> undonePaths = new ArrayList<DrawPath>();

    /**
     * scaleX and scaleY stay 1 within this class, so drawArrayPath uses the given coordinates
     * unchanged.
     */
    private float startX, startY, lastX, lastY, scaleX = 1.0F, scaleY = 1.0F;

    private Paint paint;// 画笔
    private Path path;// 记录路径
    
    public interface GraffitiEvent {
        void onGraffitiEvent(int paintColor, int paintWidth, MotionEvent event);
    }

    private GraffitiEvent graffitiEvent;
    public void setGraffitiEvent(GraffitiEvent graffitiEvent){
        this.graffitiEvent = graffitiEvent;
    }

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public GraffitiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(backgroundColor);
        initPaint();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Kept in sync so eraser paints with the current background color.
        backgroundColor = color;
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStrokeWidth(paintWidth);// 设置画笔宽度
        paint.setStyle(Paint.Style.STROKE);// 设置画笔空心,只有绘制文字时是实心
    }

    //绘制图像
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制所有的路径
        if(drawPaths != null && !drawPaths.isEmpty()) {
            for(DrawPath dp : drawPaths){
                if(dp.path != null)
                    canvas.drawPath(dp.path, dp.paint);
            }
        }
    }

    public void drawDrawPath(DrawPath dp) {
        drawPaths.add(dp);
        invalidate();
    }
    /**
     * Builds a complete path with its own Paint from {x, y} pairs; arrayPath needs at least one
     * point, since element 0 is read first.
     */
    public void drawArrayPath(int color,int width, float[][] arrayPath) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);// 画笔颜色,默认画笔颜色
        p.setStrokeWidth(width);// 画笔宽度
        p.setStyle(Paint.Style.STROKE);// 设置画笔空心,只有绘制文字时是实心

        float sx = arrayPath[0][0]*scaleX;
        float sy = arrayPath[0][1]*scaleY;

        float lx = sx;
        float ly = sy;

        Path pa = new Path();
        pa.moveTo(sx,sy); //设置Path的起点

        DrawPath dp = new DrawPath();
        dp.paint = p;
        dp.path = pa;

        drawPaths.add(dp);
        invalidate();

        // The loop begins again at the first point, adding a zero-length segment. With the
        // previous point as the control point, each quadTo is a straight segment from the last
        // point to the new one.
        for (float[] xy : arrayPath) {

            float x = xy[0]*scaleX;
            float y = xy[1]*scaleY;
            pa.quadTo(lx, ly, x, y);

            lx = x;
            ly = y;

            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){

            //记录在屏幕上第一个点，也就是笔的按点位置，然后移动到绘制点
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // A fresh Path per stroke; it shares the current paint object until ACTION_UP
                // replaces it.
                path = new Path();
                paint.setColor(paintColor);
                path.moveTo(startX,startY); //设置Path的起点

                DrawPath dp = new DrawPath();
                dp.paint = paint;
                dp.path = path;
                drawPaths.add(dp);
                invalidate();
                lastX = startX;
                lastY = startY;
                break;

            //绘制过程
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                // The control point is the previous point, so each move adds a straight segment.
                path.quadTo(lastX, lastY, endX, endY);

                invalidate();

                lastX = endX;
                lastY = endY;

                break;
            //初始化参数
            case MotionEvent.ACTION_UP:
                // Replaces the paint so the finished stroke keeps its own color and width; the new
                // paint gets the stored width, and its color is set from paintColor on the next
                // ACTION_DOWN.
                initPaint();
                break;
        }

        // Called for every event after the local handling, with the stored color and width rather
        // than the paint's.
        if(graffitiEvent != null)
            graffitiEvent.onGraffitiEvent(paintColor, paintWidth, event);

        return true;
    }

    /**
     * 在这项功能中，撤消和重做紧密相联。就像硬币的两面。
     * 撤销动作实际上是将存储的路径从集合路径取走，并存储在集合中UNDONEPATHS
     * 重做动作是将存储的路径从集合中取走，并存储在集合路径中
     */

    /**
     * 撤回最后的操作
     */
    public void undo(){
        if(drawPaths == null || drawPaths.size() < 1)
            return;

        // The last path moves to undonePaths so reundo can restore it; new strokes do not clear
        // undonePaths.
        undonePaths.add(drawPaths.get(drawPaths.size() -1));
        drawPaths.remove(drawPaths.size() -1);
        invalidate();

    }

    /**
     * 重做最后的操作
     */
    public void reundo(){
        if(undonePaths == null || undonePaths.isEmpty())
            return;
        drawPaths.add(undonePaths.get(undonePaths.size() -1));
        undonePaths.remove(undonePaths.size() -1);
        invalidate();
    }

    /**
     * 变笔色
     * @param color
     */
    public void setPaintColor(int color){
        // Also recolors a stroke in progress, since that stroke shares this paint.
        paintColor = color;
        paint.setColor(paintColor);
    }

    /**
     * 变笔宽
     * @param width
     */
    public void setPaintWidth(int width){
        // Widths below 1 are clamped to 1.
        this.paintWidth = width < 1 ? 1 : width;
        paint.setStrokeWidth(paintWidth);
    }


    /**
     * 橡皮使用背景颜色，橡皮宽度比笔粗
     */
    public void eraser(){
        // Paints in the background color; each call adds 6 more, so a width of 10 becomes 16, then
        // 22.
        setPaintColor(backgroundColor);
        setPaintWidth(paintWidth + 6);
    }

    /**
     * 清除全部图符
     */
    public void clear(){
        drawPaths.clear();
        undonePaths.clear();
        invalidate();
    }

    /**
     * Returns the live list, so the caller's changes alter what is drawn and what undo removes.
     */
    public List<DrawPath> getDrawPathList(){
        return drawPaths;
    }

    /**
     * Non-static inner class; this view fills its fields directly.
     */
    public class DrawPath{
        Path path;
        Paint paint;
    }
}
