package com.garsadex.sandbox.config;

import android.app.Activity;

import java.util.List;

/**
 * 分享限制配置: white_packages为允许接收分享的应用;
 * activity_redirect开启时, 启动的Activity(no_redirect_activities及其子类除外)改为redirect_activity
 */
public class ShareConfig extends FeatureConfig {

    public interface SaveUserActivityTokenCallback {
        void onSaveUserActivityToken(Activity activity);
    }

    private SaveUserActivityTokenCallback mSaveUserActivityTokenCallback;

    public ShareConfig(String name) {
        super(name);
    }

    public List<String> getWhitePackages() {
        // Kept in policy order. A missing key gives an empty list, which is a new list on every
        // call.
        return optStringList("white_packages");
    }

    /** 禁止打开的H5快捷方式网址(host) */
    public List<String> getDisallowUrls() {
        return optStringList("disallow_urls");
    }

    public synchronized boolean isActivityRedirectEnabled() {
        // Off by default.
        return mJson.optBoolean("activity_redirect", false);
    }

    public synchronized String getRedirectActivityName() {
        String name = mJson.optString("redirect_activity", "");
        // An empty string counts as not configured and is returned as null.
        return name.isEmpty() ? null : name;
    }

    /** 被禁止的分享改为打开的界面, 未配置时为null(使用默认的DisallowShareActivity) */
    public synchronized String getDisAllowActivityName() {
        String name = mJson.optString("disallow_activity", "");
        return name.isEmpty() ? null : name;
    }

    public List<String> getNoRedirectActivities() {
        return optStringList("no_redirect_activities");
    }

    public SaveUserActivityTokenCallback getSaveUserActivityTokenCallback() {
        return mSaveUserActivityTokenCallback;
    }
}
