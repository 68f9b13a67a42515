package com.garsadex.sandbox.common;

import android.content.Context;

import com.garsadex.sdk.utils.AppSignatureUtils;

/**
 * 文件加密密钥的来源
 */
public final class KeySourceUtils {

    private KeySourceUtils() {
    }

    /** 签名证书指纹(当前版本的密钥种子) */
    public static String getCertFingerprint(Context context) {
        return AppSignatureUtils.getSignature(context);
    }

    /** 旧版本的密钥种子: 包名 */
    public static String getLegacyKeySeed(Context context) {
        // Depends only on the package name, so it is the same for every signing certificate.
        return context.getPackageName();
    }
}
