package com.garsadex.sandbox.hooker.activitymanager;

import android.os.IInterface;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.ActivityManagerNative;

/**
 * IActivityManager的钩子登记处: 用代理替换进程里缓存的IActivityManager
 */
public final class HookRegistry extends ServiceStubBase {

    private static HookRegistry sInstance;

    private HookRegistry() {
        // Wraps the original ActivityManager kept by SandboxManager, not whatever the singleton
        // currently holds.
        super((IInterface) SandboxManager.getBaseActivityManager());
    }

    public static synchronized HookRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new HookRegistry();
        }
        return sInstance;
    }

    private static Object singleton() {
        Object singleton = ActivityManagerNative.IActivityManagerSingleton.get();
        // Two field locations are tried; the first non-null one is used.
        return singleton != null ? singleton : ActivityManagerNative.gDefault.get();
    }

    @Override
    public void install() {
        Object singleton = singleton();
        if (singleton != null && getProxyInterface() != null) {
            // Replaces only the instance cached in the singleton. References taken earlier still
            // point to the original.
            ActivityManagerNative.mInstance.set(singleton, getProxyInterface());
        }
    }

    @Override
    public boolean isInstalled() {
        Object singleton = singleton();
        // This is an identity check against this registry's proxy.
        return singleton != null && getProxyInterface() != null
                && ActivityManagerNative.mInstance.get(singleton) == getProxyInterface();
    }
}
