package com.garsadex.sandbox.common;

import com.garsadex.sandbox.base.install.InstallableHook;
import com.garsadex.sdk.utils.SFLogN;

/**
 * 沙箱业务基类。业务由BusinessInitializer调用initBusiness启动, 策略变化时调用onConfigUpdated;
 * 默认的initBusiness登记钩子(registerHooks/installHooks), 默认的onConfigUpdated转到onConfigChanged。
 */
public abstract class BusinessBase {

    public void initBusiness() {
        registerHooks();
        installHooks();
    }

    public void registerHooks() {
    }

    public void installHooks() {
    }

    public void onConfigUpdated() {
        onConfigChanged();
    }

    public void onConfigChanged() {
    }

    /**
     * 安装钩子(已安装则不重复安装)
     *
     * @return 安装后是否生效
     */
    protected boolean installHook(InstallableHook hook) {
        // A null hook counts as not installed.
        if (hook == null) {
            return false;
        }
        try {
            // Installs only when the hook is not already in place. The return value is read after
            // the attempt, so a silent failure also gives false.
            if (!hook.isInstalled()) {
                hook.install();
            }
            return hook.isInstalled();
        } catch (RuntimeException e) {
            SFLogN.error("BusinessBase", "install hook failed: " + hook, e);
            return false;
        }
    }

    protected boolean installStub(InstallableHook stub) {
        return installHook(stub);
    }
}
