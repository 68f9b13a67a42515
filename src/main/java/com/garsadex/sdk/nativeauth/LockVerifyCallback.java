package com.garsadex.sdk.nativeauth;

/**
 * 锁屏页面的结果回调, fatherType为LockActivity.TYPE_UNLOCK_FINGER或TYPE_UNLOCK_GESTURE
 */
public interface LockVerifyCallback {
    void onUnLockVerifySuccess(int fatherType);

    /**
     * Called after a new pattern is recorded; password holds that pattern.
     */
    void onRecordPatternPasswordSuccess(int fatherType, String password);
}
