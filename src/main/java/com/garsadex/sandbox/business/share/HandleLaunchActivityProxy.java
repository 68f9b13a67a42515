/*
 * Intercepts handleLaunchActivity and passes its first argument to ActivityLaunchHelper.prepare
 * before the call continues through the superclass. The hook only runs while the shared hook
 * configuration enables its name.
 */
package com.garsadex.sandbox.business.share;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.common.launch.ActivityLaunchHelper;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class HandleLaunchActivityProxy  extends MethodHook {
    final ShareBusiness manager;

    HandleLaunchActivityProxy(ShareBusiness manager) {
        this.manager = manager;
    }

    @Override
    public String getHookName() {
        return "handleLaunchActivity";
    }

    @Override
    public boolean isEnabled() {
        // The string returned by getHookName is the key checked in the configuration, so renaming
        // one without the other silently disables the hook.
        return manager.hookConfig.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object proxy, Method method, Object... args) {

        // This must run before super.invokeMethod, because the original method consumes the argument
        // being prepared.
        ActivityLaunchHelper.prepare(args[0]);
        SFLogN.info("ShareBusiness", "android 9.0 handleLaunchActivity");
        return super.invokeMethod(proxy, method, args);
    }
}
