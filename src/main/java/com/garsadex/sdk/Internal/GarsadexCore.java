package com.garsadex.sdk.Internal;

import android.content.Context;

/**
 * 持有SDK使用的应用上下文
 */
public final class GarsadexCore {

    private static final GarsadexCore INSTANCE = new GarsadexCore();
    private static volatile Context sContext;

    private GarsadexCore() {
    }

    public static GarsadexCore getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app == null ? context : app;
    }

    public static Context getContext() {
        return sContext;
    }
}
