package com.garsadex.sdk.utils;

import android.os.Build;

/**
 * Each check compares the running SDK_INT with a platform version code, so the result is fixed for
 * the life of the process.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isBelowApi23() {
        // Strictly below M: true on API 22, false on API 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Android P(28)起限制隐藏接口 */
    public static boolean isAboveAndroidP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** IActivityManager.startActivity等方法从API 18起多了callingPackage参数, intent在第3个参数 */
    public static boolean hasCallingPackageArg() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
