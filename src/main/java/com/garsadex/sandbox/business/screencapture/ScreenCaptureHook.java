/*
 * Secures window session calls. Registered under hook_all and enabled by the capture_screen
 * config, it logs each intercepted method and sets FLAG_SECURE on the first LayoutParams argument
 * through the owner. It then passes the modified arguments to the base MethodHook.
 */
package com.garsadex.sandbox.business.screencapture;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class ScreenCaptureHook extends MethodHook {

    final ScreenCaptureBusiness owner;

    ScreenCaptureHook(ScreenCaptureBusiness owner) {
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        return owner.config.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object receiver, Method method, Object... args) {
        SFLogN.info("ScreenCaptureBusiness", "WindowSession method called:%s config: %s",
                method.getName(), owner.config);

        owner.addFlagSecure(args);

        return super.invokeMethod(receiver, method, args);
    }

    @Override
    public String getHookName() {
        return "hook_all";
    }
}
