/*
 * Shows one conference participant as a tile with a name, a mute icon, a local-user marker, and
 * either the participant's video or an avatar while video is muted. setWrapperInfo binds a
 * ConferenceVideoInfo, and the setMute methods update that same object in place, so getWrapperInfo
 * reflects later mute changes. While video is showing, a self-reposting runnable asks the texture
 * view to draw about fifteen times a second. Visibility changes and video mute pause and resume
 * both the texture view and that loop. Single and double taps are passed to a listener together
 * with the bound info.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.sdk.otf.OpenGLTextureView;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.jalrovik.sdk.sample.R;

public class ChildVideoCell extends FrameLayout {
    private static final int RENDER_FRAME_RATE = 15;
    private TextView tvName;
    private OpenGLTextureView videoView;
    private ImageView ivAvatar;
    private ImageView ivAudioMute;
    private ImageView ivRosterSign;
    private ConferenceVideoInfo mConferenceVideoInfo;
    private ConferenceVideoItemClickListener onVideoItemClickListener;
    private IImKitImageService iImKitImageService;
    /**
     * Selects the compact layout; only the Boolean constructor sets it, and it must be set before
     * init inflates.
     */
    boolean isSmall = false;

    public ChildVideoCell(@NonNull Context context) {
        super(context);
        init();
    }

    public ChildVideoCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChildVideoCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChildVideoCell(@NonNull Context context, Boolean b) {
        super(context);
        isSmall = b;
        // Field initializers have already run after super, so isSmall is assigned here and init
        // sees the new value.
        init();
    }

    private void init() {
        if (isSmall) {
            inflate(getContext(), R.layout.view_small_video_info, this);
        } else {
            inflate(getContext(), R.layout.view_video_info, this);
        }

        tvName = findViewById(R.id.tv_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        videoView = findViewById(R.id.vc_video_cell);
        ivAudioMute = findViewById(R.id.iv_audio_mute);
        ivRosterSign = findViewById(R.id.iv_roster_sign);
        iImKitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int _visibility) {
        super.onVisibilityChanged(changedView, _visibility);
        if (_visibility == View.VISIBLE) {
            onResume();
        } else {
            onPause();
        }
    }

    public void onResume() {
        videoView.onResume();
        requestRender();
    }

    public void onPause() {
        videoView.onPause();
        stopRender();
    }

    public ConferenceVideoInfo getWrapperInfo() {
        return mConferenceVideoInfo;
    }

    public void setWrapperInfo(ConferenceVideoInfo conferenceVideoInfo) {
        ivRosterSign.setVisibility(conferenceVideoInfo.isLocal ? VISIBLE : GONE);
        ivAudioMute.setEnabled(!conferenceVideoInfo.isAudioMute);

        // An empty name falls back to remoteName.
        if (TextUtils.isEmpty(conferenceVideoInfo.name)) {
            tvName.setText(conferenceVideoInfo.remoteName);
        } else {
            tvName.setText(conferenceVideoInfo.name);
        }

        // The avatar is reloaded only on the first bind or when the userId changes, so rebinding
        // the same participant for a mute or name update does not fetch the image again.
        if (mConferenceVideoInfo == null || !TextUtils.equals(conferenceVideoInfo.userId, mConferenceVideoInfo.userId)) {
            //没有头像url时按userId和名字设置头像
            if (TextUtils.isEmpty(conferenceVideoInfo.avatar)) {
                if (TextUtils.isEmpty(conferenceVideoInfo.name)) {
                    iImKitImageService.setAvatar(conferenceVideoInfo.userId, conferenceVideoInfo.name, true, 0, ivAvatar, R.mipmap.ic_default_head);
                } else {
                    iImKitImageService.setAvatar(conferenceVideoInfo.userId, conferenceVideoInfo.name, true, 0, ivAvatar, R.mipmap.ic_default_head);
                }
            } else {//设置url
                iImKitImageService.setAvatar(conferenceVideoInfo.avatar, true, 0, ivAvatar, R.mipmap.ic_default_head);
            }
        }

        videoView.setSourceID(conferenceVideoInfo.dataSourceID);
        videoView.setContent(conferenceVideoInfo.isContent);

        // Video mute swaps in the avatar and stops the render loop; unmute shows the video and
        // restarts the loop.
        if (conferenceVideoInfo.isVideoMute) {
            ivAvatar.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            //设置不渲染
            onPause();
        } else {
            videoView.setVisibility(VISIBLE);
            ivAvatar.setVisibility(GONE);
            //设置渲染
            onResume();
        }

        // Stored last so the userId comparison above sees the previously bound participant.
        mConferenceVideoInfo = conferenceVideoInfo;
    }

    /**
     * Requires an earlier setWrapperInfo, because it writes into the bound info object; it applies
     * the same visibility swap as setWrapperInfo without rebinding.
     */
    public void setMuteLocalVideo(boolean mute, String source) {
        mConferenceVideoInfo.isVideoMute = mute;
        if (mute) {
            ivAvatar.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            //设置不渲染
            onPause();
        } else {
            videoView.setVisibility(VISIBLE);
            ivAvatar.setVisibility(GONE);
            //设置渲染
            onResume();
        }
    }

    public void setMuteLocalAudio(boolean mute) {
        // Needs the same earlier bind; the icon is enabled while audio is on, matching
        // setWrapperInfo.
        mConferenceVideoInfo.isAudioMute = mute;
        ivAudioMute.setEnabled(!mute);
    }

    protected Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            // The draw is skipped while the video view or an ancestor is hidden, but the loop
            // keeps rescheduling itself until stopRender removes it.
            if (videoView.getVisibility() == VISIBLE && videoView.isShown()) {
                videoView.requestRender();
            }
            ChildVideoCell.this.requestRender();
        }
    };

    private void requestRender() {
        // Removing first keeps a single pending runnable, so repeated resumes do not start
        // parallel loops. The delay is 1000 / 15 = 66 ms in integer division, a little over 15
        // frames per second.
        videoView.removeCallbacks(mRenderRunnable);
        videoView.postDelayed(mRenderRunnable, 1000 / RENDER_FRAME_RATE);
    }

    private void stopRender() {
        videoView.removeCallbacks(mRenderRunnable);
    }

    /**
     * Created in a field initializer, which runs after the FrameLayout constructor, so getContext
     * already returns the view's context.
     */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (ChildVideoCell.this.onVideoItemClickListener != null) {
                // The second argument is always 0 from this view.
                ChildVideoCell.this.onVideoItemClickListener.onClick(mConferenceVideoInfo, 0);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (ChildVideoCell.this.onVideoItemClickListener != null) {
                ChildVideoCell.this.onVideoItemClickListener.onDoubleClick(mConferenceVideoInfo, 0);
            }
            return super.onDoubleTap(e);
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the whole touch sequence, so the detector receives the events it
        // needs to tell a confirmed single tap from a double tap.
        return true;
    }

    public void setOnVideoItemClickListener(ConferenceVideoItemClickListener onVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener;
    }
}
