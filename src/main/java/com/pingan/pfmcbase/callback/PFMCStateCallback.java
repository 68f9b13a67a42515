/*
 * Extends the Callback marker with one method that reports a state, a session id and a message.
 */
package com.pingan.pfmcbase.callback;

/**
 * 状态回调
 */
public interface PFMCStateCallback extends Callback {

    void onState(int state, String sessionId, String resultMessage);
}
