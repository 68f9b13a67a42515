/*
 * A conference video cell that shows one large video with a small draggable inset, swapping each
 * video surface for an avatar while that video is muted. setLayoutInfo and setLocalLayoutInfo bind
 * participant info to the large and small views. The onResume and onPause methods start or stop a
 * self-reposting loop that asks each surface to render about 15 times a second. Touches on the
 * cell go through a tap, double-tap, pan and pinch pipeline. A double tap toggles a zoom mode that
 * gates panning, pinching and the edge correction done on finger lift.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.sdk.otf.OpenGLTextureView;
import com.valvirex.sdk.otf.VideoInfo;
import com.evletix.base.util.PublicUtil;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.jalrovik.sdk.sample.R;

import java.util.List;

/**
 * 视频渲染layoutCell
 */

public class ConferenceMainVideoCell extends FrameLayout implements VideoCellLayout {

    /**
     * The render delay is 1000 / 15 = 66 ms after integer division, so each loop asks for slightly
     * more than 15 frames a second.
     */
    private static final int RENDER_FRAME_RATE = 15;

    private ImageView ivRosterSign;
    /**
     * The main surface; gestures change its scale and translation, and setLayoutInfo rebinds its
     * source.
     */
    protected OpenGLTextureView videoView;
    private ImageView ivAvatar;
    private TextView tvName;
    private ImageView ivAudioMute;
    private TextView tvState;
    /**
     * The container of the inset video; its touch listener drags it vertically and treats a quick
     * touch as a tap.
     */
    private RelativeLayout rlSmallVideo;
    protected OpenGLTextureView smallVideoView;

    private ImageView ivAvatarSmall;
    private TextView tvNameSmall;
    private ImageView ivAudioMuteSmall;
    private ProgressBar progressBar;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Info for the large view; the double-tap handler checks it and the click listener receives
     * it.
     */
    private ConferenceVideoInfo conferenceVideoInfoWrapper;
    /**
     * Info for the inset; a quick tap on the inset loads it into the large view.
     */
    private ConferenceVideoInfo smallConferenceVideoInfoWrapper;

    private IImKitImageService iImKitImageService;


    /**
     * Pinch results are clamped to the range MIN_SCALE to MAX_SCALE when the gesture ends, and a
     * double tap jumps straight to DOUBLE_SCALE.
     */
    private final float MAX_SCALE = 3.0f;
    private final float MIN_SCALE = 1.0f;
    private final float DOUBLE_SCALE = 2.0f;

    /**
     * Each pinch event multiplies this value, and it carries over from one pinch gesture to the
     * next.
     */
    private float currentScale = MIN_SCALE;//当前缩放比例

    /**
     * Flipped by each accepted double tap; while false, pan, pinch and fixTranslate leave the
     * video untouched.
     */
    private boolean scaleEnable = false;
    /**
     * Cleared on each single tap-up and set by a double tap, so the delayed single-tap action can
     * tell whether a second tap followed.
     */
    private boolean isDoubleClick = false;

    private ConferenceVideoItemClickListener onVideoItemClickListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a pan can run during the same gesture.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        switch (action) {
            // After the finger lifts in zoom mode, the scaled video is pulled back so its edges do
            // not leave gaps inside the window.
            case MotionEvent.ACTION_UP:
                if (scaleEnable){
                    fixTranslate();
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Checks the window position of the video's corner against its scaled size. If the scaled
     * width is narrower than the screen, the left edge is centred; otherwise it is snapped to 0.
     * The top edge is snapped to 0. A left or top edge dragged too far the other way is pushed
     * back. All four checks use the single position read at the start.
     */
    private void fixTranslate() {
        int screenWidth = PublicUtil.getScreenWidth(getContext());
        int screenHeight = PublicUtil.getScreenHeight(getContext());

        int[] location = new int[2];
        videoView.getLocationInWindow(location);

        int paddingLeft = videoView.getMeasuredWidth();
        int paddingHeight = videoView.getMeasuredHeight();

        // Scaled size in pixels; for example, a 1080 px wide view at scale 2 is 2160 px wide.
        int measuredLeft = (int) (paddingLeft * videoView.getScaleX());
        int measuredHeight = (int) (paddingHeight * videoView.getScaleY());

        if (measuredLeft < screenWidth){
            // For a scaled width of 800 px on a 1080 px screen, pl is 140, so a left edge at 300
            // moves left by 160.
            int pl = (screenWidth - measuredLeft) / 2;
            if (location[0] > pl){
                videoView.setTranslationX(videoView.getTranslationX() - (location[0] - pl));
            }
        }else {
            if (location[0] > 0){
                videoView.setTranslationX(videoView.getTranslationX() - location[0]);
            }
        }
        if (location[1] > 0){
            videoView.setTranslationY(videoView.getTranslationY() - location[1]);
        }

        // With a width of 1080 and a scaled width of 2160, the limit is -1080. A left edge at
        // -1200 is shifted right by 1080 + 1200 - 2160 = 120, which puts the right edge at the
        // view's right side.
        if (location[0] < paddingLeft - measuredLeft){
            videoView.setTranslationX(videoView.getTranslationX() + (paddingLeft - location[0] - measuredLeft));
        }
        if (location[1] < paddingHeight - measuredHeight){
            videoView.setTranslationY(videoView.getTranslationY() + (paddingHeight - location[1] - measuredHeight));
        }
    }

    /**
     * All three constructors call init, so the cell is built the same way from code and from XML.
     */
    public ConferenceMainVideoCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConferenceMainVideoCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConferenceMainVideoCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The listener gets onClick(null, 0) for a single tap on the cell, onDoubleClick for an
     * accepted double tap, and onClick with the new main info after a quick tap on the inset.
     */
    public void setOnVideoItemClickListener(ConferenceVideoItemClickListener onVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener;
    }

    private void init(Context context) {
        // Inflates the layout with this cell as its root, so the views below can be looked up
        // directly.
        LayoutInflater.from(context).inflate(R.layout.conference_view_main_video_cell, this, true);
        ivRosterSign = (ImageView) findViewById(R.id.iv_roster_sign);
        videoView = (OpenGLTextureView) findViewById(R.id.otv_video);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivAudioMute = (ImageView) findViewById(R.id.iv_audio_mute);
        tvState = (TextView) findViewById(R.id.tv_state);
        rlSmallVideo = (RelativeLayout) findViewById(R.id.rl_video_small);
        smallVideoView = (OpenGLTextureView) findViewById(R.id.otv_video_small);
        ivAvatarSmall = (ImageView) findViewById(R.id.iv_avatar_small);
        tvNameSmall = (TextView) findViewById(R.id.tv_name_small);
        ivAudioMuteSmall = (ImageView) findViewById(R.id.iv_audio_mute_small);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                isDoubleClick = false;
                if (onVideoItemClickListener != null) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDoubleClick) {
                                onVideoItemClickListener.onClick(null, 0);
                            }
                        }
                    }, 250);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleEnable){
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
                if (conferenceVideoInfoWrapper == null){
                    return super.onDoubleTap(e);
                }
                if (conferenceVideoInfoWrapper.isVideoMute){
                    return super.onDoubleTap(e);
                }
                isDoubleClick = true;
                scaleEnable = !scaleEnable;
                // The listener is told about the double tap only when one has been set.
                if (onVideoItemClickListener != null) {
                    onVideoItemClickListener.onDoubleClick(conferenceVideoInfoWrapper,0);
                }
                if (scaleEnable) {
                    // Entering zoom mode from any scale other than exactly 2 sets scale 2. Because
                    // leaving zoom mode resets to 1, this normally zooms to 2x; only a view
                    // already at 2x goes back to 1.
                    if (videoView.getScaleX() < DOUBLE_SCALE || videoView.getScaleX() > DOUBLE_SCALE) {
                        currentScale = DOUBLE_SCALE;
                    } else {
                        currentScale = MIN_SCALE;
                    }
                    // Translation is cleared so the new scale is applied around the view's default
                    // centre pivot without a leftover offset.
                    videoView.setTranslationX(0);
                    videoView.setTranslationY(0);
                    videoView.setScaleX(currentScale);
                    videoView.setScaleY(currentScale);
                } else {
                    videoView.setTranslationX(0);
                    videoView.setTranslationY(0);
                    videoView.setScaleX(MIN_SCALE);
                    videoView.setScaleY(MIN_SCALE);
                }

                return super.onDoubleTap(e);
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener(){
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnable){
                    return super.onScale(detector);
                }
                float scale = detector.getScaleFactor();
                currentScale *= scale;
                videoView.setScaleX(currentScale);
                videoView.setScaleY(currentScale);
                invalidate();
                return  true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                if (!scaleEnable){
                    return ;
                }
                if (currentScale > MAX_SCALE){
                    currentScale = MAX_SCALE;
                }else if(currentScale < MIN_SCALE){
                    currentScale = MIN_SCALE;
                }
                videoView.setScaleX(currentScale);
                videoView.setScaleY(currentScale);
                invalidate();
            }
        });

      // Looked up once here and used by initMainView and initSmallView to load avatar images.
      iImKitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);

       rlSmallVideo.setOnTouchListener(new OnTouchListener() {

           long downTime = 0l;
           private float moveX;
           private float moveY;

           float x = 0;
           float y = 0;

           // These values are read once when the listener is created, so a later change in screen
           // size is not seen by the drag bounds.
           float screenHeight = PublicUtil.getScreenHeight(getContext());
           float marginTop = PublicUtil.dp2px(getContext(), 60);
           float marginBottom = PublicUtil.dp2px(getContext(), 30);

           @Override
           public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()) {
                   case MotionEvent.ACTION_DOWN:
                       // The touch point is recorded in the inset's own coordinates. Later moves
                       // add the offset from it to the inset's current Y.
                       moveX = event.getX();
                       moveY = event.getY();
                       downTime = System.currentTimeMillis();
                       break;
                   case MotionEvent.ACTION_MOVE:
                       x = rlSmallVideo.getX() + (event.getX() - moveX);
                       y = rlSmallVideo.getY() + (event.getY() - moveY);
                       // The inset stays at least marginTop from the top and at least marginBottom
                       // plus its own height from the screen bottom. For example, on a 1920 px
                       // screen with a 300 px inset and a 90 px bottom margin, the largest Y is
                       // 1530.
                       if (y < marginTop) {
                           y = marginTop;
                       } else if (screenHeight - y < rlSmallVideo.getHeight() + marginBottom) {
                           y = screenHeight - rlSmallVideo.getHeight() - marginBottom;
                       }
                       rlSmallVideo.setY(y);
                       break;
                   case MotionEvent.ACTION_UP:
                       long curTime = System.currentTimeMillis();
                       float time = (curTime - downTime) * 1.0f / 1000;
                       // Any touch under 0.25 s counts as a tap, even if the finger moved during
                       // it.
                       if (time < 0.25) {
                           // Puts the inset's info into the large view. setLayoutInfo replaces
                           // conferenceVideoInfoWrapper, so the listener receives the inset's
                           // info. The inset keeps its own info.
                           setLayoutInfo(smallConferenceVideoInfoWrapper);
                           if (onVideoItemClickListener != null) {
                               onVideoItemClickListener.onClick(conferenceVideoInfoWrapper, 0);
                           }
                       }
                       break;
                   default:
                       break;
               }
               return true;
           }
       });
    }

    public boolean isScaleEnable() {
        return scaleEnable;
    }

    /**
     * No-op here; the cell gets its video sources only through setLayoutInfo and
     * setLocalLayoutInfo.
     */
    @Override
    public void setLocalVideoInfo(VideoInfo info) {

    }

    @Override
    public void setRemoteVideoInfos(List<VideoInfo> infos) {

    }

    public ConferenceVideoInfo getConferenceVideoInfoWrapper() {
        return conferenceVideoInfoWrapper;
    }

    /**
     * The argument must not be null, since its fields are read without a check. It binds the
     * source, chooses video or avatar from the mute flag, starts or stops the render loop to
     * match, and then refreshes the labels.
     */
    public void setLayoutInfo(ConferenceVideoInfo conferenceVideoInfoWrapper) {
        this.conferenceVideoInfoWrapper = conferenceVideoInfoWrapper;
        if (videoView != null) {
            videoView.setSourceID(conferenceVideoInfoWrapper.dataSourceID);
            videoView.setContent(conferenceVideoInfoWrapper.isContent);
        }
        if (conferenceVideoInfoWrapper.isVideoMute) {
            videoView.setVisibility(GONE);
            ivAvatar.setVisibility(VISIBLE);
            onPauseBig();
        } else {
            videoView.setVisibility(VISIBLE);
            ivAvatar.setVisibility(GONE);
            onResumeBig();
        }
        initMainView();
    }

    /**
     * Resumes the GL surface before starting the render loop.
     */
    public void onResumeBig() {
        videoView.onResume();
        requestRenderBig();
    }

    public void onPauseBig() {
        videoView.onPause();
        stopRenderBig();
    }

    private void requestRenderBig() {
        // Removing the callback before posting keeps at most one pending frame request, so
        // repeated resume calls do not start parallel loops.
        videoView.removeCallbacks(mRenderBigRunnable);
        videoView.postDelayed(mRenderBigRunnable, 1000 / RENDER_FRAME_RATE);
    }

    private void stopRenderBig() {
        videoView.removeCallbacks(mRenderBigRunnable);
    }

    protected Runnable mRenderBigRunnable = new Runnable() {
        public void run() {
            // The loop reposts itself on every tick but only asks for a frame when the view and
            // all its ancestors are visible. It keeps running until stopRenderBig removes it.
            if (videoView.getVisibility() == VISIBLE && videoView.isShown()) {
                videoView.requestRender();
            }
            requestRenderBig();
        }
    };

    /**
     * Same resume-then-loop order as the large view, applied to the inset surface.
     */
    public void onResumeSmall() {
        smallVideoView.onResume();
        requestRenderSmall();
    }

    public void onPauseSmall() {
        smallVideoView.onPause();
        stopRenderSmall();
    }

    private void requestRenderSmall() {
        smallVideoView.removeCallbacks(mRenderSmallRunnable);
        smallVideoView.postDelayed(mRenderSmallRunnable, 1000 / RENDER_FRAME_RATE);
    }

    private void stopRenderSmall() {
        smallVideoView.removeCallbacks(mRenderSmallRunnable);
    }

    /**
     * The inset's render loop, built like mRenderBigRunnable and stopped only by stopRenderSmall.
     */
    protected Runnable mRenderSmallRunnable = new Runnable() {
        public void run() {
            if (smallVideoView.getVisibility() == VISIBLE && smallVideoView.isShown()) {
                smallVideoView.requestRender();
            }
            requestRenderSmall();
        }
    };

    /**
     * A null argument is stored but leaves the inset views as they were.
     */
    public void setLocalLayoutInfo(ConferenceVideoInfo smallConferenceVideoInfoWrapper) {
        this.smallConferenceVideoInfoWrapper = smallConferenceVideoInfoWrapper;
        if (smallConferenceVideoInfoWrapper != null) {
            initSmallView();
        }
    }


    @Override
    public void setMuteLocalVideo(boolean muteLocalVideo, String conferenceId) {
        smallConferenceVideoInfoWrapper.isVideoMute = muteLocalVideo;
        if (muteLocalVideo) {
            ivAvatarSmall.setVisibility(VISIBLE);
            smallVideoView.setVisibility(GONE);
            onPauseSmall();
        } else {
            smallVideoView.setVisibility(VISIBLE);
            ivAvatarSmall.setVisibility(GONE);
            onResumeSmall();
        }
        if (conferenceVideoInfoWrapper != null && conferenceVideoInfoWrapper.isLocal) {
            if (muteLocalVideo) {
                ivAvatar.setVisibility(VISIBLE);
                videoView.setVisibility(GONE);
                onPauseBig();
            } else {
                videoView.setVisibility(VISIBLE);
                ivAvatar.setVisibility(GONE);
                onResumeBig();
            }
        }
    }

    @Override
    public void setMuteLocalAudio(boolean muteLocalAudio) {
        if (smallConferenceVideoInfoWrapper != null) {
            smallConferenceVideoInfoWrapper.isAudioMute = muteLocalAudio;
            ivAudioMuteSmall.setEnabled(!muteLocalAudio);
        }
        if (conferenceVideoInfoWrapper != null && conferenceVideoInfoWrapper.isLocal) {
            conferenceVideoInfoWrapper.isAudioMute = muteLocalAudio;
            ivAudioMute.setEnabled(!muteLocalAudio);
        }
    }

    @Override
    public void updateCamera(boolean front) {

    }

    @Override
    public void setAudioOnlyMode(boolean audioOnly) {

    }

    @Override
    public void startRender() {

    }

    @Override
    public void pauseRender() {

    }

    /**
     * Forwards the host's resume to both surfaces; each one restarts its render loop.
     */
    public void onResume() {
        if (videoView != null) {
            onResumeBig();
        }
        if (smallVideoView != null) {
            onResumeSmall();
        }
    }

    /**
     * Pausing both surfaces also removes their pending render callbacks.
     */
    public void onPause() {
        if (videoView != null) {
            onPauseBig();
        }
        if (smallVideoView != null) {
            onPauseSmall();
        }
    }

    /**
     * True while the layout state is requesting or idle; false when no info is bound.
     */
    private boolean isLodingState() {
        if (conferenceVideoInfoWrapper != null) {
            return TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateRequesting") || TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateIdle");
        }
        return false;
    }

    /**
     * True for the no-decoder, no-bandwidth or mute layout states; false when no info is bound.
     */
    private boolean isNoVideoState() {
        if (conferenceVideoInfoWrapper != null) {
            return TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateNoDecoder") || TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateNoBandwidth") || TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateMute");
        }
        return false;
    }

    /**
     * Assumes main info is bound. The roster sign shows only for the local participant, and an
     * empty name falls back to remoteName. When no avatar is set, the image is loaded by user id
     * and name; otherwise it comes from the avatar field, with the default head as fallback.
     */
    private void initMainView() {
        ivRosterSign.setVisibility(conferenceVideoInfoWrapper.isLocal ? VISIBLE : GONE);
        ivAudioMute.setEnabled(!conferenceVideoInfoWrapper.isAudioMute);
        if (TextUtils.isEmpty(conferenceVideoInfoWrapper.name)) {
            tvName.setText(conferenceVideoInfoWrapper.remoteName);
        } else {
            tvName.setText(conferenceVideoInfoWrapper.name);
        }

        if (TextUtils.isEmpty(conferenceVideoInfoWrapper.avatar)) {
            if (TextUtils.isEmpty(conferenceVideoInfoWrapper.name)) {
                iImKitImageService.setAvatar(conferenceVideoInfoWrapper.userId, conferenceVideoInfoWrapper.name, true, 0, ivAvatar, R.mipmap.ic_default_head);
            } else {
                iImKitImageService.setAvatar(conferenceVideoInfoWrapper.userId, conferenceVideoInfoWrapper.name, true, 0, ivAvatar, R.mipmap.ic_default_head);
            }
        } else {
            iImKitImageService.setAvatar(conferenceVideoInfoWrapper.avatar, true, 0, ivAvatar, R.mipmap.ic_default_head);
        }
        ivAvatar.setVisibility(conferenceVideoInfoWrapper.isVideoMute ? VISIBLE : GONE);
    }

    /**
     * Mirrors initMainView for the inset, without the roster sign.
     */
    private void initSmallView() {
        ivAudioMuteSmall.setEnabled(!smallConferenceVideoInfoWrapper.isAudioMute);
        if (TextUtils.isEmpty(smallConferenceVideoInfoWrapper.name)) {
            tvNameSmall.setText(smallConferenceVideoInfoWrapper.remoteName);
        } else {
            tvNameSmall.setText(smallConferenceVideoInfoWrapper.name);
        }

        if (TextUtils.isEmpty(smallConferenceVideoInfoWrapper.avatar)) {
            if (TextUtils.isEmpty(smallConferenceVideoInfoWrapper.name)) {
                iImKitImageService.setAvatar(smallConferenceVideoInfoWrapper.userId, smallConferenceVideoInfoWrapper.name, true, 0, ivAvatarSmall, R.mipmap.ic_default_head);
            } else {
                iImKitImageService.setAvatar(smallConferenceVideoInfoWrapper.userId, smallConferenceVideoInfoWrapper.name, true, 0, ivAvatarSmall, R.mipmap.ic_default_head);
            }
        } else {
            iImKitImageService.setAvatar(smallConferenceVideoInfoWrapper.avatar, true, 0, ivAvatarSmall, R.mipmap.ic_default_head);
        }
        ivAvatarSmall.setVisibility(smallConferenceVideoInfoWrapper.isVideoMute ? VISIBLE : GONE);
    }

    /**
     * True for the audio-only or received-audio-only layout states; false when no info is bound.
     */
    private boolean isAudioOnly() {
        if (conferenceVideoInfoWrapper != null) {
            return TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateAudioOnly") || TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateReceivedAudioOnly");
        }
        return false;
    }

    /**
     * True while the layout state is requesting or idle; false when no info is bound.
     */
    private boolean isLoadingState() {
        if (conferenceVideoInfoWrapper != null) {
            return TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateRequesting") || TextUtils.equals(conferenceVideoInfoWrapper.layoutVideoState, "kLayoutStateIdle");
        }
        return false;
    }

    @Override
    public void destroy() {

    }
}
