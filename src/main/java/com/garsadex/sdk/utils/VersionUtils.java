package com.garsadex.sdk.utils;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isBelowApi23() {
        return Build.VERSION.SDK_INT < 23;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** Android P(28)起限制隐藏接口 */
    public static boolean isAboveAndroidP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** IActivityManager.startActivity等方法从API 18起多了callingPackage参数, intent在第3个参数 */
    public static boolean hasCallingPackageArg() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
