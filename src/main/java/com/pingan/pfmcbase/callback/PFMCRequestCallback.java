/*
 * Declares the three result codes, 1 to 3, that PFMCBaseCallback.onResult forwards to onResult.
 */
package com.pingan.pfmcbase.callback;

/**
 *  请求结果回调
 */
public interface PFMCRequestCallback {

    /**
     * 创建token成功
     */
    int createTokenSuccess = 1;
    /**
     * 登出成功
     */
    int logOutSuccess = 2;
    /**
     * 登出失败
     */
    int logOutError = 3;
    void onResult(int type);
}
