package com.garsadex.sandbox.base.mirror;

import android.os.IBinder;

import java.util.Map;

/**
 * android.os.ServiceManager的隐藏成员
 */
public final class ServiceManager {
    /**
     * Hidden framework class, reached only by reflection, so this name must match the platform
     * class exactly.
     */
    private static final String CLASS = "android.os.ServiceManager";

    /**
     * Looks up a registered system service binder by name.
     */
    public static final Ref.RefStaticMethod<IBinder> getService = new Ref.RefStaticMethod<>(CLASS, "getService",
            String.class);
    public static final Ref.RefStaticObject<Map<String, IBinder>> sCache = new Ref.RefStaticObject<>(CLASS, "sCache");

    private ServiceManager() {
    }
}
