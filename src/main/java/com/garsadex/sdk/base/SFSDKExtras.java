package com.garsadex.sdk.base;

/**
 * 初始化时传入的附加参数的key
 */
public enum SFSDKExtras {
    /** 文件隔离策略(json) */
    EXTRA_KEY_FILE_ISOLATION("kExtraFileIsolation");

    private final String value;

    SFSDKExtras(String value) {
        this.value = value;
    }

    public String stringValue() {
        return value;
    }
}
