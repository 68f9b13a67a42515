package com.garsadex.sandbox.base.mirror;

/**
 * 取系统的IActivityManager: 旧版本为ActivityManagerNative.getDefault, 新版本为ActivityManager.getService
 */
public final class ActivityManagerNative {

    public static final Ref.RefStaticMethod<Object> getDefault = new Ref.RefStaticMethod<Object>(
            "android.app.ActivityManagerNative", "getDefault") {
        @Override
        public Object call(Object... args) {
            // The old class or method may be missing, or may return null. Either way the call
            // falls back to ActivityManager.getService, and yields null when both fail.
            Object service = isExist() ? super.call(args) : null;
            return service != null ? service : getService.call();
        }
    };

    /**
     * This field is declared after getDefault but read only inside call, after class
     * initialization, so it is set by then.
     */
    private static final Ref.RefStaticMethod<Object> getService =
            new Ref.RefStaticMethod<>("android.app.ActivityManager", "getService");

    /** 保存IActivityManager的Singleton: 新版本在ActivityManager, 旧版本在ActivityManagerNative */
    public static final Ref.RefStaticObject<Object> IActivityManagerSingleton =
            new Ref.RefStaticObject<>("android.app.ActivityManager", "IActivityManagerSingleton");
    public static final Ref.RefStaticObject<Object> gDefault =
            new Ref.RefStaticObject<>("android.app.ActivityManagerNative", "gDefault");
    /**
     * mInstance is the field inside either singleton that holds the cached object.
     */
    public static final Ref.RefObject<Object> mInstance = new Ref.RefObject<>("android.util.Singleton", "mInstance");

    private ActivityManagerNative() {
    }
}
