/*
 * Hook named "hook_all" for DefaultClipBusiness2 that the owner's config switches on and that
 * forwards each intercepted call unchanged to the owner's defaultInvoke.
 */
package com.garsadex.sandbox.business.clipboard;

import com.garsadex.sandbox.base.hook.MethodHook;

import java.lang.reflect.Method;

class DefaultClipHookHandler extends MethodHook {
    @Override
    public boolean isEnabled() {
        return owner.config.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object who, Method method, Object... args) {
        return owner.defaultInvoke(who, method, args);
    }

    @Override
    public String getHookName() {
        // Uses the same name as ClipHookAllHandler, so both read the same switch key in their own
        // configs.
        return "hook_all";
    }

    DefaultClipHookHandler(DefaultClipBusiness2 clipBusiness) {
        this.owner = clipBusiness;
    }

    private final DefaultClipBusiness2 owner;
}
