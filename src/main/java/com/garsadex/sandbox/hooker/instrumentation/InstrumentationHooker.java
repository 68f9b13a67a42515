package com.garsadex.sandbox.hooker.instrumentation;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.base.install.InstallableHook;
import com.garsadex.sandbox.base.mirror.ActivityThread;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 替换ActivityThread.mInstrumentation, 让newActivity、callActivityOnCreate、execStartActivity、
 * callApplicationOnCreate先经过登记的MethodHook, 再交给原来的Instrumentation
 */
public final class InstrumentationHooker extends Instrumentation implements InstallableHook {

    private static final String TAG = "InstrumentationHooker";
    private static InstrumentationHooker sInstance;

    private final List<MethodHook> mHooks = new ArrayList<>();
    /**
     * The Instrumentation that was in place before install. It stays null until then, and base()
     * falls back to SandboxManager's copy.
     */
    private Instrumentation mBase;

    private InstrumentationHooker() {
    }

    public static synchronized InstrumentationHooker getInstance() {
        if (sInstance == null) {
            sInstance = new InstrumentationHooker();
            // The first getInstance call also swaps this object into ActivityThread.
            sInstance.install();
        }
        return sInstance;
    }

    public void addHook(MethodHook hook) {
        // Guarded by the list's own lock, which is separate from the class lock used by
        // getInstance.
        synchronized (mHooks) {
            mHooks.add(hook);
        }
    }

    @Override
    public void install() {
        Object thread = SandboxManager.mainThread();
        Instrumentation current = ActivityThread.mInstrumentation.get(thread);
        // If there is nothing to wrap yet, or the current instance is already this object, mBase
        // is left alone. A reinstall therefore never makes this object its own base.
        if (current == null || current == this) {
            return;
        }
        // Wraps whatever is current, so restoreHooker after the app installs its own
        // Instrumentation chains to that one.
        mBase = current;
        // Copied before the swap, so the framework never sees this object with unset fields.
        copyState(current);
        ActivityThread.mInstrumentation.set(thread, this);
        SFLogN.info(TAG, "instrumentation hooked, base: " + current);
    }

    /** 继承下来的方法也要看到原Instrumentation的状态(线程、上下文等) */
    private void copyState(Instrumentation from) {
        for (java.lang.reflect.Field field : Instrumentation.class.getDeclaredFields()) {
            // Copies only the instance fields declared on Instrumentation. Fields of a base
            // subclass are reached only through base().
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(from));
            } catch (Exception e) {
                // A field that cannot be copied keeps its default and only produces a warning.
                SFLogN.warn(TAG, "copy field failed: " + field.getName());
            }
        }
    }

    private Instrumentation base() {
        return mBase != null ? mBase : SandboxManager.getBaseInstrumentation();
    }

    @Override
    public boolean isInstalled() {
        // True only while this exact object is in ActivityThread.
        return ActivityThread.mInstrumentation.get(SandboxManager.mainThread()) == this;
    }

    /** 当前ActivityThread里的Instrumentation是否还是本对象 */
    public boolean isInjected() {
        return isInstalled();
    }

    /** 被应用替换后重新注入, 返回是否成功 */
    public boolean restoreHooker() {
        // install returns early when already in place, so calling this repeatedly is harmless.
        install();
        return isInstalled();
    }

    private Object dispatch(String name, Class<?>[] types, Object... args) {
        Method method;
        try {
            // Looked up on every call by public name and exact parameter types. A mismatch fails
            // with IllegalStateException.
            method = Instrumentation.class.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        MethodHook hook = null;
        synchronized (mHooks) {
            for (MethodHook h : mHooks) {
                // The first enabled hook with a matching name wins; later ones for the same method
                // are not consulted.
                if (name.equals(h.getHookName()) && h.isEnabled()) {
                    hook = h;
                    break;
                }
            }
        }
        Instrumentation base = base();
        if (hook == null) {
            // With no hook, an anonymous MethodHook is used only to reuse invokeMethod for the
            // plain call.
            return new MethodHook() {
                @Override
                public String getHookName() {
                    return name;
                }
            }.invokeMethod(base, method, args);
        }
        // A false from beforeInvoke skips the call entirely, and the caller gets null.
        if (!hook.beforeInvoke(base, method, args)) {
            return null;
        }
        // afterInvoke receives the real result and decides what is returned.
        return hook.afterInvoke(base, method, args, hook.invokeMethod(base, method, args));
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return (Activity) dispatch("newActivity", new Class<?>[]{ClassLoader.class, String.class, Intent.class},
                cl, className, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        dispatch("callActivityOnCreate", new Class<?>[]{Activity.class, Bundle.class}, activity, icicle);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        dispatch("callApplicationOnCreate", new Class<?>[]{Application.class}, app);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        return (ActivityResult) dispatch("execStartActivity", new Class<?>[]{Context.class, IBinder.class,
                IBinder.class, Activity.class, Intent.class, int.class, Bundle.class},
                who, contextThread, token, target, intent, requestCode, options);
    }

    // 其余方法交给原来的Instrumentation, 它可能重写了这些方法

    @Override
    public void onCreate(Bundle arguments) {
        base().onCreate(arguments);
    }

    @Override
    public void onStart() {
        base().onStart();
    }

    @Override
    public void onDestroy() {
        base().onDestroy();
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        return base().onException(obj, e);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        base().finish(resultCode, results);
    }

    @Override
    public Context getContext() {
        return base().getContext();
    }

    @Override
    public Context getTargetContext() {
        return base().getTargetContext();
    }

    @Override
    public void waitForIdleSync() {
        base().waitForIdleSync();
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        base().runOnMainSync(runner);
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        return base().startActivitySync(intent);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return base().newApplication(cl, className, context);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        base().callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        base().callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        base().callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        base().callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        base().callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        base().callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        base().callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        base().callActivityOnPostCreate(activity, icicle);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        base().callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        base().callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        base().callActivityOnUserLeaving(activity);
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        return base().execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String resultWho,
            Intent intent, int requestCode, Bundle options, android.os.UserHandle user) {
        return base().execStartActivity(who, contextThread, token, resultWho, intent, requestCode, options, user);
    }

    public void execStartActivities(Context who, IBinder contextThread, IBinder token, Activity target,
            Intent[] intents, Bundle options) {
        base().execStartActivities(who, contextThread, token, target, intents, options);
    }
}
