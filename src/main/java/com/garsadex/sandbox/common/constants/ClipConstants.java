package com.garsadex.sandbox.common.constants;

/**
 * 剪贴板及受控行为相关的常量
 */
public final class ClipConstants {

    /** 不允许读取系统剪贴板时, 应用看到的剪贴板内容 */
    public static final String DEFAULT_CLIP_TEXT = "";

    public static final String MEDIA_PROVIDER_ACCESS = "media_provider_access";
    public static final String DOWNLOADS_PROVIDER_ACCESS = "downloads_provider_access";
    public static final String PROVIDER_ACCESS = "provider_access";

    private ClipConstants() {
    }
}
