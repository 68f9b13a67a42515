package ouzd.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ouzd.ouzd.OUZD;

/**
 * The running app's package, label and version.
 */
public final class TZApp {

    private TZApp() {
    }

    public static String getPackageName() {
        return OUZD.application().getPackageName();
    }

    public static String getAppName() {
        PackageManager pm = OUZD.application().getPackageManager();
        return pm.getApplicationLabel(OUZD.application().getApplicationInfo()).toString();
    }

    /**
     * "" when the package can't be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * -1 when the package can't be read.
     */
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return OUZD.application().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
