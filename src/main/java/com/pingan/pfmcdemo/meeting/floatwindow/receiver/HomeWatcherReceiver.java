package com.pingan.pfmcdemo.meeting.floatwindow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.pfmcdemo.meeting.floatwindow.FloatActionController;

/**
 * 按 Home 键（系统对话框关闭广播，reason 为 homekey）时显示屏幕共享悬浮窗
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the home key reason shows the float window; other reasons for closing system
        // dialogs are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            FloatActionController.getInstance().show();
        }
    }
}
