/*
 * Funnels both IDCodeCallback failure overloads into one no-argument onFailure, so subclasses
 * implement a single hook and the error code, errno and reason are dropped.
 */
package com.pingan.pfmcwebrtclib.callback;

import com.pingan.pfmc.callback.IDCodeCallback;
import com.pingan.pfmcbase.state.PFMCErrCode;


public abstract class EngineCallback extends IDCodeCallback {

    @Override
    public void onFailure(PFMCErrCode errCode) {
        onFailure();
    }

    @Override
    public void onFailure(int errno, String reason) {
        onFailure();
    }

    public abstract void onFailure();
}
