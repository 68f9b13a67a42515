package com.garsadex.sdk.nativeauth.fingerprint;

/**
 * 指纹认证使用的加密对象: 本地锁只需要指纹结果, 不绑定密钥
 */
public final class CryptoObjectHelper {

    private static final CryptoObjectHelper INSTANCE = new CryptoObjectHelper();

    private CryptoObjectHelper() {
    }

    public static CryptoObjectHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Always null, so fingerprint authentication runs without a cipher and its result carries no
     * crypto object.
     */
    public FingerprintManagerCompat.CryptoObject getCryptoObject() {
        return null;
    }
}
