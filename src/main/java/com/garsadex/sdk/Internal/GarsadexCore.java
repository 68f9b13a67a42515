package com.garsadex.sdk.Internal;

import android.app.Application;
import android.content.Context;

import com.garsadex.sdk.nativeauth.NativeAuthManager;

/**
 * 持有SDK使用的应用上下文, 并登记本地认证的自动锁屏
 */
public final class GarsadexCore {

    private static final GarsadexCore INSTANCE = new GarsadexCore();
    private static volatile Context sContext;
    private static Context sLockRegisteredFor;

    private GarsadexCore() {
    }

    public static GarsadexCore getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext();
        sContext = app == null ? context : app;
        // 自动锁屏: 前后台切换时由本地认证决定是否弹出锁屏
        if (sContext instanceof Application && sLockRegisteredFor != sContext) {
            sLockRegisteredFor = sContext;
            ((Application) sContext).registerActivityLifecycleCallbacks(
                    NativeAuthManager.getInstance().getNativeAuthActivityLifecycleEventsHandler());
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
