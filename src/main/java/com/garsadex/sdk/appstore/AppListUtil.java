package com.garsadex.sdk.appstore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.https.HttpConnect;
import com.garsadex.sdk.sso.SsoInfoManager;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.IoUtils;
import com.garsadex.sdk.utils.SFLogN;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public final class AppListUtil {

    private static final String TAG = "AppListUtil";
    /** 经过安全封装的应用在meta-data中带此标记 */
    static final String META_SECURE_APP = "com.garsadex.sandbox.secure";
    /** 封装版本号(meta-data), 低于此版本的安全浏览器不支持取消更新提示 */
    static final String META_INJECT_VERSION = "com.garsadex.sandbox.version";
    private static final int INJECT_VERSION_M768R1B5 = 768;

    private AppListUtil() {
    }

    /** 经VPN下载文件到path */
    public static boolean appFileDownload(String url, String path) {
        // An empty url fails before any request is made.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        OutputStream out = null;
        try {
            // The whole response is held in memory before writing, so an apk needs its full size
            // in heap.
            byte[] data = new HttpConnect().requestWithURL(url, new HashMap<String, String>(), "GET");
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException | RuntimeException e) {
            SFLogN.warn(TAG, "download failed: " + url, e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean isSecureApp(PackageManager pm, String pkg) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            // A package without meta-data or without the flag is not secure.
            return info.metaData != null && info.metaData.getBoolean(META_SECURE_APP, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInjectBelowM768R1B5(PackageManager pm, String pkg) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            // Missing meta-data or version counts as below; an uninstalled package returns false.
            return info.metaData == null || info.metaData.getInt(META_INJECT_VERSION, 0) < INJECT_VERSION_M768R1B5;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 已安装了同包名但未经安全封装的应用(需先卸载才能安装安全版本) */
    public static boolean everInstallUnsafeApp(Context context, String pkg) {
        try {
            // Not installed means false; installed without the secure flag means true.
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return !isSecureApp(context.getPackageManager(), pkg);
    }

    /** 已安装的安全应用在应用商店中有新版本 */
    public static boolean isSafeAppNeedUpdate(String pkg) {
        AppList.AppListItem item = AppStore.getInstance().getAppList().getItemByPkg(pkg);
        if (item == null) {
            return false;
        }
        try {
            PackageInfo info = GarsadexCore.getContext().getPackageManager().getPackageInfo(pkg, 0);
            // Same rule as state 2 in AppList; a package not in the store list or not installed
            // gives false.
            return info.versionCode < item.appInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 把原生层保存的单点登录信息交给SsoInfoManager */
    public static void updateSsoInfoList() {
        SsoInfoManager.get().notifyDataChanged(DataStorageManager.getInstance().getSSOInfo());
    }
}
