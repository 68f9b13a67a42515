/*
 * Posted after an activity pause, this runnable later asks the monitor whether the app went to
 * background. The activity is held weakly, so a collected activity arrives as null and the check
 * does nothing.
 */
package com.garsadex.lifecyclemonitor;

import android.app.Activity;

import java.lang.ref.WeakReference;

class DelayedBackgroundTask implements Runnable {
  final ForegroundMonitor monitor;
  final WeakReference activityRef;

  DelayedBackgroundTask(ForegroundMonitor monitor, WeakReference activityRef) {
    this.monitor = monitor;
    this.activityRef = activityRef;
  }

  @Override
  public void run() {
    monitor.checkWentBackground((Activity) activityRef.get());
  }
}
