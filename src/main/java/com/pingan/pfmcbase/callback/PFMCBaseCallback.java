/*
 * Keeps a list of network-change listeners and one request-result listener;
 * PFMCBase.getBaseCallback hands out the shared instance. onNetWorkChange logs the kind of network
 * through Monitor and fans the event out to every listener in registration order. onResult
 * forwards a request result to the single request listener.
 */
package com.pingan.pfmcbase.callback;

import com.pingan.pfmcbase.log.Monitor;

import java.util.ArrayList;

/**
 * PFMC通用回调配置
 */
public class PFMCBaseCallback {

    private ArrayList<NetworkChangeCallback> netWorkChangeCallbacks = new ArrayList<NetworkChangeCallback>();

    private PFMCRequestCallback requestCallback;

    /**
     * 添加网络变化监控
     * @param callback
     */
    public void addOnNetWorkChange(NetworkChangeCallback callback) {
        // contains compares with equals, so a listener registered twice is still called only once
        // per event.
        if (netWorkChangeCallbacks.contains(callback)) {
            return;
        }
        netWorkChangeCallbacks.add(callback);
    }

    /**
     * 删除网络变化监视
     * @param callback
     */
    public void delOnNetWorkChange(NetworkChangeCallback callback) {
        if (netWorkChangeCallbacks.contains(callback)) {
            netWorkChangeCallbacks.remove(callback);
        }
    }

    /**
     * Only the second argument is checked against the three NETWORK constants for logging; any
     * other value logs nothing but is still forwarded. Both arguments reach listeners unchanged in
     * the same order. A listener that adds or removes listeners inside its callback makes the
     * iteration throw ConcurrentModificationException.
     */
    public void onNetWorkChange(int netType, int netState) {
        if (NetworkChangeCallback.NETWORK_WIFI == netState) {
            Monitor.apiOperation("networkChange:WiFi");
        } else if (NetworkChangeCallback.NETWORK_WWAN == netState) {
            Monitor.apiOperation("networkChange:WWAN");
        } else if (NetworkChangeCallback.NETWORK_UNREACHABLE == netState) {
            Monitor.apiOperation("networkChange:NoReachable");
        }
        for (NetworkChangeCallback iCallback : netWorkChangeCallbacks) {
            iCallback.onNetworkChange(netType, netState);
        }
    }

    /**
     * 请求结果
     * @param request {@link PFMCRequestCallback#createTokenSuccess}{@link PFMCRequestCallback#logOutError} {@link PFMCRequestCallback#logOutSuccess}
     */
    public void onResult(int request) {
        if (requestCallback != null) {
            requestCallback.onResult(request);
        }
    }

    public void addPFMCRequestCallback(PFMCRequestCallback requestCallback) {
        // Replaces any earlier listener, because only one is kept.
        this.requestCallback = requestCallback;
    }
}
