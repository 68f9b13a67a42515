/*
 * Runs a video-conference screen. It binds the call views, reacts to connection, roster, network
 * and video-source callbacks, and passes toolbar taps to the NemoSDK singleton for mic, camera,
 * speaker, video mute and hang-up. One main-looper Handler runs three self-rescheduling loops: the
 * animated connecting label, the one-second call timer and the delayed auto-hide of the bottom
 * bar. A posted Runnable separately refreshes the statistics overlay every two seconds. The flags
 * isConnecting, isAudioMute, isVideoMute, speakerMode and foregroundCamera hold local state that
 * connectedMeetingRoom pushes to the SDK once the room is joined and that onClick toggles
 * afterwards.
 */
package com.jalrovik.sdk.sample;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.Roster;
import com.valvirex.sdk.otf.VideoInfo;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.IConferencePresenter;
import com.evletix.conference.IConferenceView;
import com.jalrovik.sdk.sample.utils.CommonTime;
import com.jalrovik.sdk.sample.utils.SpeakerLayoutBuilder;
import com.jalrovik.sdk.sample.view.MeetingVideoView;
import com.jalrovik.sdk.sample.view.ParticipantListView;
import com.jalrovik.sdk.sample.view.StatisticsRender;
import com.jalrovik.sdk.sample.view.VideoInfoWrapper;

import java.util.List;
import java.util.Map;

/**
 * Acts as the IConferenceView with VideoInfo as its cell type. The one onClick method serves every
 * toolbar view and dispatches on the tapped view's id.
 */
public class XyPolycomFragment extends BaseFragment implements View.OnClickListener, IConferenceView<VideoInfo> {

    private static final String TAG = "VideoFragment";
    /**
     * Delay in milliseconds between statistics refreshes while the overlay is open.
     */
    private static final int REFRESH_STATISTICS_INFO_DELAYED = 2000;
    /**
     * Message codes for mUiHandler; each code drives its own loop that reposts itself.
     */
    private static final int MSG_CONNECTING = 0;
    private static final int MSG_TIMER = 1;
    private static final int MSG_AUTO_HIDE = 2;
    /**
     * The bottom bar hides 10 * 1000 = 10000 ms after the last MSG_AUTO_HIDE post, unless another
     * interaction posts it again first.
     */
    private static final int HIDE_DELAY_TIME = 10 * 1000;

    private TextView networkStateTimer;
    private TextView tvCallNumber;
    private LinearLayout llBottom;
    private View flBottomMask;
    private FrameLayout flMeetingInfo;

    private MeetingVideoView mMeetingVideoView;
    private ImageView ivBack;
    private ImageView ivQuitMeeting;
    private ImageView ivHideBottomBar;
    private ImageView mSwitchSpeakerMode;
    private ImageView ivFullScreen;
    private TextView tvFullScreen;
    private TextView tvSpeaker;
    private ImageView mSwitchCamera;
    private ImageView mAudioOnlyBtn;
    private TextView mAudioOnlyText;
    private ImageView btnVideo;
    private TextView btnVideoText;
    private TextView mSwitchSpeakerText;
    private TextView tvParticipantsNum;
    private TextView tvMainVideoName;
    private TextView tvCamera;
    private LinearLayout llMore;
    private LinearLayout llControlMore;
    private LinearLayout llLeftToolbar;
    private LinearLayout llMicMuteContainer;
    private ImageView mMuteMicBtn;
    private LinearLayout llFullScreen;
    private TextView mMuteMicLabel;

    private LinearLayout llSwitchCamera;
    private LinearLayout llSwitchSpeaker;
    private LinearLayout llSwitchAudioVideo;

    private LinearLayout llParticipantNum;
    private LinearLayout llQuitMeeting;
    private ImageView ivNetState;
    private TextView tvNetworkStateTimer1;
    private TextView tvCallNumber1;
    private ParticipantListView participantListView;

    private StatisticsRender mStatisticsRender;
    

    private String userId;
    private String roomId;
    private String mDisplayName;

    /**
     * Source of truth for the camera choice: every switchCamera call recomputes cameraId from this
     * flag, 1 when true and 0 when false.
     */
    private boolean foregroundCamera = true;
    private int cameraId = 1;
    private boolean isVideoMute = false;
    private boolean isAudioMute = false;
    private boolean speakerMode = true;
    /**
     * When true, timer ticks keep rescheduling, but the elapsed time and its label stop advancing.
     */
    private boolean isStopCount = false;

    /**
     * Number of dots appended to the connecting label; it cycles through 0..5.
     */
    private int mConnectingMeetingRoomCount = 0;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has lost its activity or is detached, all three loops are
            // cancelled instead of rescheduled, so none of them goes on touching the views of a
            // screen that is gone.
            if (getActivity() == null || isDetached()) {
                mUiHandler.removeMessages(MSG_CONNECTING);
                mUiHandler.removeMessages(MSG_TIMER);
                mUiHandler.removeMessages(MSG_AUTO_HIDE);
                return;
            }
            switch (msg.what) {
                case MSG_CONNECTING:
                    // Appends mConnectingMeetingRoomCount dots. The count goes 0,1,2,3,4,5, and
                    // then (5+1)%6 wraps it to 0, so the label grows from no dots to five dots,
                    // one step per second, and starts over.
                    String str = getString(R.string.meeting_connecting_meeting_room);
                    StringBuilder sb = new StringBuilder(str);
                    for(int i = 0 ;i <mConnectingMeetingRoomCount; i++) {
                        sb.append('.');
                    }
                    if (tvCallNumber != null) {
                        tvCallNumber.setText(sb.toString());
                    }
                    mConnectingMeetingRoomCount++;
                    mConnectingMeetingRoomCount %= 6;
                    // Removing before re-sending keeps exactly one pending MSG_CONNECTING, even
                    // when connectingMeetingRoom has posted one as well.
                    mUiHandler.removeMessages(MSG_CONNECTING);
                    mUiHandler.sendEmptyMessageDelayed(MSG_CONNECTING, 1000);
                    if(tvNetworkStateTimer1!=null && tvCallNumber1 != null) {
                        tvNetworkStateTimer1.setVisibility(View.GONE);
                        tvCallNumber1.setVisibility(View.GONE);
                    }
                    break;
                case MSG_TIMER:
                    // Each tick adds 1000 ms. After 65 ticks, timer is 65000 and that value is
                    // passed to CommonTime.formatTime for the label.
                    if(!isStopCount) {
                        timer += 1000;
                        timeStr = CommonTime.formatTime(timer);
                        networkStateTimer.setText(timeStr);
                    }
                    // countTimer already removes and reposts MSG_TIMER, and the next two lines do
                    // the same again. Each removal clears the earlier post, so one tick stays
                    // pending, one second out.
                    countTimer();
                    mUiHandler.removeMessages(MSG_TIMER);
                    mUiHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000);

                    break;
                case MSG_AUTO_HIDE:
                    // Auto-hide acts only on a visible bar and only after connecting ends; on a
                    // visible bar, updateControlBar hides it.
                    if(llBottom.getVisibility() == View.VISIBLE){
                        if(!isConnecting) {
                            updateControlBar();
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private long timer = 0;
    private String timeStr = "";
    /**
     * Entry for the local participant. Its device name and audio-mute flag are refreshed before
     * the participant list is told to update.
     */
    private Roster localRoster = new Roster();


    /**
     * Tapping the main video toggles the control bar, and a change of main source updates the name
     * label.
     */
    private MeetingVideoView.OnMainVideoListener onMainVideoClickListener = new MeetingVideoView.OnMainVideoListener() {
        @Override
        public void onClick() {
           if(!isConnecting) { // 防止连接时点击触发异常
               updateControlBar();
           }
        }

        @Override
        public void onDataChange(VideoInfoWrapper videoInfo) {
            // The name label follows the remote name of the wrapped VideoInfo that is now the main
            // video.
            tvMainVideoName.setText(videoInfo.videoInfo.getRemoteName());
        }


    };
    /**
     * Starts true, so main-video taps and auto-hide do nothing until connectedMeetingRoom clears
     * it.
     */
    private boolean isConnecting = true;


    public XyPolycomFragment() {
    }

    /**
     * Keeps the values in the arguments Bundle rather than in fields, so they survive when the
     * system recreates the fragment through the no-argument constructor. onCreate reads them back
     * by these exact keys.
     */
    public XyPolycomFragment(String userId, String roomId, String displayName) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("roomId", roomId);
        args.putString("displayName", displayName);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the three keys written by the three-argument constructor; a key that was never put
        // yields null.
        this.userId = getArguments().getString("userId");
        this.roomId = getArguments().getString("roomId");
        this.mDisplayName = getArguments().getString("displayName");
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }




    @Override
    protected int initContentView() {
        return R.layout.call_fragment_layout;
    }

    @Override
    protected void init(View view) {
        // Views must be bound first, because connectingMeetingRoom uses several of them without
        // null checks.
        initialization(view);
        connectingMeetingRoom();
    }

    private void initialization(View view) {
        tvParticipantsNum = (TextView) view.findViewById(R.id.tv_participants_num);
        tvMainVideoName = (TextView) view.findViewById(R.id.tv_main_video_name);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivQuitMeeting = (ImageView) view.findViewById(R.id.iv_quit_meeting);
        ivHideBottomBar = (ImageView) view.findViewById(R.id.iv_hide_bottom);
        mAudioOnlyBtn=(ImageView) view.findViewById(R.id.audio_only_btn);
        mAudioOnlyText = (TextView) view.findViewById(R.id.audio_only_text);
        btnVideo = (ImageView) view.findViewById(R.id.close_video);
        btnVideo.setSelected(true); //设置为选中状态，sdk默认打开视频
        btnVideoText = (TextView) view.findViewById(R.id.video_mute_text);
        mSwitchSpeakerText = (TextView) view.findViewById(R.id.tv_switch_speaker_text);
        mSwitchSpeakerMode = (ImageView) view.findViewById(R.id.iv_switch_speaker_mode);
        ivFullScreen = (ImageView) view.findViewById(R.id.iv_full_screen);
        ivFullScreen.setSelected(false);
        tvFullScreen = (TextView) view.findViewById(R.id.tv_full_screen);
        mMuteMicLabel = (TextView) view.findViewById(R.id.mute_mic_btn_label);
        mMuteMicBtn = (ImageView) view.findViewById(R.id.mute_mic_btn);
        mSwitchCamera = (ImageView) view.findViewById(R.id.switch_camera);
        mMeetingVideoView = (MeetingVideoView) view.findViewById(R.id.mvv_meeting_video_view);
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        flBottomMask = (View) view.findViewById(R.id.fl_bottom_bar);
        llSwitchCamera = (LinearLayout) view.findViewById(R.id.ll_switch_camera);
        llSwitchSpeaker = (LinearLayout) view.findViewById(R.id.ll_switch_speaker);
        llSwitchAudioVideo = (LinearLayout) view.findViewById(R.id.ll_switch_audio_video);
        llMicMuteContainer = (LinearLayout) view.findViewById(R.id.ll_mic_mute_container);
        llFullScreen = (LinearLayout) view.findViewById(R.id.ll_hide_gallery);
        flMeetingInfo = (FrameLayout) view.findViewById(R.id.fl_meeting_info);
        participantListView = (ParticipantListView) view.findViewById(R.id.participant_list_view);
        llParticipantNum = (LinearLayout)view.findViewById(R.id.ll_participant_num);
        llQuitMeeting = (LinearLayout) view.findViewById(R.id.ll_quit_meeting);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        llControlMore = (LinearLayout) view.findViewById(R.id.ll_control_more);
        llLeftToolbar = (LinearLayout) view.findViewById(R.id.ll_left_toolbar);
        tvSpeaker = (TextView) view.findViewById(R.id.tv_speaker);
        tvSpeaker.setSelected(false);
        tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        networkStateTimer = (TextView) view.findViewById(R.id.network_state_timer);
        tvNetworkStateTimer1 = (TextView) view.findViewById(R.id.tv_network_state_timer1);
        tvCallNumber = (TextView) view.findViewById(R.id.tv_call_number);
        tvCallNumber1 = (TextView) view.findViewById(R.id.tv_call_number1);
        ivNetState = (ImageView) view.findViewById(com.evletix.conference.R.id.ic_network_state);
        ivNetState.setOnClickListener(this);
        ivNetState.setVisibility(View.VISIBLE);
        ViewStub statisticsInfoStub = (ViewStub) view.findViewById(R.id.view_statistics_info);
        // The render's stop callback removes the pending refresh runnable, which ends the
        // two-second loop started by startRefreshStatisticsInfo.
        mStatisticsRender = new StatisticsRender(statisticsInfoStub, new StatisticsRender.StatisticsOperationListener() {
            @Override
            public void stopStatisticsInfo() {
                mUiHandler.removeCallbacks(refreshStatisticsInfoRunnable);
            }
        });

        mMeetingVideoView.setOnMainVideoListener(onMainVideoClickListener);
        llSwitchCamera.setOnClickListener(this);
        llSwitchSpeaker.setOnClickListener(this);
        llSwitchAudioVideo.setOnClickListener(this);
        llMicMuteContainer.setOnClickListener(this);
        llFullScreen.setOnClickListener(this);
        llParticipantNum.setOnClickListener(this);
        llQuitMeeting.setOnClickListener(this);
        llControlMore.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvSpeaker.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivQuitMeeting.setOnClickListener(this);
        ivHideBottomBar.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        mMuteMicBtn.setOnClickListener(this);
        mSwitchSpeakerMode.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        mAudioOnlyBtn.setOnClickListener(this);

        mMeetingVideoView.setLocalLayoutInfo(buildLocalVideoInfo());// 构建本地预览视图信息
        NemoSDK.getInstance().releaseLayout();
        if (mMuteMicBtn != null) {
            mMuteMicBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long-press count runs 0,1,2 and wraps to 0 on the third press; a short
                    // tap on the mic also resets it to 0. Returning true consumes the long press,
                    // so no click follows it.
                    mMuteBtnLongPress++;
                    if (mMuteBtnLongPress >= 3) {
                        mMuteBtnLongPress = 0;
                    }
                    return true;
                }
            });
        }
        // Placement of the video cells is handed to SpeakerLayoutBuilder from here on.
        NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
        localRoster.setDeviceName(mDisplayName);
        localRoster.setAudioMute(isAudioMute);

        // The participant list needs both the meeting id and the local user id before it can show
        // or update.
        participantListView.setMeetingId(roomId);
        participantListView.setUserId(userId);

    }


    @Override
    public void onRosterChange(int count, Map<String, VideoInfo> previewMap) {
        if(tvParticipantsNum != null) {
            // Adds one to the reported count, so a callback with count 3 shows "4".
            tvParticipantsNum.setText(""+(count+1));
        }
        if(participantListView != null) {
            // Refreshes the local mute flag first, so the list reads the current state when it
            // rebuilds.
            localRoster.setAudioMute(isAudioMute);
            participantListView.onRosterChange();
        }
    }

    private void countTimer() {
        mUiHandler.removeMessages(MSG_TIMER);
        mUiHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
    }



    /**
     * Mirrors the video-mute flag on the local preview and the buttons. Muting also swaps the
     * label to the open-video text, and unmuting swaps it back to close-video.
     */
    private void setVideoState(boolean isVideoMute) {
        mMeetingVideoView.setMuteLocalVideo(isVideoMute, "MuteByNoInput");
        btnVideo.setSelected(!isVideoMute); //同步到UI
        if(isVideoMute) {
            mAudioOnlyBtn.setEnabled(false); //仅语音按键关闭无法点击
            btnVideoText.setText(getResources().getString(R.string.open_video));
        }else {
            mAudioOnlyBtn.setEnabled(true);
            btnVideoText.setText(getResources().getString(R.string.close_video));

        }

    }



    /**
     * Consecutive long presses on the mic button, reset by a short tap.
     */
    private int mMuteBtnLongPress;

    /**
     * 设置静音图标
     */
    public void updateMicState() {
        if (isAudioMute) {
            mMuteMicBtn.setImageResource(R.mipmap.ic_toolbar_mic_muted);
            mMuteMicLabel.setText(R.string.open_mic);
        } else {
            mMuteMicBtn.setImageResource(R.mipmap.ic_toolbar_mic);
            mMuteMicLabel.setText(R.string.mute_mic);
        }
        if(mMeetingVideoView != null) {
            mMeetingVideoView.updateLocalAudioMute(isAudioMute);
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        mMeetingVideoView.onResume();
        // The camera is requested on every resume and released in onPause. The saved front or back
        // choice is then reapplied: cameraId 1 when foregroundCamera is true, otherwise 0.
        NemoSDK.getInstance().requestCamera();
        cameraId = foregroundCamera ? 1 : 0;
        NemoSDK.getInstance().switchCamera(cameraId);
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
        mMeetingVideoView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // When the fragment is shown again, the call-number label returns to the room id,
            // replacing any connecting or network text.
            tvCallNumber.setText(roomId);
        }
    }

    @Override
    public void onNetWorkChange(boolean isNetReachable) {
        // Changes nothing unless all four header labels are bound. When the network is
        // unreachable, the room id is replaced by the local-network-disabled text and the timer
        // and secondary labels are hidden.
        if(networkStateTimer!=null && tvCallNumber != null && tvCallNumber1!= null && tvNetworkStateTimer1 != null) {
            if (!isNetReachable) {
                tvCallNumber.setText(R.string.meeting_local_network_disable);
                tvNetworkStateTimer1.setVisibility(View.GONE);
                networkStateTimer.setVisibility(View.GONE);
                tvCallNumber1.setVisibility(View.GONE);
            } else {
                tvCallNumber.setText(roomId);
                tvNetworkStateTimer1.setVisibility(View.VISIBLE);
                networkStateTimer.setVisibility(View.VISIBLE);
                tvCallNumber1.setVisibility(View.VISIBLE);
            }
            networkStateTimer.setVisibility(isNetReachable ? View.VISIBLE : View.GONE);
        }
        // Reachability maps to indicator level 0 when unreachable and 1 when reachable.
        if(!isNetReachable) {
            onNetworkIndicatorLevel(0);
        }else {
            onNetworkIndicatorLevel(1);
        }
    }

    @Override
    public void connectingMeetingRoom() {
        // Setting isConnecting blocks control-bar toggles. The bottom bar, more panel and
        // participant count are hidden, while meeting info and the quit button stay visible.
        isConnecting = true;
        if (tvCallNumber != null && tvCallNumber1!= null && tvNetworkStateTimer1 != null && networkStateTimer != null) {
            tvNetworkStateTimer1.setVisibility(View.GONE);
            networkStateTimer.setVisibility(View.GONE);
            tvCallNumber1.setVisibility(View.GONE);
        }
        llParticipantNum.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        flBottomMask.setBackground(null);
        llMore.setVisibility(View.GONE);
        flMeetingInfo.setVisibility(View.VISIBLE);
        llQuitMeeting.setVisibility(View.VISIBLE);
        // Removing first keeps repeated calls from stacking loops. Every run reposts itself, so
        // two pending messages would advance the dots twice per second.
        mUiHandler.removeMessages(MSG_CONNECTING);
        mUiHandler.sendEmptyMessage(MSG_CONNECTING);
    }

    @Override
    public void connectedMeetingRoom() {
        // After joining, the connecting flag clears, the first auto-hide is armed, the dot loop
        // stops and the call timer starts.
        isConnecting = false;
        llParticipantNum.setVisibility(View.VISIBLE);
        mUiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, HIDE_DELAY_TIME);
        llParticipantNum.setVisibility(View.GONE);

        mUiHandler.removeMessages(MSG_CONNECTING);
        // 开始更新会议时长
        countTimer();
        if (tvCallNumber != null && tvCallNumber1!= null && tvNetworkStateTimer1 != null && networkStateTimer != null) {
            tvNetworkStateTimer1.setVisibility(View.VISIBLE);
            networkStateTimer.setVisibility(View.VISIBLE);
            tvCallNumber1.setVisibility(View.VISIBLE);
            tvCallNumber.setText(roomId);
        }
        // Choices made before the call connected are pushed to the SDK here. The buttons are then
        // redrawn from the same flags, so the UI and the SDK agree.
        NemoSDK.getInstance().enableMic(isAudioMute, true);
        updateMicState();
        NemoSDK.getInstance().setVideoMute(isVideoMute);
        NemoSDK.getInstance().switchSpeakerOnModle(speakerMode);
        refreshSpeakerUI();
        cameraId = foregroundCamera ? 1 : 0;
        NemoSDK.getInstance().switchCamera(cameraId);
        refreshCameraUI();
    }


    @Override
    public void onVideoDataSourceChange(List<VideoInfo> resultCells) {
        // Replaces the remote cell layout with the new list on every source change.
        if(mMeetingVideoView != null)
        mMeetingVideoView.setLayoutInfo(resultCells, false, false);
    }


    @Override
    public void onNetworkIndicatorLevel(int level) {
        if(ivNetState != null)
            ivNetState.setImageResource(R.mipmap.ic_network_state_default);
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mMeetingVideoView != null)
        mMeetingVideoView.onPause();
        // Releases the camera that onResume requested.
        NemoSDK.getInstance().releaseCamera();     
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mMeetingVideoView != null)
        mMeetingVideoView.destroy();
        if(participantListView != null)
        participantListView.destroy();
        // Cancels every pending message and the statistics runnable, so no loop fires into a
        // destroyed fragment.
        mUiHandler.removeMessages(MSG_TIMER);
        mUiHandler.removeMessages(MSG_AUTO_HIDE);
        mUiHandler.removeMessages(MSG_CONNECTING);
        mUiHandler.removeCallbacks(refreshStatisticsInfoRunnable);
    }

    /**
     * The local preview cell is marked as already received, carries the fixed data-source id
     * "LocalPreviewID", and is named after the display name.
     */
    private VideoInfoWrapper buildLocalVideoInfo() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setLayoutVideoState("kLayoutStateReceived");
        videoInfo.setDataSourceID("LocalPreviewID");
        videoInfo.setRemoteName(mDisplayName);
        return new VideoInfoWrapper(videoInfo, true , "", "", "", "");
    }


    @Override
    public void onClick(View v) {
        // Tapping the network icon opens the statistics overlay and starts its refresh loop.
        if (v == ivNetState) {
            startRefreshStatisticsInfo();
        } else if ((v.getId() == R.id.switch_camera) || (v.getId() == R.id.ll_switch_camera)) {
            // Switches the camera without checking video mute and without redrawing the camera
            // icon; the tv_camera branch below does both.
            foregroundCamera = !foregroundCamera;
            cameraId = foregroundCamera ? 1 : 0;
            NemoSDK.getInstance().switchCamera(cameraId);
        } else if (v.getId() == R.id.conn_mt_cancelcall_btn) {
            NemoSDK.getInstance().hangup();
        } else if ((v.getId() == R.id.mute_mic_btn) || (v.getId() == R.id.ll_mic_mute_container)) {
            // Mic toggle: resets the long-press count, flips the flag, sends it to the SDK,
            // redraws the icon, updates the local roster, notifies the list, and restarts the
            // auto-hide countdown.
            mMuteBtnLongPress = 0;
            isAudioMute = !isAudioMute;
            NemoSDK.getInstance().enableMic(isAudioMute, true);
            updateMicState();
            localRoster.setDeviceName(mDisplayName);
            localRoster.setAudioMute(isAudioMute);
            if(participantListView != null) {
                participantListView.localRosterStateChange();
            }
            postAutoHideBottomBar();
        } else if ((v.getId() == R.id.iv_switch_speaker_mode) || (v.getId() == R.id.ll_switch_speaker)) {
            speakerMode = !speakerMode;
            refreshSpeakerUI();
            NemoSDK.getInstance().switchSpeakerOnModle(speakerMode);
        } else if ((v.getId() == R.id.close_video) || (v.getId() == R.id.ll_switch_audio_video)) {
            // The UI is updated before the new mute state is sent to the SDK; the auto-hide
            // countdown restarts in between.
            isVideoMute = !isVideoMute;
            setVideoState(isVideoMute);
            Log.i(TAG, "videoMute==1" + isVideoMute);

            postAutoHideBottomBar();
            NemoSDK.getInstance().setVideoMute(isVideoMute);
        } else if ((v.getId() == R.id.iv_full_screen) || (v.getId() == R.id.ll_hide_gallery)) {
            // The icon's selected state flips and the label follows it. updateControlBar then
            // toggles the bar in the same tap.
            mMeetingVideoView.hideGallery();
            ivFullScreen.setSelected(!ivFullScreen.isSelected());
            tvFullScreen.setText(ivFullScreen.isSelected() ? R.string.toolbar_quit_full_screen : R.string.toolbar_full_screen);
            updateControlBar();
            postAutoHideBottomBar();
        } else if (v.getId() == R.id.iv_back) {
            if(getActivity() != null)
            getActivity().finish();
        } else if ((v.getId() == R.id.iv_quit_meeting) || (v.getId() == R.id.ll_quit_meeting)) {
            if(getActivity() != null)
            getActivity().finish();
        } else if (v.getId() == R.id.iv_hide_bottom) {
            updateControlBar();
        }else if(v.getId() == R.id.ll_participant_num) {
            // Toggles the list between GONE and VISIBLE and sets the meeting id again on each
            // open.
            if(participantListView.getVisibility() == View.GONE) {
                participantListView.setVisibility(View.VISIBLE);
                participantListView.setMeetingId(roomId);
                participantListView.show();
            }else {
                participantListView.setVisibility(View.GONE);
            }
        }else if (v.getId() == R.id.ll_control_more) {
            if (llMore == null) {
                return;
            }
            // Flips the more panel between GONE and VISIBLE.
            llMore.setVisibility(llMore.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.tv_camera) {
            if(isVideoMute){
                //视频静音时，打开前后置摄像头时给出提示
                ToastUtil.showToast(getActivity(),R.string.meeting_video_mute_toast);
                return;
            }
            // Same flip as the switch_camera branch, but it also redraws the camera icon and
            // restarts the auto-hide countdown.
            foregroundCamera = !foregroundCamera;
            cameraId = foregroundCamera ? 1 : 0;
            NemoSDK.getInstance().switchCamera(cameraId);
            refreshCameraUI();
            postAutoHideBottomBar();
        } else if (v.getId() == R.id.tv_speaker) {
            // Flips the speaker mode, redraws the button, sends the mode to the SDK, and restarts
            // the auto-hide countdown.
            speakerMode = !speakerMode;
            refreshSpeakerUI();
            NemoSDK.getInstance().switchSpeakerOnModle(speakerMode);
            postAutoHideBottomBar();
        }
    }






    private void refreshSpeakerUI() {
        // speakerMode true shows the switch-speaker text with the button unselected; false shows
        // the close text with it selected.
        tvSpeaker.setText(speakerMode ? R.string.switch_speaker_mode : R.string.close_switch_speaker_mode);
        tvSpeaker.setSelected(!speakerMode);
    }

    private void refreshCameraUI() {
        // getResources needs the fragment attached, so the redraw is skipped when it is not added
        // or is detached.
        if (!this.isAdded() || this.isDetached()) {
            return;
        }
        // The top drawable shows one camera icon for the front choice and another for the back
        // choice.
        tvCamera.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(foregroundCamera ? R.mipmap.ic_toolbar_camera : R.mipmap.ic_toolbar_camera2), null, null);
    }


    /**
     * Toggles the bottom bar. Hiding it also hides the more panel and the left toolbar, and puts
     * the video in full screen; meeting info and the quit button stay while connecting. Showing it
     * restores them and arms auto-hide, so the bar goes away again after 10 s.
     */
    private void updateControlBar() {
        if (llBottom == null) {
            return;
        }
        if (llBottom.getVisibility() == View.VISIBLE) {
            llBottom.setVisibility(View.GONE);
            flBottomMask.setBackground(null);
            llMore.setVisibility(View.GONE);
            llLeftToolbar.setVisibility(View.GONE);
            if(!isConnecting) {
                flMeetingInfo.setVisibility(View.GONE);
                llQuitMeeting.setVisibility(View.GONE);
            }

            ivHideBottomBar.setImageResource(R.mipmap.ic_bottom_bar_up);
            mMeetingVideoView.setFullScreen(true);
        } else {
            ivHideBottomBar.setImageResource(R.mipmap.ic_bottom_bar_down);
            llBottom.setVisibility(View.VISIBLE);
            flBottomMask.setBackgroundResource(R.mipmap.bg_bottom_mask);
            flMeetingInfo.setVisibility(View.VISIBLE);
            llQuitMeeting.setVisibility(View.VISIBLE);
            llLeftToolbar.setVisibility(View.VISIBLE);
            mMeetingVideoView.setFullScreen(false);
            postAutoHideBottomBar();
        }
    }



    /**
     * Restarts the 10 s countdown, so each interaction pushes the auto-hide back.
     */
    private void postAutoHideBottomBar() {
        mUiHandler.removeMessages(MSG_AUTO_HIDE);
        mUiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, HIDE_DELAY_TIME);
    }

    @Override
    public void setPresenter(IConferencePresenter presenter) {

    }



    /**
     * Posted by startRefreshStatisticsInfo to call it again, which keeps the overlay refreshing
     * every two seconds.
     */
    private Runnable refreshStatisticsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            startRefreshStatisticsInfo();
        }
    };


    /**
     * When the SDK returns null, nothing is shown and nothing is rescheduled, so the refresh loop
     * ends there. Otherwise the overlay is shown with the new values and the next run is posted
     * 2000 ms out.
     */
    private void startRefreshStatisticsInfo() {
        NewStatisticsInfo info = NemoSDK.getInstance().getStatisticsInfo();
        if (info == null) {
            return;
        }
        mStatisticsRender.show();
        mStatisticsRender.onValue(info);
        mUiHandler.removeCallbacks(refreshStatisticsInfoRunnable);
        mUiHandler.postDelayed(refreshStatisticsInfoRunnable, REFRESH_STATISTICS_INFO_DELAYED);
    }

    @Override
    public void onHeadsetPlug(boolean isPlug) {

    }


    @Override
    public boolean onBackPress() {
        return true;
    }
}
