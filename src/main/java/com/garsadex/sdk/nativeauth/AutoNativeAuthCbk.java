package com.garsadex.sdk.nativeauth;

public interface AutoNativeAuthCbk {
    /**
     * 自动锁屏前调用
     *
     * @return true 这次不锁屏
     */
    boolean preVerify();
}
