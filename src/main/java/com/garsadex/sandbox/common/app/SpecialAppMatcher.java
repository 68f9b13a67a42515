package com.garsadex.sandbox.common.app;

/**
 * 文件隔离需要特殊放行目录的应用
 */
public final class SpecialAppMatcher {

    private SpecialAppMatcher() {
    }

    /**
     * Exact, case-sensitive package match. A null pkg gives false in every method of this class.
     */
    public static boolean isSgLibApp(String pkg) {
        return "com.alibaba.android.rimet".equals(pkg);
    }

    public static boolean isChromeApp(String pkg) {
        // Either of two package names counts as the browser.
        return "com.android.chrome".equals(pkg) || "com.garsadex.chrome".equals(pkg);
    }

    public static boolean isFontApp(String pkg) {
        return "com.garsadex.securereader".equals(pkg);
    }

    /** 使用腾讯X5内核(TBS)的应用 */
    public static boolean isTbsApp(String pkg) {
        return "com.tencent.mm".equals(pkg) || "com.tencent.mobileqq".equals(pkg);
    }

    public static boolean isGdtPluginApp(String pkg) {
        return "com.qq.e.demo".equals(pkg);
    }
}
