/*
 * Holds one tile of a meeting video gallery: a GL texture view for the video, plus name, state
 * text, state icon, audio-mute icon and progress bar. setLayoutInfo stores the tile's
 * VideoInfoWrapper and binds the video view to its data source. requestRender resizes the tile and
 * posts mRenderRunnable; each run of that runnable reads the stored wrapper, picks video, state
 * text or icon, draws or pauses the video, and then posts itself again. stopRender cancels the
 * pending run, so it has to be called when the tile leaves the screen or the repeats continue.
 */
package com.jalrovik.sdk.sample.view;

import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.sdk.otf.OpenGLTextureView;
import com.evletix.base.util.PublicUtil;
import com.jalrovik.sdk.sample.R;

public class MeetingGalleryItemVH extends RecyclerView.ViewHolder {
    /**
     * Ticks per second for mRenderRunnable. The next tick is posted after 1000 / 15 = 66 ms with
     * integer division, so the real rate is slightly above 15.
     */
    private final static int RENDER_FRAME_RATE = 15;
    public static final int LAYOUT_RES = R.layout.item_meeting_gallery;
    public OpenGLTextureView videoCell;
    public ImageView avatar;
    public TextView name;
    public TextView state;
    public ImageView audioMute;
    public ProgressBar progressBar;
    /**
     * Set by setLayoutInfo and read on every tick. It may be null, in which case ticks only
     * reschedule.
     */
    private VideoInfoWrapper videoInfoWrapper;
    public ImageView ivState;

    /**
     * Needs API 21 because setOutlineProvider and setClipToOutline on the video view exist only
     * from Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MeetingGalleryItemVH(View itemView) {
        super(itemView);
        videoCell = itemView.findViewById(R.id.otv_video);
        avatar = itemView.findViewById(R.id.iv_avatar);
        name = itemView.findViewById(R.id.tv_name);
        state = itemView.findViewById(R.id.tv_state);
        audioMute = itemView.findViewById(R.id.iv_audio_mute);
        progressBar = itemView.findViewById(R.id.progress_bar);
        ivState = itemView.findViewById(R.id.iv_state);
        // Rounds the video view's corners with a 10 dp radius, converted to pixels for the screen
        // density each time the outline is requested.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), PublicUtil.dp2px(view.getContext(), 10));
            }
        };
        videoCell.setOutlineProvider(viewOutlineProvider);
        videoCell.setClipToOutline(true);//按圆角轮廓裁剪
    }

    /**
     * The wrapper is stored before the null check, so passing null also clears what later ticks
     * see.
     */
    public void setLayoutInfo(VideoInfoWrapper videoInfoWrapper) {
        this.videoInfoWrapper = videoInfoWrapper;
        if (videoInfoWrapper == null || videoInfoWrapper.videoInfo == null) return;
        // Three layout states hide the video outright. Any other state shows it only when video is
        // not muted, and otherwise leaves its visibility unchanged.
        if ("kLayoutStateAddother".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())
                || "kLayoutStateObserving".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())
                || "kLayoutStateTelephone".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())) {
            videoCell.setVisibility(View.GONE);
        } else {
            if (!videoInfoWrapper.videoInfo.isVideoMute()) {
                videoCell.setVisibility(View.VISIBLE);
            }
        }
        // Binds the texture view to the participant's data source and content flag even when the
        // view was just hidden, so a later tick can show it without rebinding.
        if (videoCell != null) {
            videoCell.setSourceID(videoInfoWrapper.videoInfo.getDataSourceID());
            videoCell.setContent(videoInfoWrapper.videoInfo.isContent());
        }
    }

    public void requestRender() {
        if (videoCell == null) {
            return;
        }
        // Removing the pending tick first keeps at most one tick queued, so calls from bind,
        // attach and the tick itself do not stack repeats.
        videoCell.removeCallbacks(mRenderRunnable);
        //根据帧率重新渲染下一帧
        videoCell.postDelayed(mRenderRunnable, (1000 / RENDER_FRAME_RATE));

        // Resizes the tile on every call: five tiles across with six 4 dp gaps, at 16:9. For a
        // 1080 px screen with 12 px gaps: (1080 - 72) / 5 = 201 px wide, and 201 * 9 / 16 = 113 px
        // high.
        int screenWidth = PublicUtil.getScreenWidth(itemView.getContext());
        PublicUtil.getScreenHeight(itemView.getContext());
        int margin = PublicUtil.dp2px(itemView.getContext(), 4);
        int videoItemViewWidth = (screenWidth - (margin * 6)) / 5;
        int videoItemViewHeight = videoItemViewWidth * 9 / 16;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = videoItemViewWidth;
        params.height = videoItemViewHeight;
        itemView.setLayoutParams(params);

        // The state icon is a third of the tile height with a 25:21 width ratio. With a 113 px
        // tile that is 37 px high and 37 * 25 / 21 = 44 px wide.
        RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) ivState.getLayoutParams();
        ivLayoutParams.height = videoItemViewHeight / 3;
        ivLayoutParams.width = ivLayoutParams.height * 25 / 21;
        ivState.setLayoutParams(ivLayoutParams);
    }

    public void stopRender() {
        videoCell.removeCallbacks(mRenderRunnable);
    }

    /**
     * Each tick refreshes the state views and then reschedules itself. Without videoInfoWrapper
     * or its videoInfo, a tick only reschedules itself.
     */
    protected Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoInfoWrapper == null || videoInfoWrapper.videoInfo == null) {
                requestRender();
                return;
            }
            Resources resources = itemView.getResources();
            // In a no-video state the view is hidden and paused, and the text is cleared with the
            // icon shown by default. The layout state or mute reason may then swap the icon for a
            // text message.
            if (isNoVideoState()) {
                videoCell.setVisibility(View.GONE);
                videoCell.onPause();
                String state = videoInfoWrapper.videoInfo.getLayoutVideoState();            // 可根据不同原因显示文字提示
                // A mute reason set on the wrapper takes precedence over the one reported by the
                // video info.
                String MuteReason = TextUtils.isEmpty(videoInfoWrapper.muteReason) ? videoInfoWrapper.videoInfo.getVideoMuteReason() : videoInfoWrapper.muteReason;
                MeetingGalleryItemVH.this.state.setText("");
                ivState.setVisibility(View.VISIBLE);
                if ("kLayoutStateNoBandwidth".equals(state)) {
                    MeetingGalleryItemVH.this.state.setText(resources.getString(R.string.call_no_video));
                    ivState.setVisibility(View.GONE);
                } else if ("kLayoutStateNoDecoder".equals(state)) {
                    MeetingGalleryItemVH.this.state.setText("");
                    ivState.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(MuteReason)) {
                    if (MuteReason.equals("MuteByUser")) {
                        MeetingGalleryItemVH.this.state.setText("");
                        ivState.setVisibility(View.VISIBLE);
                    } else if (MuteReason.equals("MuteByNoInput")) {
                        MeetingGalleryItemVH.this.state.setText("");
                        ivState.setVisibility(View.VISIBLE);
                    } else if (MuteReason.equals("MuteByBWLimit")) {
                        MeetingGalleryItemVH.this.state.setText(resources.getString(R.string.MuteByBWLimit));
                        ivState.setVisibility(View.GONE);
                    } else if (MuteReason.equals("MuteByConfMgmt")) {
                        MeetingGalleryItemVH.this.state.setText(resources.getString(R.string.MuteByConfMgmt));
                        ivState.setVisibility(View.GONE);
                    } else if (MuteReason.equals("MuteByMyself")) {
                        MeetingGalleryItemVH.this.state.setText("");
                        ivState.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("kLayoutStateReceivedAudioOnly".equals(videoInfoWrapper.videoInfo.getLayoutVideoState())) {
                videoCell.setVisibility(View.GONE);
                videoCell.onPause();
                state.setText("");
                ivState.setVisibility(View.VISIBLE);
            } else {
                state.setText("");
                ivState.setVisibility(View.GONE);
                videoCell.setVisibility(View.VISIBLE);
                videoCell.onResume();
                if (TextUtils.isEmpty(videoCell.getSourceID())) {
                    videoCell.setSourceID(videoInfoWrapper.videoInfo.getDataSourceID());
                }
            }

            isAudioOnly();

            if (videoInfoWrapper.videoInfo.isAudioMute()) {
                audioMute.setEnabled(false);
            } else {
                audioMute.setEnabled(true);
            }

            // isShown also requires every ancestor to be visible, so a tile under a hidden parent
            // pauses instead of drawing.
            if (videoCell != null) {
                if (videoCell.getVisibility() == View.VISIBLE && videoCell.isShown()) {
                    videoCell.requestRender();
                } else {
                    videoCell.onPause();
                }
            }

            if (progressBar != null) {
                // Requesting and idle count as loading. INVISIBLE keeps the bar's space, so the
                // layout does not shift.
                progressBar.setVisibility(isLoadingState() ? View.VISIBLE : View.INVISIBLE);
            }
            // Rescheduling at the end keeps the tick going until stopRender removes it.
            requestRender();
        }
    };

    private boolean isLoadingState() {
        if (videoInfoWrapper == null || videoInfoWrapper.videoInfo == null) {
            return false;
        } else {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateRequesting") ||
                    videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateIdle");
        }
    }

    private boolean isNoVideoState() {
        if (videoInfoWrapper == null || videoInfoWrapper.videoInfo == null) {
            return false;
        } else {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateNoDecoder") ||
                    videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateNoBandwidth") ||
                    videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateMute");
        }
    }

    private boolean isAudioOnly() {
        if (videoInfoWrapper == null || videoInfoWrapper.videoInfo == null) {
            return false;
        } else {
            return videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateAudioOnly") ||
                    videoInfoWrapper.videoInfo.getLayoutVideoState().equals("kLayoutStateReceivedAudioOnly");
        }
    }
}
