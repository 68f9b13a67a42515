/*
 * Cancels shortcut-creating broadcasts for the broadcastIntent hook. When the owning
 * BroadcastBusiness config reports mode 2 for this hook name, an intent whose action is
 * create-shortcut or the launcher install-shortcut action is answered with 0 and never passed on.
 * Every other call goes to the base MethodHook invokeMethod.
 */
package com.garsadex.sandbox.business.broadcast;

import android.content.Intent;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.config.FeatureConfig;

import java.lang.reflect.Method;

class BroadcastIntentHook extends MethodHook {

    final BroadcastBusiness owner;

    BroadcastIntentHook(BroadcastBusiness owner) {
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        return owner.config.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object receiver, Method method, Object... args) {
        FeatureConfig config = owner.config;
        if (config.isModeMatched(getHookName(), 2)) {
            // The Intent is taken from the second argument. A null intent yields a null action,
            // which matches neither shortcut action, so it is passed on.
            Intent intent = (Intent) args[1];
            String action = (intent != null) ? intent.getAction() : null;
            if (Intent.ACTION_CREATE_SHORTCUT.equals(action)
                    || "com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
                return 0;
            }
        }

        return super.invokeMethod(receiver, method, args);
    }

    @Override
    public String getHookName() {
        return "broadcastIntent";
    }
}
