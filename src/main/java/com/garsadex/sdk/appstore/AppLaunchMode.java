package com.garsadex.sdk.appstore;

/**
 * 启动应用的方式: 普通启动, 或先进入单点登录录制
 */
public enum AppLaunchMode {
    NORMAL,
    SSO_RECORDING
}
