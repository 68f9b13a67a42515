/*
 * Runs one video-conference call for a bound view and drives it from SDK callbacks. startCall
 * stores the number and password, registers mNemoSDKListener, dials, and starts and binds
 * XyBackgroundCallService. The listener mostly turns SDK events into view updates, toasts or
 * retries by posting work to mUiHandler on the main looper, so the view is only touched on the UI
 * thread. The same handler runs delayed redials (MSG_RETRY_CALL) and re-logins (MSG_RETRY_LOGIN),
 * using the shared fields mCallState, mCallNumber, mRoomPsw, bCheckPermission, retryCount and
 * isLoginning. bindConferenceView must come before call events, because several paths use
 * mConferenceView without a null check. leaveConference ends the call and releases devices, and
 * destroy tears down the service and listeners.
 */
package com.evletix.conference.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.AIParam;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKErrorCode;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.Roster;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.VideoInfo;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.IConferencePresenter;
import com.evletix.conference.IConferenceView;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.jalrovik.sdk.sample.R;
import com.jalrovik.sdk.sample.VideoStatus;
import com.jalrovik.sdk.sample.XyApplication;
import com.jalrovik.sdk.sample.XyBackgroundCallService;
import com.jalrovik.sdk.sample.utils.SpeakerLayoutBuilder;
import android.text.TextUtils;
import com.jalrovik.sdk.sample.utils.XYLoginUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XyConferencePresenter implements IConferencePresenter {
    private static final String TAG = "XyConferencePresenter";

    /**
     * Used for starting and binding the service, network checks, toasts and string lookup. The
     * CONNECTING branch casts it to Activity without checking, so callers pass an Activity.
     */
    private Context mContext;
    /**
     * Holds the last state reported to onCallStateChange and stays null until the first callback.
     * While it is null, the DISCONNECTED checks in onNetWorkChange and in the retry handler fail.
     */
    private NemoSDKListener.CallState mCallState = null;
    private IConferenceView mConferenceView;
    /**
     * Set to true only in startCall and never reset in this class. Network notices and retries
     * stay off until a call has been started.
     */
    private boolean bCheckPermission;
    /**
     * The number and password are kept after startCall so that retries and re-logins can redial
     * with the same values.
     */
    private String mCallNumber;
    private String mRoomPsw;

    // 构造方法
    public XyConferencePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void startCall(String callNumber, String password) {
        bCheckPermission = true;
        this.mCallNumber = callNumber;
        this.mRoomPsw = password;
        // The listener is registered before makeCall so the first state changes of this call reach
        // mCallState and the view.
        XyApplication.registerSDKListener(mNemoSDKListener);
        NemoSDK.getInstance().makeCall(callNumber, password);

        // start background call service
        Intent intent = new Intent(mContext, XyBackgroundCallService.class);
        // Only this false flag is passed to the service. How the service reads it is not decided
        // here.
        intent.putExtra("extra_is_polycom", false);
        // On Android O and later, a service started while the app may be in the background has to
        // use startForegroundService. That call obliges the service to go foreground soon after it
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
        // Binding with BIND_AUTO_CREATE ties the service to this presenter while bound. The
        // connection callbacks are empty, so the binding serves only that lifetime. destroy must
        // unbind with this same xyCallConnection instance.
        mContext.bindService(intent, xyCallConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * bind View
     * @param conferenceView
     */
    @Override
    public void bindConferenceView(IConferenceView conferenceView) {
        this.mConferenceView = conferenceView;
    }

    // 网络切换通知UI
    @Override
    public void onNetWorkChange() {
        // The view is told the current network availability only after startCall. The view is not
        // null-checked here, so it must already be bound.
        if (bCheckPermission) {
            mConferenceView.onNetWorkChange(PublicUtil.isNetWorkAvailable(mContext));
        }
        // A redial is scheduled only when the network is up, the last state is DISCONNECTED, a
        // number exists and a call was started.
        if (PublicUtil.isNetWorkAvailable(mContext) && mCallState == NemoSDKListener.CallState.DISCONNECTED
                && !TextUtils.isEmpty(mCallNumber) && bCheckPermission) {
            // Any pending retry is removed before sending a new one, so quick network flips
            // collapse into one redial. For example, three change events within four seconds give
            // a single MSG_RETRY_CALL, 4000 ms after the last event.
            mUiHandler.removeMessages(MSG_RETRY_CALL);
            mUiHandler.sendEmptyMessageDelayed(MSG_RETRY_CALL, 4000);
        }
    }

    // 耳机插拔通知UI
    @Override
    public void onHeadsetPlug(boolean isPlug) {
        if (null != mConferenceView) {
            mConferenceView.onHeadsetPlug(isPlug);
        }
    }

    @Override
    public void leaveConference() {
        // Pending redial and re-login messages are dropped first, so a queued retry cannot dial
        // back in after the hang-up.
        mUiHandler.removeMessages(MSG_RETRY_CALL);
        mUiHandler.removeMessages(MSG_RETRY_LOGIN);
        // The listener is unregistered before hanging up. Whether the disconnect from this hang-up
        // still reaches the DISCONNECTED branch depends on how XyApplication delivers events.
        XyApplication.unRegisterSDKListener(mNemoSDKListener);
        // hang up the call
        XyApplication.hangup();
        // Camera, microphone and layout are released only after the hang-up. init sets a layout
        // builder again before the next call.
        NemoSDK.getInstance().releaseCamera();
        NemoSDK.getInstance().releaseAudioMic();
        NemoSDK.getInstance().releaseLayout();
    }
    @Override
    public void destroy() {
        mUiHandler.removeMessages(MSG_RETRY_CALL);
        mUiHandler.removeMessages(MSG_RETRY_LOGIN);

        if (null != mUiHandler) {
            mUiHandler.removeMessages(MSG_RETRY_CALL);
        }
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example when startCall never ran, so the failure is caught and only printed.
        try {
            mContext.unbindService(xyCallConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A service that was both started and bound stops only once it is also unbound, so
        // unbinding comes first. destroy does not hang up; that is left to leaveConference.
        mContext.stopService(new Intent(mContext, XyBackgroundCallService.class));
        XyApplication.unRegisterSDKListener(mNemoSDKListener);
        // The kick-out listener is unregistered through XyApplication even though this class never
        // registered it.
        XyApplication.unRegisterKickOutListener();
    }

    @Override
    public void setPortraitLandscape(boolean portrait) {
        NemoSDK.getInstance().setPortraitLandscape(portrait);
    }

    @Override
    public void init() {
        //重置并设置Layout
        NemoSDK.getInstance().releaseLayout();
        // releaseLayout clears the previous layout before the speaker layout builder is installed.
        // The CONNECTING callback installs a fresh SpeakerLayoutBuilder again.
        NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
    }

    /**
     * 麦克风是否静音
     * @return
     */
    @Override
    public boolean isMicMuted() {
        return  NemoSDK.getInstance().isMicMuted();
    }


    @Override
    public void requestCamera() {
        NemoSDK.getInstance().requestCamera();
    }

    @Override
    public void releaseCamera() {
        NemoSDK.getInstance().releaseCamera();
    }

    @Override
    public void switchCallMode(boolean auidoOnly) {
        NemoSDK.getInstance().switchCallMode(auidoOnly);
    }

    @Override
    public void setVideoMute(boolean videoMute) {
        NemoSDK.getInstance().setVideoMute(videoMute);
    }

    @Override
    public void enableMic(boolean isMuted, boolean isCallMuteMode) {
        NemoSDK.getInstance().enableMic(isMuted, isCallMuteMode);
    }

    @Override
    public void hangup() {
        NemoSDK.getInstance().hangup();
    }

    @Override
    public void switchSpeakerOnModle(boolean isSpeakerOn) {
        NemoSDK.getInstance().switchSpeakerOnModle(isSpeakerOn);
    }

    @Override
    public void switchCamera(int cameraId) {
        NemoSDK.getInstance().switchCamera(cameraId);
    }

    /**
     * These two codes are the only message kinds mUiHandler handles itself. Any other what value
     * goes to Handler's default handling.
     */
    private final int MSG_RETRY_CALL = 0;
    private final int MSG_RETRY_LOGIN = 1;

    /**
     * The handler is bound to the main looper, so both the posted callback work and the delayed
     * retries run on the UI thread. Field initializers run before the constructor body, so the
     * handler exists before any public method can be called.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY_CALL:
                    // A retry that fires after the Activity has begun finishing or has been
                    // destroyed is dropped. This avoids dialing for a screen that is gone.
                    if (Activity.class.isInstance(mContext)) {
                        Activity activity = (Activity) mContext;
                        if (activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                    }
                    // The retry dials only when the network is available, a number was stored and
                    // startCall has run. Otherwise the message is consumed and nothing is
                    // rescheduled.
                    if (PublicUtil.isNetWorkAvailable(mContext)) {
                        if (!TextUtils.isEmpty(mCallNumber) && bCheckPermission) {
                            if (mCallState == NemoSDKListener.CallState.DISCONNECTED) {
                                // If the client is still logged in, the websocket is reconnected
                                // only when inactive, and then the stored number is redialed.
                                if (NemoSDK.getInstance().isLogin()) {
                                    if (!NemoSDK.getInstance().isWsActive()) {
                                        NemoSDK.getInstance().reconnectWS();
                                    }
                                    NemoSDK.getInstance().makeCall(mCallNumber, mRoomPsw);
                                } else {// 未登录先登录再呼叫
                                    // If the client is not logged in, it logs in first and redials
                                    // only on success. onFail is empty, so a failed login ends
                                    // this retry chain.
                                    XYLoginUtil.loginXY(new XYLoginUtil.IXYLoginCallback() {
                                        @Override
                                        public void onSuccess() {
                                            NemoSDK.getInstance().makeCall(mCallNumber, mRoomPsw);
                                        }

                                        @Override
                                        public void onFail(int errorCode) {
                                        }
                                    });
                                }
                            } else {
                                // This branch covers any state other than DISCONNECTED, including
                                // null. It reconnects the websocket if needed and redials without
                                // checking login.
                                if (!NemoSDK.getInstance().isWsActive()) {
                                    NemoSDK.getInstance().reconnectWS();
                                }
                                NemoSDK.getInstance().makeCall(mCallNumber, mRoomPsw);
                            }
                        }
                    }
                    break;
                case MSG_RETRY_LOGIN:
                    // isLoginning keeps a second re-login from starting while one is in flight.
                    // Both callbacks clear the flag, so the next UNAUTHORIZED failure can try
                    // again.
                    if (isLoginning) {
                        return;
                    }
                    isLoginning = true;
                    XYLoginUtil.reLoginXY(new XYLoginUtil.IXYLoginCallback() {
                        @Override
                        public void onSuccess() {
                            isLoginning = false;
                            // After a successful re-login, the stored number is redialed. On
                            // failure only a toast is shown and no further attempt is scheduled.
                            NemoSDK.getInstance().makeCall(mCallNumber, mRoomPsw);
                        }

                        @Override
                        public void onFail(int errorCode) {
                            isLoginning = false;
                            ToastUtil.showToast(mContext, R.string.xy_login_fail);
                        }
                    });
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    // 隐藏软键盘
    private void hideSoftKeyboard(Activity activity) {
        // The window token is taken from the focused view, so without focus there is nothing to
        // hide and the call is skipped.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Both callbacks are empty because the binder is never used. The connection exists only so
     * bindService and unbindService can tie the service's lifetime to this presenter.
     */
    private ServiceConnection xyCallConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Counts NETWORK_UNAVAILABLE call failures and is reset to zero on CONNECTING. Failures one to
     * three each schedule a redial; from the fourth on, onCallFailed returns after its toast.
     */
    private int retryCount = 0;
    /**
     * True while a reLoginXY request started by MSG_RETRY_LOGIN has not yet answered. It is read
     * and written only on the main thread.
     */
    private boolean isLoginning = false;

    //回调事件
    private NemoSDKListener mNemoSDKListener = new NemoSDKListener() {

        //收到新的内容画面
        @Override
        public void onNewContentReceive(Bitmap bitmap) {

        }

        //会议参会状态
        @Override
        public void onCallStateChange(final CallState state, final String message) {
            // The state is stored before posting, so a retry already queued on the handler sees
            // the newest value when it runs. The switch below runs later, on the main thread.
            mCallState = state;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case CONNECTING://会议连接中
                            // Reaching CONNECTING counts as progress, so the retry counter is
                            // reset and any queued redial is cancelled to avoid a duplicate call.
                            retryCount = 0;
                            mUiHandler.removeMessages(MSG_RETRY_CALL);
                            NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
                            // The cast assumes mContext is an Activity. With another Context type
                            // this throws ClassCastException.
                            hideSoftKeyboard((Activity)mContext);
                            mConferenceView.connectingMeetingRoom();
                            break;
                        case CONNECTED://会议加入成功
                            mUiHandler.removeMessages(MSG_RETRY_CALL);
                            mConferenceView.connectedMeetingRoom();
                            break;
                        case DISCONNECTED:
                            // The reason string is mapped to a user message. An empty result means
                            // the disconnect should be retried instead of ending the screen.
                            String str = "";
                            if ("BUSY".equals(message)) {
                                str = "对方忙";
                            }else if ("NOT_LOGGED_IN".equals(message)) { //REASON_NOT_LOGGED_IN 没有登录
                                str = mContext.getString(R.string.meeting_not_logged_in);
                            } else if ("PEER_NOT_FOUND".equals(message) || "PEER_DEVICE_NOT_FOUND".equals(message)) {//REASON_PEER_NOT_FOUND 未找到对方号码
                                str = mContext.getString(R.string.meeting_peer_not_found);
                            } else if ("TIME_OUT".equals(message)) {//会议超时
                                str = mContext.getString(R.string.meeting_time_out);
                            } else if ("INVALID_NEMONO".equals(message) || "INVALID_NUMBER".equals(message)) { //会议号码错误
                                str = mContext.getString(R.string.meeting_invalid_nemono);
                            } else if ("INVALID_PASSWORD".equals(message)) { //会议密码错误
                                str = mContext.getString(R.string.meeting_invalid_password);
                            } else if ("INVALID SESSION".equals(message)) { //会议SESSION无效
                                str = mContext.getString(R.string.meeting_invalid_session);
                            } else if ("INVALID LOCAL_NET_DISCONNECT".equals(message)
                                    || "SIGNAL_TIMEOUT".equals(message)
                                    || "MEDIA_TIMEOUT".equals(message)) {
                                //网络异常 -》不提示，重连
                            } else if ("PEER_NET_DISCONNECT".equals(message)) { //对方网络异常
                                str = mContext.getString(R.string.meeting_peer_net_disconnect);
                            } else if ("NOT_ALLOW_NEMO_CALL".equals(message)) { //不允许外呼NEMO
                                str = mContext.getString(R.string.meeting_not_allow_nemo_call);
                            } else if ("USER_NOT_ALLOWED".equals(message)) { //没有权限
                                str = mContext.getString(R.string.meeting_user_not_allowed);
                            } else if ("TEL_REACH_MAXTIME".equals(message)) { //超过时间限制
                                str = mContext.getString(R.string.meeting_tel_reach_maxtime);
                            } else if ("CONFMGMT_KICKOUT".equals(message)) { //被踢出
                                str = mContext.getString(R.string.meeting_confmgmt_kickout);
                            } else if ("CONFMGMT_CONFOVER".equals(message)) { //会议已结束
                                str = mContext.getString(R.string.meeting_confmgmt_confover);
                            } else if ("MEETING_LOCKED".equals(message)) { //会议已被锁定
                                str = mContext.getString(R.string.meeting_meeting_locked);
                            } else if ("SDP_INVALID".equals(message)) { //会议SDP无效
                                str = mContext.getString(R.string.meeting_sdp_invalid);
                            } else if ("VERSION_STALE_LOCAL".equals(message)) { //本地版本旧
                                str = mContext.getString(R.string.meeting_version_stale_local);
                            } else if ("VERSION_STALE_REMOTE".equals(message)) { //远程版本旧
                                str = mContext.getString(R.string.meeting_version_stale_remote);
                            } else if ("UNSUPPORT_CALL".equals(message)) { //暂不支持呼叫
                                str = mContext.getString(R.string.meeting_unsupport_call);
                            } else if ("STREAM_RESOURCE_UNAVAILABLE".equals(message)) { //流资源不足
                                str = mContext.getString(R.string.meeting_stream_resource_unavailable);
                            } else if ("NO_UDP_PACKAGE".equals(message)) { //UDP通路不通
                                str = mContext.getString(R.string.meeting_no_udp_package);
                            } else if ("APP_SESSION_EXCEED".equals(message)  //SESSION超容量
                                    || "CONF_SESSION_EXCEED".equals(message)
                                    || "OFFICE_NEMO_SESSION_EXCEED".equals(message)
                                    || "NORMAL_CONF_SESSION_EXCEED".equals(message)
                                    || "LARGE_CONF_SESSION_EXCEED".equals(message)
                                    || "NORMAL_OFFICE_NEMO_SESSION_EXCEED".equals(message)
                                    || "NEN_NORMAL_CONF_SESSION_EXCEED".equals(message)) {
                                str = mContext.getString(R.string.meeting_app_session_exceed);
                            } else if ("EN_CONF_SESSION_EXCEED_LOW_BALANCE".equals(message)) { //余额不足
                                str = mContext.getString(R.string.meeting_en_conf_session_exceed_low_balance);
                            } else if ("SERVICE_EXPIRED".equals(message)) {  //服务过期
                                str = mContext.getString(R.string.meeting_service_expired);
                            } else if ("SERVICE_REACH_MAX_COUNT".equals(message)) { //服务到达最大上线
                                str = mContext.getString(R.string.meeting_service_reach_max_count);
                            } else if ("ALREADY_IN_CALL".equals(message)) {  //已在通话中
                                str = mContext.getString(R.string.meeting_already_in_call);
                            } else if ("SERVER_DISCONNECTED".equals(message)) { //服务器断开
                                str = mContext.getString(R.string.meeting_server_disconnected);
                            } else if ("EXCEPTION_CONFIG_ERROR".equals(message)) {
                                str = mContext.getString(R.string.meeting_call_error);
                            }
                            // The local network disconnect, signal timeout and media timeout
                            // reasons, and any reason not listed, leave str empty and fall through
                            // to the retry below. For example, "TIME_OUT" shows a toast and closes
                            // the screen after 2000 ms, while "SIGNAL_TIMEOUT" shows nothing and
                            // redials after 2000 ms if the network is up.
                            if (!android.text.TextUtils.isEmpty(str)) {
                                ToastUtil.showToast(mContext, str);
                                mUiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Activity.class.isInstance(mContext)) {
                                            // The conference is left only when mContext is an
                                            // Activity, and the Activity is finished in the same
                                            // step. With another Context type, the toast is shown
                                            // but the call is not torn down here.
                                            leaveConference();
                                            ((Activity) mContext).finish();
                                        }
                                    }
                                },2000);
                                // The break skips the retry scheduling, so a disconnect that
                                // produced a message never redials.
                                break;
                            }
                            if (PublicUtil.isNetWorkAvailable(mContext)) {
                                mUiHandler.removeMessages(MSG_RETRY_CALL);
                                mUiHandler.sendEmptyMessageDelayed(MSG_RETRY_CALL, 2000);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        //视频选看布局 源改变事件
        @Override
        public void onVideoDataSourceChange(List<VideoInfo> videoInfoList) {
            // The SDK objects are copied into ConferenceVideoInfo instances before posting, so the
            // view works with its own list. A null input list becomes an empty list, which the
            // view receives like any other update.
            final List<ConferenceVideoInfo> videoList = new ArrayList<>();
            if (videoInfoList != null) {
                for (int i = 0; i < videoInfoList.size(); i++) {
                    VideoInfo src = videoInfoList.get(i);
                    ConferenceVideoInfo video = new ConferenceVideoInfo();
                    video.remoteName = src.getRemoteName();
                    video.dataSourceID = src.getDataSourceID();
                    video.feccOri = src.getFeccOri();
                    video.layoutVideoState = src.getLayoutVideoState();
                    video.participantId = src.getParticipantId();
                    video.remoteAlias = src.getRemoteAlias();
                    video.remoteID = src.getRemoteID();
                    video.videoMuteReason = src.getVideoMuteReason();
                    video.isActiveSpeaker = src.isActiveSpeaker();
                    video.isAudioMute = src.isAudioMute();
                    video.isAudioOnly = src.isAudioOnly();
                    video.isContent = src.isContent();
                    video.isVideoMute = src.isVideoMute();
                    videoList.add(video);
                }
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // mConferenceView is not null-checked here, unlike the network and roster
                    // callbacks, so a view must be bound before video sources change.
                    mConferenceView.onVideoDataSourceChange(videoList);
                }
            });
        }

        //当前设备网络指示的改变
        @Override
        public void onNetworkIndicatorLevel(final int indicatorLevel) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConferenceView != null) {
                        mConferenceView.onNetworkIndicatorLevel(indicatorLevel);
                    }
                }
            });
        }

        /**
         * AI 人脸回调
         */
        @Override
        public void onAiFace(AIParam param, boolean isTalk) {

        }

        //视频状态变化
        @Override
        public void onVideoStatusChange(final int status) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // VIDEO_STATUS_NORMAL is matched on purpose so it shows no toast. Status
                    // values not listed are ignored as well.
                    if (status == VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {

                    } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_BW.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_low_as_local_bw,
                                Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_low_as_local_hardware,
                                Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_low_as_remote,
                                Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_NETWORK_ERROR.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_network_error,
                                Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_LOCAL_WIFI_ISSUE.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_local_wifi_issue,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * 踢人回调
         */
        @Override
        public void onKickOut(int code, int reason) { }

        /**
         * 麦位列表变化
         *
         * @param rosterWrapper
         */
        @Override
        public void onRosterChange(RosterWrapper rosterWrapper) {
            // A null wrapper is ignored. Otherwise the whole conversion runs later on the main
            // thread and reads the wrapper there.
            if (rosterWrapper != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The LinkedHashMap keeps the roster's order. The key is the participant
                        // id as a string, so a repeated id replaces the earlier entry's value but
                        // keeps that entry's first position.
                        Map<String, ConferenceVideoInfo> rosters = new LinkedHashMap<>();
                        if (rosterWrapper.getRosters() != null) {
                            for (int i = 0; i < rosterWrapper.getRosters().size(); i++) {
                                Roster src = rosterWrapper.getRosters().get(i);
                                ConferenceVideoInfo video = new ConferenceVideoInfo();
                                video.participantId = src.getParticipantId();
                                video.isVideoMute = src.isVideoMute();
                                video.isAudioMute = src.isAudioMute();
                                video.isAudioOnly = src.isAudioOnly();
                                video.isActiveSpeaker = src.isActiveSpeaker();
                                video.isContent = src.isContent();
                                video.name = src.getDeviceName();
                                rosters.put(src.getParticipantId() + "", video);
                            }
                        }
                        if (mConferenceView != null) {
                            // The participant count comes from the wrapper, not from the map. It
                            // can therefore differ from the number of map entries.
                            mConferenceView.onRosterChange(rosterWrapper.getParticipantsNum(), rosters);
                        }
                    }
                });
            }
        }

        /**
         * 监听呼入信息
         *
         * @param vendor 厂商
         */
        @Override
        public void onCallReceive(String vendor, String number, int callType) {
        }

        /**
         * 录像状态通知回调
         */
        @Override
        public void onRecordStatusNotification(int recordingError, boolean isMixRecord, String recordFileName) {

        }

        /**
         * 控管状态改变回调
         */
        @Override
        public void onConfMgmtStateChanged(int currentMode, String metaData, boolean mute) {

        }

        @Override
        public void onAiCaption(AICaptionInfo info) {

        }

        /**
         * IM 消息通知
         *
         * @param messageType 详见NemoSDKListener.MessageType
         * @param message     消息内容
         */
        @Override
        public void onIMNotification(int messageType, String message, String metadata) {

        }

        /**
         * 内容流状态改变回调
         */
        @Override
        public void onContentStateChanged(ContentState context) {

        }

        /**
         * 双流状态改变回调
         *
         * @param dualState
         */
        @Override
        public void onDualStreamStateChange(int dataSourceId, NemoDualState dualState,
                                            int width, String reason) {

        }

        /**
         * 呼叫失败回调
         */
        @Override
        public void onCallFailed(final int errorCode) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // SUCCESS is matched so it shows no message. Error codes not listed are
                    // ignored.
                    if (NemoSDKErrorCode.SUCCESS.getCode() == errorCode) {
                    } else if (NemoSDKErrorCode.INVALID_PARAM.getCode() == errorCode) { //参数无效
                        Toast.makeText(mContext, R.string.meeting_invalid_parm, Toast.LENGTH_SHORT).show();
                    } else if (NemoSDKErrorCode.NETWORK_UNAVAILABLE.getCode() == errorCode) {
                        Toast.makeText(mContext, R.string.meeting_network_unavailable, Toast.LENGTH_SHORT).show();
                        // The counter is raised before the limit check, so the toast always
                        // appears but only the first three failures since the last CONNECTING
                        // schedule a redial. For example, with retryCount at 3, a new failure
                        // makes it 4 and returns.
                        retryCount++;
                        if (retryCount > 3) {
                            return;
                        }
                        // The 2000 ms redial is queued only if the network is available now. An
                        // earlier pending retry is replaced rather than added.
                        if (PublicUtil.isNetWorkAvailable(mContext)) {
                            mUiHandler.removeMessages(MSG_RETRY_CALL);
                            mUiHandler.sendEmptyMessageDelayed(MSG_RETRY_CALL, 2000);
                        }
                    } else if (NemoSDKErrorCode.WRONG_PASSWORD.getCode() == errorCode) {
                        Toast.makeText(mContext, R.string.meeting_wrong_password, Toast.LENGTH_SHORT).show();
                    } else if (NemoSDKErrorCode.HOST_ERROR.getCode() == errorCode) {
                        Toast.makeText(mContext, R.string.meeting_host_error, Toast.LENGTH_SHORT).show();
                    } else if (NemoSDKErrorCode.CONTAINS_SPEC_CHARS.getCode() == errorCode) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.CONTAINS_SPEC_CHARS.getMsg());
                    } else if (NemoSDKErrorCode.INVALID_APPID.getCode() == errorCode) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.INVALID_APPID.getMsg());
                    } else if (NemoSDKErrorCode.RECORD_PERMISSION.getCode() == errorCode) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.RECORD_PERMISSION.getMsg());
                    } else if (NemoSDKErrorCode.RECORD_STORAGE.getCode() == errorCode) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.RECORD_STORAGE.getMsg());
                    } else if (NemoSDKErrorCode.LOGIN_TOKEN_AUTH_FAIL.getCode() == errorCode) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.LOGIN_TOKEN_AUTH_FAIL.getMsg());
                    } else if (NemoSDKErrorCode.LOGIN_ACCOUNT_PASSWORD_NOT_MATCH.getCode() == errorCode) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.LOGIN_ACCOUNT_PASSWORD_NOT_MATCH.getMsg());
                    }else if (NemoSDKErrorCode.UNAUTHORIZED.getCode() == errorCode) { //未登录需要重新登录
                        // hasMessages only sees a login message still waiting in the queue. Once
                        // that message is handled, the isLoginning flag stops a second concurrent
                        // re-login.
                        if (mUiHandler != null && !mUiHandler.hasMessages(MSG_RETRY_LOGIN)) {
                            mUiHandler.sendEmptyMessage(MSG_RETRY_LOGIN);
                        }
                    }
                }
            });
        }
    };
}
