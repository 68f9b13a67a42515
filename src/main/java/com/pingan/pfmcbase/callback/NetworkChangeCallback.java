package com.pingan.pfmcbase.callback;

/**
 * 网络变化监听
 */
public interface NetworkChangeCallback {

    /**
     * These values are compared against netState in PFMCBaseCallback.onNetWorkChange.
     */
    final int NETWORK_UNREACHABLE = 0;  // 当前各网络都不可用
    final int NETWORK_WWAN = 1;         // 蜂窝网络
    final int NETWORK_WIFI = 2;         // WIFI网络

    /**
     * 网络变化通知
     * @param netState 网络状态
     * @param netType {@link #NETWORK_WIFI}  {@link #NETWORK_WWAN}  {@link #NETWORK_UNREACHABLE}
     */
    void onNetworkChange(int netState, int netType);
}
