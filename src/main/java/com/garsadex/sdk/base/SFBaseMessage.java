package com.garsadex.sdk.base;

/**
 * 回调中携带的错误码和说明
 */
public class SFBaseMessage {
    public final int mErrCode;
    public final String mErrStr;

    public SFBaseMessage(int errCode, String errStr) {
        mErrCode = errCode;
        mErrStr = errStr;
    }

    @Override
    public String toString() {
        return "SFBaseMessage{" + mErrCode + ", " + mErrStr + "}";
    }
}
