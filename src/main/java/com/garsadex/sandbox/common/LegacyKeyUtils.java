package com.garsadex.sandbox.common;

import android.content.Context;

public final class LegacyKeyUtils {

    private LegacyKeyUtils() {
    }

    /** 旧版本密钥种子的后缀: 证书指纹 */
    public static String getLegacyKeySuffix(Context context) {
        // Same value as KeySourceUtils.getCertFingerprint, so any change there changes this suffix
        // too.
        return KeySourceUtils.getCertFingerprint(context);
    }
}
