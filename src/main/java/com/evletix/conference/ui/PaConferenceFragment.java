/*
 * Runs a single video-meeting screen. It reads the user and meeting number from the fragment
 * arguments, adds the local user to a participant map, registers callbacks on the shared meeting
 * engine, and joins after the asynchronous SDK setup reports success. Meeting and connection-state
 * callbacks add, remove or update entries in that synchronized, insertion-ordered map keyed by
 * remote ID. Each change redraws the participant list and rebuilds the pager's pages. The pager
 * uses a video adapter when any entry has its camera on and an avatar grid otherwise, sized by
 * orientation. A one-second timer drives the call clock or the connecting dots, with all view work
 * posted to a main-looper handler; onDestroy stops both and releases the engine.
 */
package com.evletix.conference.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.recycleview.decoration.HorizontalDividerItemDecoration;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.ConferenceState;
import com.evletix.conference.entity.StaffInfo;
import com.evletix.conference.ui.adapter.AvatarPagerAdapter;
import com.evletix.conference.ui.adapter.PaVideoPagerAdapter;
import com.evletix.conference.ui.adapter.ParticipantListAdapter;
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
import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.meeting.WhiteBoardCallback;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.viewpagerindicator.CirclePageIndicator;
import com.jalrovik.sdk.sample.R;
import com.jalrovik.sdk.sample.utils.CommonTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that owns the meeting session for one screen: it listens to its own buttons through
 * onClick and reports back presses through onBackPress.
 */
public class PaConferenceFragment extends BaseFragment implements View.OnClickListener, IBackPress {
    private static final String TAG = "PaConferenceFragment";
    /**
     * Argument keys written by newInstance and read back by initData; both sides must use the same
     * constants.
     */
    private static final String EXTRA_MEETING_NO = "extra_meeting_no";
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_AVATAR = "extra_avatar";
    private static final String EXTRA_USER_NAME = "extra_user_name";
    /**
     * Most video tiles on one grid page; the first video page always holds just the main-screen
     * entry, so this applies from the second page on.
     */
    private static final int VIDEO_MAX_GRID_COUNT = 4;
    /**
     * Avatar grid sizes when no camera is open: eight tiles per page in landscape, nine in
     * portrait, chosen in refreshMainUi from the current orientation.
     */
    private static final int HORIZON_MAX_GRID_COUNT = 8;
    private static final int VERTICAL_MAX_GRID_COUNT = 9;
    /**
     * Message code and delay, in milliseconds, used to finish the activity after a fatal
     * connection state has been shown as a toast.
     */
    private static final int MSG_FINISH_ACTIVITY = 0;
    private static final int FINISH_ACTIVITY_DELAY = 500;



    /**
     * Packs the four values into the arguments Bundle, which initData reads when init runs, rather
     * than into constructor parameters.
     */
    public static PaConferenceFragment newInstance(String userId, String userName, String avatar, String meetingNo) {
        PaConferenceFragment paConferenceFragment = new PaConferenceFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        args.putString(EXTRA_USER_NAME, userName);
        args.putString(EXTRA_AVATAR, avatar);
        args.putString(EXTRA_MEETING_NO, meetingNo);
        paConferenceFragment.setArguments(args);
        return paConferenceFragment;
    }

    private ConferenceTopVH mTopVH;
    private ConferenceBottomVH mBottomVH;
    private ParticipantListVH mParticipantListVH;
    private ViewPager mVp;
    private CirclePageIndicator mPagerIndicator;
    private PaVideoPagerAdapter mVideoPagerAdapter;
    private AvatarPagerAdapter mAvatarPagerAdapter;

    private String mUserId;
    private String mUserName;
    private String mAvatar;
    private String mMeetingNo;
    private MeetingEngine mMeetingEngine;
    private ParticipantListAdapter mParticipantListAdapter;
    /**
     * Prefix carried by the engine's user IDs: map keys and remoteID keep it, userId has it
     * stripped, and getParticipantAvatar adds it back to a lookup ID to find the map entry.
     */
    private final String REPLACE_SYS_ID = "100966_";


    /**
     * Main-looper handler, so runnables posted from timer or SDK threads touch views on the UI
     * thread. The finish message checks whether the activity is already finishing or destroyed, so
     * several queued finish messages end it only once.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH_ACTIVITY:
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()
                            && !activity.isDestroyed()) {
                        activity.finish();
                    }
                    break;
            }
        }
    };

    /**
     * Speaker wish set by the user; it is pushed to the engine on connect and on every toggle.
     */
    private boolean bOpenSpeaker = true;
    /**
     * True when a wired or Bluetooth headset is detected; it is passed to the top bar with the
     * speaker state so the icon can reflect both.
     */
    private boolean bEarPhonePlugin = false;
    private Timer mTimer = new Timer();
    /**
     * While true, the clock stays frozen; init and reconnects set it, and onConnect clears it so
     * counting resumes from the stored value instead of from zero.
     */
    private boolean isStopCounting = false;
    /**
     * Elapsed meeting time in milliseconds, increased by 1000 per timer tick and formatted for the
     * top bar.
     */
    private int mTimeTickCount = 0;
    /**
     * Tick counter for the animated dots; it is reduced modulo 6 before use, so 0 to 5 dots are
     * drawn.
     */
    private int mConnectingCount = 0;
    /**
     * Runs on the Timer's own thread once per second. It updates the counters there and posts only
     * the text change to the UI handler, which first checks isAdded so a tick after detach does
     * not call getString on a detached fragment.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (!isStopCounting) {
                mTimeTickCount = mTimeTickCount + 1000;
            }
            ++mConnectingCount;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    if (mConferenceState == ConferenceState.DISCONNECTED
                            || mConferenceState == ConferenceState.CONNECTING) {
                        // Example: after 7 ticks while connecting, 7 % 6 = 1, so the text is the
                        // connecting string plus one dot; the next tick makes 2, and after 5 dots
                        // it wraps back to none.
                        mConnectingCount = mConnectingCount % 6;
                        String str = getString(R.string.meeting_connecting_meeting_room);
                        StringBuilder sb = new StringBuilder(str);
                        for (int i = 0; i < mConnectingCount; i++) {
                            sb.append('.');
                        }
                        mTopVH.tvTime.setText(sb.toString());
                    } else {
                        // Once connected, the text switches to the elapsed time; for instance
                        // 65000 ms is handed to formatTime as that raw millisecond count.
                        mTopVH.tvTime.setText(CommonTime.formatTime(mTimeTickCount));
                    }
                }
            });

        }
    };
    /**
     * Entry for the local user; initData fills it in and puts it in the participant map, and the
     * mic and camera buttons flip its mute flags directly.
     */
    private ConferenceVideoInfo mLocalConference = new ConferenceVideoInfo();

    /**
     * Keyed by the engine's prefixed remote ID. The LinkedHashMap keeps join order, which becomes
     * tile and list order, and the synchronized wrapper makes each single get, put or remove
     * atomic.
     */
    private Map<String, ConferenceVideoInfo> mParticipantMap = Collections.synchronizedMap(new LinkedHashMap<String, ConferenceVideoInfo>());
    /**
     * Connection state read by the timer text, the network listener and the state callback; it
     * starts as CONNECTING and becomes CONNECTED only in onConnect.
     */
    private ConferenceState mConferenceState = ConferenceState.CONNECTING;

    /**
     * Reconnects only when the network is back and the last known state is DISCONNECTED, so a
     * network change during an active or pending connection does nothing. The work is posted to
     * the UI handler, where it resets the state, freezes the clock and repeats the same engine
     * setup and join sequence as init.
     */
    public void onNetWorkChange() {
        if (PublicUtil.isNetWorkAvailable(getContext())) {
            if (mConferenceState == ConferenceState.DISCONNECTED) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConferenceState = ConferenceState.CONNECTING;
                        isStopCounting = true;
                        initMeetingEngine();
                        jointMeeting();
                    }
                });
            }
        }
    }

    /**
     * The headset flag is recomputed from both the Bluetooth and wired checks instead of being
     * taken from the argument, so one device being unplugged while another is still connected
     * leaves the flag true.
     */
    public void onHeadsetPlug(boolean plug) {
        bEarPhonePlugin = BluetoothUtil.isBluetoothHeadSetPlugin() ||
                BluetoothUtil.isHeadSetPlugin(getContext());
        mTopVH.openSpeaker(bOpenSpeaker, bEarPhonePlugin);
    }

    /**
     * Logs each state and handles it on the UI handler. Several codes end the screen: a toast is
     * shown and MSG_FINISH_ACTIVITY is sent with a 500 ms delay. One code triggers a full engine
     * rebuild, and any other code is ignored.
     */
    private PFMCStateCallback mPFMCStateCallback = new PFMCStateCallback() {
        @Override
        public void onState(int state, String uid, String msg) {
            LogUtil.d(TAG, "onState state:" + state + "  uid:" + uid + " | msg:" + msg);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 1102067://socket 断开连接
                            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.pingan_error_socket_closed);
                            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_ACTIVITY_DELAY);
                            break;
                        case 1301999://房间已关闭，该错误码需要终端销毁/释放PFMCEngine实例，重新创建
                            // Acts only when the reported uid, with the prefix and surrounding
                            // spaces removed, equals the local user ID; the same code for another
                            // participant's uid changes nothing.
                            if (uid != null && TextUtils.equals(mUserId, uid.replace(REPLACE_SYS_ID, "").trim())) {
                                mConferenceState = ConferenceState.DISCONNECTED;
                                // Teardown is posted before the delayed rejoin, and the handler
                                // runs posted work in order, so the engine is released before
                                // initMeetingEngine fetches a new instance two seconds later.
                                mUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Callbacks are detached before leaving, so the leave
                                        // itself does not feed events back into this fragment
                                        // while the engine is being released.
                                        PFMCEngine.setCallback(null);
                                        if (mMeetingEngine != null) {
                                            mMeetingEngine.leaveMeeting(HangupCode.PFMCHangupNormal);
                                            mMeetingEngine.setCallback((MeetingCallback) null);
                                            mMeetingEngine.setCallback((WhiteBoardCallback) null);
                                        }
                                        PinganApplication.releaseEngine();
                                    }
                                });
                                if (mConferenceState == ConferenceState.DISCONNECTED) {
                                    mUiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            initMeetingEngine();
                                            jointMeeting();
                                        }
                                    }, 2000);
                                }
                            }
                            break;
                        case 1401025://当前为主持人，进行转移
                            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.pingan_error_transfer_moderator);
                            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_ACTIVITY_DELAY);
                            break;
                        case 9900300://会议已结束
                            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.pingan_error_meeting_ends);
                            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_ACTIVITY_DELAY);
                            break;
                        case 9900301://超过最大数量了
                            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.pingan_error_meeting_capacity_is_full);
                            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_ACTIVITY_DELAY);
                            break;
                        case 9900302://此用户已加入会议
                            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.pingan_error_user_already_in_meeting);
                            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_ACTIVITY_DELAY);
                            break;
                        case 9900325://会议锁定了
                            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.pingan_error_meeting_is_locked);
                            mUiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, FINISH_ACTIVITY_DELAY);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };


    /**
     * Meeting events from the engine. Joins, leaves, mute changes, camera changes, screen shares
     * and the initial roster all update mParticipantMap, then redraw the list and the pager; the
     * other events are only logged.
     */
    private MeetingCallback mMeetingCallback = new MeetingCallback() {
        @Override
        public void onConnect() {
            LogUtil.d(TAG, "onConnect");
            // Applies the locally kept speaker, mic and camera flags to the new session and
            // mirrors them on the buttons, so toggles made while connecting, or before a
            // reconnect, carry over.
            mMeetingEngine.openSpeaker(bOpenSpeaker);
            bEarPhonePlugin = BluetoothUtil.isHeadSetPlugin(getContext()) || BluetoothUtil.isBluetoothHeadSetPlugin();
            mTopVH.openSpeaker(bOpenSpeaker, bEarPhonePlugin);

            mMeetingEngine.openMicrophone(!mLocalConference.isAudioMute);
            mBottomVH.openMic(!mLocalConference.isAudioMute);
            mMeetingEngine.openCamera(!mLocalConference.isVideoMute);
            mBottomVH.openVideo(!mLocalConference.isVideoMute);
            // Releases the clock and marks the session connected, which makes the timer show
            // elapsed time instead of dots on its next tick.
            isStopCounting = false;
            mConferenceState = ConferenceState.CONNECTED;
        }

        @Override
        public void onCreateMeeting(String s) {
            //创建会议结果
            LogUtil.d(TAG, "onCreateMeeting : " + s);
        }

        @Override
        public void onInMeeting(final String s, PFMCUserType pfmcUserType) {
            //入会消息
            LogUtil.d(TAG, "onInMeeting :  userId: " + s + "  pfmcUserType: " + pfmcUserType);
            // Empty IDs and IDs already in the map are ignored, so a repeated join notice, or one
            // for a user already added by onUsersInfo, does not create a second tile.
            if (TextUtils.isEmpty(s)) return;
            if (mParticipantMap.containsKey(s)) return;
            ConferenceVideoInfo conferenceVideoInfo = new ConferenceVideoInfo();
            conferenceVideoInfo.remoteID = s;
            // The display ID drops the prefix; for example a remote ID "100966_42" gives userId
            // "42", while the map key stays "100966_42".
            conferenceVideoInfo.userId = s.replace(REPLACE_SYS_ID, "").trim();
            mParticipantMap.put(s, conferenceVideoInfo);
            refreshParticipantListUI();
            refreshMainUi();
            mBottomVH.tvManageList.setText(getString(com.pingan.pfmcdemo.R.string.control_manage_number, mParticipantMap.size()));
            // Starts the profile lookup for this one user; name and avatar arrive later through
            // getParticipantAvatar and trigger another redraw.
            ArrayList<String> list = new ArrayList<>();
            list.add(conferenceVideoInfo.userId);
            getParticipantAvatar(list);
        }

        @Override
        public void onRemoveMeeting() {
            //移出会议通知
            LogUtil.d(TAG, "onRemoveMeeting : ");
        }

        @Override
        public void onLeaveMeeting(String s, HangupCode hangupCode) {
            //离会消息
            LogUtil.d(TAG, "onLeaveMeeting : s:" + s + "  hangupCode:" + hangupCode);
            // Only known IDs cause a count update and redraw; a leave for an unknown or empty ID
            // is dropped without touching the UI.
            if (TextUtils.isEmpty(s)) return;
            if (mParticipantMap.containsKey(s)) {
                mParticipantMap.remove(s);
                mBottomVH.tvManageList.setText(getString(com.pingan.pfmcdemo.R.string.control_manage_number, mParticipantMap.size()));
                refreshParticipantListUI();
                refreshMainUi();
            }
        }

        @Override
        public void onRemoveAttendee(List<String> list) {
            LogUtil.d(TAG, "onRemoveAttendee : list:" + list);
        }

        @Override
        public void onAcceptMeeting(String s, boolean b) {
            LogUtil.d(TAG, "onAcceptMeeting : " + s);
        }

        @Override
        public void onAttendeeListInMeeting(List<String> list) {
            LogUtil.d(TAG, "onAttendeeListInMeeting : list:" + list.toString());
        }

        @Override
        public void onPresenterId(String s) {
            LogUtil.d(TAG, "onPresenterId : " + s);
        }

        @Override
        public void onCanceledMeeting() {
            LogUtil.d(TAG, "onCanceledMeeting  ");
        }

        @Override
        public void onSilence(String s, String s1, boolean b) {
            //禁麦
            LogUtil.d(TAG, "onSilence : " + s);
            // Here b is the new mute flag for user s. Unknown users are skipped, and the UI is
            // redrawn only when the flag actually changes, so repeated identical notices cost
            // nothing.
            if (TextUtils.isEmpty(s)) return;
            if (!mParticipantMap.containsKey(s)) return;
            ConferenceVideoInfo conferenceVideoInfo = mParticipantMap.get(s);
            if (conferenceVideoInfo == null) return;

            if (conferenceVideoInfo.isAudioMute != b) {
                conferenceVideoInfo.isAudioMute = b;
                refreshParticipantListUI();
                refreshMainUi();
            }
        }

        @Override
        public void onSubject(String s) {
            //主题通知
            LogUtil.d(TAG, "onSubject : " + s);
        }

        @Override
        public void onMeetingError(String s, int i) {
            //入会错误
            LogUtil.d(TAG, "onMeetingError : s:" + s);
            ToastUtil.showToast(getActivity(), "用户" + s + "忙，已在会议中");
        }

        @Override
        public void onChangepresenter(String s, String s1) {
            LogUtil.d(TAG, "onChangepresenter : ");
        }

        @Override
        public void onLockmeeting(String s, boolean b) {
            LogUtil.d(TAG, "onLockmeeting : ");
        }

        @Override
        public void startTime(String s) {
            LogUtil.d(TAG, "startTime : " + s);
        }

        @Override
        public void onScreenShare(String remoteId, boolean screenSharing) {
            //屏幕共享回调
            LogUtil.d(TAG, "onScreenShare : " + remoteId + " | b:" + screenSharing);
            // A screen share is stored as its own entry under the sharer's ID plus
            // "_screenSharing". It therefore shows as an extra tile next to the sharer's camera
            // and counts toward the participant number.
            String userId = remoteId + "_screenSharing";
            if (TextUtils.isEmpty(userId)) return;
            // When sharing stops, the extra entry is removed; the UI is updated only if an entry
            // was really there.
            if (!screenSharing) {
                if (mParticipantMap.remove(userId) != null) {
                    refreshParticipantListUI();
                    refreshMainUi();
                    mBottomVH.tvManageList.setText(getString(com.pingan.pfmcdemo.R.string.control_manage_number, mParticipantMap.size()));
                }
                return;
            }
            if (mParticipantMap.containsKey(userId)) return;
            ConferenceVideoInfo conferenceVideoInfo = new ConferenceVideoInfo();
            conferenceVideoInfo.remoteID = userId;
            // The share entry is marked camera-on, so refreshMainUi switches to the video pager
            // while a share is active.
            conferenceVideoInfo.isVideoMute = false;
            conferenceVideoInfo.userId = userId.replace(REPLACE_SYS_ID, "").trim();
            mParticipantMap.put(userId, conferenceVideoInfo);
            refreshParticipantListUI();
            refreshMainUi();
            mBottomVH.tvManageList.setText(getString(com.pingan.pfmcdemo.R.string.control_manage_number, mParticipantMap.size()));
        }

        @Override
        public void onCamerasWitchChange(String remoteId, boolean open) {
            //摄像头开关状态回调 open :true  open camera else close camera
            LogUtil.d(TAG, "onCamerasWitchChange : s:" + remoteId + " open：" + open);
            if (TextUtils.isEmpty(remoteId)) return;
            if (mParticipantMap.containsKey(remoteId)) {
                ConferenceVideoInfo conferenceVideoInfo = mParticipantMap.get(remoteId);
                if (conferenceVideoInfo == null) return;
                // The stored flag means muted and the argument means open, so equal values signal
                // a change. Example: isVideoMute true with open true becomes isVideoMute false,
                // followed by a redraw.
                if (conferenceVideoInfo.isVideoMute == open) {

                    conferenceVideoInfo.isVideoMute = !open;
                    refreshParticipantListUI();
                    refreshMainUi();
                }
            }
        }

        // Bulk roster after joining. Each non-null state is written with put, which replaces any
        // existing entry for that key with fresh camera and mute flags. All collected IDs,
        // including empty ones, then go to a single avatar lookup.
        @Override
        public void onUsersInfo(List<UserState> userlist) {
            //入会后用户信息
            LogUtil.d(TAG, "onUsersInfo : list:" + userlist.toString());
            List<String> userIds = new ArrayList<>(userlist.size());

            for (int i = 0; i < userlist.size(); i++) {
                UserState userState = userlist.get(i);
                if (userState == null) continue;

                ConferenceVideoInfo conferenceVideoInfo = new ConferenceVideoInfo();
                conferenceVideoInfo.isLocal = false;
                conferenceVideoInfo.isVideoMute = !userState.isCameraState();
                conferenceVideoInfo.isAudioMute = userState.isSilence();
                // An empty engine ID gives an empty display ID rather than calling replace on it.
                if (TextUtils.isEmpty(userState.getUserId())) {
                    conferenceVideoInfo.userId = "";
                } else {
                    conferenceVideoInfo.userId = userState.getUserId().replace(REPLACE_SYS_ID, "").trim();
                }
                conferenceVideoInfo.remoteID = userState.getUserId();
                userIds.add(conferenceVideoInfo.userId);
                mParticipantMap.put(userState.getUserId(), conferenceVideoInfo);
            }
            mBottomVH.tvManageList.setText(getString(com.pingan.pfmcdemo.R.string.control_manage_number, mParticipantMap.size()));
            refreshParticipantListUI();
            refreshMainUi();
            getParticipantAvatar(userIds);
        }
    };

    /**
     * Dispatches every button registered in initView by comparing the clicked view with the
     * holders' fields; each branch acts on the engine or on visibility directly.
     */
    @Override
    public void onClick(View v) {
        if (v == mTopVH.ivSpeaker) {//扬声器
            // The speaker wish is flipped and sent to the engine; the icon is redrawn with the
            // headset flag passed as false.
            bOpenSpeaker = !bOpenSpeaker;
            mMeetingEngine.openSpeaker(bOpenSpeaker);
            mTopVH.openSpeaker(bOpenSpeaker, false);
        } else if (v == mTopVH.ivSwitchCamera) {//切换摄像头
            mMeetingEngine.switchCamera();
        } else if (v == mTopVH.tvLeaveMeeting) {//离开会议
            if (!isAdded()) {
                return;
            }
            // Finishing the activity leads to onDestroy, where the engine leaves the meeting and
            // is released.
            if (getActivity() != null) { //活动释放
                getActivity().finish();
            }
        } else if (v == mBottomVH.llMicMute || v == mBottomVH.ivMicMute) {//禁麦解麦
            // The mute flag is flipped first, because the engine call, the button state and the
            // main tiles all read the new value from mLocalConference.
            mLocalConference.isAudioMute = !mLocalConference.isAudioMute;
            mMeetingEngine.openMicrophone(!mLocalConference.isAudioMute);
            mBottomVH.openMic(!mLocalConference.isAudioMute);
            refreshMainUi();
        } else if (v == mBottomVH.llVideoMute || v == mBottomVH.ivVideoMute) {//开关摄像头
            // Turning the local camera on or off can move the pager between avatar and video mode,
            // since refreshMainUi chooses the adapter from whether any entry has its camera on.
            mLocalConference.isVideoMute = !mLocalConference.isVideoMute;
            mMeetingEngine.openCamera(!mLocalConference.isVideoMute);
            mBottomVH.openVideo(!mLocalConference.isVideoMute);
            refreshMainUi();
        } else if (v == mBottomVH.llShare || v == mBottomVH.ivShare) {//分享
            ToastUtil.showToast(getContext(), com.pingan.pfmcdemo.R.string.function_building_text);

        } else if (v == mBottomVH.llManageList) {
            // The participant list panel is toggled here; tvBack and onBackPress can only hide it.
            if (mParticipantListVH.itemView.getVisibility() == View.VISIBLE) {
                mParticipantListVH.itemView.setVisibility(View.GONE);
            } else {
                mParticipantListVH.itemView.setVisibility(View.VISIBLE);
            }
        } else if (v == mBottomVH.llMore) {
            more();
        } else if (v == mParticipantListVH.tvBack) {
            mParticipantListVH.itemView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int initContentView() {
        return com.pingan.pfmcdemo.R.layout.pingan_conference_fragment;
    }

    /**
     * Order matters: initData sets the IDs and the main-screen entry, initView builds the holders
     * that the callbacks write to, and only then is the engine wired up and the join started. The
     * timer's first tick comes after 1000 ms, and the clock is held until onConnect.
     */
    @Override
    protected void init(View contentView) {
        initData();
        initView(contentView);
        initMeetingEngine();
        jointMeeting();
        mTimer.schedule(mTimerTask, 1000, 1000);
        isStopCounting = true;
        mConferenceState = ConferenceState.CONNECTING;
    }

    /**
     * setupEngine prepares the SDK for this user asynchronously. On success, joinMeeting is posted
     * to the UI handler. On error the state becomes DISCONNECTED, which lets a later
     * onNetWorkChange retry, and a toast is posted.
     */
    private void jointMeeting() {
        PinganApplication.setupEngine(mUserId, new PinganApplication.LoadSdkCallback() {
            @Override
            public void onSuccess() {
                mConferenceState = ConferenceState.CONNECTING;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMeetingEngine.joinMeeting(mMeetingNo);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mConferenceState = ConferenceState.DISCONNECTED;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext(), "初始化异常 " + error);
                    }
                });
            }
        });
    }


    /**
     * Finds the three bar holders and the pager, starts the pager on the avatar adapter and wires
     * every click listener. The video adapter is only created here, not attached; refreshMainUi
     * attaches it when a camera opens.
     */
    private void initView(View rootView) {
        View itemLayout = rootView.findViewById(com.pingan.pfmcdemo.R.id.ll_manage_list);
        mParticipantListVH = new ParticipantListVH(itemLayout);
        mParticipantListAdapter = new ParticipantListAdapter();


        mParticipantListVH.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mParticipantListVH.rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getContext().getResources().getColor(R.color.separator)).size(2).build());
        mParticipantListVH.rvList.setAdapter(mParticipantListAdapter);

        View topLayout = rootView.findViewById(com.pingan.pfmcdemo.R.id.rl_meeting_top_bar);
        mTopVH = new ConferenceTopVH(topLayout);

        View bottomLayout = rootView.findViewById(com.pingan.pfmcdemo.R.id.fl_bottom_bar);
        mBottomVH = new ConferenceBottomVH(bottomLayout);
        mVp = rootView.findViewById(com.pingan.pfmcdemo.R.id.vp_video_list);

        mAvatarPagerAdapter = new AvatarPagerAdapter();
        mVideoPagerAdapter = new PaVideoPagerAdapter(mVp);

        mVp.setAdapter(mAvatarPagerAdapter);
        mPagerIndicator = rootView.findViewById(com.pingan.pfmcdemo.R.id.indicator);
        mPagerIndicator.setViewPager(mVp);
        // Returning false leaves the touch unconsumed, so the indicator's own touch handling still
        // runs.
        mPagerIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mTopVH.ivSpeaker.setOnClickListener(this);
        mTopVH.ivSwitchCamera.setOnClickListener(this);
        mTopVH.tvLeaveMeeting.setOnClickListener(this);

        mBottomVH.ivMicMute.setOnClickListener(this);
        mBottomVH.llMicMute.setOnClickListener(this);
        mBottomVH.ivVideoMute.setOnClickListener(this);
        mBottomVH.llVideoMute.setOnClickListener(this);

        mBottomVH.ivShare.setOnClickListener(this);
        mBottomVH.llShare.setOnClickListener(this);
        mBottomVH.llManageList.setOnClickListener(this);
        mBottomVH.llMore.setOnClickListener(this);

        mParticipantListVH.tvBack.setOnClickListener(this);

        mTopVH.tvMeetingNumber.setText(mMeetingNo);
        mTopVH.tvTime.setText(com.pingan.pfmcdemo.R.string.meeting_connecting_meeting_room);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // When a page becomes current, the video adapter re-renders it in full, but only while
            // it is the pager's adapter and the position really is current.
            @Override
            public void onPageSelected(int position) {
                if (mVideoPagerAdapter != null && mVideoPagerAdapter == mVp.getAdapter()
                        && mVp.getCurrentItem() == position) {
                    mVideoPagerAdapter.forceRefreshPageContent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single tap toggles the top and bottom bars. A double tap makes the tapped participant
        // the main-screen entry, jumps to page 0 where that entry is shown alone, and rebuilds the
        // pages.
        mVideoPagerAdapter.setPageClickListener(new IPageClickListener() {
            @Override
            public void onPageClick(VideoInfo videoInfo) {
                onScreenTap();
            }

            @Override
            public void onPageDoubleClick(VideoInfo videoInfo) {
                mVp.setCurrentItem(0);
                if (videoInfo != null && mParticipantMap.containsKey(videoInfo.remoteID)) {
                    mMainScreenVideoInfo = mParticipantMap.get(videoInfo.remoteID);
                    refreshMainUi();
                }
            }
        });
        // In avatar mode only the single tap is handled; onScreenTap keeps the bars visible there.
        mAvatarPagerAdapter.setPageClickListener(new IPageClickListener() {
            @Override
            public void onPageClick(VideoInfo videoInfo) {
                onScreenTap();
            }

            @Override
            public void onPageDoubleClick(VideoInfo videoInfo) {

            }
        });

    }

    /**
     * With no arguments the four fields stay null, and the local remoteID becomes the prefix
     * followed by "null".
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString(EXTRA_USER_ID);
            mUserName = bundle.getString(EXTRA_USER_NAME);
            mAvatar = bundle.getString(EXTRA_AVATAR);
            mMeetingNo = bundle.getString(EXTRA_MEETING_NO);
        }
        mLocalConference.isLocal = true;
        mLocalConference.userId = mUserId;
        // The local key is built the same way the engine prefixes IDs, so engine events for this
        // user find this entry instead of adding a duplicate, and onInMeeting's containsKey check
        // skips it.
        mLocalConference.remoteID = REPLACE_SYS_ID + mUserId;
        mLocalConference.name = mUserName;
        mLocalConference.avatar = mAvatar;
        // The local user starts as the entry shown alone on the first video page.
        mMainScreenVideoInfo = mLocalConference;
        mParticipantMap.put(mLocalConference.remoteID, mLocalConference);
    }

    /**
     * Takes the engine singleton and registers this fragment's meeting and state callbacks. It is
     * also run on each reconnect, because releasing the engine leaves the next instance without
     * them.
     */
    private void initMeetingEngine() {
        mMeetingEngine = (MeetingEngine) PFMCEngine.instance();
        mMeetingEngine.setCallback(mMeetingCallback);
        PFMCEngine.setPFMCStateCallback(mPFMCStateCallback);
        mMeetingEngine.setVideoQuality(PinganApplication.pfmcVideoQuality);
    }

    /**
     * Looks up names and portraits for the given display IDs. The JSON reply is parsed into
     * StaffInfo items, each id gets the prefix back to find its map entry, and name and avatar are
     * written in place. Success and failure both post a redraw, so the UI refreshes either way.
     */
    private void getParticipantAvatar(List<String> userIds) {
        TpServiceManager.getInstance()
                .getService(IRceKitCommonService.class)
                .getStaffInfo(userIds, new BaseCallback<String>() {
                    @Override
                    public void success(String s) {
                        List<StaffInfo> staffInfos = GSonUtil.get().fromJson(s, new TypeToken<ArrayList<StaffInfo>>() {
                        }.getType());
                        for (int i = 0; i < staffInfos.size(); i++) {
                            if (staffInfos.get(i) == null) continue;
                            if (TextUtils.isEmpty(staffInfos.get(i).id)) continue;
                            final String remoteId = REPLACE_SYS_ID + staffInfos.get(i).id;

                            // Users who left before the reply arrived are no longer in the map and
                            // are skipped.
                            if (!mParticipantMap.containsKey(remoteId)) continue;
                            if (mParticipantMap.get(remoteId) == null) continue;

                            ConferenceVideoInfo conferenceVideoInfo = mParticipantMap.get(remoteId);
                            if (conferenceVideoInfo != null) {
                                conferenceVideoInfo.avatar = staffInfos.get(i).portrait_url;
                                conferenceVideoInfo.name = staffInfos.get(i).name;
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

                    @Override
                    public void faild(final FaildMsg msg) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshParticipantListUI();
                                refreshMainUi();
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clock thread and the handler's pending work (tick, finish, reconnect, join) stop
        // with the screen, so none of them reaches the engine after it is released.
        mTimer.cancel();
        mUiHandler.removeCallbacksAndMessages(null);
        // The same detach, leave and clear sequence as the room-closed path; releaseEngine runs
        // even if the engine was never obtained.
        if (mMeetingEngine != null) {
            PFMCEngine.setCallback(null);
            mMeetingEngine.leaveMeeting(HangupCode.PFMCHangupNormal);
            mMeetingEngine.setCallback((MeetingCallback) null);
            mMeetingEngine.setCallback((WhiteBoardCallback) null);
        }
        PinganApplication.releaseEngine();
    }

    /**
     * Hides the participant list if it is open and returns true on every call, whether or not
     * anything was hidden.
     */
    @Override
    public boolean onBackPress() {
        if (mParticipantListVH != null &&
                mParticipantListVH.itemView.getVisibility() == View.VISIBLE) {
            mParticipantListVH.itemView.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Rebuilds every pager page from a snapshot of the map. If any entry has its camera on, the
     * video adapter is used: the first page holds only the main-screen entry and the remaining
     * pages hold the entries. Otherwise the avatar adapter gets a grid whose size depends on
     * orientation.
     */
    private void refreshMainUi() {
        Configuration configuration = getContext().getResources().getConfiguration();
        boolean isVertical = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        List<ConferenceVideoInfo> conferenceVideoInfos = new ArrayList<>(mParticipantMap.values());
        int dataCount = conferenceVideoInfos.size();
        boolean haveCameraOpen = false;
        for (ConferenceVideoInfo info : conferenceVideoInfos) {
            if (info == null) continue;
            if (!info.isVideoMute) {
                haveCameraOpen = true;
                break;
            }
        }
        if (haveCameraOpen) {
            // Ceiling division: 5 entries give 5 % 4 = 1, so 5 / 4 + 1 = 2; exactly 4 entries give
            // one page.
            int pageCount = dataCount % VIDEO_MAX_GRID_COUNT == 0
                    ? dataCount / VIDEO_MAX_GRID_COUNT : dataCount / VIDEO_MAX_GRID_COUNT + 1;
            List<List<VideoInfo>> datas = new ArrayList<>();
            // For one entry, the only page is the main tile. For two or three entries, page 0 is
            // the main tile and page 1 shows all entries, the main one included. Exactly four has
            // pageCount 1 but fails dataCount < 4, so it takes the general branch.
            if (pageCount == 1 && dataCount < 4) {
                if (dataCount == 1) {
                    List<VideoInfo> list = new ArrayList<>();
                    list.add(VideoInfo.convert(mMainScreenVideoInfo));
                    datas.add(list);
                    mVideoPagerAdapter.setData(datas);
                } else if (dataCount == 2) {
                    List<VideoInfo> list = new ArrayList<>();
                    list.add(VideoInfo.convert(mMainScreenVideoInfo));
                    datas.add(list);
                    datas.add(new ArrayList<VideoInfo>(VideoInfo.convertList(conferenceVideoInfos)));
                    mVideoPagerAdapter.setData(datas);
                } else if (dataCount == 3) {
                    List<VideoInfo> list = new ArrayList<>();
                    list.add(VideoInfo.convert(mMainScreenVideoInfo));
                    datas.add(list);
                    datas.add(new ArrayList<VideoInfo>(VideoInfo.convertList(conferenceVideoInfos)));
                    mVideoPagerAdapter.setData(datas);
                }
            } else {
                // General case: page 0 holds the main tile, then entries are split into pages of
                // four. Example: 6 entries give page 0 (main), page 1 (four entries) and page 2
                // (two), so three pages.
                List<VideoInfo> list = new ArrayList<>(1);
                list.add(VideoInfo.convert(mMainScreenVideoInfo));
                datas.add(list);

                List<VideoInfo> listTemp = new ArrayList<>(VIDEO_MAX_GRID_COUNT);
                for (int i = 0; i < conferenceVideoInfos.size(); i++) {
                    listTemp.add(VideoInfo.convert(conferenceVideoInfos.get(i)));
                    if (listTemp.size() >= VIDEO_MAX_GRID_COUNT) {
                        datas.add(listTemp);
                        listTemp = new ArrayList<>(VIDEO_MAX_GRID_COUNT);
                    }
                    // The last partial page is added only on the final index, when it is
                    // non-empty, so an exact multiple of four adds no empty page.
                    if (i == conferenceVideoInfos.size() - 1
                            && listTemp.size() < VIDEO_MAX_GRID_COUNT && listTemp.size() != 0) {
                        datas.add(listTemp);
                    }
                }
                mVideoPagerAdapter.setData(datas);
            }

            // The dot indicator is hidden when there is only one page.
            mPagerIndicator.setVisibility(datas.size() <= 1 ? View.INVISIBLE : View.VISIBLE);

            mVideoPagerAdapter.setVertical(isVertical);
            // Switching mode needs setAdapter; within the same mode, the pager is notified and its
            // current page refreshed, so the visible page shows the new data even if the pager
            // keeps its page views.
            if (AvatarPagerAdapter.class.isInstance(mVp.getAdapter())) {//adapter 是 AvatarPagerAdapter  setAdapter
                mVp.setAdapter(mVideoPagerAdapter);
            } else { //adapter 是 PaVideoPagerAdapter  notifyDataSetChanged
                mVideoPagerAdapter.notifyDataSetChanged();
                int currentIndex = mVp.getCurrentItem();
                mVideoPagerAdapter.refreshPageContent(currentIndex);
            }

        } else {
            // Avatar mode: 10 entries in portrait give 9 + 1 tiles on two pages; in landscape they
            // give 8 + 2.
            int pageCount;
            if (isVertical) {
                pageCount = dataCount % VERTICAL_MAX_GRID_COUNT == 0
                        ? dataCount / VERTICAL_MAX_GRID_COUNT : dataCount / VERTICAL_MAX_GRID_COUNT + 1;
            } else {
                pageCount = dataCount % HORIZON_MAX_GRID_COUNT == 0
                        ? dataCount / HORIZON_MAX_GRID_COUNT : dataCount / HORIZON_MAX_GRID_COUNT + 1;
            }
            List<List<VideoInfo>> datas = new ArrayList<>(pageCount);
            int gridCount = isVertical ? VERTICAL_MAX_GRID_COUNT : HORIZON_MAX_GRID_COUNT;
            List<VideoInfo> list = new ArrayList<>(gridCount);
            for (int i = 0; i < conferenceVideoInfos.size(); i++) {
                list.add(VideoInfo.convert(conferenceVideoInfos.get(i)));
                if (list.size() >= gridCount) {
                    datas.add(list);
                    list = new ArrayList<>(gridCount);
                }
                if (i == conferenceVideoInfos.size() - 1
                        && list.size() < gridCount && list.size() != 0) {
                    datas.add(list);
                }
            }
            mAvatarPagerAdapter.setVertical(isVertical);
            mAvatarPagerAdapter.setData(datas);
            mPagerIndicator.setVisibility(datas.size() <= 1 ? View.INVISIBLE : View.VISIBLE);

            // Mirror of the video branch: swap adapters only when coming from video mode,
            // otherwise notify and refresh the current page.
            if (PaVideoPagerAdapter.class.isInstance(mVp.getAdapter())) {//adapter 是 PaVideoPagerAdapter  setAdapter
                mVp.setAdapter(mAvatarPagerAdapter);
            } else {//adapter 是 AvatarPagerAdapter  notifyDataSetChanged
                mAvatarPagerAdapter.notifyDataSetChanged();
                int currentIndex = mVp.getCurrentItem();
                mAvatarPagerAdapter.refreshPageContent(currentIndex);
            }
        }

    }

    /**
     * Skipped until initView has created the adapter. The title count is the full map size, so it
     * includes the local user and any screen-share entries.
     */
    private void refreshParticipantListUI() {
        if (mParticipantListAdapter != null) {
            List<ConferenceVideoInfo> dataList = new ArrayList<>(mParticipantMap.values());
            mParticipantListVH.tvTitle.setText(getString(com.pingan.pfmcdemo.R.string.control_manage_number, dataList.size()));
            mParticipantListAdapter.setData(VideoInfo.convertList(dataList));
        }
    }

    /**
     * A rotation changes the avatar grid size and the video layout flag, so the pages are rebuilt
     * for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshMainUi();
    }

    /**
     * Shows a one-item menu. Tapping any item passes the activity and meeting number to the
     * sharing service.
     */
    private void more() {
        if (getActivity() == null) {
            return;
        }
        String[] menus = {getActivity().getResources().getString(R.string.control_more_shre)};

        new MenuDialog.Builder(getActivity())
                .setMenus(menus)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TpServiceManager.getInstance()
                                .getService(IYxtpCommonService.class)
                                .shareMeeting(getActivity(), mMeetingNo, 1);
                    }
                }).show();
    }

    /**
     * Entry shown alone on the first video page; it starts as the local user and is replaced by a
     * double tap on another tile.
     */
    private ConferenceVideoInfo mMainScreenVideoInfo;

    /**
     * True while the top and bottom bars are hidden in video mode.
     */
    private boolean bFullScreen = false;

    /**
     * In video mode each tap flips the flag and hides or shows both bars. In avatar mode the bars
     * are always made visible and the flag is set to true.
     */
    private void onScreenTap() {
        if (PaVideoPagerAdapter.class.isInstance(mVp.getAdapter())) {
            bFullScreen = !bFullScreen;

            if (bFullScreen == true) {
                //设置View全屏
                mTopVH.itemView.setVisibility(View.INVISIBLE);
                mBottomVH.itemView.setVisibility(View.INVISIBLE);
            } else {
                mTopVH.itemView.setVisibility(View.VISIBLE);
                mBottomVH.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            //不需要全屏状态
            bFullScreen = true;
            mTopVH.itemView.setVisibility(View.VISIBLE);
            mBottomVH.itemView.setVisibility(View.VISIBLE);
        }
    }
}
