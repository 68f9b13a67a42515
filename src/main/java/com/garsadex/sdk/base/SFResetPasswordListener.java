package com.garsadex.sdk.base;

public interface SFResetPasswordListener {
    void onResetPassword(boolean success, SFBaseMessage message);
}
