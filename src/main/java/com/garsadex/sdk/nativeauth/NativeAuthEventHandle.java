package com.garsadex.sdk.nativeauth;

public interface NativeAuthEventHandle {
    /**
     * Implementations decide what force and silent mean; nothing here interprets them.
     */
    void requestLogout(boolean force, boolean silent);
}
