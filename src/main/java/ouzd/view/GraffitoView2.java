/*
 * An ImageView whose content the user can pan, pinch-zoom or draw freehand strokes on, chosen by
 * an integer mode: 1 drags, 2 pinches, 3 draws, and anything else ignores touches. onTouchEvent
 * first lets updateTouchMode change the mode from the finger count, then passes the event to that
 * mode's handler. Pan and zoom live in scale, pivot and translation, and applyMatrix rebuilds
 * imageMatrix from them. Pinching post-scales imageMatrix directly and also updates those fields
 * to match. Strokes are stored in content coordinates through the inverse of imageMatrix, and
 * onDraw draws them under the same matrix, so they move with the image.
 */
package ouzd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ouzd.log.L;

public class GraffitoView2  extends ImageView {

    private Context context;
    /**
     * paintWidth is read only when initPaint builds a Paint, so a change applies from the next
     * stroke on. paintColor is applied at the start of each stroke.
     */
    protected int paintWidth=10;
    protected int paintColor=Color.BLACK;
    protected int backgroundColor = Color.WHITE;

    //path
    private List<DrawPath> paths;
    /**
     * Gets the same entries as paths, and clear empties both together.
     */
    private List<DrawPath> pathHistory;
    private Path currentPath;
    private Paint paint;
    private float lastY;
    private float lastX;

    // scale and zoom
    private int mode = 0;
    /**
     * Finger distance at the previous pinch event, so each move scales by its ratio to the last
     * event, not to the start of the gesture.
     */
    private float lastPinchDistance;
    /**
     * scale, pivot and translation describe imageMatrix as baseMatrix, then a scale about pivot,
     * then a translation in screen pixels.
     */
    private float scale = 1.0f;
    private float scaleStep = 1.0f;
    /**
     * The matrix used for drawing and for mapping touches. baseMatrix is the start that
     * applyMatrix and the tap reset return to.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix baseMatrix = new Matrix();
    private PointF translation  = new PointF(0, 0);
    private PointF pivot = new PointF();
    private PointF  midPoint = new PointF(0, 0);
    private PointF dragStart = new PointF();
    private PointF dragPoint = new PointF();
    private PointF offset = new PointF();
    private float initialScale = 1.0f;
    private float defaultScale = 1.0f;
    /**
     * While true, putting fingers down no longer changes the mode, so it stays at whatever setMode
     * last chose.
     */
    private boolean lockMode;

    public GraffitoView2(Context context) {
        this(context,null);
    }
    public GraffitoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public GraffitoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        initView();
        initData();
    }

    public void initView(){
        initPaint();
    }

    public void initData(){
        paths = new ArrayList<DrawPath>();
        pathHistory = new ArrayList<DrawPath>();
    }

    public void setLockMode(boolean lockMode){
        this.lockMode = lockMode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Filled before the matrix is applied, so the color covers the whole view at any zoom or
        // offset. The image and then the strokes are drawn under the matrix.
        canvas.drawColor(backgroundColor);
        //注入matrix
        canvas.concat(getImageMatrix());
        super.onDraw(canvas);
        if(paths != null && !paths.isEmpty()){
            for(DrawPath path :paths){
                if(path.path != null) {
                    canvas.drawPath(path.path, path.paint);
                }
            }
        }
    }

    /**
     * Wraps text to width with 1.5 line spacing. The translation is left on the canvas, so a
     * caller that keeps drawing on it needs to save and restore around this call.
     */
    public void drawText(Canvas canvas, TextPaint paint, String text,int x,int y,int width){
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
        canvas.translate(x, y);
        layout.draw(canvas);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // Copies the values into the owned matrix. getImageMatrix returns that same instance, so
        // changes a caller makes to it show at the next draw.
        imageMatrix.set(matrix);
        invalidate();
    }

    @Override
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 多点触控缩放图片
        updateTouchMode(event);
        // Any mode other than 1, 2 or 3 returns false, so the event is not consumed.
        switch (getMode()){
            case 1: // 拖拽
                return onDragTouchEvent(event);
            case 2: // 缩放
                return onScaleTouchEvent(event);
            case 3: // 手写
                return onDrawTouchEvent(event);
            default:
                return false;
        }
    }

    /**
     * A first finger down turns pinch mode back into drag mode. A second finger turns any nonzero
     * mode, drawing included, into pinch mode, and the next first finger then lands in drag mode.
     */
    private void updateTouchMode(MotionEvent event) {
        if(lockMode){
            return;
        }

        // 多点触控缩放图片
        final int act = event.getAction() & MotionEvent.ACTION_MASK;

        switch (act) {
            //第一个手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                if (getMode() == 2) {
                    setMode(1);
                }
                break;
            //当屏幕上已经有第一个手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                if (getMode() != 0) {
                    setMode(2);
                }
                break;
        }
    }
    /**
     * Only the x result of the mapped point is kept, and toContentY keeps only y. This is exact
     * while the matrix has no rotation or skew, as with the scales and translations built here,
     * because then each output axis depends only on its own input axis.
     */
    private float toContentX(float x){
        // Maps a touch point into stroke coordinates through the inverse of the view matrix.
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x, 0};
        inverse.mapPoints(point);
        float  contentX =point[0];
        return contentX;
    }
    private float toContentY(float y){
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {0, y};
        inverse.mapPoints(point);
        float  contentY =point[1];
        return contentY;
    }
    public boolean onDrawTouchEvent(MotionEvent event) {
        // getAction is not masked here, so a second finger's down or up events match no case and
        // only the first finger builds the stroke.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float contentX = toContentX(event.getX());
                float contentY = toContentY(event.getY());
                // Each stroke gets a new Path, wrapped with the current paint in a DrawPath that
                // goes into both lists. Later moves extend this same Path, so onDraw shows it
                // while it grows.
                currentPath = new Path();
                paint.setColor(paintColor);
                currentPath.moveTo(contentX,contentY);
                DrawPath drawPath = new DrawPath();
                drawPath.paint = paint;
                drawPath.path = currentPath;
                paths.add(drawPath);
                pathHistory.add(drawPath);
                invalidate();
                lastX = contentX;
                lastY = contentY;
                break;
            case MotionEvent.ACTION_MOVE:
                contentX = toContentX(event.getX());
                contentY = toContentY(event.getY());
                // A quadratic segment with the previous point as its control point and the new
                // point as its end.
                currentPath.quadTo(lastX,lastY,contentX,contentY);
                invalidate();
                lastX = contentX;
                lastY = contentY;
                L.e("getX()"+event.getX()+" getY"+event.getY()+" dragPoint.x"+dragPoint.x+"dragPoint.y"+dragPoint.y);
                break;
            //正常结束
            case MotionEvent.ACTION_UP:
                // A fresh Paint after each stroke leaves the finished DrawPath with its own paint,
                // so the next stroke's color is set on a different object.
                initPaint();
                break;
        }
        // Consuming every action keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Pairs a stroke's path with its paint. Equality compares only id, not the path or paint.
     */
    public class  DrawPath{
        Path path;
        Paint paint;
        private long id;
        @Override
        public boolean equals(Object o) {
            if(this==o){
                return true;
            }
            if(!(o instanceof DrawPath)){
                return false;
            }
            DrawPath drawPath=(DrawPath) o;
            return this.id==drawPath.id;
        }
    }


    public void clear(){
        paths.clear();
        pathHistory.clear();
        invalidate();
    }

    /**
     * dragPoint moves with every event to give step-by-step deltas, while dragStart keeps the down
     * point for the tap test on release.
     */
    public boolean onDragTouchEvent(MotionEvent event) {
        final int act = event.getAction() & MotionEvent.ACTION_MASK;
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                imageMatrix.set(getImageMatrix());
                dragPoint.set(event.getX(), event.getY());
                dragStart.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                recenterIfClose(event.getX(), event.getY(),dragStart.x,dragStart.y);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a finger at (100,100) that moves to (112,95) gives a delta of
                // (12,-5), which is added to translation.
                float deltaX = event.getX() -dragPoint.x;
                float deltaY = event.getY() - dragPoint.y;
                dragPoint.set(event.getX(), event.getY());
                //就一个拖拽
                translateBy(deltaX,deltaY);
                break;
        }
        return true;
    }

    /**
     * 缩放和拖拽
     */
    public boolean onScaleTouchEvent(MotionEvent event) {
        // 多点触控缩放图片
        final int act = event.getAction() & MotionEvent.ACTION_MASK;
        switch (act) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPinchDistance = pointerDistance(event);
                if (lastPinchDistance < 10f) {
                    break;
                }
                imageMatrix.set(getImageMatrix());
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                } else {
                    float distance = pointerDistance(event);
                    midPoint = pointerMidpoint(event);
                    if (distance > 10f) {
                        // For example, fingers moving from 100 px apart to 110 px give a step of
                        // 1.1, and scale grows by that factor.
                        scaleStep = distance / lastPinchDistance;
                        scale *= scaleStep;
                        //这里要单独设置缩放中心点
                        translation.set(scaleStep * (translation.x + pivot.x - midPoint.x) + midPoint.x - pivot.x,
                                scaleStep * (translation.y + pivot.y - midPoint.y) + midPoint.y - pivot.y);
                        imageMatrix.postScale(scaleStep, scaleStep,midPoint.x,midPoint.y);
                        invalidate();
                    }
                    lastPinchDistance = distance;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //手指抬起，检查缩放范围
                checkScale();
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * 计算两个触点的距离
     */
    private float pointerDistance(MotionEvent event){
        // Uses pointer indices 0 and 1, so the event must carry at least two pointers.
        float pointX = event.getX(1) - event.getX(0);
        float pointY = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(pointX * pointX + pointY * pointY);
    }

    /**
     * 计算中心点
     */
    private PointF pointerMidpoint(MotionEvent event){
        float pointX = (event.getX(1) + event.getX(0)) / 2;
        float pointY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(pointX, pointY);
    }

    /**
     * 拖动的短距离就当是单击事件
     */
    private boolean  recenterIfClose(float x1, float y1,float x2,float y2) {
        // A release within 10 px of the down point on both axes counts as a tap. For example, down
        // at (100,100) and up at (105,108) recenters.
        float xDistance = Math.abs(x1 - x2);
        float yDistance = Math.abs(y1 - y2);
        if (xDistance < 10 && yDistance < 10) {
            L.e("setMoveCenter");
            moveCenter();
            if(scale == 1.0){
                imageMatrix.set(baseMatrix);
                invalidate();
            }
        }
        return false;
    }

    /**
     * 放大到最大倍数
     */
    public void maxScale(){
        // Upper bound of the zoom. applyMatrix keeps the current pivot and translation, so the
        // jump happens about that pivot.
        scale = 4.0f;
        applyMatrix();
    }

    /**
     * 还原到原始比例
     */
    public void minScale(){
        scale = 1.0f;
        applyMatrix();
    }

    /**
     * 这里的移动应该消除缩放比例的影响
     */
    private void translateBy(float moveX, float moveY) {
        // Translation is applied after the scale in applyMatrix, so it is in screen pixels and raw
        // finger deltas are added unscaled.
        translation.set(translation.x+moveX, translation.y+moveY);
        //这里就是关键算法
        offset.set(offset.x+moveX/scale,offset.y + moveY/scale);
        applyMatrix();
    }

    /**
     * 回归原点
     */
    public void moveCenter() {
        translation.set(0,0);
        // Integer division. Before layout the view has zero size, so the pivot becomes (0,0).
        pivot.set(getWidth()/2,getHeight()/2) ;
        applyMatrix();
    }

    private void applyMatrix(){
        //设置matrix scale
        imageMatrix.set(baseMatrix);
        imageMatrix.postScale(scale,scale,pivot.x,pivot.y) ;
        imageMatrix.postTranslate(translation.x, translation.y);
        invalidate();
    }

    /**
     * 缩放最大最小还原检查
     */
    private boolean checkScale(){
        // Clamping happens only in pinch mode. Scales pushed past 4 or below 1 snap back to those
        // bounds.
        if (mode == 2) {
            if(scale>4.0f){
                maxScale();
                return false;
            }

            if(scale<1.0f){
                minScale();
                return false;
            }
        }
        return true;
    }
}
