/*
 * Decides when the app must show a fingerprint, gesture or login unlock screen after being in the
 * background, using static fields shared across calls. appBackground records when the app left the
 * foreground, needShowLockView compares the elapsed time with the configured minutes, and
 * showLockView picks which screen to open. checkSuccess clears the state once the user passes a
 * check.
 */
package com.evletix.yxtp.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.yxtp.activity.BaseLockActivity;
import com.evletix.yxtp.activity.FingerprintActivity;
import com.evletix.yxtp.activity.GestureLockActivity;
import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.MainActivity;

public class LockEngine {

    private static boolean isLoginShowed;
    private static Class lastLock;
    private static long backgroundTick;
    private static boolean timeout;

    public static void clearBackgroundTick() {
        backgroundTick = 0;
    }

    public static boolean needShowLockView() {
        boolean needShow = SharedPrefsHelper.get("FingerprintEnable", false)
                || SharedPrefsHelper.get("GestureEnable", false);
        int delay = SharedPrefsHelper.get("BackGroundTime", 5) * 60 * 1000;
        // With the tick cleared to 0 the elapsed time is huge, so the lock is due at once; the
        // default of 5 minutes gives a delay of 300000 ms.
        timeout = System.currentTimeMillis() - backgroundTick >= delay;
        return needShow && timeout;
    }

    public static void appBackground(MainActivity instance) {
        // Once timed out the older tick is kept, so going to the background again does not restart
        // the countdown before an unlock.
        if (!timeout) {
            backgroundTick = System.currentTimeMillis();
        }
    }

    public static void showLockView(Context context) {
        // A pending login takes precedence, then the screen that was last shown, then fingerprint
        // if enabled, with gesture as the fallback.
        if (isLoginShowed) {
            startLogin(context);
        } else if (lastLock != null) {
            Intent intent = new Intent(context, lastLock);
            context.startActivity(intent);
        } else if (SharedPrefsHelper.<Boolean>get("FingerprintEnable", false)) {
            startFingerprint(context);
        } else {
            startGesture(context);
        }
    }

    public static void startFingerprint(Context context) {
        Intent intent = new Intent(context, FingerprintActivity.class);
        context.startActivity(intent);
        lastLock = FingerprintActivity.class;
    }

    public static void startGesture(Context context) {
        Intent intent = new Intent(context, GestureLockActivity.class);
        context.startActivity(intent);
        lastLock = GestureLockActivity.class;
    }

    public static void startLogin(Context context) {
        LoginActivity.startForUnLock(context);
        isLoginShowed = true;
    }

    public static void loginFinish(LoginActivity context) {
        // Clearing the flag first makes showLockView fall through to the remembered fingerprint or
        // gesture screen instead of reopening login.
        isLoginShowed = false;
        LockEngine.showLockView(context);
    }

    public static void checkSuccess(Activity context) {
        lastLock = null;
        isLoginShowed = false;
        timeout = false;
        SharedPrefsHelper.put("GesturePasswordFaildTimes", 0);
        // A lock screen with no logged-in user triggers auto-login instead of finishing the
        // activity.
        if (context instanceof BaseLockActivity && !LoginEngine.isLogined()) {
            LoginEngine.autoLogin(context);
        } else {
            context.finish();
        }
    }

}
