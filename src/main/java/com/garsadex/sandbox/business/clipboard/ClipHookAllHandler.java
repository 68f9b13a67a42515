/*
 * Hook named "hook_all" that the owner's clipboard config switches on and that passes each
 * intercepted call unchanged to the owner's defaultInvoke.
 */
package com.garsadex.sandbox.business.clipboard;

import com.garsadex.sandbox.base.hook.MethodHook;

import java.lang.reflect.Method;

class ClipHookAllHandler extends MethodHook {
    @Override
    public boolean isEnabled() {
        // The switch is looked up by hook name, so changing getHookName changes which config entry
        // controls this hook.
        return owner.clipboardConfig.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object who, Method method, Object... args) {
        return owner.defaultInvoke(who, method, args);
    }

    @Override
    public String getHookName() {
        return "hook_all";
    }

    ClipHookAllHandler(DefaultClipBusiness owner) {
        this.owner = owner;
    }

    private final DefaultClipBusiness owner;
}
