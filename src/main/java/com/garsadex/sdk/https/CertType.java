package com.garsadex.sdk.https;

/**
 * 客户端证书类型
 */
public enum CertType {
    CERT_TYPE_NONE,
    /** 普通(RSA)证书 */
    CERT_TYPE_BUS,
    /** 国密证书 */
    CERT_TYPE_GM
}
