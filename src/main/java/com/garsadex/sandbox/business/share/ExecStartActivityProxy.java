/*
 * Intercepts execStartActivity calls and swaps the outgoing Intent for whatever the shared intent
 * redirector returns before the call proceeds through the superclass. The hook only runs while the
 * shared hook configuration enables the name execStartActivity.
 */
package com.garsadex.sandbox.business.share;

import android.content.Intent;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class ExecStartActivityProxy  extends MethodHook {
    final ShareBusiness manager;

    ExecStartActivityProxy(ShareBusiness manager) {
        this.manager = manager;
    }

    @Override
    public String getHookName() {
        return "execStartActivity";
    }

    @Override
    public boolean isEnabled() {
        return manager.hookConfig.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object proxy, Method method, Object... args) {
        SFLogN.info("ShareBusiness", "android 10 execStartActivity");
        if(method.getName().equals("execStartActivity")){
            // Index 4 is the Intent parameter of Instrumentation.execStartActivity; overwriting
            // that array slot means the superclass call receives the redirected Intent.
            args[4] = manager.intentRedirector.redirect((Intent) args[4]);
            SFLogN.info("ShareBusiness", "hook execStartActivity success");

        }
        return super.invokeMethod(proxy, method, args);
    }
}
