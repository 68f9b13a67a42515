package com.pingan.pfmcbase.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * Receives the error codes posted by PFMCBase.onPFMCErrCode.
 */
public interface PFMCErrCodeCallback {

    /**
     * @param errCode {@link PFMCErrCode} 错误码
     * @param message
     */
    void onPFMCErrCode(PFMCErrCode errCode, String message);
}
