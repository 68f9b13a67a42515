/*
 * Hosts the conference fragment and feeds it device events. It builds the fragment from the
 * meeting number in its intent and from the current user's id, name and avatar, which come from
 * the common service. It then registers one receiver that forwards connectivity, wired-headset and
 * Bluetooth-headset changes to the fragment. Volume keys adjust the voice-call stream, or the
 * Bluetooth stream when BluetoothUtil reports a headset, and the back key goes to the fragment
 * first. The receiver is unregistered when the activity is destroyed.
 */
package com.evletix.conference.ui;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.conference.BaseConferenceActivity;
import com.evletix.conference.util.BluetoothUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.jalrovik.sdk.sample.R;

public class PaConferenceActivity extends BaseConferenceActivity {

    // AudioManager's hidden STREAM_BLUETOOTH_SCO
    private static final int STREAM_BLUETOOTH_SCO = 6;

    private AudioManager mAudioManager;
    private static final String TAG = PaConferenceActivity.class.getSimpleName();
    private PaConferenceFragment mConferenceFragment;
    private StateReceiver mStateReceiver;
    /**
     * Key for the meeting number; it differs from the base class's meetingNumber key, so
     * joinMeeting leaves mCallNumber unset.
     */
    private static final String EXTRA_MEETING_NO = "extra_meeting_no";

    /**
     * 进入会议
     * @param context
     * @param meetingNo
     */
    public static void joinMeeting(Context context, String meetingNo) {
        // Only the meeting number is passed, so the base class's display name, user id and room
        // fields stay null for this launch.
        Intent intent = new Intent();
        intent.setClass(context, PaConferenceActivity.class);
        intent.putExtra(EXTRA_MEETING_NO, meetingNo);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "PaConferenceActivity onConfigurationChanged newConfig:" + newConfig);
    }

    @Override
    protected void initView() {
        // The user's identity comes from the common service, not from the intent extras read by
        // the base class.
        String meetingNo = getIntent().getStringExtra(EXTRA_MEETING_NO);
        IYxtpCommonService yxtpCommonService = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        String userID = yxtpCommonService.getUserId();
        String userName = yxtpCommonService.getUserName();
        String userAvatar = yxtpCommonService.getUserAvatar();
        mConferenceFragment = PaConferenceFragment.newInstance(userID,userName,userAvatar,meetingNo);

        mFragmentManager.beginTransaction()
                .add(R.id.content_frame, mConferenceFragment)
                .commitAllowingStateLoss();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, mConferenceFragment);
        transaction.commit();
        // The receiver is built around the fragment before registration, so every broadcast it
        // gets can reach that fragment.
        mStateReceiver = new StateReceiver(mConferenceFragment);

        registerStateChange(this);
        // onKeyDown skips volume changes while this is still null.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onCheckPermissionSuccess() {

    }

    @Override
    protected void onCheckPermissionFail() {
        // On denial, this shows the missing-permission dialog.
        PermissionUtil.showMissingPermissionDialog(PaConferenceActivity.this.getContext());
    }

    /**
     * 注册广播，监听网络变化
     * @param context
     */
    private void registerStateChange(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            // Registration failures are logged rather than thrown, so the activity keeps running
            // without these updates.
            context.registerReceiver(mStateReceiver, intentFilter);
        } catch (Exception e) {
            Log.e(TAG, "registerReconnectIntentFilter failed: " + e.getMessage());
        }
    }

    private void unRegisterStateChange(Context context) {
        try {
            // Also absorbs the IllegalArgumentException raised when registration had failed, so
            // onDestroy cannot crash here.
            context.unregisterReceiver(mStateReceiver);
        } catch (Exception e) {
            Log.e(TAG, "unregisterReconnectIntentFilter failed: " + e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mAudioManager != null) {
                    // Volume keys always return true, so the default volume handling never runs
                    // here. With a Bluetooth headset the change goes to the SCO stream, otherwise
                    // to the voice-call stream, and in both cases the volume UI shows and a sound
                    // plays.
                    if (BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        mAudioManager.adjustStreamVolume(STREAM_BLUETOOTH_SCO, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAudioManager != null) {
                    if (BluetoothUtil.isBluetoothHeadSetPlugin()) {
                        mAudioManager.adjustStreamVolume(STREAM_BLUETOOTH_SCO, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    } else {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back is swallowed when there is no fragment or when the fragment handles it;
                // otherwise the default back behaviour follows.
                if (mConferenceFragment == null || mConferenceFragment.onBackPress())
                    return true;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterStateChange(this);
    }

    /**
     * Static, so it holds only the fragment and not the activity.
     */
    public static class StateReceiver extends BroadcastReceiver {
        private PaConferenceFragment conferenceFragment;

        public StateReceiver(PaConferenceFragment fragment) {
            this.conferenceFragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are dropped while the fragment is not attached to an activity.
            if (conferenceFragment == null || !conferenceFragment.isAdded()) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (conferenceFragment != null) {
                    conferenceFragment.onNetWorkChange();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (conferenceFragment != null) {
                    // The wired-headset broadcast carries state 1 when plugged in and 0 when
                    // removed; a missing extra reads as -1 and counts as unplugged.
                    int state = intent.getIntExtra("state", -1);
                    conferenceFragment.onHeadsetPlug(state == 1);
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                if (conferenceFragment != null) {
                    // Only STATE_CONNECTED counts as plugged in; connecting, disconnecting and a
                    // missing extra (-1) all report unplugged.
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    conferenceFragment.onHeadsetPlug(state == BluetoothHeadset.STATE_CONNECTED);
                }
            }
        }
    }
}
