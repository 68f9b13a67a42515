package com.garsadex.sdk.appstore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.appstore.bean.RecommendInfo;
import com.garsadex.sdk.utils.SFLogN;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 应用商店的应用列表。列表xml格式:
 * {@code <AppList><App id="" mark="" name="" pkg="" type="0|1" size="" version="" versionCode="" icon="" url=""
 * h5Url="" ssoId="" oauth2="0|1" settings="" distribute="" disable="0|1" recommend="" recommendPersonal=""/></AppList>}
 */
public class AppList {

    private static final String TAG = "AppList";
    /**
     * Package that H5 apps need to be opened; getSecureBrowser is null while it is not in the
     * list.
     */
    static final String SECURE_BROWSER = "com.garsadex.chrome";

    public interface OnAppListUpdateListener {
        void onAppListUpdate(AppList appList);
    }

    public static class AppListItem {
        public final AppInfo appInfo;
        public final AppDownloader.DownloadInfo downloadInfo;

        /**
         * DownloadInfo checks the disk at construction, so parsing touches storage once per app.
         */
        AppListItem(AppInfo appInfo) {
            this.appInfo = appInfo;
            this.downloadInfo = new AppDownloader.DownloadInfo(appInfo);
        }
    }

    /**
     * Guards mItems and mRecommendInfos; mListeners uses its own monitor.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    private final List<AppListItem> mItems = new ArrayList<>();
    private final Map<String, RecommendInfo> mRecommendInfos = new HashMap<>();
    private final List<OnAppListUpdateListener> mListeners = new ArrayList<>();

    /** 取得读锁并返回列表, 用完必须调用endRead */
    public List<AppListItem> beginRead() {
        // Returns the live list: callers must not modify it and must call endRead in a finally. A
        // read lock cannot be upgraded, so parseAppList on the same thread before endRead
        // deadlocks.
        mLock.readLock().lock();
        return mItems;
    }

    public void endRead() {
        mLock.readLock().unlock();
    }

    public boolean isEmpty() {
        mLock.readLock().lock();
        try {
            return mItems.isEmpty();
        } finally {
            mLock.readLock().unlock();
        }
    }

    public void copyTo(List<AppListItem> out) {
        mLock.readLock().lock();
        try {
            // Only item references are copied; the items stay shared with the list.
            out.addAll(mItems);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public AppListItem getItemByAppId(String appId) {
        mLock.readLock().lock();
        try {
            for (AppListItem item : mItems) {
                // Null-safe; with duplicate ids the first item wins.
                if (TextUtils.equals(appId, item.appInfo.appId)) {
                    return item;
                }
            }
            return null;
        } finally {
            mLock.readLock().unlock();
        }
    }

    public AppListItem getItemByPkg(String pkg) {
        mLock.readLock().lock();
        try {
            for (AppListItem item : mItems) {
                if (TextUtils.equals(pkg, item.appInfo.pkgName)) {
                    return item;
                }
            }
            return null;
        } finally {
            mLock.readLock().unlock();
        }
    }

    /** 打开H5应用所需的安全浏览器, 未发布时为null */
    public AppListItem getSecureBrowser() {
        return getItemByPkg(SECURE_BROWSER);
    }

    public RecommendInfo getRecommendInfoById(String appId) {
        mLock.readLock().lock();
        try {
            // Null when the id had no App element.
            return mRecommendInfos.get(appId);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public void registerOnAppListUpdateListener(OnAppListUpdateListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void unregisterOnAppListUpdateListener(OnAppListUpdateListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * 解析应用列表xml并替换当前列表
     *
     * @return 是否解析成功
     */
    public boolean parseAppList(String xml) {
        // An empty input keeps the current list and notifies no one.
        if (TextUtils.isEmpty(xml)) {
            return false;
        }
        // Parsing into local collections means a failure leaves the current list untouched and
        // readers never see a half-built list.
        List<AppListItem> items = new ArrayList<>();
        Map<String, RecommendInfo> recommends = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only App start tags are read; every other element is skipped.
                if (event != XmlPullParser.START_TAG || !"App".equals(parser.getName())) {
                    continue;
                }
                AppInfo info = new AppInfo();
                info.appId = attr(parser, "id");
                info.appMark = attr(parser, "mark");
                info.appName = attr(parser, "name");
                info.pkgName = attr(parser, "pkg");
                info.appType = intAttr(parser, "type");
                info.appSize = attr(parser, "size");
                info.version = attr(parser, "version");
                info.versionCode = intAttr(parser, "versionCode");
                info.iconUrl = attr(parser, "icon");
                info.downloadUrl = attr(parser, "url");
                info.h5HomeUrl = attr(parser, "h5Url");
                info.ssoId = attr(parser, "ssoId");
                info.enableOauth2Sso = intAttr(parser, "oauth2") == 1;
                info.appSettings = intAttr(parser, "settings");
                info.distributeSettings = intAttr(parser, "distribute");
                info.disabled = intAttr(parser, "disable") == 1;
                items.add(new AppListItem(info));
                // For duplicate ids the later element's recommend info wins, while both items stay
                // in the list.
                recommends.put(info.appId, new RecommendInfo(intAttr(parser, "recommend"),
                        intAttr(parser, "recommendPersonal")));
            }
        } catch (Exception e) {
            SFLogN.error(TAG, "parse app list failed", e);
            return false;
        }
        mLock.writeLock().lock();
        try {
            mItems.clear();
            mItems.addAll(items);
            mRecommendInfos.clear();
            mRecommendInfos.putAll(recommends);
            // States are set before the lock is released, so readers never see fresh items with
            // stale states. PackageManager lookups run while writers hold the lock.
            for (AppListItem item : mItems) {
                updateState(item.appInfo);
            }
        } finally {
            mLock.writeLock().unlock();
        }
        // Runs after the lock is released, so listeners can call beginRead or the getters; they
        // run on the caller's thread.
        updateWhiteList();
        notifyUpdated();
        return true;
    }

    /** 应用安装或卸载后刷新它的状态 */
    public void update(String pkg) {
        AppListItem item = getItemByPkg(pkg);
        // Packages not in the list are ignored without notifying.
        if (item != null) {
            updateState(item.appInfo);
            item.downloadInfo.updateState();
            notifyUpdated();
        }
    }

    /** 把已安装的安全应用告诉原生层, 作为互信应用白名单 */
    public void updateWhiteList() {
        List<String> apps = AppStore.getInstance().getWhiteAppList();
        AppStore.setWhiteAppListNative(apps.toArray(new String[0]));
    }

    private void updateState(AppInfo info) {
        // H5 apps and entries without a package always stay 0.
        if (info.appType == 1 || TextUtils.isEmpty(info.pkgName)) {
            info.state = 0;
            return;
        }
        Context context = GarsadexCore.getContext();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(info.pkgName, 0);
            // Installed versionCode 5 with store versionCode 7 gives 2; an equal or higher
            // installed version gives 1.
            info.state = pi.versionCode < info.versionCode ? 2 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            info.state = 0;
        }
    }

    private void notifyUpdated() {
        List<OnAppListUpdateListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (OnAppListUpdateListener listener : listeners) {
            listener.onAppListUpdate(this);
        }
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // A missing attribute reads as "".
        return value == null ? "" : value;
    }

    private static int intAttr(XmlPullParser parser, String name) {
        try {
            // A missing or non-numeric value reads as 0, so a missing oauth2 or disable flag means
            // false.
            return Integer.parseInt(attr(parser, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
