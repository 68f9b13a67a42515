/*
 * Hooks Instrumentation.callActivityOnCreate. Before the call continues, it passes the activity in
 * args[0] to the share config's save-user-activity-token callback, if one is set. The hook is
 * switched on or off by the config entry named "callActivityOnCreate".
 */
package com.garsadex.sandbox.business.share;

import android.app.Activity;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class CallActivityOnCreateHook extends MethodHook {
    final InstrumentBusinessProxy owner;

    CallActivityOnCreateHook(InstrumentBusinessProxy owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        // Reads owner.config on every call, so it follows config changes made through that object.
        return owner.config.isMethodEnable(this.getHookName());
    }

    @Override
    public Object invokeMethod(Object paramThis, Method method, Object... args) {
        SFLogN.debug("InstrumentBusinessProxy", getHookName() + " hooked");

        final Activity activity = (Activity) args[0];
        final ShareConfig.SaveUserActivityTokenCallback callback = owner.config.getSaveUserActivityTokenCallback();
        if (callback != null) {
            SFLogN.info("InstrumentBusinessProxy", "call onSaveUserActivityToken: " + activity);
            // The callback runs before the original callActivityOnCreate, that is, before the
            // activity's own creation callback.
            callback.onSaveUserActivityToken(activity);
        }

        return super.invokeMethod(paramThis, method, args);
    }

    @Override
    public String getHookName() {
        return "callActivityOnCreate";
    }
}
