/*
 * Callback that is handed a CallInfo through onReceiveCall.
 */
package com.pingan.pfmcwebrtclib.callback;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcbase.mode.CallInfo;

public interface ReceiveCall extends Callback {

    void onReceiveCall(CallInfo callInfo);
}
