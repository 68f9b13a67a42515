/*
 * Keeps share-restriction settings copied from ShareConfig and installs NewActivityHook and
 * CallActivityOnCreateHook on the instrumentation hooker. The hooks read the package-private
 * fields here directly on each call. onConfigUpdated refreshes these copies from the same config
 * object. It then re-injects the instrumentation hook if it is no longer in place.
 */
package com.garsadex.sandbox.business.share;

import android.text.TextUtils;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sandbox.hooker.instrumentation.InstrumentationHooker;
import com.garsadex.sdk.utils.SFLogN;

import java.util.ArrayList;
import java.util.List;

/**
 * Hook Instrumentation的newActivity和callActivityOnCreate方法
 */
class InstrumentBusinessProxy extends BusinessBase {
    private InstrumentationHooker instrumentation;

    /**
     * Decides in NewActivityHook whether a share Intent's target package is allowed. It may be
     * null, in which case share filtering is skipped.
     */
    ShareChecker shareChecker;
    ShareConfig config;
    /**
     * Copied from config. With a null config these keep their defaults: redirect off, null target
     * and an empty list.
     */
    boolean activityRedirectEnabled = false;
    String redirectActivityName;
    /**
     * Class names exempt from the general redirect. Subclasses of a listed class are exempt too,
     * see NewActivityHook.
     */
    List<String> noRedirectActivities = new ArrayList<>();
    private String disallowActivityName;

    private boolean configApplied = false;

    public InstrumentBusinessProxy(InstrumentationHooker instrumentation,
            ShareChecker shareChecker) {
        this.instrumentation = instrumentation;
        this.shareChecker = shareChecker;
        // The cast assumes the "share_restriction" entry is a ShareConfig.
        config = (ShareConfig) ConfigManager.getConfig("share_restriction");
        if (config != null) {
            activityRedirectEnabled = config.isActivityRedirectEnabled();
            redirectActivityName = config.getRedirectActivityName();
            disallowActivityName = config.getDisAllowActivityName();
            noRedirectActivities.addAll(config.getNoRedirectActivities());
        }

        SFLogN.info("TAG", "newActivity method hooked in Instrument class,"
                + "config {"
                + "  mActivityRedirectEnabled = " + activityRedirectEnabled
                + " mTargetActivity = " + (TextUtils.isEmpty(this.redirectActivityName) ? ""
                        : this.redirectActivityName)
                + " mDisallowShareActivity = " + (TextUtils.isEmpty(this.disallowActivityName)
                        ? ""
                        : this.disallowActivityName)
                + " }");
    }

    @Override
    public void registerHooks() {
        // newActivity is hooked before callActivityOnCreate, matching the order in which
        // instrumentation calls them for one activity.
        hookNewActivity();
        hookCallActivityOnCreate();
    }

    /**
     * hook instrumentation的newActivity，在onCreate回调之前重定向
     */
    private void hookNewActivity() {
        if (this.instrumentation != null) {
            this.instrumentation.addHook(new NewActivityHook(this));
        }
    }

    /**
     * Hook Instrumentation.callActivityOnCreate方法，回调onSaveUserActivityToken
     */
    private void hookCallActivityOnCreate() {
        if (this.instrumentation != null) {
            this.instrumentation.addHook(new CallActivityOnCreateHook(this));
        }
    }

    @Override
    public void onConfigUpdated() {
        SFLogN.info("InstrumentBusinessProxy", "onConfigUpdated: " + config);
        if (config != null) {
            // Re-reads from the config reference taken at construction. ConfigManager is not
            // queried again.
            activityRedirectEnabled = config.isActivityRedirectEnabled();
            redirectActivityName = config.getRedirectActivityName();
            disallowActivityName = config.getDisAllowActivityName();
            // Clearing first keeps repeated updates from piling up duplicate entries.
            noRedirectActivities.clear();
            noRedirectActivities.addAll(config.getNoRedirectActivities());
        } else {
            SFLogN.error2("InstrumentBusinessProxy", "onConfigUpdated do nothing",
                    "mConfig is null");
            // With no config, the reinjection check below is also skipped.
            return;
        }

        // 用户应用可能替换了我们的hook，每次配置更新时都检查并重新注入
        if (this.instrumentation != null && !this.instrumentation.isInjected()) {
            SFLogN.warn2("InstrumentBusinessProxy", "mInstrumentationStub need reinject",
                    "maybe our hook of mInstrumentationStub is replaced by user's app");
            if (!this.instrumentation.restoreHooker()) {
                SFLogN.warn2("InstrumentBusinessProxy", "mInstrumentationStub restoreHooker failed",
                        "maybe our hook of mInstrumentationStub is replaced"
                        + " by user's app more than once");
            }
        }
    }
}
