/*
 * Attaches SamsungClipBusiness filtering to the clipboard stub under hook_all. It is enabled only
 * when the clipboard config exists and enables that name, and it passes every call unchanged to
 * the owner's filterInvoke.
 */
package com.garsadex.sandbox.business.clipboard;

import com.garsadex.sandbox.base.hook.MethodHook;

import java.lang.reflect.Method;

class SamsungClipHook extends MethodHook {

    final SamsungClipBusiness owner;

    SamsungClipHook(SamsungClipBusiness owner) {
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        return owner.config != null && owner.config.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object receiver, Method method, Object... args) {
        return owner.filterInvoke(receiver, method, args);
    }

    @Override
    public String getHookName() {
        return "hook_all";
    }
}
