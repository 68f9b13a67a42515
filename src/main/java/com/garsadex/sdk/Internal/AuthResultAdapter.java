package com.garsadex.sdk.Internal;

import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.interval.AuthResultListener;
import com.garsadex.sdk.utils.SFLogN;

/**
 * 把原生层的认证结果转成对外的SFAuthResultListener回调
 */
class AuthResultAdapter implements AuthResultListener {

    private static final String TAG = "AuthResultAdapter";
    static final int STATUS_SUCCESS = 0;
    static final int STATUS_NEXT_AUTH = 1;

    private final MobileSecurity mOwner;
    private final SFAuthResultListener mListener;

    AuthResultAdapter(MobileSecurity owner, SFAuthResultListener listener) {
        mOwner = owner;
        mListener = listener;
    }

    @Override
    public void onAuthResult(int status, int nextAuthType, int errCode, String errStr) {
        SFLogN.info(TAG, "onAuthResult status:%d next:%d code:%d msg:%s", status, nextAuthType, errCode, errStr);
        // Without a listener the result is only logged.
        if (mListener == null) {
            return;
        }
        // The message carries errCode and errStr on every branch, success included.
        SFBaseMessage message = new SFBaseMessage(errCode, errStr);
        // Status 0 is success, 1 asks for the next auth type, and any other value is a failure.
        if (status == STATUS_SUCCESS) {
            mListener.onAuthSuccess(message);
        } else if (status == STATUS_NEXT_AUTH) {
            mListener.onAuthProgress(SFAuthType.valueOf(nextAuthType), message);
        } else {
            mListener.onAuthFailed(message);
        }
    }
}
