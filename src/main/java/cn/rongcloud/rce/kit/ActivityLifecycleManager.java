package cn.rongcloud.rce.kit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录应用内存活的 Activity（按创建顺序）与前后台状态，由 RceApp 注册到 Application
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly, but it records nothing until init registers it.
     */
    private static final ActivityLifecycleManager sInstance = new ActivityLifecycleManager();

    /**
     * Kept in creation order, and the last element counts as the top.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Callbacks are kept until the next init, and this class offers no way to remove one.
     */
    private final List<IActivityStoppedCallback> stoppedCallbacks = new ArrayList<>();
    private Activity currentActivity;
    private int startedCount;

    public interface IActivityStoppedCallback {
        void onActivityStopped(Activity activity);
    }

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    /**
     * 进程启动时由 RceApp 调用：清空记录并开始监听该 Application 的 Activity
     */
    public void init(Application application) {
        activities.clear();
        stoppedCallbacks.clear();
        currentActivity = null;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void registerActivityStoppedCallback(IActivityStoppedCallback callback) {
        stoppedCallbacks.add(callback);
    }

    /**
     * 最近一次 resume 的 Activity，没有时为 null
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 栈中位于最上层 Activity 之下的那一个，没有时为 null
     */
    public Activity getPreviousActivity() {
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers can't change the record.
        return new ArrayList<>(activities);
    }

    /**
     * 栈中最上层的该类 Activity，没有时为 null
     */
    public Activity getActivity(Class<? extends Activity> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Needs an exact class match, so subclasses of cls are not found.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public boolean isAppForeground() {
        // Counts activities between onStart and onStop. A new screen starts before the old one
        // stops, so switching screens doesn't drop the count to 0.
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never goes below 0, for example on a stop whose start came before init.
        if (startedCount > 0) {
            startedCount--;
        }
        // Loops over a copy, so a callback may register another one during the loop.
        for (IActivityStoppedCallback callback : new ArrayList<>(stoppedCallbacks)) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Cleared only when the destroyed activity was the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
