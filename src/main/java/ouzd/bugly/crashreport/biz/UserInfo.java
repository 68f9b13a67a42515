/*
 * Hooks this process's activity pause and resume events, trying two ways once per instance.
 * initInstrumentation first registers an Application lifecycle callback on API 14 and later, and
 * only if that fails swaps the ActivityThread's Instrumentation by reflection for a wrapper that
 * delegates to the original. Both hooks call initInstrumentation again on each pause and resume;
 * the init flag, set before either attempt, makes those calls return at once.
 */
package ouzd.bugly.crashreport.biz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;

import ouzd.bugly.proguard.SystemPropertiesUtil;

public class UserInfo
{
  /**
   * Set before the first attempt, so later calls, including the hooks' own, never install a second
   * hook, even when both attempts failed.
   */
  private boolean isInitInstrumentation = false;
  private boolean isInstrumentation = false;

  // Replaces the ActivityThread's Instrumentation through reflection to follow activity resume/pause
  private boolean executeInstrumentation()
  {
    boolean bool = false;
    Class threadClass = null;
    try
    {
      // A null ActivityThread, like each other failure below, ends in the empty catch, so the
      // method returns false.
      Object activityThread = SystemPropertiesUtil.invokeMethod("android.app.ActivityThread", "currentActivityThread", null, (Class[])null, (Object[])null);
      if (activityThread == null)
        throw new IllegalStateException("Failed to get CurrentActivityThread.");
      Object instrumentation = SystemPropertiesUtil.executeField(activityThread.getClass(), "mInstrumentation", activityThread);
      if( instrumentation != null )
      {
        if(!instrumentation.getClass().equals(BuglyActivityLifecycleCallback.class))
        {
          // Only an instance of exactly Instrumentation is wrapped; any subclass is left in place
          // and the method returns false.
          if(instrumentation.getClass().equals(Instrumentation.class))
          {
            threadClass = activityThread.getClass();
            instrumentation = new ActivityInstrumentation((Instrumentation)instrumentation);
            try
            {
              Field field = threadClass.getDeclaredField("mInstrumentation");
              field.setAccessible(true);
              // If this write throws, the error is only printed and true is still returned, even
              // though the wrapper was not installed.
              field.set(activityThread, instrumentation);
            }
            catch(Exception exception)
            {
              exception.printStackTrace();
            }
            bool = true;
          }
          else
            throw new IllegalStateException("Not original Instrumentation instance, give up monitoring.");
        }
        else
            bool = true;
      }
      else
          throw new IllegalStateException("Failed to get Instrumentation instance.");
    }
    catch(Exception ignored)
    {}
    return bool;
  }
  
  /**
   * Returns false below API 14, when the application context is not an Application, or when
   * registration throws.
   */
  @TargetApi(14)
  private boolean executeInstrumentation(Context context)
  {
    boolean bool = true;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      return false;
    if (!(context.getApplicationContext() instanceof Application))
        bool = false;
    else
    {
      Application application = (Application)context.getApplicationContext();
      try
      {
        application.registerActivityLifecycleCallbacks(new BuglyActivityLifecycleCallback());
        return bool;
      }
      catch(Exception exception)
      {
        bool = false;
      }
    }
    return bool;
  }
  
  public final void initInstrumentation(Context context)
  {
    if (!this.isInitInstrumentation)
    {
      this.isInitInstrumentation = true;
      this.isInstrumentation = executeInstrumentation(context);
      if (!this.isInstrumentation)
        this.isInstrumentation = executeInstrumentation();
    }
  }

  /**
   * Only pause and resume are overridden; every other Instrumentation call runs the inherited
   * implementation on this wrapper rather than on the wrapped instance.
   */
  class ActivityInstrumentation extends Instrumentation
  {
    private Instrumentation instru;

    public ActivityInstrumentation(Instrumentation instru)
    {
      this.instru = instru;
    }

    public final void callActivityOnPause(Activity activity)
    {
      UserInfo.this.initInstrumentation(activity);
      this.instru.callActivityOnPause(activity);
    }

    /**
     * Resume delegates first and then runs the hook, the reverse of pause, so the hook sees an
     * already resumed activity.
     */
    public final void callActivityOnResume(Activity activity)
    {
      this.instru.callActivityOnResume(activity);
      UserInfo.this.initInstrumentation(activity);
    }
  }
  
  @TargetApi(14)
  class BuglyActivityLifecycleCallback
    implements Application.ActivityLifecycleCallbacks
  {
    public final void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    public final void onActivityDestroyed(Activity activity)
    {
    }

    public final void onActivityPaused(Activity activity)
    {
      UserInfo.this.initInstrumentation(activity);
    }

    public final void onActivityResumed(Activity activity)
    {
      UserInfo.this.initInstrumentation(activity);
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    public final void onActivityStarted(Activity activity)
    {
    }

    public final void onActivityStopped(Activity activity)
    {
    }
  }
}
