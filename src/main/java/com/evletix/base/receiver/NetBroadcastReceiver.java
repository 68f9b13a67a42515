package com.evletix.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evletix.base.util.PublicUtil;

/**
 * 网络连接变化广播（由调用方按 CONNECTIVITY_ACTION 注册），回调当前是否有网络
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetConnectedListener {
        void onNetContent(boolean isNetConnected);
    }

    private NetConnectedListener netConnectedListener;

    /**
     * Only one listener is kept. A new call replaces the previous one, and null stops the
     * callbacks.
     */
    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a missing listener, are ignored. The listener gets the state at
        // delivery time, not what changed.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netConnectedListener != null) {
            netConnectedListener.onNetContent(PublicUtil.isNetWorkAvailable(context));
        }
    }
}
