/*
 * Hosts a call screen that shows either an incoming-call fragment or an outgoing or in-progress
 * fragment, chosen from intent extras. The static callIn and callOut methods launch it only when
 * no instance is alive. init reads the extras back, hands them to both fragments and sets the
 * static flags other code can query. The fragments drive the call through IControlCallback:
 * answering switches to the outgoing fragment, while hang-up and stop send a message through
 * CallResponseUtil and then finish. A looping ringtone, plus vibration for incoming calls, runs
 * until stopped or destroyed, and a broadcast on one action either removes a member or closes the
 * screen.
 */
package com.zalvetia.txcall.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.evletix.base.ui.activity.BaseActivity;
import com.zalvetia.txcall.R;
import com.zalvetia.txcall.fragment.CallInFragment;
import com.zalvetia.txcall.fragment.CallOutFragment;
import com.zalvetia.txcall.service.CallPromptService;
import com.zalvetia.txcall.util.CallResponseUtil;
import com.zalvetia.txcall.util.Constant;
import com.zalvetia.txcall.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功    能：通话连接页面，承载呼入与呼出界面.</p>
 */

public class CallConnectActivity extends BaseActivity implements IControlCallback {

    private static final String TAG_CALL_OUT = "callOut";
    private static final String TAG_CALL_IN = "callIn";
    /**
     * Set true in init and false in onDestroy; start does nothing while it is true.
     */
    private static boolean isAlive = false;
    /**
     * Static direction of the last call read in init; it stays false until the first init.
     */
    private static boolean bCallIn;

    /**
     * Both fragments are created up front so callInAnswer can add the outgoing one later without
     * rebuilding it.
     */
    private CallOutFragment mCallOutFragment = new CallOutFragment();
    private CallInFragment mCallInFragment = new CallInFragment();

    private String userId;
    private String roomId;
    private String targetId;
    private ArrayList targetUsers;
    private String conversationType;
    private String notificationType;

    /**
     * Obtained lazily in startVibrator, so it stays null unless an incoming call has rung.
     */
    private Vibrator mVibrator;
    private MediaPlayer mMediaPlayer;
    private BroadcastReceiver broadcastReceiver;

    private static final String TAG = CallConnectActivity.class.getSimpleName();

    public static boolean isbCallIn() {
        return bCallIn;
    }

    public static boolean isAlive() {
        return isAlive;
    }

    public static void callOut(Context context, String userId, String roomId, String targetId, List<String> targetUsers, String conversationType, String notificationType) {
        start(context, false, userId, roomId, targetId, targetUsers, conversationType, notificationType);
    }

    public static void callIn(Context context, String userId, String roomId, String targetId, List<String> targetUsers, String conversationType, String notificationType) {
        start(context, true, userId, roomId, targetId, targetUsers, conversationType, notificationType);
    }

    /**
     * A launch request made while an instance is alive is dropped with no feedback. targetUsers
     * must be an ArrayList or null, because it is cast before being stored as a char-sequence list
     * extra.
     */
    private static void start(Context context, boolean bCallIn, String userId, String roomId, String targetId, List<String> targetUsers, String conversationType, String notificationType) {
        if (!isAlive) {
            Intent intent = new Intent(context, CallConnectActivity.class);
            intent.putExtra("receive_call_user_id", userId);
            intent.putExtra("receive_call_room_id", roomId);
            intent.putExtra("receive_call_target_id", targetId);
            intent.putExtra("tx_call_in", bCallIn);
            intent.putCharSequenceArrayListExtra("receive_call_target_users", (ArrayList) targetUsers);
            intent.putExtra("receive_call_conversation_type", conversationType);
            intent.putExtra("receive_call_notification_type", notificationType);
            // An Application context has no activity task, so NEW_TASK is required to start an
            // activity from it; SINGLE_TOP with CLEAR_TOP reuses an instance already on top.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The new intent's extras are not read, so a reused instance keeps the call data it started
     * with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_receive_call;
    }

    @Override
    protected void init() {
        isAlive = true;

        userId = getIntent().getStringExtra("receive_call_user_id");
        roomId = getIntent().getStringExtra("receive_call_room_id");
        targetId = getIntent().getStringExtra("receive_call_target_id");
        targetUsers = getIntent().getCharSequenceArrayListExtra("receive_call_target_users");
        conversationType = getIntent().getStringExtra("receive_call_conversation_type");
        notificationType = getIntent().getStringExtra("receive_call_notification_type");
        // A missing extra defaults to true, so the screen is then treated as an incoming call.
        bCallIn = getIntent().getBooleanExtra("tx_call_in", true);

        // Both fragments get the same call data, although only one is added here, so the outgoing
        // fragment is ready when an incoming call is answered.
        mCallOutFragment.setInfo(bCallIn, roomId, userId, targetId, targetUsers, conversationType, notificationType);
        mCallInFragment.setInfo(bCallIn, roomId, userId, targetId, targetUsers, conversationType, notificationType);
        // Each step is its own transaction committed with commitAllowingStateLoss, so it still
        // runs if the activity state was already saved.
        if (bCallIn) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mCallInFragment, TAG_CALL_IN).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().hide(mCallInFragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().show(mCallInFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mCallOutFragment, TAG_CALL_OUT).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().hide(mCallOutFragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().show(mCallOutFragment).commitAllowingStateLoss();
        }

        // The ringtone is prepared but not started; playBackgroundMusic starts it and
        // stopBackgroundMusic stops it.
        mMediaPlayer = MediaPlayer.create(getContext(), R.raw.phone_ring);
        mMediaPlayer.setLooping(true);

        isAlive = true;

        // Registered at the end of init; the matching unregister happens in onDestroy.
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt service is stopped every time this screen comes to the front.
        stopService(new Intent(this, CallPromptService.class));
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // A txcall_command of call_delete_member removes the member named by the same-key extra
        // from the outgoing fragment. Any other broadcast on this action, including one with no
        // command, closes the screen.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("call_delete_member".equals(intent.getStringExtra("txcall_command"))) {
                    mCallOutFragment.deleteUser(intent.getStringExtra("call_delete_member"));
                } else {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evletix.yxtp.action.txcall");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets start launch a new call screen again.
        isAlive = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        unregisterReceiver(broadcastReceiver);
        stopService(new Intent(this, CallPromptService.class));
    }

    @Override
    public void callInHangUp() {
        // Only conversation type "1" sends the private refusal text; other types send a null
        // content with the notice.
        String content = "1".equals(conversationType) ? getResources().getString(R.string.tx_call_private_refuse) : null;
        CallResponseUtil.callResponse(this, "notice",
                content, roomId, targetId, conversationType,
                Constant.CallNotificationType.REJECT_CALL.getValue() + "");
        finish();
    }

    @Override
    public void callInAnswer() {
        // The outgoing fragment is added to the same container, then the incoming one is hidden
        // and the outgoing one shown. The incoming fragment stays attached but invisible.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mCallOutFragment, TAG_CALL_OUT).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().hide(mCallOutFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().hide(mCallInFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().show(mCallOutFragment).commitAllowingStateLoss();
        mCallOutFragment.setbHidden(true);
    }

    @Override
    public void callOutHangUp(int time) {
        // Type "1" fills the duration string with TimeUtils.getTime(time); any other type uses the
        // group-finish text.
        String content = "1".equals(conversationType) ? String.format(getResources().getString(R.string.tx_call_private_duration), TimeUtils.getTime(time)) : getResources().getString(R.string.tx_call_group_finish);
        // A message is sent only by the side that placed the call, or for type "3". A callee
        // ending a type "1" call sends nothing and just finishes.
        if (!bCallIn || "3".equals(conversationType)) {
            CallResponseUtil.callResponse(this, "words", content, roomId, targetId, conversationType,
                    Constant.CallNotificationType.HANG_UP.getValue() + "");
        }
        finish();
    }

    @Override
    public void callInStop() {
        // Type "1" sends the private cancel text, and other types send the group-finish text, both
        // tagged STOP_CALLING.
        String content = "1".equals(conversationType) ? getResources().getString(R.string.tx_call_private_cancel) : getResources().getString(R.string.tx_call_group_finish);
        CallResponseUtil.callResponse(this, "words", content, roomId, targetId, conversationType, Constant.CallNotificationType.STOP_CALLING.getValue() + "");
        finish();
    }

    @Override
    public void playBackgroundMusic() {
        // Only incoming calls vibrate; outgoing calls get the ringtone alone.
        if (bCallIn) {
            startVibrator();
        }
        // The ringtone starts 1000 ms later on the main thread. It is skipped if onDestroy has
        // already released the player or if it is already playing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mMediaPlayer) {
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void stopBackgroundMusic() {
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }
        // Vibration is cancelled whether or not the ringtone was playing.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to each non-null attached fragment so either call fragment can
        // react. A null list ends the method early.
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        if (allFragments == null) {
            return;
        }
        for (Fragment fragment : allFragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user can leave only through the answer or hang-up paths; other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void startVibrator() {
        // The first call fetches the vibrator service; later calls cancel the running pattern
        // before restarting it.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            mVibrator.cancel();
        }
        // With pattern {500, 500} and repeat index 0, the device waits 500 ms, vibrates 500 ms,
        // and repeats from the start until cancel.
        mVibrator.vibrate(new long[]{500, 500}, 0);
    }
}
