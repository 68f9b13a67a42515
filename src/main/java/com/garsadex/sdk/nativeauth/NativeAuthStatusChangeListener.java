package com.garsadex.sdk.nativeauth;

public interface NativeAuthStatusChangeListener {
    /**
     * Notified after local lock verification succeeds.
     */
    void onVerifySuccess();
}
