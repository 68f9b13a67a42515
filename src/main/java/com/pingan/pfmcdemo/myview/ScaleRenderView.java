/*
 * Wraps a RendererView in a frame that lets the user pan, pinch-zoom and double-tap-zoom the
 * video. onTouchEvent feeds each event to a GestureDetector, which handles taps, scrolls and
 * double taps, and to a ScaleGestureDetector, which handles pinches. Both read and write the
 * shared currentScale and move the inner view through its translation and scale properties. When a
 * finger lifts, fixTranslate pulls the scaled view back so its edges leave no gaps. Single taps
 * are reported to an optional listener.
 */
package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.evletix.base.util.PublicUtil;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcrtc.view.RendererView;

public class ScaleRenderView extends FrameLayout {
    /**
     * These bounds are enforced only when a pinch ends, not while it is in progress.
     */
    private final float MAX_SCALE = 3.0f;
    //缩小最大的倍数
    private final float MIN_SCALE = 1.0f;
    //双击放大的倍数
    private final float DOUBLE_SCALE = 2.0f;
    protected RendererView videoView;
    private float currentScale = MIN_SCALE;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    public OnMainVideoCellClickListener onMainVideoCellClickListener;

    /**
     * Gates every pan and zoom handler below; when it is false, events fall through to the default
     * listener behaviour.
     */
    private boolean bContent = true;

    public RendererView getRendererView() {
        return videoView;
    }

    public void setOnMainVideoCellClickListener(OnMainVideoCellClickListener onMainVideoCellClickListener) {
        this.onMainVideoCellClickListener = onMainVideoCellClickListener;
    }

    public ScaleRenderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScaleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pingan_scale_render_view, this,true);
        videoView = (RendererView) findViewById(R.id.rendererView);


        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if(ScaleRenderView.this.onMainVideoCellClickListener!=null){
                    onMainVideoCellClickListener.onSingleTap();
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are old minus new positions since the last scroll event,
                // so subtracting them moves the view with the finger. For example, dragging right
                // by 10px gives a distanceX of -10 and adds 10 to translationX.
                if(bContent) {
                    videoView.setTranslationX(videoView.getTranslationX() - distanceX);
                    videoView.setTranslationY(videoView.getTranslationY() - distanceY);
                    return true;
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }



            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }


            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(bContent){
                    //双击还原
                    if (currentScale < DOUBLE_SCALE || currentScale > DOUBLE_SCALE) {
                        currentScale = DOUBLE_SCALE;
                    }else{
                        currentScale = MIN_SCALE;
                    }
                    videoView.setTranslationX(0);
                    videoView.setTranslationY(0);
                    videoView.setScaleX(currentScale);
                    videoView.setScaleY(currentScale);
                }

                return super.onDoubleTap(e);
            }


        });
        //手指禁不住放大和缩小变化的监听：events 的跟踪
        mScaleGestureDetector =
                new ScaleGestureDetector(context,
                        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            @Override
                            public boolean onScale(ScaleGestureDetector detector) {
                                if(bContent) {
                                    float scale = detector.getScaleFactor();
                                    // Each scale factor is relative to the previous pinch event,
                                    // so multiplying accumulates the total; for example, factors
                                    // 1.1 then 1.2 from 1.0 give 1.32. The value may pass 3.0 or
                                    // fall below 1.0 until onScaleEnd clamps it.
                                    currentScale *= scale;
                                    videoView.setScaleX(currentScale);
                                    videoView.setScaleY(currentScale);
                                    invalidate();
                                    return true;
                                }
                                return super.onScale(detector);
                            }

                            @Override
                            public boolean onScaleBegin(ScaleGestureDetector detector) {
                                return super.onScaleBegin(detector);
                            }

                            @Override
                            public void onScaleEnd(ScaleGestureDetector detector) {
                                super.onScaleEnd(detector);

                                //最大到3倍

                                if(bContent) {
                                    // Clamps to the range 1.0 to 3.0 and reapplies the scale, so
                                    // an overshoot snaps back once the fingers lift.
                                    if (currentScale > MAX_SCALE) {
                                        currentScale = MAX_SCALE;
                                    } else if (currentScale < MIN_SCALE) {
                                        currentScale = MIN_SCALE;
                                    }

                                    videoView.setScaleX(currentScale);
                                    videoView.setScaleY(currentScale);
                                    invalidate();
                                }
                            }
                        });
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinches and scrolls are recognised from the same
        // stream.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        if(bContent){
            if(event.getActionMasked()==MotionEvent.ACTION_UP){
                fixTranslate();
            }
        }
        // Returning true claims the whole gesture, including ACTION_DOWN, so this view keeps
        // receiving move and up events.
        return true;
    }
    /**
     * Compares the view's window position, read once before any correction, and its scaled size
     * against the screen size.
     */
    private void fixTranslate(){
        int screen_width=PublicUtil.getScreenWidth(getContext());
        int screen_height=PublicUtil.getScreenHeight(getContext());
        int[] location = new int[2];
        //左top top
        videoView.getLocationInWindow(location);
        int width=videoView.getMeasuredWidth();
        int height=videoView.getMeasuredHeight();
        int t_width=(int)(width*videoView.getScaleX());
        int t_height=(int)(height*videoView.getScaleY());
        // If the scaled width fits the screen, a left edge past the centred spot (screen_width -
        // t_width)/2 is pulled back to it; if it is wider, a left edge past 0 is pulled to 0. For
        // example, with a 1080 screen and a 1080 view at scale 2, t_width is 2160, so a left edge
        // at 50 shifts translationX by -50.
        if(t_width<screen_width){
            if(location[0]>((screen_width-t_width)/2)){
                //回正
                videoView.setTranslationX(videoView.getTranslationX()-(location[0]-(screen_width-t_width)/2));
            }
        }else{
            if(location[0]>0){
                videoView.setTranslationX(videoView.getTranslationX()-location[0]);
            }
        }
        if(location[1]>0){
            videoView.setTranslationY(videoView.getTranslationY()-location[1]);
        }
        // A left or top edge beyond width - t_width (or height - t_height) means the far edge has
        // moved inward, so the view is pushed back by the difference. With the numbers above, a
        // left edge at -1200 is below -1080, so it moves right by 1080 + 1200 - 2160 = 120.
        if(location[0]<width-t_width){
            videoView.setTranslationX(videoView.getTranslationX()+(width-location[0]-t_width));
        }
        if(location[1]<height-t_height) {
            videoView.setTranslationY(videoView.getTranslationY()+(height-location[1]-t_height));
        }


    }

    public interface OnMainVideoCellClickListener{
        void onSingleTap();
    }
}
