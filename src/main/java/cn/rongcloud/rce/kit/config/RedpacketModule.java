package cn.rongcloud.rce.kit.config;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;

import java.util.ArrayList;

/**
 * 红包扩展（可选模块，本应用未集成）：它的两种消息类型名，以及按配置关闭时注销它的扩展
 */
public class RedpacketModule {

    public static final String jrmfMessage = "JRMF:RpMsg";
    public static final String jrmfOpenMessage = "JRMF:RpOpenedMsg";

    private static final String EXTENSION_MODULE = "JrmfExtensionModule";

    /**
     * 配置里红包功能关闭时，注销已注册的红包扩展
     */
    public static void unregisterAccordingToConfig() {
        // When the feature is on, registered modules are left alone.
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_REDPACKET)) {
            return;
        }
        // The loop works on a copy because unregistering changes the manager's list. Matching by
        // simple class name keeps this free of any compile-time link to the module, and every
        // match is removed.
        for (IExtensionModule module : new ArrayList<>(RongExtensionManager.getInstance().getExtensionModules())) {
            if (module.getClass().getSimpleName().equals(EXTENSION_MODULE)) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
    }
}
