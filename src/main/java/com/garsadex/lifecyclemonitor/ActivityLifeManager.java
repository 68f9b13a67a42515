/*
 * Bridges the app's foreground and background transitions to native code. setUp adds a hook on
 * application creation to the instrumentation hooker. That hook registers this singleton with
 * ForegroundMonitor, and the listener callbacks then call the native becomeFront and becomeBack.
 */
package com.garsadex.lifecyclemonitor;

import com.garsadex.sandbox.hooker.instrumentation.InstrumentationHooker;
import com.garsadex.sdk.utils.SFLogN;

public class ActivityLifeManager implements ForegroundMonitor.ForegroundListener {
  private static final String TAG = "ActivityLifeManager";
  private boolean initialized = false;
  private InstrumentationHooker sandboxHook;

  private static final class ActivityLifeManagerHolder {

    public static final ActivityLifeManager INSTANCE = new ActivityLifeManager();
  }

  public static final ActivityLifeManager getInstance() {
    return ActivityLifeManagerHolder.INSTANCE;
  }

  /**
   * A flag guards the body, so calls after the first do nothing. The flag is set only after
   * registration, inside this synchronized method.
   */
  public static synchronized void setUp() {
    if (!getInstance().initialized) {
      SFLogN.info(TAG, "ActivityLifeManager setUpActivityLifeCallBack");
      getInstance().sandboxHook = InstrumentationHooker.getInstance();
      getInstance().registerHook();
      getInstance().initialized = true;
    }
  }

  @Override
  public void onBecameForeground() {
    SFLogN.info(TAG, "onBecameForeground");
    becomeFront();
  }

  @Override
  public void onBecameBackground() {
    SFLogN.info(TAG, "onBecameBackground");
    becomeBack();
  }

  private ActivityLifeManager() {

  }

  /**
   * If the hooker is null, no hook is added, but setUp still marks the manager initialized.
   */
  private void registerHook() {
    if (sandboxHook != null) {
      sandboxHook.addHook(new ApplicationCreateHook(this));
    }
  }

  public static native void becomeFront();

  public static native void becomeBack();
}
