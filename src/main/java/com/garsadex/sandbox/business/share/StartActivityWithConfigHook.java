/*
 * Hook for the activity manager's startActivityWithConfig call. It runs only when the share config
 * enables that name, and it redirects the Intent argument through the owning proxy before the call
 * continues.
 */
package com.garsadex.sandbox.business.share;

import com.garsadex.sandbox.base.hook.MethodHook;

import java.lang.reflect.Method;

class StartActivityWithConfigHook extends MethodHook {
    final ActivityManagerBusinessProxy proxy;

    StartActivityWithConfigHook(ActivityManagerBusinessProxy proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public boolean isEnabled() {
        return proxy.shareConfig.isMethodEnable(this.getHookName());
    }

    @Override
    public Object invokeMethod(Object paramThis, Method method, Object... args) {
        // Edits args in place, so super.invokeMethod runs with the redirected Intent.
        proxy.modifyIntentArgs(args);
        return super.invokeMethod(paramThis, method, args);
    }

    @Override
    public String getHookName() {
        return "startActivityWithConfig";
    }
}
