package com.garsadex.sdk.base;

/**
 * setSDKOptions可设置的选项, 值为json字符串
 */
public enum SFSDKOptions {
    /** 认证连接超时(秒) */
    OPTIONS_KEY_AUTH_CONNECT_TIMEOUT(SFConstants.EXTRA_KEY_AUTH_CONNECT_TIMEOUT),
    /** 认证读取超时(秒) */
    OPTIONS_KEY_AUTH_READ_TIMEOUT(SFConstants.EXTRA_KEY_AUTH_READ_TIMEOUT);

    private final String value;

    SFSDKOptions(String value) {
        this.value = value;
    }

    public String stringValue() {
        return value;
    }
}
