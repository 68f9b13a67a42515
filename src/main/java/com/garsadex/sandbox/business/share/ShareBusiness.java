package com.garsadex.sandbox.business.share;

import com.garsadex.sandbox.activity.hook.HCallBackStub;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sandbox.hooker.activitymanager.HookRegistry;
import com.garsadex.sandbox.hooker.instrumentation.InstrumentationHooker;
import com.garsadex.sandbox.hooker.packagemanager.PackageHookRegistry;

/**
 * 分享限制业务: 启动Activity、解析intent、创建Activity时把发往非白名单应用的分享改到提示界面
 */
public final class ShareBusiness extends BusinessBase {

    private static ShareBusiness sInstance;

    /**
     * Same instance ConfigManager updates in place.
     */
    final ShareConfig hookConfig = (ShareConfig) ConfigManager.getConfig("share_restriction");
    final IntentRedirector intentRedirector;
    private final ShareChecker shareChecker;
    private BusinessBase[] proxies;

    private ShareBusiness() {
        shareChecker = new ShareChecker(hookConfig);
        intentRedirector = new IntentRedirector(hookConfig, shareChecker);
    }

    public static synchronized ShareBusiness getInstance() {
        if (sInstance == null) {
            sInstance = new ShareBusiness();
        }
        return sInstance;
    }

    @Override
    public void initBusiness() {
        // Checked once at init. When it is off, nothing is installed and proxies stays null.
        if (!hookConfig.isHookEnabled()) {
            return;
        }
        InstrumentationHooker instrumentation = InstrumentationHooker.getInstance();
        instrumentation.addHook(new ExecStartActivityProxy(this));
        proxies = new BusinessBase[]{
                new ActivityManagerBusinessProxy(HookRegistry.getInstance(), intentRedirector),
                new InstrumentBusinessProxy(instrumentation, shareChecker),
                new PackageBusinessProxy(PackageHookRegistry.getInstance(), shareChecker, intentRedirector)};
        // Proxies are initialized before the registries below are installed. Keep this order.
        for (BusinessBase proxy : proxies) {
            proxy.initBusiness();
        }
        installHook(HookRegistry.getInstance());
        installHook(PackageHookRegistry.getInstance());
        installHook(instrumentation);
        installHook(HCallBackStub.getInstance());
    }

    @Override
    public void onConfigUpdated() {
        // Null when hooks were off at init, so config updates are then ignored.
        if (proxies != null) {
            for (BusinessBase proxy : proxies) {
                proxy.onConfigUpdated();
            }
        }
    }
}
