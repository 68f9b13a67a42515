/*
 * Video tile that wraps an inflated renderer view. When bCanScale is set, it reports taps with the
 * tile's VideoInfo, toggles zoom on double-tap, pinch-zooms within 1x to 3x and pans while zoomed.
 * dispatchTouchEvent first decides whether the parent may intercept the gesture. onTouchEvent then
 * feeds each event to both detectors, which share currentScale and the renderer's scale and
 * translation. On each finger lift, fixTranslate pulls the renderer back toward the allowed edges.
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
import android.widget.FrameLayout;

import com.evletix.base.util.PublicUtil;
import com.evletix.conference.ui.IPageClickListener;
import com.evletix.conference.ui.entity.VideoInfo;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcrtc.view.RendererView;

public class PaVideoCell extends FrameLayout {

    public RendererView mVideoView;
    private VideoInfo mVideoInfo;
    protected IPageClickListener mPageClickListener;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Bounds applied when a pinch ends; double-tap toggles between DOUBLE_SCALE and MIN_SCALE.
     */
    private final float MAX_SCALE = 3f;
    private final float MIN_SCALE = 1f;
    private final float DOUBLE_SCALE = 2f;

    /**
     * Zoom last set by the detectors; 1 means not zoomed.
     */
    private float currentScale = 1f;
    /**
     * Gates all gesture handling. While false, touches get FrameLayout's default handling and the
     * parent may always intercept.
     */
    public boolean bCanScale = false;

    public PaVideoCell(@NonNull Context context) {
        super(context);
        init();
    }

    public PaVideoCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaVideoCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only the renderer is scaled and translated; the cell itself never moves.
        mVideoView = (RendererView) LayoutInflater.from(getContext()).inflate(R.layout.pingan_video_renderer_view, this, true).findViewById(R.id.rendererView);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Passes the current VideoInfo, which stays null until setVideoInfo is called.
                if (mPageClickListener != null) {
                    mPageClickListener.onPageClick(mVideoInfo);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed. distanceX is the previous position minus the current
                // one, so subtracting it moves the video with the finger.
                if (currentScale > MIN_SCALE) {
                    mVideoView.setTranslationX(mVideoView.getTranslationX() - distanceX);
                    mVideoView.setTranslationY(mVideoView.getTranslationY() - distanceY);
                }
                return true;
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
                // No zoom without video info or while the video is muted.
                if (mVideoInfo == null || mVideoInfo.isVideoMute) return super.onDoubleTap(e);
                // Any scale other than exactly 2 jumps to 2, and exactly 2 returns to 1.
                // Translation is reset so the new zoom starts from the untranslated position.
                if (mVideoView.getScaleX() < DOUBLE_SCALE || mVideoView.getScaleX() > DOUBLE_SCALE) {
                    currentScale = DOUBLE_SCALE;
                } else {
                    currentScale = MIN_SCALE;
                }

                mVideoView.setTranslationX(0);
                mVideoView.setTranslationY(0);
                mVideoView.setScaleX(currentScale);
                mVideoView.setScaleY(currentScale);
                return super.onDoubleTap(e);
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Scale compounds per frame and stays unclamped during the pinch. For example, 2
                // times factors 1.2 and 1.5 gives 3.6 until the gesture ends.
                currentScale *= scaleFactor;
                mVideoView.setScaleX(currentScale);
                mVideoView.setScaleY(currentScale);
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                // Clamps once the pinch is over, so 3.6 snaps back to 3 and 0.7 snaps to 1.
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
     * The stored info is passed to the tap listener and checked by double-tap; null disables
     * double-tap zoom.
     */
    public void setVideoInfo(VideoInfo mVideoInfo) {
        this.mVideoInfo = mVideoInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true after feeding the detectors keeps this cell receiving the rest of the
        // gesture, including the UP that triggers fixTranslate.
        if (!bCanScale) return super.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                fixTranslate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Works on the renderer's window position. A left edge right of its allowed spot is pulled
     * left, and a top below 0 is pulled up. A left or top edge beyond the unscaled size minus the
     * scaled size is pushed back. For example, width 1080 at scale 2 gives scaleWidth 2160. On a
     * 1080 screen, a left edge at 200 shifts left by 200, while one at -1300 shifts right by 1080
     * + 1300 - 2160 = 220.
     */
    private void fixTranslate() {
        int screenWidth = PublicUtil.getScreenWidth(getContext());
        PublicUtil.getScreenHeight(getContext());

        int[] location = new int[2];
        mVideoView.getLocationInWindow(location);

        int width = mVideoView.getMeasuredWidth();
        int height = mVideoView.getMeasuredHeight();

        int scaleWidth = (int) (width * mVideoView.getScaleX());
        int scaleHeight = (int) (height * mVideoView.getScaleY());

        // When the zoomed video is narrower than the screen, the allowed left edge is the centred
        // offset; 900 wide on 1080 gives 90.
        if (scaleWidth < screenWidth) {
            if (location[0] > (screenWidth - scaleWidth) / 2) {
                int dx = location[0] - (screenWidth - scaleWidth) / 2;
                mVideoView.setTranslationX(mVideoView.getTranslationX() - dx);
            }
        } else {
            if (location[0] > 0) {
                mVideoView.setTranslationX(mVideoView.getTranslationX() - location[0]);
            }
        }
        if (location[1] > 0) {
            mVideoView.setTranslationY(mVideoView.getTranslationY() - location[1]);
        }
        if (location[0] < width - scaleWidth) {
            mVideoView.setTranslationX(mVideoView.getTranslationX() + (width - location[0] - scaleWidth));
        }
        if (location[1] < height - scaleHeight) {
            mVideoView.setTranslationY(mVideoView.getTranslationY() + (height - location[1] - scaleHeight));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Runs before onTouchEvent for every event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is blocked from intercepting only when zoomed or multi-touch. An
                // unzoomed single-finger drag can then still scroll the parent.
                if ((currentScale > 1f || pointerCount > 1) && bCanScale) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch, so the parent is blocked from then on.
                if (bCanScale) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP: {
                // Lifting the finger hands interception back to the parent for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Taps reach this listener only while bCanScale is true, since the gesture detector is fed
     * only then.
     */
    public void setPageClickListener(IPageClickListener mPageClickListener) {
        this.mPageClickListener = mPageClickListener;
    }
}
