package com.garsadex.sandbox.common.network;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.config.FeatureConfig;

/**
 * 网络隔离开关: 开启时下载请求转到安全下载组件
 */
public final class NetworkIsolation {

    private static final NetworkIsolation INSTANCE = new NetworkIsolation();

    private NetworkIsolation() {
    }

    public static NetworkIsolation getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Read on every call, so a policy update takes effect at once. A missing section means
        // off.
        FeatureConfig config = ConfigManager.getConfig("network_isolation");
        return config != null && config.isEnabled();
    }
}
