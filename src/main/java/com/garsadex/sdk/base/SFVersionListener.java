package com.garsadex.sdk.base;

public interface SFVersionListener {
    void onVersionChanged(String oldVersion, String newVersion);
}
