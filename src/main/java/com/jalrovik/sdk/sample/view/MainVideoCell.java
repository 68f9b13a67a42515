/*
 * A FrameLayout cell that shows one participant's video on an OpenGLTextureView, with overlays for
 * a state text and icon, a loading spinner and two audio-mute indicators. A caller hands it a
 * VideoInfoWrapper through setLayoutInfo, which resets any zoom, sizes the video view and binds
 * its source. renderMainVideo then starts a self-reposting runnable on the UI thread that reads
 * the wrapper's layout state and mute reason, updates the overlays and pauses or resumes the
 * texture view until stopRenderMainVideo cancels it. Touch input drives tap, pan, double-tap and
 * pinch zoom on the video view, and fixTranslate pulls panned edges back when the finger lifts.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.sdk.otf.OpenGLTextureView;
import com.evletix.base.util.PublicUtil;
import com.jalrovik.sdk.sample.R;

/**
 *  视频分辨率尽量固定16:9
 */
public class MainVideoCell extends FrameLayout {

    /**
     * renderMainVideo posts with a delay of 1000 / 15 = 66 ms (integer division), so the state
     * refresh runs about 15 times a second.
     */
    private static final int RENDER_FRAME_RATE = 15;
    protected OpenGLTextureView videoView;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvState;
    private ImageView ivState;
    private ProgressBar progressBar;

    /* Audio mute state*/
    private View llAudioMuteBig;
    private ImageView ivAudioMuteBig;
    private ImageView ivAudioMuteSmall;

    /* The model data of the main video cell */
    private VideoInfoWrapper videoInfoWrapper;

    /**
     * Null is allowed; single taps are then ignored.
     */
    public OnMainVideoCellClickListener onMainVideoCellClickListener;

    /**
     * Read only by the render runnable for a local cell: true shows the small mute icon and false
     * shows the big mute panel, taking effect on the next pass.
     */
    private boolean isFullScreen;

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /* Gesture detectors */
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private final float MAX_SCALE = 3.0f;   //Max zoom ratio
    private final float MIN_SCALE = 1.0f;   //Minimum zoom ratio
    private final float DOUBLE_SCALE = 2.0f;    //Double-click zoom ratio
    /**
     * Shared by double-tap and pinch handling; during a pinch it can leave the 1 to 3 range until
     * onScaleEnd clamps it.
     */
    private float currentScale = MIN_SCALE; //The current zooming ratio

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true claims the gesture so the later MOVE
        // and UP events also reach this view.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            //The finger keeps zooming to the extremrmed part when the video was zoomming in, we hope it will fixed when the action is up
            fixTranslate();
        }
        return true;
    }

    /**
     * Reads the video view's scaled on-screen top-left once, with y made relative to this cell and
     * x left window-relative, then closes gaps at each edge by shifting the translation. If the
     * scaled width is under the screen width, the left edge is only pulled back to the centred
     * position; otherwise any left gap is removed. For the right side, with measuredWidth 1000 at
     * scale 2 (real width 2000) and left at -1200, the limit is 1000 - 2000 = -1000, so x shifts
     * by 1000 + 1200 - 2000 = 200 and the right edge lands on 1000.
     */
    private void fixTranslate() {
        int screenWidth = PublicUtil.getScreenWidth(this.getContext());
        int screenHeight = PublicUtil.getScreenHeight(this.getContext());
        int[] location = new int[2];
        videoView.getLocationInWindow(location);
        int[] cellLocation = new int[2];
        getLocationInWindow(cellLocation);
        location[1] -= cellLocation[1];
        int measuredWidth = videoView.getMeasuredWidth();
        int measuredHeight = videoView.getMeasuredHeight();
        int videoRealWidth = (int) (videoView.getScaleX() * measuredWidth);
        int videoRealHeight = (int) (videoView.getScaleY() * measuredHeight);
        if (videoRealWidth < screenWidth) {
            if (location[0] > (screenWidth - videoRealWidth) / 2) {
                videoView.setTranslationX(videoView.getTranslationX() - (location[0] - (screenWidth - videoRealWidth) / 2));
            }
        } else {
            if (location[0] > 0) {
                videoView.setTranslationX(videoView.getTranslationX() - location[0]);
            }
        }

        if (location[1] > 0) {
            videoView.setTranslationY(videoView.getTranslationY() - location[1]);
        }

        if (location[0] < measuredWidth - videoRealWidth) {
            videoView.setTranslationX(videoView.getTranslationX() + (measuredWidth - location[0] - videoRealWidth));
        }

        if (location[1] < measuredHeight - videoRealHeight) {
            videoView.setTranslationY(videoView.getTranslationY() + (measuredHeight - location[1] - videoRealHeight));
        }
    }

    public interface OnMainVideoCellClickListener{
        void onSingleTap();
    }

    /**
     * All three constructors route through init, so the child views and detectors exist whichever
     * one layout inflation calls.
     */
    public MainVideoCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MainVideoCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainVideoCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnMainVideoCellClickListener(OnMainVideoCellClickListener listener) {
        onMainVideoCellClickListener = listener;
    }

    private void init(Context context) {
        // Attaching to this cell first lets the findViewById calls below find the children; every
        // other method relies on these fields.
        LayoutInflater.from(context).inflate(R.layout.view_main_video_cell, this, true);

        videoView = findViewById(R.id.otv_video);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvState = findViewById(R.id.tv_state);
        ivState = findViewById(R.id.iv_state);
        progressBar = findViewById(R.id.progress_bar);

        llAudioMuteBig = findViewById(R.id.ll_audio_mute_big);
        ivAudioMuteBig = findViewById(R.id.iv_audio_mute_state_big);
        ivAudioMuteSmall = findViewById(R.id.iv_audio_mute_state_small);

        // Before the first render pass, the big mute panel shows and the small mute icon is
        // hidden.
        initState();

        // detect gesture action
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (null != onMainVideoCellClickListener){
                    onMainVideoCellClickListener.onSingleTap();
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them moves the video with the finger; the offset is unbounded until
                // fixTranslate runs on ACTION_UP.
                videoView.setTranslationX(videoView.getTranslationX() - distanceX);
                videoView.setTranslationY(videoView.getTranslationY() - distanceY);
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
                //Double-click to zoom in/out
                if (currentScale < DOUBLE_SCALE || currentScale > DOUBLE_SCALE) { //The current zooming ratio is below 2 or above, restored to 2.
                    currentScale = DOUBLE_SCALE;
                } else {
                    currentScale = MIN_SCALE; //Restored to 1
                }
                videoView.setTranslationX(0);
                videoView.setTranslationY(0);
                videoView.setScaleX(currentScale);
                videoView.setScaleY(currentScale);
                return super.onDoubleTap(e);
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                //scale
                float scaleFactor = detector.getScaleFactor();

                // The factor is relative to the previous scale event, so multiplying accumulates:
                // two steps of 1.1 from 1.0 give 1.21.
                currentScale *= scaleFactor;

                videoView.setScaleX(currentScale);
                videoView.setScaleY(currentScale);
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
                //Keep scale between MIN_SCALE and MAX_SCALE
                if (currentScale > MAX_SCALE) {
                    currentScale = MAX_SCALE;
                } else if (currentScale < MIN_SCALE) {
                    currentScale = MIN_SCALE;
                }
                videoView.setScaleX(currentScale);
                videoView.setScaleY(currentScale);
                invalidate();
            }
        });
    }

    private void initState() {
        ivAudioMuteSmall.setVisibility(View.GONE);
        llAudioMuteBig.setVisibility(View.VISIBLE);
    }

    public VideoInfoWrapper getVideoInfoWrapper() {
        return videoInfoWrapper;
    }

    /**
     * A null wrapper is stored but leaves the views untouched. Otherwise pan and zoom are reset to
     * identity, because the new content starts unzoomed. The video view's parent in the layout
     * must be a RelativeLayout, or the cast below throws ClassCastException.
     */
    public void setLayoutInfo(VideoInfoWrapper videoInfoWrapper) {
        this.videoInfoWrapper = videoInfoWrapper;
        if (videoInfoWrapper != null) {
            videoView.setTranslationX(0);
            videoView.setTranslationY(0);
            videoView.setScaleX(1);
            videoView.setScaleY(1);
            //Resizing the video view size based on the current device landscape/portrait orientation
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            // A local cell fills its parent. A remote cell in landscape gets width screenHeight *
            // 16 / 9, e.g. 1080 gives 1920. In portrait the width stays whatever the params
            // already held.
            if (videoInfoWrapper.isLocal) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                int screenWidth = PublicUtil.getScreenWidth(this.getContext());
                int screenHeight = PublicUtil.getScreenHeight(this.getContext());

                if (screenWidth > screenHeight) {
                    //Only when the device is in landscape, we adjust the video view width based on the aspect ratio
                    layoutParams.width = (screenHeight * 16) / 9;
                }
            }
            videoView.setLayoutParams(layoutParams);

            // These four states hide the video; any other state shows it unless video is muted.
            // Later render passes may change this visibility again.
            if ("kLayoutStateAddother".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())
                    || "kLayoutStateObserving".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())
                    || "kLayoutStateTelephone".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())
                    || "kLayoutStateReceivedAudioOnly".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())) {
                videoView.setVisibility(GONE);
            } else {
                if (!videoInfoWrapper.videoInfo.isVideoMute()) {
                    videoView.setVisibility(VISIBLE);
                } else {
                    videoView.setVisibility(GONE);
                }
            }

            if (videoView != null) {
                // Binds the texture view to the stream's source ID and content flag.
                videoView.setSourceID(videoInfoWrapper.videoInfo.getDataSourceID());
                videoView.setContent(videoInfoWrapper.videoInfo.isContent());
            }
        }
    }

    /**
     * Changes only the model; the views follow on the next render pass. A non-empty reason stored
     * here wins over the reason in videoInfo when the runnable picks its text.
     */
    public void setLocalMuteVideo(boolean mute, String muteReason) {
        if (null != videoInfoWrapper) {
            videoInfoWrapper.muteReason = muteReason;
            videoInfoWrapper.videoInfo.setVideoMute(mute);
            // Muting puts the layout state to "kLayoutStateMute" and unmuting clears it to an
            // empty string.
            videoInfoWrapper.videoInfo.setLayoutVideoState(mute ? "kLayoutStateMute" : "");
        }
    }

    /**
     * The render runnable reads this flag to disable both mute icons.
     */
    public void setMuteAudio(boolean mute) {
        if (null != videoInfoWrapper) {
            videoInfoWrapper.videoInfo.setAudioMute(mute);
        }
    }

    //Render again based on the current video state
    public void requestRender() {
        if (videoView != null){
            videoView.requestRender();
        }
    }

    /**
     * Forwards the host's lifecycle to the GL view; resume also requests a frame so the picture
     * returns without waiting for the next pass.
     */
    public void onResume() {
        if (videoView != null) {
            videoView.onResume();
            videoView.requestRender();
        }
    }

    public void onPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    /**
     * Checks the same two states as isLoadingState.
     */
    private boolean isLodingState() {
        if (videoInfoWrapper != null && videoInfoWrapper.videoInfo != null) {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateRequesting")
                    || videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateIdle");
        }
        return false;
    }

    /**
     * Covers NoDecoder, NoBandwidth and Mute, the states in which the runnable hides and pauses
     * the video view.
     */
    private boolean isNoVideoState() {
        if (videoInfoWrapper != null && videoInfoWrapper.videoInfo != null) {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateNoDecoder")
                    || videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateNoBandwidth")
                    || videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateMute");
        }
        return false;
    }

    /**
     * Each pass needs a wrapper with videoInfo, set through setLayoutInfo before rendering starts.
     * It chooses one of three branches (no video, received audio only, or showing video), then
     * sets the mute indicators, spinner and repost.
     */
    protected Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNoVideoState()) {
                videoView.setVisibility(GONE);
                videoView.onPause();
                String videoState = videoInfoWrapper.videoInfo.getLayoutVideoState();
                // The reason stored on the wrapper is used when it is non-empty; otherwise the
                // reason reported by videoInfo is used.
                String muteReason = TextUtils.isEmpty(videoInfoWrapper.muteReason) ? videoInfoWrapper.videoInfo.getVideoMuteReason() : videoInfoWrapper.muteReason;
                Resources resources = getResources();
                // Cleared first so that branches with no message leave the text empty. MuteByUser,
                // MuteByNoInput and MuteByMyself show only the icon. MuteByBWLimit and
                // MuteByConfMgmt show text without the icon. An unknown reason leaves ivState as
                // it was.
                tvState.setText("");
                if ("kLayoutStateNoBandwidth".equals(videoState)){
                    tvState.setText(resources.getString(R.string.call_no_video));
                    ivState.setVisibility(GONE);
                } else if ("kLayoutStateNoDecoder".equals(videoState)){
                        ivState.setVisibility(VISIBLE);
                } else if (!TextUtils.isEmpty(muteReason)){
                    if (muteReason.equals("MuteByUser")){
                        tvState.setText("");
                        ivState.setVisibility(VISIBLE);
                    } else if (muteReason.equals("MuteByNoInput")){
                        tvState.setText("");
                        ivState.setVisibility(VISIBLE);
                    } else if (muteReason.equals("MuteByBWLimit")) {
                        tvState.setText(resources.getString(R.string.MuteByBWLimit));
                        ivState.setVisibility(GONE);
                    } else if (muteReason.equals("MuteByConfMgmt")) {
                        tvState.setText(resources.getString(R.string.MuteByConfMgmt));
                        ivState.setVisibility(GONE);
                    } else if (muteReason.equals("MuteByMyself")) {
                        tvState.setText("");
                        ivState.setVisibility(VISIBLE);
                    }
                }
            } else if ("kLayoutStateReceivedAudioOnly".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())) {
                videoView.setVisibility(GONE);
                videoView.onPause();
                tvState.setText("");
                ivState.setVisibility(VISIBLE);
            } else {
                tvState.setText("");
                ivState.setVisibility(GONE);

                videoView.setVisibility(VISIBLE);
                // Binds the source only when none is set, so the one bound by setLayoutInfo is
                // kept.
                if (TextUtils.isEmpty(videoView.getSourceID())) {
                    videoView.setSourceID(videoInfoWrapper.videoInfo.getDataSourceID());
                }
                videoView.onResume();
                videoView.requestRender();
            }

            // Remote cells use INVISIBLE, not GONE, so both indicators keep their space in the
            // layout.
            if (videoInfoWrapper.isLocal) {
                if (isFullScreen) { // Full screen
                    llAudioMuteBig.setVisibility(GONE);
                    ivAudioMuteSmall.setVisibility(VISIBLE);
                } else { // not full screen
                    llAudioMuteBig.setVisibility(VISIBLE);
                    ivAudioMuteSmall.setVisibility(GONE);
                }
            } else {
                llAudioMuteBig.setVisibility(INVISIBLE);
                ivAudioMuteSmall.setVisibility(INVISIBLE);
            }

            if (videoInfoWrapper.videoInfo.isAudioMute()) {
                ivAudioMuteBig.setEnabled(false);
                ivAudioMuteSmall.setEnabled(false);
            } else {
                ivAudioMuteBig.setEnabled(true);
                ivAudioMuteSmall.setEnabled(true);
            }

            // isShown also checks every ancestor, so this extra frame is requested only when the
            // view is actually on screen.
            if (videoView != null && videoView.getVisibility() == VISIBLE && videoView.isShown()) {
                videoView.requestRender();
            }
            if(progressBar != null){
                // The spinner shows only in the Requesting and Idle states.
                progressBar.setVisibility(isLoadingState() ? View.VISIBLE : View.INVISIBLE);
            }
            // Reposting makes the runnable a loop that runs until stopRenderMainVideo removes it.
            renderMainVideo();
        }
    };

    /**
     * Removing any pending run first keeps at most one queued, however often this is called.
     * Posting through the video view runs it on the UI thread.
     */
    public void renderMainVideo() {
        if (videoView == null) {
            return;
        }
        videoView.removeCallbacks(mRenderRunnable);
        videoView.postDelayed(mRenderRunnable, 1000 / RENDER_FRAME_RATE);
    }

    /**
     * Cancels the queued pass, which ends the refresh loop until renderMainVideo is called again.
     */
    public void stopRenderMainVideo() {
        videoView.removeCallbacks(mRenderRunnable);
    }

    /**
     * True for AudioOnly or ReceivedAudioOnly; false when no model is set.
     */
    private boolean isAudioOnly() {
        if (videoInfoWrapper != null && videoInfoWrapper.videoInfo != null) {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateAudioOnly")
                    || videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateReceivedAudioOnly");
        }
        return false;
    }

    /**
     * Drives the spinner in the render runnable; false when no model is set.
     */
    private boolean isLoadingState(){
        if (videoInfoWrapper != null && videoInfoWrapper.videoInfo != null) {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateRequesting")
                    || videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateIdle");
        }
        return false;
    }
}
