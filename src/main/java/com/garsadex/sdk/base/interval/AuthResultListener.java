package com.garsadex.sdk.base.interval;

/**
 * 原生层回调的认证结果
 */
public interface AuthResultListener {
    /**
     * @param status       0 认证完成, 1 需要继续辅助认证, 其他为失败
     * @param nextAuthType 下一步认证类型
     * @param errCode      错误码
     * @param errStr       错误说明
     */
    void onAuthResult(int status, int nextAuthType, int errCode, String errStr);
}
