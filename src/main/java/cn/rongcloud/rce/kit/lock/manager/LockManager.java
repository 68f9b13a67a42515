package cn.rongcloud.rce.kit.lock.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintAuthenticationActivity;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.activity.ILock;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.lib.CacheTask;

/**
 * 应用锁：开启后，应用退到后台即上锁，回到前台时先显示指纹或手势解锁页，解锁后（setLockState(1)）放行
 */
public class LockManager {

    /**
     * Values accepted by setLockState.
     */
    public static final int STATE_LOCKED = 0;
    public static final int STATE_UNLOCKED = 1;

    private static final String SP_LOCK = "screen_lock";
    private static final String KEY_SCREEN_LOCK_ENABLED = "screen_lock_enabled";

    private static final LockManager sInstance = new LockManager();

    private Context context;
    /**
     * A fresh process starts unlocked. Locking happens only after the app goes to the background.
     */
    private int lockState = STATE_UNLOCKED;

    private LockManager() {
    }

    public static LockManager getInstance() {
        return sInstance;
    }

    /**
     * IM 配置取到后调用（可多次），只在第一次时开始监听前后台切换
     */
    public void init(Context context) {
        // Guards against registering the callbacks twice when init is called again.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        ActivityLifecycleManager.getInstance().registerActivityStoppedCallback(
                new ActivityLifecycleManager.IActivityStoppedCallback() {
                    @Override
                    public void onActivityStopped(Activity activity) {
                        // The app locks only when the last visible activity stops and the current
                        // user has the lock turned on.
                        if (!ActivityLifecycleManager.getInstance().isAppForeground() && isScreenLockEnabled()) {
                            lockState = STATE_LOCKED;
                        }
                    }
                });
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Lock screens are excluded. Otherwise resuming the unlock page would launch
                // another lock page, and so on without end.
                if (lockState == STATE_LOCKED && !(activity instanceof ILock)
                        && !(activity instanceof FingerPrintAuthenticationActivity)) {
                    showLockScreen(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void showLockScreen(Activity activity) {
        Class<? extends Activity> lockActivity;
        if (FingerPrintUtil.getFingerPrintEnabled(activity)) {
            lockActivity = FingerPrintAuthenticationActivity.class;
        } else if (PatternLockManager.isEnabled(activity)) {
            lockActivity = PatternLockLoginActivity.class;
        } else {
            // With neither fingerprint nor pattern available, the lock is dropped, so later
            // resumes do not keep trying.
            lockState = STATE_UNLOCKED;
            return;
        }
        activity.startActivity(new Intent(activity, lockActivity));
        // No transition, so the locked content is not animated into view before the lock page.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 当前用户是否开启了应用锁（未登录时为否）
     */
    public boolean isScreenLockEnabled() {
        // Settings are stored per user, in a prefs file named "screen_lock" plus the user id.
        return context != null && !TextUtils.isEmpty(CacheTask.getInstance().getUserId())
                && context.getSharedPreferences(SP_LOCK + CacheTask.getInstance().getUserId(), Context.MODE_PRIVATE)
                .getBoolean(KEY_SCREEN_LOCK_ENABLED, false);
    }

    public void setScreenLockEnabled(boolean enabled) {
        // Requires init first; before it, context is null. commit writes synchronously.
        context.getSharedPreferences(SP_LOCK + CacheTask.getInstance().getUserId(), Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SCREEN_LOCK_ENABLED, enabled).commit();
        if (!enabled) {
            // Disabling also clears any pending lock. Enabling does not lock right away.
            lockState = STATE_UNLOCKED;
        }
    }

    /**
     * 解锁页验证通过后传入 STATE_UNLOCKED
     */
    public void setLockState(int state) {
        // The value is stored without a range check.
        lockState = state;
    }
}
