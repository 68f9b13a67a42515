package com.garsadex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsadex.sdk.Internal.GarsadexCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络连接变化; 有监听者时才注册系统广播
 */
public final class NetworkMonitor {

    public interface NetworkChangeListener {
        /**
         * @param isNew 连接的网络类型与上次不同
         */
        void onNetworkChanged(NetworkInfo info, boolean isNew);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkChangeListener> mListeners = new ArrayList<>();
    /**
     * Starts at -1 so the first broadcast with an active network normally reports isNew.
     */
    private int mLastType = -1;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Losing connectivity is not reported and leaves mLastType unchanged, so reconnecting
            // to the same type gives isNew false.
            if (info == null) {
                return;
            }
            boolean isNew = info.getType() != mLastType;
            mLastType = info.getType();
            List<NetworkChangeListener> listeners;
            synchronized (mListeners) {
                // Listeners run on a copy so they can register or unregister from inside the
                // callback.
                listeners = new ArrayList<>(mListeners);
            }
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged(info, isNew);
            }
        }
    };

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void registerNetworkChangeListener(NetworkChangeListener listener) {
        synchronized (mListeners) {
            // The receiver is registered only when the first listener arrives, so it is never
            // registered twice. GarsadexCore.init must have run first.
            if (mListeners.isEmpty()) {
                GarsadexCore.getContext().registerReceiver(mReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // Duplicates are kept; each add needs its own unregister.
            mListeners.add(listener);
        }
    }

    public void unregisterNetworkChangeListener(NetworkChangeListener listener) {
        synchronized (mListeners) {
            // Removing an unknown listener leaves the receiver registered; only removing the last
            // one unregisters it.
            if (mListeners.remove(listener) && mListeners.isEmpty()) {
                GarsadexCore.getContext().unregisterReceiver(mReceiver);
            }
        }
    }
}
