/*
 * Abstract base for screens that can receive incoming calls. onCreate injects views, registers the
 * activity with PFMCEngine as both the incoming-call and state handler, and then runs the subclass
 * hooks in order: initView, initEvent, initData. The call handler is registered again on resume
 * and on every activity result, so this screen handles calls again after returning from another
 * one. An incoming call opens the screen that matches its type, unless a call screen is already at
 * the top of the task, in which case the call is rejected.
 */
package com.pingan.pfmcdemo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.common.common;
import ouzd.log.L;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcdemo.meeting.MeetingActivity;
import com.pingan.pfmcdemo.multipersoncall.McuActivity;
import com.pingan.pfmcdemo.multipersoncall.MixActivity;
import com.pingan.pfmcdemo.myview.RefreshListView;
import com.pingan.pfmcdemo.supermeeting.SuperMeetingActivity;
import com.pingan.pfmcwebrtclib.callback.ReceiveCall;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.List;

public abstract class PersonListActivity extends AppCompatActivity implements RefreshListView.IRefreshListener,
        ReceiveCall, PFMCStateCallback {
    protected PFMCEngine pfmcEngine;
    protected Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        L.d("onCreate");
        super.onCreate(savedInstanceState);
        activity = this;
        common.inject(this);
        // Registered before the init hooks, so calls or state events that arrive during setup
        // already reach this activity.
        PFMCEngine.setReceiveCall(this);
        PFMCEngine.setPFMCStateCallback(this);
        initView();
        initEvent();
        initData();
        L.d("onCreate1");
    }

    @Override
    protected void onResume() {
        L.d("onResume");
        super.onResume();
        // Re-registers because another activity may have taken over the incoming-call callback
        // while this one was hidden.
        PFMCEngine.setReceiveCall(this);
    }

    /**
     * Unchecked cast: a mismatched T only fails with ClassCastException where the result is used.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onRefresh() {
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PFMCEngine.setReceiveCall(this);
    }

    @Override
    public void onReceiveCall(CallInfo info) {
        Class classz = null;
        // Maps the call type to a screen; for example P2P_VIDEO opens CallActivity and MCU_MIX
        // opens MixActivity. Types not listed leave classz null.
        switch (info.type) {
            case KMS_VIDEO:
            case KMS_AUDIO:
            case JANUS_AUDIO:
            case JANUS_VIDEO:
                classz = McuActivity.class;
                break;
            case MCU_MIX:
                classz = MixActivity.class;
                break;
            case KMS_MEETING:
            case JANUS_MEETING_AUDIO:
            case JANUS_MEETING_VIDEO:
                classz = MeetingActivity.class;
                break;
            case P2P_AUDIO:
            case P2P_VIDEO:
                classz = CallActivity.class;
                break;
            case SUPER_JANUS_MEETING:
                classz = SuperMeetingActivity.class;
                break;

        }
        // A call that arrives while a call screen is already on top is rejected, so two calls
        // never run at once.
        boolean isActivity = isCallActivity();
        L.d("roomNO" + info.roomNo + "calltype" + info.type + "destuserid" + info.dstUserId);
        if (isActivity) {
            PFMCEngine.reject(info);
        } else {
            Intent intent = new Intent(this, classz);
            intent.putExtra("callinfo_instent_bean_key", info);
            // The call info travels in the intent, together with call_type_key set to 0.
            intent.putExtra("call_type_key", 0);

            // Started for a result so that onActivityResult runs when the call screen finishes.
            startActivityForResult(intent, 0);
        }

    }

    private boolean isCallActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // Looks only at the top activity of the most recent task and compares its full class name
        // with each call screen.
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        ComponentName componentName = appTask.get(0).topActivity;
        String className = componentName.getClassName();

        boolean isCallActivity = false;
        if (className != null) {
            // MixActivity is in this check, so calls arriving during a mix call are rejected.
            isCallActivity = isEqualClassByName(className, CallActivity.class)
                    || isEqualClassByName(className, MixActivity.class)

                    || isEqualClassByName(className, McuActivity.class)
                    || isEqualClassByName(className, SuperMeetingActivity.class)
                    || isEqualClassByName(className, MeetingActivity.class);
        }
        return isCallActivity;
    }

    private boolean isEqualClassByName(String className, Class<?> classz) {
        return className.equals(classz.getName());
    }


    @Override
    public void onState(int state, String userid, String reason) {
        // Only the two listed state codes show their reason as a toast; every other state is
        // ignored.
        switch (state) {
            case 9900800:
            case 9900801:
                common.toast(reason);
                break;
            default: break;
        }

    }

}
