/*
 * Registers five hooks on activity-manager start-activity calls, all sharing one redirect step.
 * Each hook's isEnabled looks up its own name in the "share_restriction" config. Each invokeMethod
 * passes the call arguments to modifyIntentArgs, which replaces the Intent with IntentRedirector's
 * result before the call continues.
 */
package com.garsadex.sandbox.business.share;

import android.content.Intent;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.FeatureConfig;
import com.garsadex.sandbox.hooker.activitymanager.HookRegistry;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

/**
 * Hook IActivityManager's startActivity methods
 */
class ActivityManagerBusinessProxy extends BusinessBase {
    private HookRegistry hookManager;

    /**
     * Produces the Intent that replaces the caller's Intent in every hooked start call.
     */
    private IntentRedirector redirector;
    FeatureConfig shareConfig;

    public ActivityManagerBusinessProxy(HookRegistry manager, IntentRedirector redirector) {
        this.hookManager = manager;
        this.redirector = redirector;
        // Read once at construction. The hooks call isMethodEnable on this instance for every
        // call.
        shareConfig = ConfigManager.getConfig("share_restriction");
    }

    @Override
    public void registerHooks() {
        // Each helper below skips registration when the registry is null, so a null registry
        // installs no hooks.
        hookStartActivity();
        hookStartActivityAsCaller();
        hookStartActivityAsUser();
        hookStartActivityAndWait();
        hookStartActivityWithConfig();
    }

    /**
     * hook IActivityManager 的 startActivity 方法
     */
    private void hookStartActivity() {
        if (hookManager != null) {
            hookManager.addHook(new StartActivityHook(this));
        }
    }

    /**
     * hook IActivityManager 的 startActivityAsUser 方法
     */
    private void hookStartActivityAsUser() {
        if (hookManager != null) {
            hookManager.addHook(new StartActivityAsUserHook(this));
        }
    }

    /**
     * hook IActivityManager 的 startActivityAsCaller 方法
     */
    private void hookStartActivityAsCaller() {
        if (hookManager != null) {
            hookManager.addHook(new StartActivityAsCallerHook(this));
        }
    }

    /**
     * hook startActivityAndWait
     */
    private void hookStartActivityAndWait() {
        if (hookManager != null) {
            hookManager.addHook(new StartActivityAndWaitHook(this));
        }
    }

    /**
     * hook startActivityWithConfig
     */
    private void hookStartActivityWithConfig() {
        if (hookManager != null) {
            hookManager.addHook(new StartActivityWithConfigHook(this));
        }
    }

    /**
     * The Intent sits at args[2] when VersionUtils.hasCallingPackageArg() is true and at args[1]
     * otherwise. The redirected Intent is written back in place so the hooked call proceeds with
     * it.
     */
    void modifyIntentArgs(Object... args) {
        if (args == null) {
            return;
        }

        SFLogN.info("ActivityManagerBusinessProxy", "share busyness modifyArgs");
        if (VersionUtils.hasCallingPackageArg()) {
            args[2] = redirector.redirect((Intent) args[2]);
        } else {
            args[1] = redirector.redirect((Intent) args[1]);
        }
    }
}
