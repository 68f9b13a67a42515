package com.garsadex.sdk.https;

/**
 * 证书所用的加密引擎
 */
public enum CertEngineType {
    UNKNOWN,
    RSA,
    GM
}
