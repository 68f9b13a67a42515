package com.garsadex.sdk.base;

/**
 * 认证结果回调
 */
public interface SFAuthResultListener {
    /** 认证全部完成 */
    void onAuthSuccess(SFBaseMessage message);

    /** 认证失败 */
    void onAuthFailed(SFBaseMessage message);

    /** 主认证通过, 还需进行nextAuthType类型的辅助认证 */
    void onAuthProgress(SFAuthType nextAuthType, SFBaseMessage message);
}
