package cn.rongcloud.rce.kit.ui.pin;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

/**
 * Pin 的常量与配置
 */
public class PinConstant {

    /**
     * 一条 Pin 最多可选的接收人数，取自服务端功能配置
     */
    public static int getMaxSelectCount() {
        // Read on every call, so it follows the current feature config.
        return FeatureConfigManager.getInstance().getPinMaxReceiverCount();
    }
}
