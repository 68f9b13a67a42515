/*
 * Installs QueryIntentActivitiesProxy and ResolveIntentProxy on the package-manager hook registry.
 * The hooks read the package-private checker, share config, package manager and redirector held
 * here.
 */
package com.garsadex.sandbox.business.share;

import android.content.pm.PackageManager;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sandbox.hooker.packagemanager.PackageHookRegistry;

class PackageBusinessProxy extends BusinessBase {
    private PackageHookRegistry hookRegistry;

    ShareChecker shareChecker;
    ShareConfig shareConfig;
    PackageManager packageManager;
    IntentRedirector redirector;

    public PackageBusinessProxy(PackageHookRegistry xHookRegistry, ShareChecker shareChecker,
            IntentRedirector redirector) {
        this.hookRegistry = xHookRegistry;
        this.shareChecker = shareChecker;
        this.redirector = redirector;
        // Config and PackageManager are fetched once here. SandboxManager's context must already
        // be available at construction.
        loadConfig();
    }

    private void loadConfig() {
        shareConfig = (ShareConfig) ConfigManager.getConfig("share_restriction");
        packageManager = SandboxManager.getContext().getPackageManager();
    }

    @Override
    public void registerHooks() {
        // A null registry installs no hooks.
        if (hookRegistry != null) {
            hookRegistry.addHook(new QueryIntentActivitiesProxy(this));
            hookRegistry.addHook(new ResolveIntentProxy(this));
        }
    }
}
