package com.garsadex.sdk.base;

public interface SFLogoutListener {
    void onLogout(SFLogoutType type, SFBaseMessage msgInfo);
}
