package com.garsadex.sandbox.business.broadcast;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.FeatureConfig;
import com.garsadex.sandbox.hooker.activitymanager.HookRegistry;

/**
 * 广播控制: broadcastIntent的mode含2时不允许发送创建桌面快捷方式的广播
 */
public final class BroadcastBusiness extends BusinessBase {

    private static BroadcastBusiness sInstance;
    /**
     * This is the same instance ConfigManager updates in place, so later policy changes are
     * visible through it.
     */
    final FeatureConfig config = ConfigManager.getConfig("broadcast");

    private BroadcastBusiness() {
    }

    public static synchronized BroadcastBusiness getInstance() {
        if (sInstance == null) {
            sInstance = new BroadcastBusiness();
        }
        return sInstance;
    }

    @Override
    public void registerHooks() {
        // The switch is read only when hooks are registered.
        if (!config.isHookEnabled()) {
            return;
        }
        HookRegistry registry = HookRegistry.getInstance();
        registry.addHook(new BroadcastIntentHook(this));
        installHook(registry);
    }
}
