package com.evletix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.event.AppLifeCycleEvent;
import com.evletix.base.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础库初始化：SharedPrefsHelper、日志目录，并跟踪已启动的 Activity 数，在应用切到后台 / 回到前台时发送 AppLifeCycleEvent
 */
public class BaseInitialize {

    private static final String TAG = "BaseInitialize";

    /** 当前 Application 的计数器，每次 init 重新创建 */
    private static AppLifecycleCounter counter;

    public static void init(Application application) {
        SharedPrefsHelper.init(application);
        LogUtil.init(application);
        // Each init replaces the counter. An earlier counter stays registered, but isAppForeground
        // no longer reads it.
        counter = new AppLifecycleCounter();
        application.registerActivityLifecycleCallbacks(counter);
    }

    /**
     * 有已启动（可见）的 Activity 时为前台
     */
    public static boolean isAppForeground() {
        // Returns false before init has been called.
        return counter != null && counter.startedCount > 0;
    }

    private static class AppLifecycleCounter implements Application.ActivityLifecycleCallbacks {
        private int startedCount = 0;
        /**
         * This starts false, so the first launch sends no foreground event. Only a return from the
         * background sends one.
         */
        private boolean background = false;

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the first Activity started after the app went to the background fires the
            // event.
            if (startedCount == 1 && background) {
                background = false;
                LogUtil.d(TAG, "app foreground");
                EventBus.getDefault().post(new AppLifeCycleEvent.AppForegroundEvent());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A rotation takes the count from 1 to 0 without setting background, so when the new
            // Activity starts, no foreground event is sent.
            startedCount--;
            // 旋转屏幕等配置变化引起的停止不算切到后台
            if (startedCount == 0 && !activity.isChangingConfigurations()) {
                background = true;
                LogUtil.d(TAG, "app background");
                EventBus.getDefault().post(new AppLifeCycleEvent.AppBackgroundEvent());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
