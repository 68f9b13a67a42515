/*
 * Stacks its children as one vertical column whose first child is a menu that starts hidden: the
 * first layout scrolls by that child's height, and offset 0 means fully shown.
 * onInterceptTouchEvent takes mostly vertical moves beyond touch slop; onTouchEvent then follows
 * the finger, at half speed while the menu is partly shown and never past the top or the bottom.
 * On release, actionUp uses the scaled velocity to open or close the menu or glide the content,
 * all through a Scroller that computeScroll advances, and opening or closing notifies an optional
 * OnStatusChangeListener.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PullScrollView extends ViewGroup {
    
    
    private static final String TAG = "PullScrollView";
    private Context mContext;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Height from the parent's measure spec, used as the visible height: scrollY + mScreenHeight
     * must not exceed getHeight().
     */
    private int mScreenHeight;
    private int mTouchSlop;
    boolean isFrist = true;//是否是第一次布局
    int firstChildHeight = 0;//菜单高度

    public PullScrollView(Context context) {
        super(context);
        init(context);
    }
    
    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        scroller=new Scroller(mContext);
        // One tracker serves the view's whole life; onTouchEvent adds every event it receives.
        velocityTracker=VelocityTracker.obtain();
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }
    
    public int measureRealWidth(int measureSpec) {
        int   result = 0;//结果
        int   mode   = MeasureSpec.getMode(measureSpec);//模式
        int   sizePx = MeasureSpec.getSize(measureSpec);//尺寸
        
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                //未指定模式，child想要多大就多大
            case MeasureSpec.EXACTLY:
                //确切值模式，尺寸为specSize
                result = sizePx;
                break;
            case MeasureSpec.AT_MOST:
                //最大值模式，尺寸不能超过specSize
                result = Math.max(200, sizePx);
                break;
            default:
                result = 200;
                break;
        }
        return result;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mScreenHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureWidth = measureRealWidth(widthMeasureSpec);
        int measureHeight = 0;
        //看成整体，计算子view
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A height spec of 0 is UNSPECIFIED, so each child takes its own height.
            measureChild(child, widthMeasureSpec, 0);
            measureHeight+=child.getMeasuredHeight();
        }
        //设定最小高度等于高度一+屏幕高度
        setMeasuredDimension(measureWidth,getChildAt(0).getMeasuredHeight()+mScreenHeight>measureHeight?getChildAt(0).getMeasuredHeight()+mScreenHeight:measureHeight);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top=0;
        int childCount=getChildCount();
        for (int i=0;i<childCount;i++){
            View child=getChildAt(i);
            child.layout(0,top,r-l,top+child.getMeasuredHeight());
            top+=child.getMeasuredHeight();
        }
        if (isFrist){
            isFrist=false;
            firstChildHeight = getChildAt(0).getMeasuredHeight();
            // Hides the menu so the content below it fills the view.
            scrollTo(0,getChildAt(0).getMeasuredHeight());
        }
    }
    
    
    
    private int mLastY=0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        velocityTracker.addMovement(event);
        int y= (int) event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any running open, close or glide animation.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the move since the previous event; positive means the finger moved down,
                // toward opening the menu.
                int dy=y-mLastY;
                if (dy>0){
                    if (getScrollY()!=0){
                        //滑动
                        if (firstChildHeight>getScrollY()){
                            // Inside the menu the pull runs at half speed and cannot pass offset
                            // 0: a 30 px move scrolls back 15.
                            if (dy>getScrollY()) {
                                //快速滑动时实际滑动距离
                                scrollBy(0, (int) (-getScrollY() * 0.5));
                            }else{
                                scrollBy(0, (int) (-dy * 0.5));
                            }
                        }else{
                            // Below the menu the content follows the finger fully, stopping at
                            // offset 0.
                            if (dy>getScrollY()) {
                                scrollBy(0, -getScrollY());
                            }else{
                                scrollBy(0,-dy);
                            }
                        }
                    }
                }else{
                    // Upward moves scroll by -dy and are clamped so scrollY + visible height
                    // does not exceed the total height.
                    if (getScrollY()+mScreenHeight!=getHeight()){
                        if ( getScrollY()+mScreenHeight-dy>getHeight()){
                            scrollBy(0,getHeight()-getScrollY()-mScreenHeight);
                        }else{
                            scrollBy(0,-dy);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionUp();
                break;
        }
        // mLastY is refreshed after every event here and by onInterceptTouchEvent on ACTION_DOWN.
        mLastY=y;
        return true;
    }
    //手指离开
    private void actionUp() {
        // Velocity in px per second, scaled by 0.2 and then used both as a scroll distance in px
        // and as a duration in ms.
        velocityTracker.computeCurrentVelocity(1000);
        int velocityY= (int) (velocityTracker.getYVelocity()*0.2);//缩小调整差值
        // A downward fling with the offset inside the menu opens it fully; below the menu the
        // content moves up by velocityY but stops at firstChildHeight: firstChildHeight 300,
        // offset 800 and velocityY 200 end at 600.
        if (velocityY>0){
            if (getScrollY()!=0){
                //滑动
                if (velocityY>getScrollY()){
                    if (getScrollY()>firstChildHeight) {
                        int deltaY = getScrollY() - firstChildHeight;
                        scroller.startScroll(0, getScrollY(), 0, -deltaY, Math.abs(-deltaY));
                        invalidate();
                    }else{
                        openFristChildView();
                    }
                }else{
                    if (getScrollY()>firstChildHeight) {
                        if ((getScrollY() - velocityY)>firstChildHeight) {
                            scroller.startScroll(0, getScrollY(), 0, -velocityY, Math.abs(velocityY));
                            invalidate();
                        }else{
                            int deltaY = getScrollY() - firstChildHeight;
                            scroller.startScroll(0, getScrollY(), 0, -deltaY, Math.abs(-deltaY));
                            invalidate();
                        }
                    }else{
                        openFristChildView();
                    }
                }
            }
        }else{
            // Zero or upward velocity: nothing happens at the bottom, inside the menu it closes,
            // and below it the content moves down by -velocityY capped at the bottom: height 3500,
            // visible 1920, offset 1000 and velocityY -200 end at 1200.
            if (getScrollY()+mScreenHeight!=getHeight()) {
                if (getScrollY()>firstChildHeight) {
                    if (getScrollY()+mScreenHeight-velocityY>getHeight()) {
                        int deltaY = getHeight() - getScrollY() - mScreenHeight;
                        scroller.startScroll(0, getScrollY(), 0, deltaY, Math.abs(deltaY));
                        invalidate();
                    }else{
                        scroller.startScroll(0, getScrollY(), 0, -velocityY, Math.abs(velocityY));
                        invalidate();
                    }
                } else {
                    closeFristChildView();
                }
            }
        }
    }
    
    /**
     * Fully open at offset 0 closes; any other offset opens.
     */
    public void clickMenu(){
        if (getScrollY()==0){
            closeFristChildView();
        }else{
            openFristChildView();
        }
    }
    
    OnStatusChangeListener onStatusChangeListener;

    public interface OnStatusChangeListener {
        void status(boolean status);//true:打开  false:关闭
    }
    
    private void openFristChildView() {
        // Scrolls to offset 0 over a duration in ms equal to the distance; the listener hears true
        // when the animation starts, not when it ends.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), Math.abs(-getScrollY()));
        invalidate();
        if (onStatusChangeListener != null)
            onStatusChangeListener.status(true);
    }
    
    private void closeFristChildView() {
        // Scrolls back to firstChildHeight, reporting false as the animation starts.
        scroller.startScroll(0, getScrollY(), 0,firstChildHeight-getScrollY() , Math.abs(firstChildHeight-getScrollY()));
        invalidate();
        if (onStatusChangeListener != null)
            onStatusChangeListener.status(false);
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each draw moves to the Scroller's current point and requests another until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }
    
    
    int  interceptX;
    int interceptY;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getAction();
        // getAction is not masked, so pointer events go straight to super.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                interceptX = x;
                interceptY = y;
                mLastY=y;
                break;
            // Intercepts once vertical travel from ACTION_DOWN beats horizontal travel and exceeds
            // touch slop.
            case MotionEvent.ACTION_MOVE:
                //判断是否有实质移动
                if (Math.abs(interceptY - y) > Math.abs(interceptX - x) && Math.abs(interceptY - y) > mTouchSlop)
                    return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
