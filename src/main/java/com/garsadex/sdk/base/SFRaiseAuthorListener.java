package com.garsadex.sdk.base;

public interface SFRaiseAuthorListener {
    void onRaiseAuthor(boolean success, SFBaseMessage message);
}
