package cn.rongcloud.rce.kit.config;

import android.content.Context;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.imkit.IExtensionModule;

/**
 * 远程协助扩展（可选模块）：配置打开且该模块在应用里时才可用；本应用未集成该模块
 */
public class RemoteControlModule {

    private static final String EXTENSION_CLASS = "cn.rongcloud.rce.kit.remotecontrol.RemoteControlExtensionModule";

    public static boolean isEnabled() {
        // Both are required: the feature flag and the module class being present at runtime.
        return FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_REMOTE_CONTROL)
                && moduleClass() != null;
    }

    /**
     * 以 Context 构造远程协助扩展；先用 isEnabled 判断
     */
    public static IExtensionModule getInstance(Context context) {
        try {
            // The module needs a public constructor taking a Context. If the class is absent, the
            // null lookup fails here and is rethrown as IllegalStateException.
            return (IExtensionModule) moduleClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("remote control module unavailable", e);
        }
    }

    /**
     * Looks the class up by name, so an app without the module gets null instead of a link error.
     */
    private static Class<?> moduleClass() {
        try {
            return Class.forName(EXTENSION_CLASS);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
