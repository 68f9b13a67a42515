/*
 * Attaches MiuiClipBusiness filtering to the stub under the name hook_all. It is enabled only when
 * the clipboard config exists and enables that name, and it logs each intercepted call before
 * handing it to the owner's filterInvoke.
 */
package com.garsadex.sandbox.business.clipboard;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class MiuiClipHook extends MethodHook {

    final MiuiClipBusiness owner;

    MiuiClipHook(MiuiClipBusiness owner) {
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        return owner.config != null && owner.config.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object receiver, Method method, Object... args) {
        SFLogN.debug("MiuiCLipBusiness", "minu clip...");

        return owner.filterInvoke(receiver, method, args);
    }

    @Override
    public String getHookName() {
        return "hook_all";
    }
}
