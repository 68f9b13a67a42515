/*
 * Tracks whether any activity of the application is visible and notifies registered listeners when
 * that changes. It does this as a process-wide singleton that receives activity lifecycle
 * callbacks. Start and resume mark the app foreground and cancel any pending background check.
 * Pause schedules a delayed check two seconds later, and stop runs the check at once. The check
 * reports background only when the activity is still the current one and no configuration change
 * is under way. The listener list is guarded by the monitor lock, while the state fields are read
 * and written without it.
 */
package com.garsadex.lifecyclemonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.garsadex.sdk.utils.SFLogN;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ForegroundMonitor implements SFBaseActivityLifeCycleCallbacks {
  private static final String TAG = "Foreground-sdk";

  private ArrayList<ForegroundListener> listeners = new ArrayList<ForegroundListener>(4);

  private boolean isForeground;

  private Activity currentActivity;
  private Activity pausedActivity;

  /**
   * Built with the no-argument constructor, so it binds to the looper of the thread that first
   * calls getInstance, and delayed checks run on that thread.
   */
  private Handler handler = new Handler();
  /**
   * Holds the last scheduled background check so that start, resume and stop can cancel it.
   */
  private Runnable backgroundTask;

  public static ForegroundMonitor register(Application application) {
    SFLogN.info(TAG, "Foreground init");
    ForegroundMonitor appMonitor = ForegroundMonitor.getInstance();
    application.registerActivityLifecycleCallbacks(appMonitor);
    return appMonitor;
  }

  public static ForegroundMonitor getInstance() {
    return ForegroundMonitorHolder.INSTANCE;
  }


  public Activity getCurrentActivity() {
    return currentActivity;
  }


  public void addListener(ForegroundListener listener) {
    synchronized (this) {
      listeners.add(listener);
    }
  }

  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }


  public void onActivityResumed(Activity activity) {
    SFLogN.info(TAG, "onActivityResumed:" + activity);
    currentActivity = activity;
    pausedActivity = currentActivity;
    if (backgroundTask != null) {
      handler.removeCallbacks(backgroundTask);
    }

    // Example: after a background transition isForeground is false, so the next resume of a
    // non-rotating activity dispatches foreground once. A resume that follows onActivityStarted
    // sees true and dispatches nothing.
    boolean wasBackground = !isForeground;
    isForeground = true;

    if (wasBackground && activity != null && !activity.isChangingConfigurations()) {
      isForeground = true;
      SFLogN.warn(TAG, "became foreground");
      dispatchBecameForeground();
    }

    isForeground = true;
  }


  public void onActivityPaused(Activity activity) {
    SFLogN.info(TAG, "onActivityPaused:" + activity);
    pausedActivity = null;
    // A pause caused by a configuration change, such as rotation, schedules no check.
    if (!activity.isChangingConfigurations()) {
      WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
      backgroundTask = new DelayedBackgroundTask(this, activityWeakReference);
      // The two-second delay gives the next activity's start or resume time to cancel this check
      // during an in-app transition.
      handler.postDelayed(backgroundTask, 2 * 1000);

    }
  }

  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
    if (backgroundTask != null) {
      handler.removeCallbacks(backgroundTask);
    }
    boolean wasBackground = !isForeground;

    if (wasBackground && activity != null && !activity.isChangingConfigurations()) {
      isForeground = true;
      SFLogN.warn(TAG, "became foreground");
      dispatchBecameForeground();
    }
  }

  public void onActivityStopped(Activity activity) {
    if (backgroundTask != null) {
      handler.removeCallbacks(backgroundTask);
    }

    // Decides immediately instead of waiting. Since start and resume update currentActivity,
    // stopping an activity that another has already replaced reports nothing.
    checkWentBackground(activity);
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  public void onActivityDestroyed(Activity activity) {
    // Only the tracked activity clears the field. Until another activity starts or resumes, checks
    // then fail the identity test.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  void checkWentBackground(Activity activity) {
    // All four conditions must hold. A null activity, for example from a collected weak reference,
    // never reports background.
    if (isForeground
            && activity == currentActivity
            && activity != null && !activity.isChangingConfigurations()) {
      isForeground = false;
      SFLogN.warn(TAG, "went background");
      dispatchBecameBackground();
    }
  }


  private void dispatchBecameForeground() {
    // Listeners are copied under the lock and called outside it, so they run without holding the
    // monitor lock. Additions made during dispatch do not affect the current round.
    ForegroundListener[] toNotify = null;
    synchronized (this) {
      if (listeners.isEmpty()) {
        SFLogN.debug(TAG, "listeners is Empty");
        return;
      }

      toNotify = new ForegroundListener[listeners.size()];
      listeners.toArray(toNotify);
    }

    for (ForegroundListener listener : toNotify) {
      SFLogN.debug(TAG, "dispatchBecameForeground -- " + listener.toString());
      listener.onBecameForeground();
    }
  }

  private void dispatchBecameBackground() {
    ForegroundListener[] toNotify = null;
    synchronized (this) {
      if (listeners.isEmpty()) {
        return;
      }

      toNotify = new ForegroundListener[listeners.size()];
      listeners.toArray(toNotify);
    }

    for (ForegroundListener listener : toNotify) {
      listener.onBecameBackground();
    }
  }

  private static class ForegroundMonitorHolder {
    static final ForegroundMonitor INSTANCE = new ForegroundMonitor();
  }

  public interface ForegroundListener {
    /**
     * Called when the application goes in foreground, which means, any of it activities are
     * visible to the user.
     */
    void onBecameForeground();

    /**
     * Called when the application goes in background, which means, all of its activities have been
     * stopped.
     */
    void onBecameBackground();
  }
}
