package com.garsadex.sdk.https;

public final class CertEngineUtil {

    /** 国密套件 */
    static final String GM_CIPHER = "ECDHE-SM2-SM4-SM3:ECC-SM2-SM4-SM3";

    private CertEngineUtil() {
    }

    public static boolean isCertTypeUnKnown(CertEngineType type) {
        return type == null || type == CertEngineType.UNKNOWN;
    }

    public static boolean isGMCert(CertEngineType type) {
        return type == CertEngineType.GM;
    }

    public static String getCipher(CertEngineType type) {
        return isGMCert(type) ? GM_CIPHER : "";
    }
}
