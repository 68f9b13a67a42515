package com.garsadex.sandbox.common.type;

/**
 * 本应用是哪一种安全组件
 */
public enum ProviderType {
    /**
     * This app is none of the components below.
     */
    NONE,
    SAFE_MEDIA_SERVICE,
    SAFE_DOWNLOADS,
    SECURE_READER
}
