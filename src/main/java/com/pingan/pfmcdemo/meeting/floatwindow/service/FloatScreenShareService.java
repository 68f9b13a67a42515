/*
 * Started service that owns the screen-share float window. When created it registers itself with
 * FloatActionController, so show and hide calls pass through to FloatWindowManager. Each start
 * reads the isPermission extra and creates the window; when the extra is true it also sends the
 * user to the home screen. Tapping the window calls closeService, which broadcasts, reopens
 * MeetingActivity and stops the service, and onDestroy then removes the window.
 */
package com.pingan.pfmcdemo.meeting.floatwindow.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.pfmcdemo.meeting.MeetingActivity;
import com.pingan.pfmcdemo.meeting.floatwindow.FloatActionController;
import com.pingan.pfmcdemo.meeting.floatwindow.FloatCallBack;
import com.pingan.pfmcdemo.meeting.floatwindow.FloatWindowManager;
import com.pingan.pfmcdemo.meeting.floatwindow.ManagerCallBack;
import com.pingan.pfmcdemo.meeting.floatwindow.receiver.HomeWatcherReceiver;

public class FloatScreenShareService extends Service implements FloatCallBack, ManagerCallBack {
    private boolean isPermission;
    private HomeWatcherReceiver mHomeKeyReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        FloatActionController.getInstance().registerCallLittleMonk(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intent may be null if the system restarts the service after killing it; the extra then
        // defaults to false.
        isPermission = intent != null && intent.getBooleanExtra("isPermission", false);
        // Every start command builds and adds a new float window.
        initWindowData();
        if (isPermission) {
            goSystemLauch();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void goSystemLauch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void initWindowData() {
        // The callback is registered before the window exists, so that a tap on the window can
        // reach closeService.
        FloatWindowManager.registerManagerCallBack(this);
        FloatWindowManager.createFloatWindow(this, isPermission);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindowManager.removeFloatWindowManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void hide() {
        FloatWindowManager.hide();
    }

    @Override
    public void show() {
        FloatWindowManager.show();
    }

    @Override
    public void closeService() {
        /**
         * 关闭服务同时发送一个广播，回到会议界面。
         * */
        Intent intent = new Intent();
        intent.setAction("com.pingan.pfmcdemo.meeting.ScreenShareReceiver");
        sendBroadcast(intent);
        Intent meetingIntent = new Intent();
        meetingIntent.setClass(getApplicationContext(), MeetingActivity.class);
        // SINGLE_TOP reuses the meeting activity when it is already on top of its task, instead of
        // creating another one.
        meetingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(meetingIntent);
        // Stopping the service leads to onDestroy, which removes the float window.
        stopSelf();
    }
}
