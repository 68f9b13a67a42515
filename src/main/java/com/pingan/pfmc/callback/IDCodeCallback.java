package com.pingan.pfmc.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcwebrtclib.callback.IDCallback;

/**
 * A result callback kept by id in CallbackManager until the reply with that sequence arrives.
 */
public abstract class IDCodeCallback extends IDCallback {

    public abstract void onSuccess();

    public abstract void onFailure(PFMCErrCode errCode);

    public abstract void onFailure(int errno, String reason);

    /**
     * 信令失败回调（错误码 + 原因）
     */
    public void failure(int errno, String reason) {
        onFailure(errno, reason);
    }
}
