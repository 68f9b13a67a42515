/*
 * Runs a landscape video-conference call through NemoSDK. It reads the meeting number, password,
 * user id and room id from the launching Intent, shows an XyPolycomFragment, and places the call
 * once camera and microphone permissions have been checked. SDK callbacks are posted to the UI
 * thread before they reach the fragment through mConferenceView. The last call state, kept in
 * mCallState, is shared by a connectivity receiver and a main-looper Handler, which redial after a
 * drop and log in again when a call is refused as unauthorized. startCall sets up the listener,
 * background service and receiver; finish hangs up; onDestroy undoes the registrations.
 */
package com.jalrovik.sdk.sample;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import ouzd.log.L;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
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
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.BaseConferenceActivity;
import com.evletix.conference.IConferenceView;
import com.evletix.conference.util.BluetoothUtil;
import com.jalrovik.sdk.sample.utils.SpeakerLayoutBuilder;
import android.text.TextUtils;
import com.jalrovik.sdk.sample.utils.XYLoginUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class XyPolycomActivity extends BaseConferenceActivity {

    private static final String TAG = "XyPolycomActivity";
    /**
     * Set to this activity in initView and used as the context for every toast shown from the SDK
     * callbacks.
     */
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * The fragment created in initView, seen through its conference interface; all call and roster
     * updates are forwarded here on the UI thread.
     */
    private IConferenceView mConferenceView;
    //权限是否允许开启发起呼叫
    private boolean bCheckPermission = false;
    //应用需求不显示人数，取值
    private boolean bFromIM = true;
    private String mUserId;
    private String mRoomId;
    //密码
    private String mRoomPsw;
    /**
     * Meeting number taken from the "meetingNumber" extra; redials are skipped while it is empty
     * or null.
     */
    private String callNumber;
    /**
     * Created with the activity so that registerNetWorkChange and unRegisterNetWorkChange act on
     * the same receiver instance.
     */
    private NetWorkStateReceiver mConnectChangeReceiver = new NetWorkStateReceiver();

    /**
     * Null until the SDK reports its first state; retries compare it only with DISCONNECTED, so a
     * null state never triggers a redial.
     */
    private NemoSDKListener.CallState mCallState = null;

    /**
     * Message codes for mUIHandler; both are removed in finish and onDestroy so no redial or login
     * runs after the activity is closing.
     */
    private final int MSG_RETRY_CALL = 0;
    private final int MSG_RETRY_LOGIN = 1;

    /**
     * Set while a re-login is in flight so that a second MSG_RETRY_LOGIN does not start an
     * overlapping login.
     */
    private boolean isLoginning = false;

    @Override
    protected void initView() {

        //横屏切竖屏会再次调到这边，先设置横屏则不会
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        mContext = this;
        //获取上个页面传过来的Intent参数
        Intent intent = getIntent();
        intent.getStringExtra("displayName");
        String paramsMeeting = intent.getStringExtra("meetingNumber");
        mUserId = intent.getStringExtra("userId");
        mRoomId = intent.getStringExtra("roomID");
        mRoomPsw = intent.getStringExtra("psw");
        bFromIM = intent.getBooleanExtra("showParticipantNum", true);

        // The same fragment object serves as mConferenceView, so updates reach whatever this
        // fragment shows.
        XyPolycomFragment xyPolycomFragment = new XyPolycomFragment(mUserId, mRoomId, mDisplayName);
        mConferenceView = xyPolycomFragment;
        mFragmentManager.beginTransaction().add(R.id.content_frame, xyPolycomFragment).commitAllowingStateLoss();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, xyPolycomFragment);
        transaction.commit();

        // callNumber must be set before checkPermission, because checkPermission calls startCall
        // straight away when both permissions are already granted.
        callNumber = paramsMeeting;
        checkPermission();
        // Being kicked out routes through the finish override below, so the call is also hung up
        // and pending retries are cancelled.
        XyApplication.registerKickOutListener(new XyApplication.IKickOutListener() {
            @Override
            public void kicked() {
                XyPolycomActivity.this.finish();
            }
        });


        // Obtained after checkPermission may already have started the call; onKeyDown null-checks
        // it for that reason.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


    }

    @Override
    protected void onCheckPermissionSuccess() {
        // Permission callback from the base class; a pass goes straight to placing the call.
        startCall();
    }

    @Override
    protected void onCheckPermissionFail() {
        PermissionUtil.showMissingPermissionDialog(getContext());
    }

    private void startCall() {

        // The listener is registered before makeCall so that the first state change of this call
        // is not missed.
        XyApplication.registerSDKListener(mNemoSDKListener);
        //设置横屏
        NemoSDK.getInstance().setPortraitLandscape(false);

        // Places the call with the meeting number and room password; the result arrives later
        // through mNemoSDKListener rather than as a return value.
        NemoSDK.getInstance().makeCall(callNumber, mRoomPsw);
        NemoSDK.getInstance().getRecordingUri(callNumber);

        Intent intent = new Intent(XyPolycomActivity.this, XyBackgroundCallService.class);
        intent.putExtra("extra_is_polycom", true);
        // On API 26 and later a background-started service has to go through
        // startForegroundService, which in turn expects the service to call startForeground soon
        // after.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            startForegroundService(intent);
        }else {
            startService(intent);
        }
        // Binding with BIND_AUTO_CREATE ties the service to this activity; onDestroy unbinds and
        // then stops it.
        bindService(intent, xyCallConnection, Context.BIND_AUTO_CREATE);
        // The receiver is registered only once a call has been placed, so network-change redials
        // can only happen after startCall.
        registerNetWorkChange(XyPolycomActivity.this);


    }

    private void registerNetWorkChange(Context context) {
        // Failures are only logged, so a registration problem never stops the call from starting.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mConnectChangeReceiver, intentFilter);
        } catch (Exception e) {
            Log.e(TAG, "registerReconnectIntentFilter failed: " + e.getMessage());
        }
    }

    private void unRegisterNetWorkChange(Context context) {
        // unregisterReceiver throws if the receiver was never registered, as when the activity is
        // destroyed before startCall ran; the catch turns that into a log line.
        try {
            context.unregisterReceiver(mConnectChangeReceiver);
        } catch (Exception e) {
            Log.e(TAG, "unregisterReconnectIntentFilter failed: " + e.getMessage());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here so they change the call's stream rather than the default
        // one, and the back key is swallowed so it cannot leave the call; other keys fall through
        // to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mAudioManager != null) {
                    //蓝牙耳机时调节蓝牙SCO音量流(6)
                    if (BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        // FLAG_SHOW_UI shows the system volume panel and FLAG_PLAY_SOUND plays the
                        // feedback tone on each step.
                        mAudioManager.adjustStreamVolume(6,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAudioManager != null) {
                    //蓝牙耳机时调节蓝牙SCO音量流(6)
                    if (BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        mAudioManager.adjustStreamVolume(6,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Returning true without any action makes back a no-op; the screen closes only
                // through finish, for example on kick-out.
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    private void checkPermission() {
        // All three requests use request code 0, which onRequestPermissionsResult relies on. The
        // first branch needs both permissions missing; for example with camera granted and
        // microphone denied it fails, and the second branch requests only RECORD_AUDIO.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            // Both permissions are already granted, so no result callback will come and the call
            // is started here directly.
            bCheckPermission = true;
            startCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is used by every request in checkPermission. The call starts here
        // whatever the user answered, and bCheckPermission is set only when both are granted.
        if (requestCode == 0) {
            bCheckPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            startCall();
        }
    }

    /**
     * Both callbacks are empty; the object exists so that bindService and unbindService in
     * onDestroy refer to the same connection.
     */
    private ServiceConnection xyCallConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed first so that none fires against a destroyed activity while
        // the teardown below runs.
        mUIHandler.removeMessages(MSG_RETRY_CALL);
        mUIHandler.removeMessages(MSG_RETRY_LOGIN);
        unRegisterNetWorkChange(XyPolycomActivity.this);

        // Teardown undoes what startCall set up: receiver, service binding, the service itself,
        // then the application-level listeners.
        unbindService(xyCallConnection);
        stopService(new Intent(XyPolycomActivity.this, XyBackgroundCallService.class));
        XyApplication.unRegisterKickOutListener();
        XyApplication.unRegisterSDKListener(mNemoSDKListener);
        super.onDestroy();


    }


    @Override
    public void finish() {
        // Runs for every way this screen closes, including kick-out; it cancels pending redials,
        // detaches the SDK listener and hangs up so the call does not outlive the screen.
        super.finish();
        mUIHandler.removeMessages(MSG_RETRY_CALL);
        mUIHandler.removeMessages(MSG_RETRY_LOGIN);
        XyApplication.unRegisterSDKListener(mNemoSDKListener);
        XyApplication.hangup();
    }

    private void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Inner, not static, so it can read the call state and permission flag and post to mUIHandler.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates are passed on only while the conference view is a Fragment attached to this
            // activity.
            if (mConferenceView != null && Fragment.class.isInstance(mConferenceView) &&
                    ((Fragment) mConferenceView).isAdded()) {
                if (bCheckPermission) {
                    // The fragment hears about connectivity only after permissions are granted,
                    // since before that no call exists to report on.
                    mConferenceView.onNetWorkChange(PublicUtil.isNetWorkAvailable(context));
                }

                // A drop without network schedules no redial from the call-state callback; this
                // branch covers it by redialing once the network comes back.
                if (PublicUtil.isNetWorkAvailable(context) && mCallState == NemoSDKListener.CallState.DISCONNECTED &&
                        !TextUtils.isEmpty(callNumber) && bCheckPermission) {
                    mUIHandler.removeMessages(MSG_RETRY_CALL);
                    // Any pending redial is replaced so only one is queued; the 4000 ms delay is
                    // longer than the 2000 ms used elsewhere, giving the new connection time to
                    // settle.
                    mUIHandler.sendEmptyMessageDelayed(MSG_RETRY_CALL, 4000);
                }
            }
        }
    }

    /**
     * Bound to the main looper, so both retries and the login callbacks' calls into NemoSDK start
     * on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RETRY_CALL:
                    // A redial happens only if the network is still up when the delayed message
                    // fires; otherwise it is dropped and the receiver schedules a new one later.
                    if (PublicUtil.isNetWorkAvailable(getContext())) {
                        // Any call left from the earlier attempt is ended before dialing again.
                        XyApplication.hangup();
                        if (!TextUtils.isEmpty(callNumber) && bCheckPermission) {
                            // After a disconnect the SDK session is logged in again before
                            // dialing; in any other state the call is placed directly.
                            if (mCallState == NemoSDKListener.CallState.DISCONNECTED) {
                                XYLoginUtil.loginXY(new XYLoginUtil.IXYLoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d("XyApplication", "MSG_RETRY_CALL onSuccess");
                                        NemoSDK.getInstance().setPortraitLandscape(false);
                                        NemoSDK.getInstance().makeCall(callNumber, mRoomPsw);
                                        NemoSDK.getInstance().getRecordingUri(callNumber);
                                    }

                                    @Override
                                    public void onFail(int code) {
                                        // A failed login only logs; no further retry is scheduled
                                        // from here.
                                        Log.d("XyApplication", "MSG_RETRY_CALL onFail");
                                    }
                                });

                            } else {
                                NemoSDK.getInstance().setPortraitLandscape(false);
                                NemoSDK.getInstance().makeCall(callNumber, mRoomPsw);
                                NemoSDK.getInstance().getRecordingUri(callNumber);
                            }
                        }
                    }
                    break;
                case MSG_RETRY_LOGIN:
                    // Guards against overlapping logins; onCallFailed also checks hasMessages, so
                    // at most one login is queued and one running.
                    if (isLoginning) {
                        return;
                    }
                    isLoginning = true;
                    XYLoginUtil.reLoginXY(new XYLoginUtil.IXYLoginCallback() {
                        @Override
                        public void onSuccess() {
                            // The flag is cleared on both outcomes so a later unauthorized failure
                            // can trigger a new login.
                            isLoginning = false;
                            NemoSDK.getInstance().makeCall(mCallNumber, mRoomPsw);
                        }

                        @Override
                        public void onFail(int reason) {
                            isLoginning = false;
                            ToastUtil.showToast(mContext, R.string.xy_login_fail);
                        }
                    });


                    break;
            }

        }
    };

    /**
     * Counts network-unavailable failures since the last CONNECTING state; it is reset there and
     * caps redials in onCallFailed.
     */
    private int retryCount = 0;

    private NemoSDKListener mNemoSDKListener = new NemoSDKListener() {
        @Override
        public void onCallStateChange(CallState state, String reason) {
            Log.i(TAG, "onCallStateChangeNemoSdk state==" + state + "=reason==" + state);
            // The state is stored before posting to the UI thread, so the receiver and handler see
            // the newest state even while the posted work is pending.
            mCallState = state;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case CONNECTING:
                            hideSoftKeyboard();
                            // Reaching CONNECTING clears both the failure count and any pending
                            // redial, since the attempt in progress has succeeded far enough.
                            retryCount = 0;
                            mUIHandler.removeMessages(MSG_RETRY_CALL);
                            // The speaker layout builder is set again at the start of each
                            // connection, including every redial.
                            NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
                            mConferenceView.connectingMeetingRoom();
                            break;
                        case CONNECTED:
                            hideSoftKeyboard();
                            mUIHandler.removeMessages(MSG_RETRY_CALL);
                            mConferenceView.connectedMeetingRoom();
                            break;
                        case DISCONNECTED:
                            // Redials after 2000 ms only while the network is up; without network
                            // the receiver schedules the redial when connectivity returns.
                            if (PublicUtil.isNetWorkAvailable(getContext())) {
                                mUIHandler.removeMessages(MSG_RETRY_CALL);
                                mUIHandler.sendEmptyMessageDelayed(MSG_RETRY_CALL, 2000);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onRecordStatusNotification(int status, boolean isRecording, String attachMsg) {
            L.i(TAG, "onRecordStatusNotification called");

        }

        @Override
        public void onCallFailed(final int code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "error code is " + code);
                    // A SUCCESS code is not an error, so nothing is shown.
                    if (NemoSDKErrorCode.SUCCESS.getCode() == code) {
                        return;
                    }
                    if (NemoSDKErrorCode.INVALID_PARAM.getCode() == code) {
                        Toast.makeText(mContext, R.string.meeting_invalid_parm, Toast.LENGTH_SHORT).show();
                    } else if (NemoSDKErrorCode.NETWORK_UNAVAILABLE.getCode() == code) {
                        Toast.makeText(mContext, R.string.meeting_network_unavailable, Toast.LENGTH_SHORT).show();
                        // The toast still appears every time, but a redial is scheduled only for
                        // the first three failures: the fourth makes retryCount 4, which is over 3
                        // and returns before scheduling.
                        retryCount++;
                        if (retryCount > 3) {
                            return;
                        }
                        boolean isNetworkAvailable = PublicUtil.isNetWorkAvailable(mContext);
                        if (isNetworkAvailable) {
                            mUIHandler.removeMessages(MSG_RETRY_CALL);
                            mUIHandler.sendEmptyMessageDelayed(MSG_RETRY_CALL, 2000);
                        }
                    } else if (NemoSDKErrorCode.WRONG_PASSWORD.getCode() == code) {
                        Toast.makeText(mContext, R.string.meeting_wrong_password, Toast.LENGTH_SHORT).show();
                    } else if (NemoSDKErrorCode.HOST_ERROR.getCode() == code) {
                        Toast.makeText(mContext, R.string.meeting_host_error, Toast.LENGTH_SHORT).show();
                    } else if (NemoSDKErrorCode.CONTAINS_SPEC_CHARS.getCode() == code) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.CONTAINS_SPEC_CHARS.getMsg());
                    } else if (NemoSDKErrorCode.INVALID_APPID.getCode() == code) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.INVALID_APPID.getMsg());
                    } else if (NemoSDKErrorCode.RECORD_PERMISSION.getCode() == code) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.RECORD_PERMISSION.getMsg());
                    } else if (NemoSDKErrorCode.RECORD_STORAGE.getCode() == code) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.RECORD_STORAGE.getMsg());
                    } else if (NemoSDKErrorCode.LOGIN_TOKEN_AUTH_FAIL.getCode() == code) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.LOGIN_TOKEN_AUTH_FAIL.getMsg());
                    }else if (NemoSDKErrorCode.LOGIN_ACCOUNT_PASSWORD_NOT_MATCH.getCode() == code) {
                        ToastUtil.showToast(mContext, NemoSDKErrorCode.LOGIN_ACCOUNT_PASSWORD_NOT_MATCH.getMsg());
                    }  else if (NemoSDKErrorCode.UNAUTHORIZED.getCode() == code) {
                        // An unauthorized call triggers a re-login through MSG_RETRY_LOGIN, sent
                        // only if one is not already waiting.
                        if (mUIHandler != null && !mUIHandler.hasMessages(MSG_RETRY_LOGIN)) {
                            mUIHandler.sendEmptyMessage(MSG_RETRY_LOGIN);
                        }
                    }
                }
            });
        }

        @Override
        public void onKickOut(int code, int reasonType) {
            L.i(TAG, "code:" + code + ":reason:" + reasonType);

        }

        @Override
        public void onRosterChange(final RosterWrapper wrapper) {
            L.i(TAG, "onRosterChange called. roster.size="
                    + (wrapper != null ? wrapper.getRosters().size() : 0));
            // A null wrapper is logged with size 0 and not forwarded to the view.
            if (wrapper != null) {
                for (Roster roster : wrapper.getRosters()) {
                    L.i(TAG, "onRosterChange deviceName=" + roster.getDeviceName() +
                            ", pid=" + roster.getParticipantId());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mConferenceView != null) {
                            // Only the participant count carries data; the map handed over is a
                            // new, empty LinkedHashMap.
                            mConferenceView.onRosterChange(wrapper.getParticipantsNum(),
                                    new LinkedHashMap<String, Roster>());

                        }
                    }
                });
            }

        }

        @Override
        public void onVideoDataSourceChange(List<VideoInfo> videoInfos) {
            if (videoInfos == null) {
                Log.e(TAG, " onVideoDataSourceChange is null");
            }
            // The entries are copied into a new list before posting, so the UI thread works on a
            // snapshot, and a null input becomes an empty list.
            final List<VideoInfo> videoInfoArrayList = new ArrayList<VideoInfo>();
            if (videoInfos != null) {
                videoInfoArrayList.addAll(videoInfos);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConferenceView.onVideoDataSourceChange(videoInfoArrayList);
                    Log.i(TAG, " onVideoDataSourceChange is " + videoInfoArrayList.size());

                }

            });

        }


        @Override
        public void onNetworkIndicatorLevel(final int level) {
            L.i(TAG, "onNetworkIndicatorLevel called. level=" + level);
            // Posted through mUIHandler, so it always runs later on the main thread, even when
            // called from that thread.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConferenceView != null) {
                        mConferenceView.onNetworkIndicatorLevel(level);
                    }
                }
            });
        }



        @Override
        public void onIMNotification(int type, String key, String values) {
            L.i(TAG, "onIMNotification called. type==" + key + "==values=" + values);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty JSON-style array gets a fixed message; anything else is taken as a
                    // list holding a number.
                    if ("[]".equals(values)) {
                        Toast.makeText(mContext, R.string.im_notification_ccs_transfer, Toast.LENGTH_SHORT).show();
                    } else {
                        String num = new String();
                        // Strips brackets and turns quotes into spaces, for example ["3"] becomes
                        // " 3 ", which is then placed between the queen_top_part and
                        // queen_bottom_part strings.
                        num = values.replace("[", "");
                        num = num.replace("]", "");
                        num = num.replace('"',' ');
                        num = num.replace('"',' ');
                        L.i(TAG, "onIMNotification called. type==2" + num);
                            String text = String.format("%s%s%s",
                                    getResources().getString(R.string.queen_top_part),
                                    num,
                                    getResources().getString(R.string.queen_bottom_part));
                        L.i(TAG, "onIMNotification called. type==1" + text);

                            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        @Override
        public void onCallReceive(String callerName, String callerNumber, int callType) {
            Log.i(TAG, "CallInfo nemoSDKDidReceiveCall callActivity is" + callerName +
                    "==number==" + callerNumber +
                    "==callIndex==" + callType);
        }

        @Override
        public void onAiCaption(AICaptionInfo captionInfo) {

        }

        @Override
        public void onAiFace(AIParam aiParam, boolean enabled) {

        }


        @Override
        public void onDualStreamStateChange(int state, final NemoDualState nemoDualState,
                                            int light, final String locCallName) {
            Log.i(TAG, "nemoSDK onDualStreamStateChange CallActivity is=::" + state + "=state=" + nemoDualState + "=mode=" +
                    light + "=reason=" + locCallName);


        }

        @Override
        public void onVideoStatusChange(final int status) {
            L.i(TAG, "onVideoStatusChange called. videoStatus=" + status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The normal status shows nothing, each known degraded status gets its own
                    // toast, and unknown values are ignored.
                    if (status == VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {

                    } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_BW.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_low_as_local_bw, Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_low_as_local_hardware, Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_low_as_remote, Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_NETWORK_ERROR.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_network_error, Toast.LENGTH_SHORT).show();
                    } else if (status == VideoStatus.VIDEO_STATUS_LOCAL_WIFI_ISSUE.getStatus()) {
                        Toast.makeText(mContext, R.string.meeting_video_status_local_wifi_issue, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onConfMgmtStateChanged(int roleType, String roleName, boolean isAdmin) {

        }

        @Override
        public void onContentStateChanged(ContentState state) {
        }

        @Override
        public void onNewContentReceive(Bitmap bitmap) {

        }
    };


}
