package com.pingan.pfmcdemo.utils;

/**
 * 演示后台接口的结果：成功时为 body 的 JSON 文本，失败时为错误信息（网络失败时为 "error"）
 */
public interface RequestCallback {
    /**
     * Called on the main thread.
     */
    void onSuccess(String response);

    /**
     * Carries the server's resultMsg, or "error" for network and parsing failures.
     */
    void onError(String error);
}
