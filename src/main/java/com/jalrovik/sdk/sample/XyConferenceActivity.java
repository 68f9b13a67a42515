/*
 * Hosts the conference call screen. initView creates the conference fragment, which also acts as
 * the view, and links it to a presenter in both directions. It also registers a kick-out listener
 * and a broadcast receiver for network, wired headset and Bluetooth headset changes, which the
 * receiver passes to the presenter. Whether the permission check passes or fails, the call then
 * starts with the stored number and password. Volume keys adjust the call volume, and the back key
 * is handed to the view. finish makes the presenter leave the conference, and onDestroy
 * unregisters the receiver and destroys the presenter.
 */
package com.jalrovik.sdk.sample;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.evletix.base.util.ToastUtil;
import com.evletix.conference.BaseConferenceActivity;
import com.evletix.conference.IConferencePresenter;
import com.evletix.conference.IConferenceView;
import com.evletix.conference.ui.XyConferencePresenter;
import com.evletix.conference.util.BluetoothUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

public class XyConferenceActivity extends BaseConferenceActivity {

    /**
     * Holds the fragment cast to its view interface; the receiver and the back-key handling both
     * depend on it.
     */
    private IConferenceView     mConferenceView;
    private IConferencePresenter             mXyConferencePresenter;

    /** 广播接收 **/
    private StateReceiver                 mStateReceiver = new StateReceiver();

    private static final String TAG = "XyConferenceActivity";
    public static final String PNC_SERVER_ID = "612234";
    /** 蓝牙SCO音频流 **/
    private static final int STREAM_BLUETOOTH_SCO = 6;
    private AudioManager mAudioManager;

    @Override
    protected void initView() {
        IYxtpCommonService  yxServer = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        // Fetched before the fragment is created because newInstance receives it.
        mAvatar = yxServer.getUserAvatar();

        final Fragment fragment = XyConferenceFragment.newInstance(mUserId, bFromIM, mRoomId, mDisplayName, mAvatar);
        mConferenceView = (IConferenceView)fragment;

        mFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();

        // The presenter is bound to the view and the view is given the presenter; both calls are
        // needed so each side can reach the other.
        mXyConferencePresenter = new XyConferencePresenter(this);
        mXyConferencePresenter.bindConferenceView(mConferenceView);
        mConferenceView.setPresenter(mXyConferencePresenter);

        // Being kicked out calls finish, which also makes the presenter leave the conference.
        XyApplication.registerKickOutListener(new XyApplication.IKickOutListener() {
            @Override
            public void kicked() {
                finish();
            }
        });

        //网络及耳机状态监听接收
        registerStateChange(this);
        // Set after the receiver is registered; onKeyDown checks it for null.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onCheckPermissionSuccess() {
        mXyConferencePresenter.startCall(mCallNumber, mRoomPsw);
    }

    @Override
    protected void onCheckPermissionFail() {
        // The call starts even when permissions are denied; the toast only informs the user.
        mXyConferencePresenter.startCall(mCallNumber, mRoomPsw);
        ToastUtil.showToast(this, R.string.meeting_permission_deny_toast);
    }

    /**
     * 注册监听
     */
    private void registerStateChange(Context context) {
        // Failures are logged and not rethrown, so the call goes on without network or headset
        // updates.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(mStateReceiver, intentFilter);

        } catch (Exception e) {
            Log.e(TAG,  "registerReconnectIntentFilter failed: " + e.getMessage());
        }
    }

    /**
     * 取消注册监听
     */
    private void unRegisterStateChange(Context context) {
        try {
            // unregisterReceiver throws if the receiver was never registered, such as after a
            // failed registration, so the exception is caught here.
            context.unregisterReceiver(mStateReceiver);
        } catch (Exception e) {
            Log.e(TAG,  "unregisterReconnectIntentFilter failed: " + e.getMessage());
        }
    }

    /**
     * 音量键调节通话音量, 返回键交给会议界面处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are always consumed, even with no AudioManager, so the system's default
        // volume handling never runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mAudioManager != null) {
                    // With a Bluetooth headset the SCO stream is adjusted, otherwise the
                    // voice-call stream; the flags show the volume panel and play a feedback tone.
                    if (BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        // 音量控制
                        mAudioManager.adjustStreamVolume(STREAM_BLUETOOTH_SCO, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        // 音量控制
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAudioManager != null) {
                    if (BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        // 音量控制
                        mAudioManager.adjustStreamVolume(STREAM_BLUETOOTH_SCO, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        // 音量控制
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // The view decides whether the key is consumed; with no view the key is swallowed.
                return mConferenceView != null ? mConferenceView.onBackPress() : true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing or destroyed are dropped.
            if (isDestroyed() || isFinishing()) return;

            // Events are passed on only when the view is a fragment currently added to the
            // activity.
            if (mConferenceView == null || !Fragment.class.isInstance(mConferenceView) || !((Fragment)mConferenceView).isAdded()) return;

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (mXyConferencePresenter != null) mXyConferencePresenter.onNetWorkChange();
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (mXyConferencePresenter != null) {
                    // The wired-headset "state" extra is 1 when plugged in; a missing value gives
                    // -1 and counts as unplugged.
                    int iState = intent.getIntExtra("state", -1);
                    mXyConferencePresenter.onHeadsetPlug(iState == 1);
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                if (mXyConferencePresenter != null) {
                    int iState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    // Only STATE_CONNECTED counts as plugged in, so connecting and disconnecting
                    // states report false through the same callback as wired headsets.
                    mXyConferencePresenter.onHeadsetPlug(iState == BluetoothHeadset.STATE_CONNECTED);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterStateChange(this);
        if (mXyConferencePresenter != null) {
            mXyConferencePresenter.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mXyConferencePresenter != null) {
            // Runs on every call to finish, including those from the kick-out listener, after the
            // base class has finished the activity.
            mXyConferencePresenter.leaveConference();
        }
    }

}
