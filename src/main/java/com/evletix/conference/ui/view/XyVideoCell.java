/*
 * Shows one video source in an OpenGLTextureView inflated into this frame, redraws it on a
 * repeating timer while visible, and, when bCanScale is set, lets the user zoom and pan it.
 * Visibility changes start or stop the render loop through onResume and onPause. Touches pass
 * first through dispatchTouchEvent, which decides whether the parent may intercept. onTouchEvent
 * then feeds both gesture detectors, which share currentScale, and on release pushes the view back
 * inside its bounds. A single tap reports the current VideoInfo to the page click listener.
 */
package com.evletix.conference.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.valvirex.sdk.otf.OpenGLTextureView;
import com.evletix.base.util.PublicUtil;
import com.evletix.conference.ui.IPageClickListener;
import com.evletix.conference.ui.entity.VideoInfo;
import com.jalrovik.sdk.sample.R;

/**
 * 内置的videoCell ，包含 OpenGLTextureView
 */
public class XyVideoCell extends FrameLayout {
    /**
     * Inflated child that draws the frames; all zoom and pan is applied to its scale and
     * translation, not to this frame.
     */
    public OpenGLTextureView mVideoView;
    protected IPageClickListener mPageClickListener;
    /**
     * Redraw rate in frames per second; 1000 / 15 gives a 66 ms delay by integer division.
     */
    private static final int RENDER_FRAME_RATE = 15;
    /**
     * Set by setVideoInfo and null until then, in which case double-tap zoom does nothing and a
     * tap reports null.
     */
    private VideoInfo mVideoInfo;

    public XyVideoCell(@NonNull Context context) {
        super(context);
        init();
    }

    public XyVideoCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XyVideoCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs for visibility changes of this view or an ancestor; any state other than VISIBLE,
     * including INVISIBLE and GONE, pauses rendering.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            onResume();
        } else {
            onPause();
        }
    }

    private void init() {
        // Attaching with true adds the layout into this frame, so the returned view is this frame
        // and findViewById searches its children.
        View videoViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.xy_opengl_texture_view, this, true);
        mVideoView = videoViewLayout.findViewById(R.id.rendererView);

         // Detector for taps, double taps and drags; it only receives events when onTouchEvent
         // passes them on, that is when bCanScale is true.
         mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {


             @Override
             public boolean onSingleTapUp(MotionEvent e) {
                 if (mPageClickListener != null) {
                     mPageClickListener.onPageClick(mVideoInfo);
                 }

                 return super.onSingleTapUp(e);
             }

             @Override
             public boolean onDown(MotionEvent e) {
                 return super.onDown(e);
             }

             @Override
             public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                 return super.onFling(e1, e2, velocityX, velocityY);
             }

             @Override
             public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                 // Panning is allowed only while zoomed in; distanceX is the previous position
                 // minus the current one, so subtracting it moves the video with the finger.
                 if (currentScale > 1) {
                     mVideoView.setTranslationX(mVideoView.getTranslationX() - distanceX);
                     mVideoView.setTranslationY(mVideoView.getTranslationY() - distanceY);
                 }
                 return true;
             }

             @Override
             public boolean onDoubleTap(MotionEvent e) {
                 if (mVideoInfo != null && !mVideoInfo.isVideoMute) { //静音的情况下不允许放大缩小
                     //双击切换渲染
                     if (mVideoView.getScaleX() < DOUBLE_SCALE) {
                         currentScale = DOUBLE_SCALE;
                     } else if (mVideoView.getScaleX() > DOUBLE_SCALE) {
                         currentScale = DOUBLE_SCALE;
                     } else {
                         currentScale = MIN_SCALE;
                     }
                     mVideoView.setTranslationX(0);
                     mVideoView.setTranslationY(0);
                     mVideoView.setScaleX(currentScale);
                     mVideoView.setScaleY(currentScale);
                 }
                 return super.onDoubleTap(e);
             }

         });
        // Pinch detector; onScale changes currentScale freely during the gesture and onScaleEnd
        // clamps it afterwards.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {

                return super.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Factors multiply across events: starting at 1.0, factors of 1.2 and then 1.5
                // give 1.8.
                currentScale *= scaleFactor;
                mVideoView.setScaleX(currentScale);
                mVideoView.setScaleY(currentScale);
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                // Clamps to the range 1 to 3 once the fingers lift, so a pinch ending at 3.5
                // settles at 3 and one ending at 0.6 settles at 1.
                if (currentScale > MAX_SCALE) {
                    currentScale = MAX_SCALE;
                } else if (currentScale <= MIN_SCALE) {
                    currentScale = MIN_SCALE;
                }
                mVideoView.setScaleX(currentScale);
                mVideoView.setScaleY(currentScale);
                invalidate();
            }
        });
    }

    /**
     * Dereferences videoInfo at once, so it must be non-null; binds the renderer to that source
     * id.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
        mVideoView.setSourceID(mVideoInfo.dataSourceId);
    }

    public void onResume() {
        mVideoView.onResume();
        requestRender();
    }

    public void onPause() {
        mVideoView.onPause();
        stopRender();
    }

    private void requestRender() {
        // Removing first keeps at most one pending callback even when onResume runs several times
        // in a row.
        mVideoView.removeCallbacks(mRenderRunnable);
        //设置视频帧率
        mVideoView.postDelayed(mRenderRunnable, 1000 / RENDER_FRAME_RATE);
    }

    private void stopRender() {
        mVideoView.removeCallbacks(mRenderRunnable);
    }

    /**
     * Reposts itself on every run whether or not it drew, so the loop stops only when stopRender
     * removes it; frames are requested only while the renderer and all its ancestors are shown.
     */
    protected Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.getVisibility() == VISIBLE && mVideoView.isShown()) {
                mVideoView.requestRender();
            }
            requestRender();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scaling off, touches get the default FrameLayout handling and neither detector sees
        // them, so no tap or double tap is reported.
        if (!bCanScale) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        switch (action) {
            //ACTION_MOVE是不能修正位置的,否则滑到边界会回弹然后又继续滑动
            case MotionEvent.ACTION_UP: {
                fixTranslate();
            }
            break;
        }
        // Consumes the whole gesture so later move and up events keep arriving here.
        return true;
    }

    /**
     * 滑动到边界时修改位置,使其不发生回弹
     */
    private void fixTranslate() {
        int screenWidth = PublicUtil.getScreenWidth(getContext());
        int screenHight = PublicUtil.getScreenHeight(getContext());
        int[] location = new int[2];
        mVideoView.getLocationInWindow(location);
        int viewWidth = mVideoView.getMeasuredWidth();
        int viewHeight = mVideoView.getMeasuredHeight();
        // Measured size times scale gives the drawn size, e.g. 1080 wide at scale 2 draws 2160;
        // location holds the window position of the transformed top-left corner.
        int currentVieWidth = (int) (mVideoView.getMeasuredWidth() * mVideoView.getScaleX());
        int currentViewHeight = (int) (mVideoView.getMeasuredHeight() * mVideoView.getScaleY());
        // When the drawn width is below the screen width, the left edge may sit no further right
        // than (screenWidth - drawn width) / 2; otherwise no further right than the window's left
        // edge.
        if (currentVieWidth < screenWidth) { //缩放后小于 宽度
            //向右滑
            if (location[0] > (screenWidth - currentVieWidth) / 2) {
                mVideoView.setTranslationX(mVideoView.getTranslationX() - (location[0] - (screenWidth - currentVieWidth) / 2));
            }
        } else { //缩放后大于宽度
            //向右滑
            if (location[0] > 0) {
                mVideoView.setTranslationX(mVideoView.getTranslationX() - location[0]);
            }
        }
        //向下滑
        if (location[1] > 0) {
            mVideoView.setTranslationY(mVideoView.getTranslationY() - location[1]);
        }
        //向左滑
        if (location[0] < (viewWidth - currentVieWidth)) {
            mVideoView.setTranslationX(mVideoView.getTranslationX() + ((viewWidth - location[0] - currentVieWidth)));
        }
        //向上滑
        if (location[1] < (viewHeight - currentViewHeight)) {
            mVideoView.setTranslationY(mVideoView.getTranslationY() + ((viewHeight - location[1] - currentViewHeight)));
        }

    }

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private final float MAX_SCALE = 3;
    private final float MIN_SCALE = 1.0f;
    private final float DOUBLE_SCALE = 2.0f;
    /**
     * Shared by the pan, double-tap, pinch and dispatch logic; starts at 1, meaning not zoomed.
     */
    private float currentScale = MIN_SCALE;
    /**
     * Public switch for all zoom and pan handling; false by default.
     */
    public boolean bCanScale = false; //当前视频是否可以缩放

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int pointCount = ev.getPointerCount();
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // While zoomed in, or when the down already carries more than one pointer, the
                // parent is told not to intercept so its scrolling cannot take over the pan;
                // otherwise the parent may take the gesture.
                if ((currentScale > 1 || pointCount > 1) && bCanScale) {
                    //请求父控件执行后续事件(放大时需要修改localDrasListView 不滑动)
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //请求父控件执行后续事件(缩小时需要 获取localDrasListView滑动事件)
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                //请求父控件执行后续事件(放大时需要修改localDrasListView 不滑动)
                if (bCanScale) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

            }
            break;
            // Lifting the last finger always hands interception back to the parent.
            case MotionEvent.ACTION_UP: {
                //请求父控件执行后续事件(缩小时需要 获取localDrasListView滑动事件)
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The listener is called from the tap handler with whatever VideoInfo is set at that moment.
     */
    public void setPageClickListener(IPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }
}
