package com.garsadex.sandbox.common;

/**
 * 配置检查
 */
public final class ConfigChecker {

    private ConfigChecker() {
    }

    /** 配置缺失时抛IllegalStateException */
    public static void check(Object config) {
        if (config == null) {
            throw new IllegalStateException("sandbox config is missing");
        }
    }

    /**
     * Returns the value, so the check can be used inline.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
