/*
 * Extends the Callback marker to report setup success, or failure with a message.
 */
package com.pingan.pfmcbase.callback;

/**
 * SDK 初始化回调
 */
public interface SetupEngineCallback extends Callback {

    void onError(String message);

    void onSuccess();
}
