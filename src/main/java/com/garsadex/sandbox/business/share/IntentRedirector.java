package com.garsadex.sandbox.business.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sandbox.ui.DisallowShareActivity;
import com.garsadex.sdk.utils.SFLogN;

/**
 * 把不允许的分享改为打开本应用的提示界面(原intent放在extra中)
 */
class IntentRedirector {

    private static final String TAG = "IntentRedirector";

    private final ShareConfig config;
    private final ShareChecker checker;

    IntentRedirector(ShareConfig config, ShareChecker checker) {
        this.config = config;
        this.checker = checker;
    }

    /** 返回实际要启动的intent: 允许时原样返回 */
    Intent redirect(Intent intent) {
        // Intents that are not share actions, or carry no app data, pass through unchanged.
        if (!checker.shouldFilter(intent) || !checker.checkIntent(intent)) {
            return intent;
        }
        String target = ShareIntentUtils.getTargetPackage(intent);
        // Only an explicitly targeted, whitelisted app passes. An implicit intent (target null) is
        // always redirected.
        if (target != null && checker.isPackageAllowed(target, true)) {
            return intent;
        }
        Intent redirected = new Intent();
        redirected.setComponent(getRedirectComponent());
        // The original intent rides along as an extra for the notice screen.
        redirected.putExtra(DisallowShareActivity.EXTRA_ORIGINAL_INTENT, intent);
        // Required when the redirect is started from a non-Activity context.
        redirected.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SFLogN.info(TAG, "share to " + target + " disallowed, redirect to " + redirected.getComponent());
        return redirected;
    }

    /** queryIntentActivities的结果从Android 7.0起包在ParceledListSlice中 */
    boolean isResultWrapped() {
        // True from API 24 onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    ComponentName getRedirectComponent() {
        String name = config.getDisAllowActivityName();
        // A custom class name from the policy is resolved inside this app's package. Without one,
        // the default DisallowShareActivity is used.
        return new ComponentName(SandboxManager.getPackageName(),
                name != null ? name : DisallowShareActivity.class.getName());
    }

    /** 配置了自定义提示界面时, 默认的DisallowShareActivity也视为重定向目标 */
    ComponentName getAlternateRedirectComponent() {
        return new ComponentName(SandboxManager.getPackageName(), DisallowShareActivity.class.getName());
    }

    /** 系统的应用选择界面 */
    ResolveInfo getChooserInfo() {
        // A synthetic entry naming the system resolver in package "android". No real package
        // lookup is done.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "android";
        info.activityInfo.name = "com.android.internal.app.ResolverActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "android";
        return info;
    }
}
