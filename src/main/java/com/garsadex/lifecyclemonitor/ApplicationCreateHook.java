/*
 * Intercepts the hooked callApplicationOnCreate call. Once an Application is available, it
 * registers the foreground monitor on it and adds the life manager as a listener, then lets the
 * original call proceed.
 */
package com.garsadex.lifecyclemonitor;

import android.app.Application;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class ApplicationCreateHook extends MethodHook {

  final ActivityLifeManager lifeManager;

  ApplicationCreateHook(ActivityLifeManager manager) {
    lifeManager = manager;
  }

  @Override
  public String getHookName() {
    return "callApplicationOnCreate";
  }

  @Override
  public Object invokeMethod(Object thisObject, Method originMethod, Object... args) {

    // The first argument is expected to be the Application. Otherwise only a debug line is logged,
    // and the call is still forwarded unchanged.
    if (args[0] instanceof Application) {
      SFLogN.debug("ActivityLifeManager", "hook callApplicationOnCreate call");
      ForegroundMonitor.register((Application) args[0]);
      ForegroundMonitor.getInstance().addListener(lifeManager);
    } else {
      SFLogN.debug("ActivityLifeManager", "hook callApplicationOnCreate compatible errno");
    }

    return super.invokeMethod(thisObject, originMethod, args);
  }
}
