package com.garsadex.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 应用商店用到的与EasyConnect客户端、安装包相关的工具
 */
public final class EMMUtils {

    public static final String EC_PHONE = "com.garsadex.vpn.client.phone";
    public static final String EC_TABLET = "com.garsadex.vpn.client.tablet";

    private EMMUtils() {
    }

    public static boolean isEasyConnect(String pkg) {
        return EC_PHONE.equals(pkg) || EC_TABLET.equals(pkg);
    }

    public static boolean isECInstalled(Context context) {
        return isInstalled(context, EC_PHONE);
    }

    public static boolean isECTabletInstalled(Context context) {
        return isInstalled(context, EC_TABLET);
    }

    /**
     * NameNotFoundException is the framework's signal that the package is not installed.
     */
    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 与本应用签名一致(同一开发者)的已安装应用 */
    public static boolean checkSignatures(PackageManager pm, String pkg) {
        try {
            // A package that is not installed returns false before any signature comparison.
            pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Compares against the SDK context's own package, so the core context must already be set.
        String self = com.garsadex.sdk.Internal.GarsadexCore.getContext().getPackageName();
        return pm.checkSignatures(self, pkg) == PackageManager.SIGNATURE_MATCH;
    }

    /** EasyConnect客户端是否由本应用(应用商店)安装 */
    public static boolean isInstallerPackageAWork(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : new String[]{EC_PHONE, EC_TABLET}) {
            try {
                // getInstallerPackageName throws IllegalArgumentException for an unknown package.
                // It is caught per package, so the other one is still checked.
                if (context.getPackageName().equals(pm.getInstallerPackageName(pkg))) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // 未安装
            }
        }
        return false;
    }

    /** 安装包的uri: 由SDK的FileProvider(authority为包名.garsadex.fileprovider)提供给安装程序 */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".garsadex.fileprovider", file);
    }

    /** 授予能处理intent的应用读取uri的权限 */
    public static void grantUriPermission(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            // Every package with a matching activity gets read access; none get write access.
            context.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
