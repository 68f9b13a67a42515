/*
 * Runs an Android conference screen whose single data source is mParticipantMap, keyed by user id
 * with the local user inserted first. Three inputs feed that map. Roster events supply mute flags
 * keyed by participant id as a string. Video-source events supply dataSourceID keyed by
 * participant id. A participant list is fetched on a HandlerThread whenever MSG_REFRESH_MEMBERS is
 * queued. After each merge, refreshMainUi rebuilds the pager: a video pager when any entry has
 * video on, otherwise an avatar grid. A main-thread handler drives the connecting animation, bar
 * auto-hide and 300 ms audio-level polling, and a Timer counts the meeting time. setPresenter must
 * run before init, because initView calls the presenter.
 */
package com.jalrovik.sdk.sample;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.sdk.model.AudioMeter;
import com.valvirex.sdk.otf.NemoSDK;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.recycleview.decoration.HorizontalDividerItemDecoration;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.IConferencePresenter;
import com.evletix.conference.IConferenceView;
import com.evletix.conference.entity.StaffInfo;
import com.evletix.conference.ui.IPageClickListener;
import com.evletix.conference.ui.adapter.AvatarPagerAdapter;
import com.evletix.conference.ui.adapter.ParticipantListAdapter;
import com.evletix.conference.ui.adapter.XyVideoPagerAdapter;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.ConferenceBottomVH;
import com.evletix.conference.ui.holder.ConferenceTopVH;
import com.evletix.conference.ui.holder.ParticipantListVH;
import com.evletix.conference.util.BluetoothUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.rcekit.IRceKitCommonService;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;
import com.jalrovik.sdk.sample.utils.CommonTime;
import com.jalrovik.sdk.sample.view.StatisticsRender;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter-facing view for one meeting; every UI rebuild reads a snapshot of mParticipantMap, so
 * each merge step only edits entries in that map.
 */
public class XyConferenceFragment extends BaseFragment implements View.OnClickListener,
        IConferenceView<ConferenceVideoInfo> {

    private final static String TAG = "XyConferenceFragment";


    /**
     * Message codes for mUiHandler; each of these handlers re-posts itself or is re-posted by a
     * caller, so removal in onDestroy is what ends the chains.
     */
    private static final int MSG_CONNECTING = 0;//显示连接状态

    /**
     * When handled, calls updateControlBar, which in video mode hides bars that are currently
     * visible; it is ignored while connecting or when the bottom bar is already hidden.
     */
    private static final int MSG_AUTO_HIDE = 2;

    /**
     * Handled only by mWorkHandler; every sender checks hasMessages first, so a burst of events
     * queues at most one pending participant fetch.
     */
    private static final int MSG_REFRESH_MEMBERS = 3;//刷新成员

    /**
     * First sent by connectedMeetingRoom, after which the handler re-sends it every 300 ms.
     */
    private static final int MSG_GET_AUDIO_ENERGY = 4;//获取音量(用于动画 )

    /**
     * Avatar mode packs participants into pages of 8 in landscape; for example, 10 participants
     * give pages of 8 and 2.
     */
    private final static int HORIZON_MAX_GRID_COUNT = 8;//每页在横屏时最大的宫格个数

    /**
     * Avatar mode in portrait uses pages of 9, so 10 participants give pages of 9 and 1.
     */
    private final static int VERTICAL_MAX_GRID_COUNT = 9;//每页在竖屏时最大的宫格个数

    /**
     * Video mode puts the main screen alone on page 0, then packs all participants into pages of
     * 4.
     */
    private final static int VIDEO_MAX_GRID_COUNT = 4;//视频模式下每页最大的宫格数

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";

    private static final String EXTRA_USER_NAME = "extra_user_name";

    private static final String EXTRA_AVATAR = "extra_avatar";

    private static final String EXTRA_MEETING_NO = "extra_meeting_no";

    private static final String EXTRA_FROM_IM = "extra_from_im";//是否来之im

    /**
     * Delay in milliseconds used by postAutoHideBar; connectedMeetingRoom uses the same 5 s value
     * inline.
     */
    private static final int HIDE_DELAY_TIME = 5 * 1000;//控制栏隐藏延迟时间


    /**
     * Started in initData and stopped with quitSafely in onDestroy; its looper runs
     * getParticipantList off the main thread.
     */
    private HandlerThread mHandlerThread = new HandlerThread("XyConferenceFragment-thread");
    /**
     * Bound to mHandlerThread's looper; it handles only MSG_REFRESH_MEMBERS.
     */
    private Handler mWorkHandler;

    /*界面数据*/
    private String mUserId;
    private String mUserName;
    private String mAvatar;
    private String mRoomId;


    /**
     * Looked up at the end of init, after initView; getParticipantAvatar uses it to fetch portrait
     * URLs.
     */
    private IRceKitCommonService rceKitCommonService;

    /*本地数据*/
    private ConferenceVideoInfo mLocalConference = new ConferenceVideoInfo();
    /**
     * Kept in step with cameraId; onResume and the switch-camera click both derive cameraId from
     * this flag.
     */
    private boolean foregroundCamera = true;//是否是前置摄像头
    private int cameraId = 1;//1是前置 0是后置
    /**
     * True means the mic is muted; the click handler sets it to the inverse of the presenter's
     * current state, not of this field.
     */
    private boolean audioMute = true;//麦是否静音
    /**
     * True means the local camera is off; it starts true, so a call begins with video off unless
     * the user turns it on.
     */
    private boolean videoMute = true;//是否关闭视频
    /**
     * Forced to false whenever a wired or Bluetooth headset is detected; it is not turned back on
     * when the headset is removed.
     */
    private boolean speakerMode = true;//扩音是否打开
    /**
     * The timer task adds time only while this is false; connectedMeetingRoom clears it.
     */
    private boolean isStopCount = true;//是否停止计时
    private boolean headsetPlugin = false;//是否插入耳机
    /**
     * Insertion order sets display order, so the local entry added in initData always comes first.
     * Iterating a synchronizedMap view requires holding the map's lock, which is why loops below
     * sync on it.
     */
    private Map<String, ConferenceVideoInfo> mParticipantMap = Collections.synchronizedMap(new LinkedHashMap<String, ConferenceVideoInfo>());//与会者列表(数据源)
    /**
     * Replaced wholesale on each roster change and keyed by participantId as a decimal string, for
     * example 12 becomes "12"; it supplies the video and audio mute flags.
     */
    private Map<String, ConferenceVideoInfo> mRealRosterMap = Collections.synchronizedMap(new LinkedHashMap<String, ConferenceVideoInfo>());//真正的与会者数据(实时动画)
    /**
     * Replaced wholesale on each video-source change and keyed by the integer participantId;
     * getParticipantList copies dataSourceID from it into newly fetched entries.
     */
    private Map<Integer, ConferenceVideoInfo> mRealVideoChangeMap = Collections.synchronizedMap(new LinkedHashMap<Integer, ConferenceVideoInfo>());//会议信息(保存video-change信息)
    /**
     * While true, MSG_AUTO_HIDE returns early, so the bars stay put until the first connect.
     */
    private boolean isConnecting = true;
    /**
     * Number of dots appended to the connecting text; the handler cycles it through 0 to 5.
     */
    private int mConnectingMeetingRoomCount = 0;//连接提示语; 会议室连接中..... 
    private CirclePageIndicator mPagerIndicator;


    /**
     * Starts as the local user; a double tap on a video page replaces it, and refreshMainUi always
     * shows it alone on page 0 in video mode.
     */
    private ConferenceVideoInfo mMainScreenVideoInfo;//主屏幕数据源
    /**
     * mVp holds either this adapter or mAvatarPagerAdapter; which one is attached is what
     * updateControlBar and onPageSelected test to tell the modes apart.
     */
    private XyVideoPagerAdapter mVideoPagerAdapter;
    private AvatarPagerAdapter mAvatarPagerAdapter;


    /**
     * Must be called before init, since initView calls mPresenter.init() and setPortraitLandscape.
     */
    @Override
    public void setPresenter(IConferencePresenter iConferencePresenter) {
        this.mPresenter = iConferencePresenter;
    }

    //界面组件
    private TextView tvMeetingNumber;//会议号
    private TextView tvNetworkStateTimer;//显示会议时长

    private IConferencePresenter mPresenter;
    private ViewPager mVp;

    private ParticipantListAdapter mParticipantListAdapter;

    /**
     * Android recreates fragments through the public no-arg constructor, so the startup values
     * travel in the arguments Bundle set by newInstance.
     */
    public XyConferenceFragment() {

    }

    /**
     * Stores every value in the arguments Bundle so that a recreated fragment reads the same
     * values in initData.
     */
    public static XyConferenceFragment newInstance(String userId, boolean fromIm, String meetingNo, String userName, String avatar) {
        XyConferenceFragment fragment = new XyConferenceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_USER_NAME, userName);
        bundle.putString(EXTRA_AVATAR, avatar);
        bundle.putString(EXTRA_MEETING_NO, meetingNo);
        bundle.putBoolean(EXTRA_FROM_IM, fromIm);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int initContentView() {
        return R.layout.conference_fragment_layout;
    }

    /**
     * Order matters: initData starts the work thread, reads the arguments and seeds the local
     * entry before initView builds the views that the later steps touch.
     */
    @Override
    protected void init(View view) {
        initData();
        initView(view);
        // isFromIm is only known after initData has read the arguments; refreshVideoState needs
        // the view holders that initView creates.
        if (isFromIm) {
            videoMute = true;
            refreshVideoState(videoMute);
        }
        connectingMeetingRoom();
        rceKitCommonService = TpServiceManager.getInstance().getService(IRceKitCommonService.class);
        // First tick after 1 s, then one tick per second; each tick adds 1000 ms once counting has
        // started.
        mTimer.schedule(mTimerTask, TIMER_DELAYED, TIMER_PERIOD);
    }

    /**
     * The grid page size depends on orientation, so both pagers and the list are rebuilt on every
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values are not forwarded; the presenter only receives a
        // portrait-or-landscape flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPresenter.setPortraitLandscape(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        }
        refreshMainUi();
        refreshParticipantListUI();
        if (mStatisticsRender != null) {
            mStatisticsRender.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void initData() {
        mHandlerThread.start();
        // Runs on the HandlerThread looper, so the participant fetch never blocks the UI; results
        // reach the views through mUiHandler.post.
        mWorkHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH_MEMBERS://刷新与会者列表

                        getParticipantList();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUserId = arguments.getString(EXTRA_USER_ID, null);
            mUserName = arguments.getString(EXTRA_USER_NAME, null);
            mAvatar = arguments.getString(EXTRA_AVATAR, null);
            mRoomId = arguments.getString(EXTRA_MEETING_NO, null);
            // A missing key defaults to true here, while the field stays false when there is no
            // arguments Bundle at all.
            isFromIm = arguments.getBoolean(EXTRA_FROM_IM, true);
        }
        //将自己的设置入列表
        mLocalConference.isLocal = true;
        mLocalConference.userId = mUserId;
        mLocalConference.remoteID = mUserId;
        mLocalConference.name = mUserName;
        mLocalConference.avatar = mAvatar;
        // A fixed data source id for the local preview; other entries get theirs from video-source
        // events.
        mLocalConference.dataSourceID = "LocalPreviewID";
        // The main screen starts on the local user until a double tap picks someone else.
        mMainScreenVideoInfo = mLocalConference;//设置主屏幕数据
        // Keyed by mUserId; merges below skip this key, so the local entry keeps its own mute
        // flags, set only by the click handlers.
        mParticipantMap.put(mLocalConference.remoteID, mLocalConference);
    }

    /**
     * Wires the list, the top and bottom bars and the pager. The pager starts in avatar mode, and
     * refreshMainUi switches adapters once any participant has video on.
     */
    private void initView(View view) {
        //管理列表
        View ll_manage_list = view.findViewById(R.id.ll_manage_list);
        mParticipantListVH = new ParticipantListVH(ll_manage_list);
        mParticipantListAdapter = new ParticipantListAdapter();
        mParticipantListVH.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mParticipantListVH.rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getResources().getColor(R.color.separator))
                .size(2)
                .build());
        mParticipantListVH.rvList.setAdapter(mParticipantListAdapter);

        //上层布局
        tvNetworkStateTimer = (TextView) view.findViewById(R.id.tv_time);//显示网络信息
        tvMeetingNumber = (TextView) view.findViewById(R.id.tv_meeting_number);//显示会议号码
        mVp = (ViewPager) view.findViewById(R.id.vp_manage_roster_detail);

        View topBarView = view.findViewById(R.id.rl_meeting_top_bar);
        mTopVH = new ConferenceTopVH(topBarView);
        mTopVH.ivSpeaker.setOnClickListener(this);
        mTopVH.ivSwitchCamera.setOnClickListener(this);
        mTopVH.tvLeaveMeeting.setOnClickListener(this);
        mTopVH.ivNetState.setOnClickListener(this);
        mTopVH.ivNetState.setVisibility(View.GONE);

        //下层布局
        View bottomBarView = view.findViewById(R.id.fl_bottom_bar);//显示下拉控制栏
        mBottomVH = new ConferenceBottomVH(bottomBarView);
        mBottomVH.ivMicMute.setOnClickListener(this);
        mBottomVH.llMicMute.setOnClickListener(this);
        mBottomVH.ivVideoMute.setOnClickListener(this);
        mBottomVH.llVideoMute.setOnClickListener(this);
        mBottomVH.ivShare.setOnClickListener(this);
        mBottomVH.llShare.setOnClickListener(this);
        mBottomVH.llManageList.setOnClickListener(this);
        mBottomVH.llMore.setOnClickListener(this);

        mAvatarPagerAdapter = new AvatarPagerAdapter();
        mVideoPagerAdapter = new XyVideoPagerAdapter(mVp);


        // Avatar mode first; updateControlBar then keeps both bars visible until video mode
        // begins.
        mVp.setAdapter(mAvatarPagerAdapter);
        mPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mPagerIndicator.setViewPager(mVp);

        mParticipantListVH.tvBack.setOnClickListener(this);

        //设置主屏幕
        mPresenter.init();
        // Any orientation other than landscape counts as portrait here.
        mPresenter.setPortraitLandscape(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Forces a redraw only when the video adapter is attached and the selected page is
                // already current, so avatar mode and mid-swipe positions are left alone.
                if (mVideoPagerAdapter != null && mVideoPagerAdapter == mVp.getAdapter() && mVp.getCurrentItem() == position) {
                    mVideoPagerAdapter.forceRefreshPageContent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single tap toggles the bars. A double tap jumps to page 0 and, if the tapped user is
        // still in the map, makes them the main screen.
        mVideoPagerAdapter.setPageClickListener(new IPageClickListener() {
            @Override
            public void onPageClick(VideoInfo info) {
                updateControlBar();
            }

            @Override
            public void onPageDoubleClick(VideoInfo info) {
                // The jump to page 0 happens even when info is null.
                mVp.setCurrentItem(0);
                if (info == null) {
                    return;
                }
                if (mParticipantMap.containsKey(info.userId)) {
                    mMainScreenVideoInfo = mParticipantMap.get(info.userId);
                    refreshMainUi();
                }
            }
        });
        // In avatar mode a single tap only re-runs updateControlBar, which keeps the bars shown.
        mAvatarPagerAdapter.setPageClickListener(new IPageClickListener() {
            @Override
            public void onPageClick(VideoInfo info) {
                updateControlBar();
            }

            @Override
            public void onPageDoubleClick(VideoInfo info) {

            }
        });
        updateControlBar();

        //显示网络质量信息
        ViewStub stub = (ViewStub) view.findViewById(R.id.view_statistics_info);
        // The panel is inflated from a ViewStub; its stop callback cancels the 2 s repeat started
        // by startRefreshStatisticsInfo.
        mStatisticsRender = new StatisticsRender(stub, new StatisticsRender.StatisticsOperationListener() {

            @Override
            public void stopStatisticsInfo() {
                mUiHandler.removeCallbacks(refreshStatisticsInfoRunnable);
            }
        });
    }

    @Override
    public void onRosterChange(int type, Map<String, ConferenceVideoInfo> rosterMap) {//会议成员发生变化
        mRealRosterMap.clear();
        mRealRosterMap.putAll(rosterMap);
        if (mBottomVH != null) {
            // The count shown here is the current map size, before the queued fetch adds or
            // removes anyone.
            mBottomVH.tvManageList.setText(String.format(getActivity().getResources().getString(R.string.control_manage_number), mParticipantMap.keySet().size()));
        }

        // Holding the map's lock keeps the audio-meter loop on the UI thread and the work thread's
        // removals out while this iterates.
        synchronized (mParticipantMap) {
            Set<Map.Entry<String, ConferenceVideoInfo>> roseters = mParticipantMap.entrySet();
            for (Map.Entry<String, ConferenceVideoInfo> roster : roseters) {
                // The local entry is skipped, so its mute flags come only from the user's own
                // clicks.
                if (TextUtils.equals(mUserId, roster.getKey())) {
                    continue;
                }
                ConferenceVideoInfo conferenceVideoInfo = roster.getValue();
                if (conferenceVideoInfo != null && mRealRosterMap.containsKey("" + conferenceVideoInfo.participantId)) {
                    ConferenceVideoInfo cs = mRealRosterMap.get("" + conferenceVideoInfo.participantId);
                    if (cs != null) {
                        // A participantId of 0 is treated as not yet known, so entries the fetch
                        // has not filled stay untouched.
                        if (conferenceVideoInfo.participantId != 0 && conferenceVideoInfo.participantId == cs.participantId) {
                            conferenceVideoInfo.isVideoMute = cs.isVideoMute;
                            conferenceVideoInfo.isAudioMute = cs.isAudioMute;
                        }
                    }
                }
            }
        }

        // A fetch that is already pending is reused rather than queued twice.
        if (!mWorkHandler.hasMessages(MSG_REFRESH_MEMBERS)) {//刷新与会成员列表
            mWorkHandler.sendEmptyMessage(MSG_REFRESH_MEMBERS);
        }
    }

    /**
     * @param videoMute true关闭视频
     */
    private void refreshVideoState(boolean videoMute) {
        // With video off, the switch-camera button is hidden, since the camera cannot be changed
        // then.
        mBottomVH.openVideo(!videoMute);
        mTopVH.ivSwitchCamera.setVisibility(videoMute ? View.GONE : View.VISIBLE);
    }

    private void refreshMicState() {
        // Reads the presenter's actual mic state instead of audioMute, so the icon shows what was
        // really applied.
        boolean micMuted = mPresenter.isMicMuted();
        mBottomVH.openMic(!micMuted);
    }

    /**
     * Created in initView; methods that can run earlier check it for null.
     */
    private ConferenceBottomVH mBottomVH;

    private ConferenceTopVH mTopVH;


    @Override
    public void onResume() {
        super.onResume();
        // The camera is requested again here because onPause releases it.
        refreshMicState();
        //打开摄像头
        mPresenter.requestCamera();
        // The facing is reapplied from foregroundCamera, so a back-camera choice survives pause
        // and resume.
        cameraId = foregroundCamera ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
        NemoSDK.getInstance().switchCamera(cameraId);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again restores the meeting number in the title.
        if (!hidden) {
            tvMeetingNumber.setText(mRoomId);
        }
    }

    @Override
    public void onNetWorkChange(boolean connected) {
        if (tvNetworkStateTimer != null && tvMeetingNumber != null) {
            if (!connected) {
                tvMeetingNumber.setText(R.string.meeting_local_network_disable);
            } else {
                tvMeetingNumber.setText(mRoomId);
            }
            tvNetworkStateTimer.setVisibility(connected ? View.VISIBLE : View.GONE);
        }

        if (!connected) {
            // Level 0 stands for no network and level 1 for connected.
            onNetworkIndicatorLevel(0);
        } else {
            onNetworkIndicatorLevel(1);
        }
    }

    @Override
    public void onHeadsetPlug(boolean isPlugIn) {
        // The state is re-read through BluetoothUtil instead of taken from isPlugIn; a Bluetooth
        // headset is checked first, then a wired one.
        headsetPlugin = BluetoothUtil.isBluetoothHeadSetPlugin() ? true : BluetoothUtil.isHeadSetPlugin(getContext());
        // Only a headset being plugged in changes the speaker; unplugging leaves speakerMode off
        // until the user toggles it.
        if (headsetPlugin) {
            speakerMode = false;
            //刷新扬声器
            mPresenter.switchSpeakerOnModle(speakerMode);
        }
        mTopVH.openSpeaker(speakerMode, headsetPlugin);
    }

    @Override
    public void connectingMeetingRoom() {//连接中.......
        isConnecting = true;
        if (tvMeetingNumber != null && tvNetworkStateTimer != null) {
            tvNetworkStateTimer.setVisibility(View.GONE);
        }

        if (mBottomVH != null && mBottomVH.itemView != null) {
            mBottomVH.itemView.setVisibility(View.GONE);
        }
        // Removing first ensures that only one MSG_CONNECTING chain runs, even after repeated
        // calls.
        mUiHandler.removeMessages(MSG_CONNECTING);
        mUiHandler.sendEmptyMessage(MSG_CONNECTING);
    }

    @Override
    public void connectedMeetingRoom() {
        isConnecting = false;
        // The bars hide 5 s after connecting; stopping MSG_CONNECTING ends the dot animation
        // before the title is reset.
        mUiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, 5 * 1000);
        mUiHandler.removeMessages(MSG_CONNECTING);
        if (tvMeetingNumber != null && tvNetworkStateTimer != null) {
            tvNetworkStateTimer.setVisibility(View.VISIBLE);
            tvMeetingNumber.setText(mRoomId);
        }
        headsetPlugin = BluetoothUtil.isBluetoothHeadSetPlugin() ? true : BluetoothUtil.isHeadSetPlugin(getContext());
        if (headsetPlugin) {
            speakerMode = false;
        }

        mTopVH.openSpeaker(speakerMode, headsetPlugin);

        // From here the timer task begins adding one second per tick.
        isStopCount = false;
        // Defaults apply only once; later connects go to the else branch and keep the user's
        // current mute choices.
        if (isFirstConnected) {
            isFirstConnected = false;
            if (isFromIm) {//图片会议 默认视频静音 关闭麦
                videoMute = true;
                audioMute = true;
                mPresenter.switchCallMode(true);//切换下callMode确保.callmode在关闭视频之前
                mPresenter.switchCallMode(false);
                mPresenter.setVideoMute(videoMute);
                mPresenter.enableMic(audioMute, true);

                // The mute is applied a second time after 200 ms, and only then is the mic icon
                // refreshed.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.enableMic(audioMute, true);//关闭麦克风
                        refreshMicState();
                    }
                }, 200);

            } else {
                audioMute = true;//视频会议 默认关闭麦
                mPresenter.enableMic(audioMute, true);//关闭麦克风
                refreshMicState();

            }


        } else {
            // On a reconnect, the mute states the user last chose are pushed to the presenter
            // again.
            mPresenter.enableMic(audioMute, true);//关闭麦克风
            mPresenter.setVideoMute(videoMute);
        }

        //刷新扬声器
        mPresenter.switchSpeakerOnModle(speakerMode);
        refreshVideoState(videoMute);
        updateControlBar();
        if (!mWorkHandler.hasMessages(MSG_REFRESH_MEMBERS)) {//刷新与会成员列表
            mWorkHandler.sendEmptyMessage(MSG_REFRESH_MEMBERS);
        }
        // Starts the 300 ms audio-level polling chain.
        mUiHandler.sendEmptyMessage(MSG_GET_AUDIO_ENERGY);
    }

    @Override
    public void onVideoDataSourceChange(List<ConferenceVideoInfo> infos) {//video-source 发生变化
        mRealVideoChangeMap.clear();
        for (int i = 0; i < infos.size(); i++) {
            ConferenceVideoInfo conferenceVideoInfo = infos.get(i);
            if (conferenceVideoInfo != null) {
                mRealVideoChangeMap.put(conferenceVideoInfo.participantId, conferenceVideoInfo);
            }
        }
        //替换dataSourceId信息
        synchronized (mParticipantMap) {
            Set<Map.Entry<String, ConferenceVideoInfo>> roseters = mParticipantMap.entrySet();
            for (Map.Entry<String, ConferenceVideoInfo> roster : roseters) {
                ConferenceVideoInfo conferenceVideoInfo = roster.getValue();
                if (conferenceVideoInfo != null) {
                    for (ConferenceVideoInfo participantInfo : infos) {
                        // A participantId of 0 never matches, so entries still unknown keep their
                        // current source until the fetch sets their id.
                        if (conferenceVideoInfo.participantId != 0 && conferenceVideoInfo.participantId == participantInfo.participantId) {
                            conferenceVideoInfo.dataSourceID = participantInfo.dataSourceID;
                            conferenceVideoInfo.isContent = participantInfo.isContent;
                        }
                    }
                }
            }
        }
        refreshMainUi();
        refreshParticipantListUI();
        if (!mWorkHandler.hasMessages(MSG_REFRESH_MEMBERS)) {//刷新与会成员列表
            mWorkHandler.sendEmptyMessage(MSG_REFRESH_MEMBERS);
        }
    }

    @Override
    public boolean onBackPress() {
        // If the participant list is showing, back hides it.
        if (mParticipantListVH != null && mParticipantListVH.itemView.getVisibility() == View.VISIBLE) {//隐藏列表
            mParticipantListVH.itemView.setVisibility(View.GONE);
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onNetworkIndicatorLevel(int level) {
        ConferenceTopVH mTopVH = this.mTopVH;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with requestCamera in onResume.
        mPresenter.releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the one-second timer thread and every pending self-re-posting message before the
        // work thread quits.
        mTimer.cancel();
        mUiHandler.removeMessages(MSG_AUTO_HIDE);
        mUiHandler.removeMessages(MSG_CONNECTING);
        mUiHandler.removeMessages(MSG_GET_AUDIO_ENERGY);
        mUiHandler.removeCallbacks(refreshStatisticsInfoRunnable);
        mWorkHandler.removeMessages(MSG_REFRESH_MEMBERS);
        // quitSafely lets messages already due finish, then ends the looper; MSG_REFRESH_MEMBERS
        // was removed just before.
        mHandlerThread.quitSafely();
    }

    private ParticipantListVH mParticipantListVH;

    @Override
    public void onClick(View v) {
        if (v == mTopVH.ivNetState) {//刷新网络质量信息
            startRefreshStatisticsInfo();
        } else if (v == mBottomVH.ivMicMute || v == mBottomVH.llMicMute) {//静音
            // Without the record permission, only a toast is shown; the toggle below still runs.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(getContext(), R.string.meeting_permission_mic_toast);
            }
            // The new state is the inverse of what the presenter reports, so the UI cannot drift
            // from the audio engine.
            audioMute = mPresenter.isMicMuted() ? false : true;
            mPresenter.enableMic(audioMute, true);
            refreshMicState();
            // The local tile's flag is read back from the presenter after the change, so the pager
            // and list show the applied state.
            mLocalConference.isAudioMute = mPresenter.isMicMuted();
            postAutoHideBar();
            refreshMainUi();
            refreshParticipantListUI();
        } else if (v == mTopVH.ivSpeaker) {//扩音
            // While a headset is in use, the speaker cannot be toggled and a hint is shown
            // instead.
            if (headsetPlugin) {
                ToastUtil.showToast(getContext(), R.string.useing_earphone_hint);
            } else {
                speakerMode = !speakerMode;
                mPresenter.switchSpeakerOnModle(speakerMode);
                mTopVH.openSpeaker(speakerMode, headsetPlugin);
            }

        } else if (v == mBottomVH.ivVideoMute || v == mBottomVH.llVideoMute) {//静视频
            // Toggles the local camera, and turning it on always switches back to the front camera
            // first.
            videoMute = !videoMute;
            refreshVideoState(videoMute);
            mPresenter.setVideoMute(videoMute);
            // Only when video turns on and the back camera was selected; this keeps
            // foregroundCamera and cameraId in step.
            if (!videoMute && !foregroundCamera) {//打开前置摄像头
                foregroundCamera = true;
                cameraId = CameraInfo.CAMERA_FACING_FRONT;
                mPresenter.switchCamera(cameraId);
            }
            // Updating the local entry decides whether refreshMainUi picks video mode or avatar
            // mode.
            mLocalConference.isVideoMute = videoMute;

            if (videoMute) {
                mTopVH.ivSwitchCamera.setVisibility(View.GONE);
            } else {
                mTopVH.ivSwitchCamera.setVisibility(View.VISIBLE);
                // Without the camera permission, only a toast is shown; the button state above is
                // already changed.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(getContext(), R.string.meeting_permission_camera_toast);
                }
            }
            postAutoHideBar();
            refreshMainUi();
            refreshParticipantListUI();
        } else if (v == mBottomVH.ivShare || v == mBottomVH.llShare) {//共享桌面
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), R.string.function_building_text);
            }
        } else if (v == mTopVH.tvLeaveMeeting) {//离会

            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == mBottomVH.llMore) {//更多
            more();

        } else if (v == mTopVH.ivSwitchCamera) {//切换摄像头

            // A camera switch is refused while video is off, with a toast instead.
            if (videoMute) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), R.string.meeting_video_mute_toast);
                }
                return;
            }
            foregroundCamera = !foregroundCamera;
            cameraId = foregroundCamera ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
            mPresenter.switchCamera(cameraId);
            postAutoHideBar();
        } else if (v == mBottomVH.llManageList) {//弹出与会者列表

            // Toggles the list, updates its title count and queues a fetch so the list reflects
            // the current roster.
            if (getActivity() != null) {
                if (mParticipantListVH.itemView.getVisibility() == View.VISIBLE) {//隐藏列表
                    mParticipantListVH.itemView.setVisibility(View.GONE);
                } else {
                    mParticipantListVH.itemView.setVisibility(View.VISIBLE);
                }
                mParticipantListVH.tvTitle.setText(String.format(getActivity().getResources().getString(R.string.control_manage_number), mParticipantMap.keySet().size()));

                if (!mWorkHandler.hasMessages(MSG_REFRESH_MEMBERS)) {//刷新与会成员列表
                    mWorkHandler.sendEmptyMessage(MSG_REFRESH_MEMBERS);
                }
            }
        } else if (v == mParticipantListVH.tvBack) {//隐藏列表
            mParticipantListVH.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the main looper; each case re-posts itself, and all chains stop once the fragment
     * has no activity or is detached.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Clears all three chains, so none keeps running on a dead fragment.
            if (getActivity() == null || isDetached()) {
                mUiHandler.removeMessages(MSG_CONNECTING);
                mUiHandler.removeMessages(MSG_AUTO_HIDE);
                mUiHandler.removeMessages(MSG_GET_AUDIO_ENERGY);
                return;
            }
            switch (msg.what) {
                case MSG_CONNECTING://连接提示语;
                    String connectingStr = getString(R.string.meeting_connecting_meeting_room);

                    StringBuilder sb = new StringBuilder(connectingStr);
                    // The count cycles 0,1,2,3,4,5,0, so the title shows 0 to 5 trailing dots and
                    // advances once per second.
                    for (int i = 0; i < mConnectingMeetingRoomCount; i++) {
                        sb.append('.');
                    }
                    if (tvMeetingNumber != null) {
                        tvMeetingNumber.setText(sb.toString());
                    }
                    mConnectingMeetingRoomCount++;
                    mConnectingMeetingRoomCount = mConnectingMeetingRoomCount % 6;
                    mUiHandler.removeMessages(MSG_CONNECTING);
                    mUiHandler.sendEmptyMessageDelayed(MSG_CONNECTING, 1000);
                    break;
                case MSG_AUTO_HIDE:
                    // Skipped when the bar is already hidden, since updateControlBar in video mode
                    // would otherwise show it.
                    if (mBottomVH.itemView.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (isConnecting) {
                        return;
                    }

                    updateControlBar();

                    break;
                case MSG_GET_AUDIO_ENERGY:
                    // Each participant whose participantId has a meter gets a new audioEnergy, and
                    // the previous value moves to oldAudioEnergy; participants without a meter are
                    // reset to 0.
                    List<AudioMeter> audioPeakMeters = NemoSDK.getInstance().getAudioPeakMeters();
                    // A null or empty meter list leaves all energies as they were, but polling
                    // still continues below.
                    if (audioPeakMeters != null && !audioPeakMeters.isEmpty()) {


                        // Locking the map keeps the work thread's merge and removal out while
                        // energies are written.
                        synchronized (mParticipantMap) {
                            Set<Map.Entry<String, ConferenceVideoInfo>> roseters = mParticipantMap.entrySet();
                            for (Map.Entry<String, ConferenceVideoInfo> roster : roseters) {
                                ConferenceVideoInfo conferenceVideoInfo = roster.getValue();
                                boolean isMatch = false;
                                for (AudioMeter audioPeakMeter : audioPeakMeters) {
                                    if (conferenceVideoInfo != null) {
                                        if (conferenceVideoInfo.participantId == audioPeakMeter.getParticipantId()) {
                                            conferenceVideoInfo.oldAudioEnergy = conferenceVideoInfo.audioEnergy;
                                            conferenceVideoInfo.audioEnergy = audioPeakMeter.getEnergy();
                                            isMatch = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isMatch && conferenceVideoInfo != null) {
                                    conferenceVideoInfo.oldAudioEnergy = 0;
                                    conferenceVideoInfo.audioEnergy = 0;
                                }
                            }
                        }
                        refreshMainUi();
                        refreshParticipantListUI();
                    }
                    mUiHandler.removeMessages(MSG_GET_AUDIO_ENERGY);
                    // Re-posts itself every 300 ms until onDestroy or detach removes it.
                    mUiHandler.sendEmptyMessageDelayed(MSG_GET_AUDIO_ENERGY, 300);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Elapsed meeting time in milliseconds; 65 ticks give 65000 ms, which CommonTime.formatTime
     * turns into the displayed text.
     */
    private long timer = 0;
    /**
     * Written on the Timer thread and read on the main thread in the posted runnable.
     */
    private String timeStr = "";
    private boolean isFromIm = false;
    private static final int TIMER_DELAYED = 1000;
    private static final int TIMER_PERIOD = 1000;
    /**
     * The Timer's own thread runs the task and only posts the text update to mUiHandler; onDestroy
     * cancels it.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (!isStopCount) {
                timer += 1000;
                timeStr = CommonTime.formatTime(timer);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvNetworkStateTimer.setText(timeStr);
                    }
                });
            }
        }
    };

    /**
     * Cleared on the first connectedMeetingRoom, so defaults are not applied again on reconnects.
     */
    private boolean isFirstConnected = true;

    /**
     * In avatar mode both bars always show and any pending hide is cancelled. In video mode the
     * bars toggle, and showing them starts a 5 s auto-hide.
     */
    private void updateControlBar() {
        if (mBottomVH == null || mBottomVH.itemView == null) {
            return;
        }
        PagerAdapter pagerAdapter = (mVp == null) ? null : mVp.getAdapter();
        if (pagerAdapter != null && AvatarPagerAdapter.class.isInstance(pagerAdapter)) {
            mUiHandler.removeMessages(MSG_AUTO_HIDE);//在没进视频画面之前保持显示
            mBottomVH.itemView.setVisibility(View.VISIBLE);
            mTopVH.itemView.setVisibility(View.VISIBLE);
        } else {
            if (mBottomVH.itemView.getVisibility() == View.VISIBLE) {
                mBottomVH.itemView.setVisibility(View.GONE);
                mTopVH.itemView.setVisibility(View.GONE);
            } else {
                mBottomVH.itemView.setVisibility(View.VISIBLE);
                mTopVH.itemView.setVisibility(View.VISIBLE);
                postAutoHideBar();
            }
        }
    }

    private void postAutoHideBar() {
        // Removing first restarts the countdown, so each interaction gives the full
        // HIDE_DELAY_TIME again.
        mUiHandler.removeMessages(MSG_AUTO_HIDE);
        mUiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, HIDE_DELAY_TIME);
    }


    private void refreshParticipantListUI() {
        // Skipped when the fragment is not attached, because the label text needs getActivity().
        if (!isAdded() || isDetached()) {
            return;
        }
        mBottomVH.tvManageList.setText(String.format(getActivity().getResources().getString(R.string.control_manage_number), mParticipantMap.keySet().size()));

        if (mParticipantListAdapter != null) {
            // Copying a synchronizedMap's values goes through its synchronized toArray, so the
            // snapshot is taken under the map's lock.
            List<ConferenceVideoInfo> infos = new ArrayList<>(mParticipantMap.values());
            mParticipantListVH.tvTitle.setText(getString(R.string.control_manage_number, infos.size()));
            mParticipantListAdapter.setData(VideoInfo.convertList((infos)));
        }
        mParticipantListVH.tvTitle.setText(String.format(getActivity().getResources().getString(R.string.control_manage_number), mParticipantMap.keySet().size()));
    }

    /**
     * Chooses video mode if any participant has video on, otherwise avatar mode. It builds that
     * mode's pages from a snapshot of the map, and switches the adapter only on a mode change.
     */
    private void refreshMainUi() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The portrait flag sets both the avatar page size and the pagers' layout direction.
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        List<ConferenceVideoInfo> infos = new ArrayList<>(mParticipantMap.values());
        int count = infos.size();
        // Even one participant with video on, including the local user, turns on video mode for
        // everyone.
        boolean hasVideo = false;
        for (int i = 0; i < count; i++) {
            ConferenceVideoInfo info = infos.get(i);
            if (info != null && !info.isVideoMute) {
                hasVideo = true;
                break;
            }
        }
        if (hasVideo) {
            //已打开视频
            int pageCount = (count % VIDEO_MAX_GRID_COUNT == 0) ? (count / VIDEO_MAX_GRID_COUNT) : (count / VIDEO_MAX_GRID_COUNT + 1);// 得到总页数

            List<List<VideoInfo>> pages = new ArrayList<>();
            // For 1 participant there is only page 0 with the main screen. For 2 or 3, a second
            // page lists everyone, including the main-screen user again.
            if (pageCount == 1 && count < VIDEO_MAX_GRID_COUNT) {//一个分屏栏，需要固定显示2,3,4分屏
                int num = count;
                if (num == 1) {
                    List<VideoInfo> pageDataList = new ArrayList<>();
                    pageDataList.add(VideoInfo.convert(mMainScreenVideoInfo));
                    pages.add(pageDataList);
                    mVideoPagerAdapter.setData(pages);
                } else if (num == 2) {
                    List<VideoInfo> pageDataList = new ArrayList<>();
                    pageDataList.add(VideoInfo.convert(mMainScreenVideoInfo));
                    pages.add(pageDataList);
                    List<VideoInfo> pageDataList2 = new ArrayList<>();
                    List<VideoInfo> objects = VideoInfo.convertList(infos);
                    pageDataList2.addAll(objects);
                    pages.add(pageDataList2);
                    mVideoPagerAdapter.setData(pages);
                } else if (num == 3) {
                    List<VideoInfo> pageDataList = new ArrayList<>();
                    pageDataList.add(VideoInfo.convert(mMainScreenVideoInfo));
                    pages.add(pageDataList);
                    List<VideoInfo> pageDataList2 = new ArrayList<>();
                    List<VideoInfo> objects = VideoInfo.convertList(infos);
                    pageDataList2.addAll(objects);
                    pages.add(pageDataList2);
                    mVideoPagerAdapter.setData(pages);
                }
            } else {
                // For 4 or more, page 0 is the main screen and the rest come in fours; 6
                // participants give [main], [4], [2].
                List<VideoInfo> pageDataList = new ArrayList<>(1);
                pageDataList.add(VideoInfo.convert(mMainScreenVideoInfo));
                pages.add(pageDataList);
                pageDataList = new ArrayList<>(VIDEO_MAX_GRID_COUNT);
                for (int i = 0; i < count; i++) {
                    pageDataList.add(VideoInfo.convert(infos.get(i)));
                    if (pageDataList.size() >= VIDEO_MAX_GRID_COUNT) {//该页已满 生成下一页
                        pages.add(pageDataList);
                        pageDataList = new ArrayList<>(VIDEO_MAX_GRID_COUNT);
                    }
                    // The size != 0 check avoids an empty last page; 4 participants give [main],
                    // [4] and nothing more.
                    if (i == count - 1 && pageDataList.size() < VIDEO_MAX_GRID_COUNT && pageDataList.size() != 0) {//添加最后一页
                        pages.add(pageDataList);
                    }
                }
                mVideoPagerAdapter.setData(pages);
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not jump
            // between one and several pages.
            mPagerIndicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            mVideoPagerAdapter.setVertical(portrait);
            // Swapping adapters resets the pager; within the same mode, only the data and the
            // current page are refreshed.
            if (AvatarPagerAdapter.class.isInstance(mVp.getAdapter())) {
                mVp.setAdapter(mVideoPagerAdapter);
            } else {
                mVideoPagerAdapter.notifyDataSetChanged();
                int currentItem = mVp.getCurrentItem();
                mVideoPagerAdapter.refreshPageContent(currentItem);
            }
            postAutoHideBar();
        } else {
            //已关闭视频
            int pageCount;
            // pageCount only sizes the list here; the loop below decides the real number of pages.
            if (portrait) {
                pageCount = (count % VERTICAL_MAX_GRID_COUNT == 0) ? (count / VERTICAL_MAX_GRID_COUNT) : (count / VERTICAL_MAX_GRID_COUNT + 1);// 得到总页数
            } else {
                pageCount = (count % HORIZON_MAX_GRID_COUNT == 0) ? (count / HORIZON_MAX_GRID_COUNT) : (count / HORIZON_MAX_GRID_COUNT + 1);// 得到总页数
            }
            List<List<VideoInfo>> pages = new ArrayList<>(pageCount);
            int size = portrait ? VERTICAL_MAX_GRID_COUNT : HORIZON_MAX_GRID_COUNT;//页面的分页大小(可能是竖屏最大分页或横屏最大分页)
            List<VideoInfo> pageDataList = new ArrayList<>(size);

            // Chunks into pages of size; 10 participants in portrait give [9], [1], and in
            // landscape [8], [2].
            for (int i = 0; i < count; i++) {
                pageDataList.add(VideoInfo.convert(infos.get(i)));
                if (pageDataList.size() >= size) {//该页已满 生成下一页
                    pages.add(pageDataList);
                    pageDataList = new ArrayList<>(size);
                }
                if (i == count - 1 && pageDataList.size() < size && pageDataList.size() != 0) {//添加最后一页
                    pages.add(pageDataList);
                }
            }

            mAvatarPagerAdapter.setVertical(portrait);
            mAvatarPagerAdapter.setData(pages);
            mPagerIndicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            if (XyVideoPagerAdapter.class.isInstance(mVp.getAdapter())) {
                mVp.setAdapter(mAvatarPagerAdapter);
            } else {
                mAvatarPagerAdapter.notifyDataSetChanged();
                int currentItem = mVp.getCurrentItem();
                mAvatarPagerAdapter.refreshPageContent(currentItem);
            }
            // In avatar mode this keeps both bars visible and cancels any pending auto-hide.
            updateControlBar();
        }
    }

    /**
     * Runs on the work thread. The fetched list updates existing entries, adds new ones and drops
     * those no longer present, with the local user always kept. Source ids and mute flags are
     * filled from the latest events, then the UI redraws and avatars are fetched.
     */
    private void getParticipantList() {
        XyApplication.getParticipantListSync(mRoomId, new XyApplication.IGetParticipantListCallback() {
            @Override
            public void onSuccess(List<ConferenceVideoInfo> infos) {
                // User ids present in this response; the removal pass below keeps only these, plus
                // the local user.
                Set<String> cacheSet = new HashSet<>();
                for (int i = 0; i < infos.size(); i++) {
                    ConferenceVideoInfo conferenceVideoInfo = infos.get(i);
                    if (conferenceVideoInfo == null) {
                        continue;
                    }
                    cacheSet.add(conferenceVideoInfo.userId);
                    // Existing entries are updated in place, so fields the response lacks, such as
                    // avatar and dataSourceID, survive.
                    if (mParticipantMap.containsKey(conferenceVideoInfo.userId)) {
                        ConferenceVideoInfo info = mParticipantMap.get(conferenceVideoInfo.userId);
                        if (info != null) {
                            if (!TextUtils.equals(mUserId, info.userId)) {
                                info.name = conferenceVideoInfo.name;
                                info.isAudioMute = conferenceVideoInfo.isAudioMute;
                                info.userId = conferenceVideoInfo.userId;
                                // Setting participantId here is what lets the roster and
                                // video-source maps match this entry.
                                info.participantId = conferenceVideoInfo.participantId;
                            }
                            continue;
                        }
                    }
                    // A response entry for the local user is never inserted, so the seeded local
                    // object stays in the map.
                    if (!TextUtils.equals(conferenceVideoInfo.userId, mLocalConference.userId)) {//不是自己
                        mParticipantMap.put(conferenceVideoInfo.userId, conferenceVideoInfo);
                    }
                }


                //替换dataSourceId信息
                Set<Map.Entry<String, ConferenceVideoInfo>> roseters = mParticipantMap.entrySet();
                for (Map.Entry<String, ConferenceVideoInfo> roster : roseters) {
                    if (TextUtils.equals(mUserId, roster.getKey())) {
                        continue;
                    }
                    ConferenceVideoInfo conferenceVideoInfo = roster.getValue();
                    if (conferenceVideoInfo != null) {
                        // Newly added entries get their dataSourceID from the last video-source
                        // event.
                        if (conferenceVideoInfo.participantId != 0 && mRealVideoChangeMap.containsKey(conferenceVideoInfo.participantId)) {
                            ConferenceVideoInfo participantInfo = mRealVideoChangeMap.get(conferenceVideoInfo.participantId);
                            if (participantInfo != null) {
                                conferenceVideoInfo.dataSourceID = participantInfo.dataSourceID;
                            }
                        }
                    }
                }

                // Runs after the copy from the response, so roster mute flags win over the list's
                // isAudioMute.
                Set<Map.Entry<String, ConferenceVideoInfo>> roseters2 = mParticipantMap.entrySet();
                for (Map.Entry<String, ConferenceVideoInfo> roster : roseters2) {
                    if (TextUtils.equals(mUserId, roster.getKey())) {
                        continue;
                    }
                    ConferenceVideoInfo conferenceVideoInfo = roster.getValue();
                    if (conferenceVideoInfo != null && mRealRosterMap.containsKey("" + conferenceVideoInfo.participantId)) {
                        ConferenceVideoInfo cs = mRealRosterMap.get("" + conferenceVideoInfo.participantId);
                        if (cs != null) {
                            if (conferenceVideoInfo.participantId != 0 && conferenceVideoInfo.participantId == cs.participantId) {
                                conferenceVideoInfo.isVideoMute = cs.isVideoMute;
                                conferenceVideoInfo.isAudioMute = cs.isAudioMute;
                            }
                        }
                    }

                }


                // Removal through the iterator under the lock; for a map of {me, A, B} and a
                // response of [A, C], the result is {me, A, C}.
                synchronized (mParticipantMap) {
                    Iterator<Map.Entry<String, ConferenceVideoInfo>> iterator = mParticipantMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ConferenceVideoInfo> next = iterator.next();
                        if (!cacheSet.contains(next.getKey())) {//最新列表中不存在的
                            if (!TextUtils.equals(mUserId, next.getKey())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                // Views may only be touched on the main thread, so the redraw is posted there.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshParticipantListUI();
                        refreshMainUi();
                    }
                });

                // Avatars are looked up for every user id in this response.
                getParticipantAvatar(infos);
            }

            // On failure the map is left unchanged until the next queued fetch.
            @Override
            public void onFail(String reason) {

            }
        });
    }

    /**
     * Collects the response's user ids and asks the staff service for their profiles. It parses
     * the JSON result into StaffInfo, sets each matching entry's avatar and posts a redraw.
     */
    private void getParticipantAvatar(List<ConferenceVideoInfo> infos) {
        if (infos == null) {
            return;
        }
        List<String> userIds = new ArrayList<>();
        for (ConferenceVideoInfo info : infos) {
            if (info != null) {
                userIds.add((info.userId));
            }
        }
        rceKitCommonService.getStaffInfo(userIds, new BaseCallback<String>() {
            @Override
            public void success(String result) {
                // An empty result leaves all avatars unchanged.
                if (TextUtils.isEmpty(result)) {//null
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would drop, so Gson builds StaffInfo objects.
                Type type = new TypeToken<ArrayList<StaffInfo>>() {
                }.getType();
                List<StaffInfo> list = GSonUtil.get().fromJson(result, type);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        StaffInfo staffInfo = list.get(i);
                        if (!TextUtils.isEmpty(staffInfo.id)) {
                            // Staff ids are matched against the map's user-id keys; profiles for
                            // users who have since left are ignored.
                            if (mParticipantMap.containsKey(staffInfo.id)) {
                                ConferenceVideoInfo videoInfo = mParticipantMap.get(staffInfo.id);
                                if (videoInfo != null) {
                                    videoInfo.avatar = staffInfo.portrait_url;
                                }
                            }
                        }
                    }
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshParticipantListUI();
                            refreshMainUi();
                        }
                    });
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {

            }
        });
    }

    private void more() {
        // A one-item menu; choosing it shares the meeting with mRoomId through the shared-service
        // lookup.
        if (getActivity() != null) {

            String[] roles = {getActivity().getResources().getString(R.string.control_more_shre)};
            new MenuDialog.Builder(getActivity())
                    .setMenus(roles)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            TpServiceManager.getInstance().getService(IYxtpCommonService.class).shareMeeting(getActivity(), mRoomId, 0);
                        }
                    }).show();
        }
    }

    /**
     * 固定延迟重复刷新网络质量信息
     */
    private static final int REFRESH_STATISTICS_INFO_DELAYED = 2000;
    /**
     * 会议网络质量画面具体信息
     */
    private StatisticsRender mStatisticsRender;

    /**
     * Shows the statistics panel and re-posts itself every 2 s. The chain ends when the SDK
     * returns null, when the panel's stop callback removes it, or in onDestroy.
     */
    private void startRefreshStatisticsInfo() {
        NewStatisticsInfo statisticsInfo = NemoSDK.getInstance().getStatisticsInfo();
        if (statisticsInfo == null) {
            return;
        }
        mStatisticsRender.show();
        mStatisticsRender.onValue(statisticsInfo);
        // Removing first keeps repeated taps on the network icon from starting parallel refresh
        // chains.
        mUiHandler.removeCallbacks(refreshStatisticsInfoRunnable);
        mUiHandler.postDelayed(refreshStatisticsInfoRunnable, REFRESH_STATISTICS_INFO_DELAYED);
    }

    private Runnable refreshStatisticsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            startRefreshStatisticsInfo();
        }
    };
}
