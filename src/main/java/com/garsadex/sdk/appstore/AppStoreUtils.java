/*
 * Answers app-store questions about apps using the shared AppStore app list and AppInfo fields:
 * whether an app needs an update, is a web (H5) app, is recommended, or is being downloaded. Type
 * and setting checks test appType against 1 and mask bit flags in appSettings or
 * distributeSettings. sendBadge counts apps in state 2 and pushes that number as the store badge,
 * storing it as a global value so the badge is only updated when the count changes. Download
 * progress is read from a temp file whose name is a hash of the app's mark and id, in a directory
 * under external storage.
 */
package com.garsadex.sdk.appstore;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.garsadex.sdk.appstore.bean.RecommendInfo;
import com.garsadex.sdk.device.StoreInfoManager;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.hash.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppStoreUtils {

    private static final String TAG = "AppStoreUtils";

    /**
     * 检查是否可更新
     *
     * @param intent intent参数
     * @return true--可以更新,false--不能更新
     */
    public static boolean isNeedUpdate(Intent intent) {
        boolean bReturn = true;
        // An intent without a component, or whose component has an empty package name, is treated
        // as not needing an update.
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            SFLogN.warn2(TAG, "ShortCut do not need update or failed!",
                    "get ComponentName NULL by intent.getComponent()");
            return false;
        }
        String packageName = componentName.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            SFLogN.warn2(TAG, "ShortCut do not need update or failed!",
                    "get PackageName NUll or Empty by componentName.getPackageName()");
            return false;
        }

        SFLogN.info(TAG, "checking shortcut need update or not.PackageName : %s", packageName);

        boolean updateable = AppListUtil.isSafeAppNeedUpdate(packageName);
        bReturn = updateable;
        return bReturn;
    }

    /**
     * 是否为H5应用
     *
     * @param appId AppInfo.appId
     * @return true--是 ,false--否或获取失败
     */
    public static boolean isH5App(String appId) {
        if (TextUtils.isEmpty(appId)) {
            SFLogN.error2(TAG, "isH5App done failed!", "id is null or empty");
            return false;
        }
        // 查找标记的应用
        AppList.AppListItem item = AppStore.getInstance().getAppList().getItemByAppId(appId);
        if (item == null) {
            return false;
        }
        if (item.appInfo == null) {
            return false;
        }
        // 网页应用判定
        if (item.appInfo.appType == 1) {
            return true;
        }

        return false;
    }

    /**
     * 是否是EMM推荐的安防应用
     *
     * @param appId 值对应AppInfo.appId
     * @return true--是,false--不是或失败
     */
    public static boolean isEmmRecommendApp(String appId) {

        RecommendInfo recommendInfo = AppStore.getInstance().getAppList().getRecommendInfoById(appId);
        if (recommendInfo == null) {
            return false;
        }
        return (recommendInfo.getRecommendState() == 1);
    }

    /**
     * 检查是否在个人桌面推荐。
     *
     * @param appInfo AppInfo
     * @return true--在个人应用推荐列表中,false--不在个人推荐列表中或者获取失败
     */
    public static boolean isPersonalAreaRecommended(AppInfo appInfo) {
        RecommendInfo recommendInfo = AppStore.getInstance().getAppList().getRecommendInfoById(appInfo.appId);
        return (recommendInfo != null && recommendInfo.getRecommendPersonalDesk() == 1);
    }

    public static boolean isAppForeUpdate(AppInfo appInfo) {
        // Bit 0x0004 of distributeSettings decides the result; a null appInfo gives false.
        return appInfo != null && (appInfo.distributeSettings & 0x0004) != 0;
    }

    public static boolean isAppRecommendedEmm(AppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }

        // Web apps (appType 1) keep this flag in appSettings bit 0x0100; other apps use
        // distributeSettings bit 0x0008.
        if (appInfo.appType == 1) {
            return (appInfo.appSettings & 0x0100) != 0;
        } else {
            return (appInfo.distributeSettings & 0x0008) != 0;
        }
    }

    public static boolean isAppRecommendedPersonal(AppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }

        // Same split as the EMM check, with appSettings bit 0x0200 for web apps and
        // distributeSettings bit 0x0010 for others.
        if (appInfo.appType == 1) {
            return (appInfo.appSettings & 0x0200) != 0;
        } else {
            return (appInfo.distributeSettings & 0x0010) != 0;
        }
    }

    /**
     * TicketAuth 鉴权成功刷新图标红点
     */
    public static void sendBadge() {
        SFLogN.info(TAG, "TicketAuth Success sendBadge!");

        int badgeNumber = 0;
        AppList appList = AppStore.getInstance().getAppList();
        if (appList == null) {
            SFLogN.error2(TAG, "sendBadge failed!", "mAppList is null");
            return;
        }
        List<AppList.AppListItem> appListItems = new ArrayList<AppList.AppListItem>();
        // The items are copied into a local list before counting, and an empty list returns early
        // without touching the stored badge value.
        appList.copyTo(appListItems);
        if (appListItems.size() == 0) {
            SFLogN.error2(TAG, "sendBadge failed!", "AppList.AppListItem size is 0");
            return;
        }

        for (AppList.AppListItem appListItem : appListItems) {
            // Counts items whose state is 2. Items with a null appInfo are skipped.
            if (appListItem != null && appListItem.appInfo != null && appListItem.appInfo.state == 2) {
                SFLogN.info(TAG, appListItem.appInfo.appName + "Update!");
                badgeNumber+=1;
            }
        }
        SFLogN.info(TAG, "badgeNumber is:" + badgeNumber);

        // The stored value is a string, so the count is compared as text: with "3" stored and 3
        // counted nothing is sent, while a count of 4 updates the badge and stores "4".
        if (!String.valueOf(badgeNumber).equals(
                DataStorageManager.getInstance().getGlobalValue("need_update_badge_number"))) {
            AppStore.getInstance().updateBadgeNumber(badgeNumber);
            DataStorageManager.getInstance().setGlobalValue(
                    "need_update_badge_number", String.valueOf(badgeNumber));
        }
    }

    /**
     * 判断程序是否处于下载中
     *
     * @param appInfo AppInfo
     * @param sizes   回传已下载的文件大小,单位为byte
     * @return true--在下载中,false--未在下载中或获取失败
     */
    public boolean isAppStateDownLoading(AppInfo appInfo, long[] sizes) {
        // sizes must be non-null with at least one slot whenever the temp file exists, because its
        // length in bytes is written to sizes[0].
        if (appInfo == null) {
            return false;
        }
        File dir = getDownloadDir();
        if (dir == null) {
            return false;
        }
        File file = new File(dir, makeTempFileName(appInfo));
        if (!file.exists()) {
            return false;
        } else {
            sizes[0] = file.length();
            return true;
        }
    }

    private static File getDownloadDir() {
        String storePath = StoreInfoManager.getInstance().getExternStorePath();
        File downloadDir = null;
        try {
            // The result of mkdir is not checked, so a directory that could not be created is
            // still returned and callers only find out when the file is missing.
            downloadDir = new File(storePath + "/garsadex-download/");
            if (downloadDir.exists() == false) {
                downloadDir.mkdir();
            }
        } catch (Exception e) {
            SFLogN.warn2(TAG, "getDownloadDir failed", "Make directory fail. ", e);
            return null;
        }
        return downloadDir;
    }

    /**
     * The name is the hash of appMark followed by appId plus ".temp", so the same app always maps
     * to the same temp file; a null appInfo maps to "tmp.temp".
     */
    protected static String makeTempFileName(AppInfo appInfo) {
        if (appInfo == null) {
            return "tmp.temp";
        }
        String appMark = appInfo.appMark + appInfo.appId;
        return String.format("%s.temp", HashUtils.stringHasher.hash(appMark));
    }
}
