package com.pingan.pfmc.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * 设置水印结果回调
 */
public interface WatermarkCallback {
    void onSuccess();

    /**
     * A failure delivers both an error code and a message.
     */
    void onFailure(PFMCErrCode errCode, String msg);
}
