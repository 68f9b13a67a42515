/*
 * Extends the Callback marker to deliver a PFMCState together with its StateData.
 */
package com.pingan.pfmcbase.callback;

import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.StateData;

/**
 * 状态消息回调
 */
public interface SDKStateCallback extends Callback {

    void onState(PFMCState type, StateData data);
}
