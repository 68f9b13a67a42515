/*
 * Holds process-wide sandbox state captured during a single initialization. That step records the
 * context and package name and lifts hidden-API restrictions on Android P and later. It also
 * captures the original activity thread, activity manager, package manager, clipboard service and
 * instrumentation. The static getters return these values and are null until initSandbox has run.
 * Configuration and business setup run on the main thread, so when initialization starts elsewhere
 * they are posted to the main handler.
 */
package com.garsadex.sandbox;

import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import com.garsadex.sandbox.base.mirror.ActivityManagerNative;
import com.garsadex.sandbox.base.mirror.ActivityThread;
import com.garsadex.sandbox.business.BusinessInitializer;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.clipboard.stub.DefaultClipBoardStub;
import com.garsadex.sandbox.common.reflect.HiddenApiAccess;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

public final class SandboxManager {
  private static final String TAG = "SandboxManager";

  private volatile boolean isSandBoxInited = false;
  private static SandboxManager sSandboxManager;

  private Context mContext;
  private String mPackageName;
  private Object mMainThread;
  private Object mBaseActivityManager;
  private PackageManager mBasePackageManager;
  private IInterface mBaseClipBoardManager;
  private Handler mMainHandler;
  private Instrumentation mBaseInstrument;

  private SandboxManager() {

  }

  /**
   * The instance is created under the class lock, so concurrent first calls share one object.
   */
  public static SandboxManager getInstance() {
    synchronized (SandboxManager.class) {
      if (sSandboxManager == null) {
        sSandboxManager = new SandboxManager();
      }
    }
    return sSandboxManager;
  }

  public static Object mainThread() {
    return getInstance().mMainThread;
  }

  public static Handler getMainHandler() {
    return getInstance().mMainHandler;
  }

  public static Context getContext() {
    return getInstance().mContext;
  }

  public static Object getBaseActivityManager() {
    return getInstance().mBaseActivityManager;
  }

  public static PackageManager getBasePackageManager() {
    return getInstance().mBasePackageManager;
  }

  public static IInterface getBaseClipBoardManager() {
    return getInstance().mBaseClipBoardManager;
  }

  public static String getPackageName() {
    return getInstance().mPackageName;
  }

  public static Instrumentation getBaseInstrumentation() {
    return getInstance().mBaseInstrument;
  }

  /**
   * The flag is set before any setup step, so if a later step throws, later calls still skip
   * initialization. Synchronization keeps two threads from both passing the check.
   */
  public synchronized void initSandbox(Context context) {
    SFLogN.info(TAG, "initSandbox call " + isSandBoxInited());
    if (!isSandBoxInited()) {
      isSandBoxInited = true;
      mContext = context;
      mPackageName = mContext.getPackageName();
      makeAccessAndroidPApi();
      // Must follow the package-name and hidden-API steps and precede the thread branch, because
      // the else branch uses the main handler created here.
      initOriginFunctions();
      if (isMainThread()) {
        ConfigManager.initConfig();
        BusinessInitializer.init();
      } else {
        // The posted task runs on the main looper after this method has returned.
        getMainHandler().post(new SandboxInitTask(this));
      }
    }

    SFLogN.info(TAG, "sandbox init done");
  }

  public static boolean isSandBoxInited() {
    return getInstance().isSandBoxInited;
  }

  private void makeAccessAndroidPApi() {
    if (!VersionUtils.isAboveAndroidP()) {
      SFLogN.info(TAG, "current version is not above android P, makeAccessAndroidPApi do nothing ");
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      HiddenApiAccess.unlock();
    }
  }

  private void initOriginFunctions() {
    mMainHandler = new Handler(Looper.getMainLooper());
    mMainThread = ActivityThread.currentActivityThread.call();
    mBaseActivityManager = ActivityManagerNative.getDefault.call();
    // Reads mContext through the singleton, so it relies on the context assigned earlier in
    // initSandbox.
    mBasePackageManager = getContext().getPackageManager();
    mBaseClipBoardManager = DefaultClipBoardStub.getClipboardService();
    // The instrumentation field is read from the activity thread fetched above, so that fetch must
    // come first.
    mBaseInstrument = (Instrumentation) ActivityThread.mInstrumentation.get(mMainThread);

    SFLogN.info(TAG, "sandbox init origin function list done");
  }

  private boolean isMainThread() {
    // True only when the calling thread's looper is the main looper. A thread without a looper
    // yields false.
    return Looper.getMainLooper() == Looper.myLooper();
  }
}
