/*
 * Keeps one shared app-center instance that tracks a server-supplied app list and downloads,
 * installs, uninstalls and launches the listed apps. startService must run first: it makes this
 * object the listener of the downloader, the list, the icon cache and network changes, and
 * registers a package-change receiver. stopService undoes this and rebuilds those three
 * components. Package broadcasts refresh the list and whitelist, store install marks for certain
 * packages and report to a listener. Finished downloads lead to installation or a notification,
 * Wi-Fi changes start automatic downloads, and H5 apps open through a secure-browser selector.
 */
package com.garsadex.sdk.appstore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.garsadex.sandbox.business.share.shortcututils.OAuth2Info;
import com.garsadex.sangforsdk.R;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.NetworkMonitor;
import com.garsadex.sdk.WifiConnectionChecker;
import com.garsadex.sdk.appstore.AppDownloader.DownloadInfo;
import com.garsadex.sdk.appstore.AppList.AppListItem;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.sso.SsoInfoManager;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.EMMUtils;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.ui.TipDialog;
import com.garsadex.vpn.utils.ConfigValueCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用中心主类
 * 维护应用列表的刷新，下载，安装，卸载等逻辑
 */
public class AppStore implements AppDownloader.DownloadEventListener,
        AppIconCache.IconCacheUpdateListener, AppList.OnAppListUpdateListener,
        NetworkMonitor.NetworkChangeListener {
    public static final String ACTION_REFRESH_UI = "com.garsadex.action.ACTION_REFRESH_UI";

    /**
     * Keys for extras on the host Activity intents built by onDownloadCompleted and
     * sendNotification; PACKAGE_PATH carries the downloaded file's absolute path and
     * PACKAGE_NAME_UNINSTALLED the package that intent is about.
     */
    public static final String PACKAGE_NAME                 = "packageNameSu";
    public static final String PACKAGE_NAME_UNINSTALLED     = "packageNameUninstall";
    public static final String PACKAGE_PATH                 = "packagePathSu";
    public static final String IS_FROM_SDK_APPSTORE         = "isFromSDKAppStore";
    public static final String IS_FROM_NORMAL_DOWNLOAD      = "isFromNormalDownload";
    public static final String IS_FROM_NOTIFICATION         = "isFromNotification";
    // 是否因为用户手动取消升级到新版本
    private static final Boolean LAUNCHER_USER_CANCEL_UPDATE = true;

    private static final String TAG = "AppStore";
    private boolean mStarted = false;
    /**
     * True only during the five-minute window opened by updateInstallInfoIfNeeded; resetTimerTask
     * clears it on timeout or once a matching install broadcast has been handled.
     */
    private boolean mECInstalling = false;
    /**
     * App mark of the package being installed through installApp; while empty,
     * updateComponentInfoIfNeeded does nothing, and it is emptied after the next add or replace
     * broadcast for such a package.
     */
    private String  mInstallingECMark = "";
    /**
     * Replaced by a new Timer on each tracked install; resetTimerTask cancels it.
     */
    private Timer   mTimer           = null;
    private static final String REPORT_APPS_THREAD = "REPORT_APPS_THREAD";
    private static Map<String, Integer> mCacheAppMaps = new ConcurrentHashMap<>();
    /**
     * Ring of the last MAX_COUNT notification ids, where 0 marks an unused slot; sendNotification
     * cancels the id in a slot before reusing it.
     */
    private int[] mNotifyIds = new int[MAX_COUNT];
    private int   mNotifyIndex = 0;
    /**
     * Next notification id, starting at 1000 and growing by one per notification; it also serves
     * as the PendingIntent request code.
     */
    private int mNotifyId = 1000;
    private static final int MAX_COUNT = 3;
    /**
     * Type codes passed to ReportAppsListener.reportApps; the receiver uses NOTIFY_TYPE_INBOX (-1)
     * for any other package action.
     */
    private static final int TYPE_UNINSTALLED = 0;
    private static final int TYPE_INSTALLED = 1;
    /**
     * Package-private so the receiver can read it; while null, package changes are not reported.
     */
    ReportAppsListener mReportAppsListener;
    private SyncCustomerAppsListener mSyncCustomerAppsListener;
    /**
     * Rebuilt on every sendNotification call, so it only holds the most recent notification's
     * settings.
     */
    private Notification.Builder mBuilder;
    private static final int NOTIFY_TYPE_INBOX = -1;
    private static final int NOTIFY_INBOX_MAX_COUNT = 5;
    /**
     * app 安装监听
     */
    private final BroadcastReceiver mAppChangeEventReceiver = new BroadcastReceiver() {

        // Runs on each package broadcast registered in startService. On an upgrade the platform
        // sends removed, added and replaced with EXTRA_REPLACING true: the list is refreshed for
        // each of them, stored install info is not cleared, and only the replaced event is
        // reported. An upgrade is therefore reported once, with TYPE_INSTALLED.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            String packageName = "";
            if (intent.getData() != null) {
                // For a data URI such as package:com.example.app the scheme-specific part is the
                // bare package name; without data it stays empty.
                packageName = intent.getData().getSchemeSpecificPart();
            }
            final boolean replacing = intent.getBooleanExtra(
                    Intent.EXTRA_REPLACING, false);

            SFLogN.info(TAG, "Package Change Action: " + action + ", replacing:"
                    + replacing);
            final PackageManager pm = context.getPackageManager();
            int type;
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                type = TYPE_INSTALLED;
                // For a tracked install, the first of the added and replaced broadcasts writes the
                // stored mark and clears it, so the second call returns early.
                updateComponentInfoIfNeeded(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                type = TYPE_INSTALLED;
                updateComponentInfoIfNeeded(context, packageName);
            } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                type = TYPE_UNINSTALLED;
                // Stored install time and mark are dropped only on a full removal that is not part
                // of a replace.
                if (!replacing) {
                    clearComponentInfoIfNeeded(packageName);
                }
            } else {
                // ACTION_PACKAGE_REMOVED is registered but lands here, so a plain removal is
                // reported with -1 and the later fully-removed broadcast is reported with
                // TYPE_UNINSTALLED.
                type = NOTIFY_TYPE_INBOX;
            }

            // 更新内存中的app列表
            mAppList.update(packageName);
            // 每次安装或卸载，均更新一次白名单
            mAppList.updateWhiteList();

            if (mReportAppsListener != null) {
                if (!replacing) {
                    mReportAppsListener.reportApps(packageName, type);
                } else {
                    // 覆盖安装时仅在升级成功后上报
                    if(Intent.ACTION_PACKAGE_REPLACED.equals(action)){
                        SFLogN.info(TAG, "app replaced, so report: " + packageName);
                        mReportAppsListener.reportApps(packageName, type);
                    }
                }
            }
        }
    };
    /**
     * 应用程序上下文
     */
    private Context mContext = GarsadexCore.getContext();
    /**
     * 更新角标数字监听列表
     */
    private ArrayList<UpdateBadgeNumberListener> mUpdateBadgeNumberListenerList = new ArrayList<UpdateBadgeNumberListener>();
    /**
     * 应用下载管理器
     */
    private AppDownloader mAppDownloader;
    /**
     * 应用列表维护
     */
    AppList mAppList;
    /**
     * 图标缓存对象
     */
    private AppIconCache mIconCache;
    // 应用商店后台任务执行器
    public static final ExecutorService ICON_DOWNLOAD_TASK_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Single thread: APK download tasks submitted here run one after another in submission order.
     */
    public static final ExecutorService APK_DOWNLOAD_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * At most three general tasks run at once; the rest wait in the executor's queue.
     */
    public static final ExecutorService APP_STORE_TASK_EXECUTOR = Executors.newFixedThreadPool(3);
    //推送通知束
    private NotificationManager mNotificationManager;
    /**
     * 内部安全浏览器选择器
     **/
    private final Intent mSecureBrowserSelector;
    /**
     * 当前activity对象
     */
    private Activity mActivity;
    /**
     * 默认H5应用图标
     */
    private Bitmap mDefaultH5AppIcon;

    /**
     * Instance field initializers, mContext among them, run before this body, so createComponents
     * can already use the context. The selector points at the secure-browser package's http viewer
     * and is attached to H5 launch intents by getLaunchIntent.
     */
    private AppStore() {
        createComponents();

        mSecureBrowserSelector = new Intent(Intent.ACTION_VIEW);
        mSecureBrowserSelector.setData(Uri.parse("http://www.vendor.example"));
        mSecureBrowserSelector.setPackage("com.garsadex.chrome");
    }

    /**
     * Returns the lazily created singleton held by InstanceHolder; the first call builds it.
     */
    public static AppStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * launchApp needs this Activity, and onDownloadCompleted and sendNotification use its class as
     * the target of the intents they build; the reference is kept until replaced.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 启动应用中心服务
     */
    public void startService() {
        // Repeated calls are ignored until stopService clears the flag.
        if (mStarted) {
            return;
        }
        SFLogN.debug(TAG, "starting AppStore...");

        // Runs before any listener is registered, so stale stored records are cleared first.
        initECIfNeeded();

        // 注册关键对象回调
        mAppDownloader.registerDownloadEventListener(this);
        mAppList.registerOnAppListUpdateListener(this);
        mIconCache.registerIconCacheUpdateListener(this);

        // 网络状态监听，用于wifi状态下应用更新
        NetworkMonitor.getInstance().registerNetworkChangeListener(this);

        // 注册app变化广播接收
        final IntentFilter intentFilterTemp = new IntentFilter(
                Intent.ACTION_PACKAGE_ADDED);
        intentFilterTemp.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilterTemp.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilterTemp.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Package broadcasts carry a package: data URI; without this scheme the filter would match
        // none of them.
        intentFilterTemp.addDataScheme("package");
        mContext.registerReceiver(mAppChangeEventReceiver, intentFilterTemp);

        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set before the fallback below, so the service counts as started even when no stored list
        // exists.
        mStarted = true;

        //获取app列表如果为空,尝试从data中读一次
        if (mAppList.isEmpty()) {
            // An empty in-memory list is filled from the last stored list XML; if nothing is
            // stored, it stays empty until requestAppList or another parse fills it.
            String appListXml = DataStorageManager.getInstance().getAppList();
            if (TextUtils.isEmpty(appListXml)) {
                SFLogN.warn2(TAG, "getAppIdByPackageName return emtpy", "applist is empty");
                return;
            }
            getInstance().getAppList().parseAppList(appListXml);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 停止应用中心服务
     */
    public void stopService() {
        // Stopping an instance that is not started does nothing, so unregisterReceiver is never
        // called for a receiver that was not registered.
        if (!mStarted) {
            return;
        }
        SFLogN.debug(TAG, "stopping AppStore...");

        // 停止所有下载中的任务
        stopAllDownloadTask();

        mContext.unregisterReceiver(mAppChangeEventReceiver); // 反注册app增加广播接收器

        // 反注册网络状态监听器
        NetworkMonitor.getInstance().unregisterNetworkChangeListener(this);

        // 反注册关键对象回调
        mIconCache.unregisterIconCacheUpdateListener(this);
        mAppList.unregisterOnAppListUpdateListener(this);
        mAppDownloader.unregisterDownloadEventListener(this);

        // After stop these fields hold fresh objects, so the same singleton can be started again
        // and list calls keep working.
        createComponents();
        mStarted = false;
    }

    /**
     * Builds a fresh downloader, list and icon cache, all rooted at the cache directory; the icon
     * cache gets the bundled default icon as its fallback bitmap. Runs from the constructor and
     * from stopService, so references taken earlier through getAppList or getAppDownloader still
     * point to the old objects after a stop.
     */
    private void createComponents() {
        mAppDownloader = new AppDownloader(mContext.getCacheDir(), mContext);
        mAppList = new AppList();
        mIconCache = new AppIconCache(mContext.getCacheDir(), BitmapFactory
                .decodeResource(mContext.getResources(),
                        R.mipmap.default_app_icon));
    }

    /**
     * Stops only items whose client state is 1, the downloading state in checkAndInstallItem's
     * switch; idle or finished items are left alone.
     */
    private void stopAllDownloadTask() {
        List<AppListItem> items = mAppList.beginRead();
        try {
            for (AppListItem item : items) {
                if (item.downloadInfo.getState() == 1) {
                    mAppDownloader.stopDownload(item.downloadInfo);
                }
            }
        } finally {
            // The finally block releases the read lock even if stopDownload throws.
            mAppList.endRead();
        }
    }

    /**
     * 注册更新角标数字监听
     */
    public void registerUpdateBadgeNumberListener(UpdateBadgeNumberListener listener) {
        // Null is ignored; the same listener can be added twice and is then called twice per
        // update.
        if (listener != null) {
            mUpdateBadgeNumberListenerList.add(listener);
        }
    }

    /**
     * 取消注册更新角标数字监听
     */
    public void unregisterUpdateBadgeNumberListener(UpdateBadgeNumberListener listener) {
        if (listener != null) {
            mUpdateBadgeNumberListenerList.remove(listener);
        }
    }

    /**
     * 更新角标数字，提供外部通知应用更新结果
     */
    public void updateBadgeNumber(int appNumber) {
        if (mUpdateBadgeNumberListenerList.isEmpty() && appNumber < 0) {
            return;
        }

        // Listeners are called in registration order, on the caller's thread.
        for (UpdateBadgeNumberListener listener : mUpdateBadgeNumberListenerList) {
            listener.updateBadgeNumber(appNumber);
        }
    }

    /**
     * 外部应用列表
     */
    public AppList getAppList() {
        // Returns the current list object; stopService replaces it, so callers should not keep it
        // across a stop.
        return mAppList;
    }

    /**
     * Clears stored install time and app mark for the phone client when it is not installed; only
     * when the phone client is installed is the tablet client checked, and its records are cleared
     * if it is absent.
     */
    private void initECIfNeeded() {
        final DataStorageManager mgr = DataStorageManager.getInstance();

        //清掉xml配置
        if (!EMMUtils.isECInstalled(mContext)) {
            mgr.clearComponentInstallTime("com.garsadex.vpn.client.phone");
            mgr.clearComponentAppMark("com.garsadex.vpn.client.phone");
        } else if (!EMMUtils.isECTabletInstalled(mContext)) {
            mgr.clearComponentInstallTime("com.garsadex.vpn.client.tablet");
            mgr.clearComponentAppMark("com.garsadex.vpn.client.tablet");
        }
    }

    /**
     * 上报给so的应用白名单
     */
    public List<String> getWhiteAppList() {
        // Builds a new list on each call from listed packages that AppListUtil.isSecureApp
        // accepts, skipping items without a package name, then appends client packages.
        List<String> pkgNames = new ArrayList<String>();

        final PackageManager pm = mContext.getPackageManager();

        List<AppListItem> items = mAppList.beginRead();
        try {
            for (AppListItem item : items) {
                final String pkgName = item.appInfo.pkgName;

                if (TextUtils.isEmpty(pkgName)) {
                    continue;
                }
                if (AppListUtil.isSecureApp(pm, pkgName)) {
                    pkgNames.add(pkgName);
                }
            }
        } finally {
            mAppList.endRead();
        }

        // The phone client is checked first and the tablet client only if that check fails, so
        // this step adds at most one of the two.
        if (EMMUtils.checkSignatures(mContext.getPackageManager(), "com.garsadex.vpn.client.phone")) {
            pkgNames.add("com.garsadex.vpn.client.phone");
        } else if (EMMUtils.checkSignatures(mContext.getPackageManager(), "com.garsadex.vpn.client.tablet")) {
            pkgNames.add("com.garsadex.vpn.client.tablet");
        }

        return pkgNames;
    }

    /**
     * 获取应用下载对象
     */
    public AppDownloader getAppDownloader() {
        return mAppDownloader;
    }

    /**
     * 获取应用图标缓存对象
     */
    public AppIconCache getIconCache() {
        // While the list is empty, the cache is returned as is and no icons are requested.
        if (mAppList.isEmpty()) {
            // 未初始化应用列表前，返回的是初化的图标
            return mIconCache;
        }

        // An empty cache with a non-empty list triggers one pass that asks for every item's icon.
        if (mIconCache.isEmpty()) {
            requestAppIcon();
        }

        return mIconCache;
    }

    /**
     * 请求应用图标
     */
    private void requestAppIcon() {
        try {
            List<AppListItem> items = mAppList.beginRead();
            // The flag is an output overwritten by each lookup and ignored here; only the lookups'
            // side effects matter.
            boolean[] isDefaultIcon = {false};

            for (final AppListItem item : items) {

                // The AppInfo is passed as the last argument, the same type onCacheUpdate checks
                // its cookie for.
                mIconCache.getIconBitmap(item.appInfo.getHashKey(),
                        item.appInfo.getAppIconUrl(), isDefaultIcon, item.appInfo);
            }
        } finally {
            mAppList.endRead();
        }

    }

    /**
     * 启动应用
     */
    public boolean launchApp(AppInfo appInfo) {
        // Shortcut for NORMAL mode with no source bounds.
        return launchApp(appInfo, AppLaunchMode.NORMAL, null);
    }

    /**
     * Returns true only when startActivity was called without throwing. It needs a stored Activity
     * and stops when processIfNotLaunchable has handled the app. In SSO_RECORDING mode the target
     * intent travels as an extra of an intent to the SSO verification activity, in the app's own
     * package or, for H5 apps, in the secure-browser package.
     */
    public boolean launchApp(AppInfo appInfo,
                             AppLaunchMode launchMode, Rect sourceBounds) {
        if (mActivity == null) {
            return false;
        }

        // 处理应用无法启动的情况(如安全浏览器被禁用)
        if (processIfNotLaunchable(mActivity, appInfo)) {
            return false;
        }

        final String pkgName = appInfo.pkgName;
         //启动应用
        try {
            // 构造启动的目标Intent对象
            Intent targetIntent = getLaunchIntent(appInfo, launchMode);
            Intent intent;
            if (launchMode == AppLaunchMode.SSO_RECORDING) {
                intent = new Intent();
                String targetPkgName = pkgName;
                if (1 == appInfo.appType) {
                    targetPkgName = "com.garsadex.chrome";
                }
                intent.setClassName(targetPkgName, "com.garsadex.sso.SSOVerifyActivity");
                intent.putExtra("com.garsadex.easyapp.extra_app_id", appInfo.ssoId);
                intent.putExtra("com.garsadex.easyapp.extra_target_intent", targetIntent);
            } else {
                intent = targetIntent;
            }
            // 在H5应用场景下，如果Chrome版本低于768继续发送升级请求取消通知
            if (1 == appInfo.appType) {
                // For H5 apps, when AppListUtil reports an older browser build, the update-cancel
                // extra is set to LAUNCHER_USER_CANCEL_UPDATE.
                if (AppListUtil.isInjectBelowM768R1B5(getActivity().getPackageManager(), "com.garsadex.chrome")) {
                    intent.putExtra("com.garsadex.action.SAPP_UPDATE_CANCEL", LAUNCHER_USER_CANCEL_UPDATE);
                }
                // Each H5 launch sends this one app to the sync listener's recommended list, with
                // isImmediately true.
                final List<AppInfo> apps = new ArrayList<>();
                apps.add(appInfo);
                if(mSyncCustomerAppsListener != null){
                    mSyncCustomerAppsListener.updateRecommendAppList(apps, null, true);
                }
            }
            // Any exception from building or starting is caught below and yields false; this
            // includes the case where a native app outside SSO mode has no launch intent and these
            // calls run on null.
            intent.setSourceBounds(sourceBounds);
            // mContext is the application context, and starting an activity from a non-Activity
            // context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            SFLogN.error(TAG, "launch failed: " + appInfo, e);
        }

        return false;
    }

    /**
     * Picks one of three intent shapes: OAuth2 apps, plain H5 apps and native apps. Both H5 shapes
     * are ACTION_MAIN intents with the secure-browser selector, so the activity is resolved
     * through the selector while the browser receives this intent's data and extras. Outside
     * SSO_RECORDING they also carry the tab id and a bring-to-front flag. The result is null only
     * for native apps without a launch intent.
     */
    private Intent getLaunchIntent(AppInfo appInfo, AppLaunchMode launchMode) {
        final Intent launchIntent;
        if (appInfo.enableOauth2Sso) {
            // 启用OAuth2单点登录的应用，通过安全浏览器打开
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            if (launchMode != AppLaunchMode.SSO_RECORDING) {
                launchIntent.putExtra("com.android.browser.application_id",
                        getH5AppTabId(appInfo));
                launchIntent.putExtra("extra_bring_to_front_if_can", true);
            }

            String globalDomain = DataStorageManager.getInstance().getGlobalValue("global_host_domain");
            // With no stored domain, the intent is returned without data, post data or selector.
            if (TextUtils.isEmpty(globalDomain)) {
                SFLogN.error2(TAG, "getLaunchIntent failed", "globalDomain is empty");
                return launchIntent;
            }

            // Example: a stored domain D gives the data URI D/por/get_access_token.csp, and the
            // app's home URL travels inside the post data as redirect_url.
            String url = globalDomain + "/por/get_access_token.csp";
            launchIntent.setData(Uri.parse(url));
            launchIntent.putExtra("h5_oauth2_post_data",
                    buildPostData(appInfo));
            // CLEAR_TOP with SINGLE_TOP reuses the browser activity if it already exists in the
            // task, instead of stacking a new one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.setSelector(mSecureBrowserSelector);
        } else if (appInfo.appType == 1) {
            // 普通H5应用
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            if (launchMode != AppLaunchMode.SSO_RECORDING) {
                launchIntent.putExtra("com.android.browser.application_id",
                        getH5AppTabId(appInfo));

                //浏览器将h5应用显示到最前面
                launchIntent.putExtra("extra_bring_to_front_if_can", true);
            }

            // Plain H5 apps open their home URL directly, with no token request.
            launchIntent.setData(Uri.parse(appInfo.h5HomeUrl));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.setSelector(mSecureBrowserSelector);
        } else {
            // 原生apk应用
            final Intent packageIntent = mContext.getPackageManager().getLaunchIntentForPackage(appInfo.pkgName);
            // 由外部监听者决定最终的启动Intent
            launchIntent = (mSyncCustomerAppsListener != null) ? mSyncCustomerAppsListener.getLaunchIntent(
                packageIntent, appInfo) : packageIntent;
            if (launchIntent == null) {
                SFLogN.warn(TAG, "cannot get LaunchIntent for " + appInfo.appName);
                return null;
            }
        }

        return launchIntent;
    }

    /**
     * 获取一个H5应用在浏览器列表中对应TabId
     */
    private String getH5AppTabId(AppInfo appInfo) {
        // Returns an empty id when appInfo or its home URL is absent.
        if (appInfo == null) {
            SFLogN.error2(TAG, "getH5AppTabId failed", "appInfo is null");
            return "";
        }
        if (appInfo.h5HomeUrl == null) {
            SFLogN.error2(TAG, "getH5AppTabId failed", "appInfo.h5HomeUrl");
            return "";
        }
        // The id is the fixed prefix, then the appId, then the encoded bytes of the home URL.
        return "garsadex_h5_" + appInfo.appId
                + ConfigValueCipher.encode(appInfo.h5HomeUrl.getBytes());
    }

    /**
     * 构造H5应用OAuth2提供上下文信息
     */
    private Bundle buildPostData(AppInfo appInfo) {
        // Returns an empty Bundle unless appInfo, the ticket code and the twfid are all present;
        // otherwise it fills five keys, with request_type fixed.
        Bundle postData = new Bundle();
        if (appInfo == null) {
            SFLogN.warn2(TAG, "buildPostData failed", "appInfo is null");
            return postData;
        }
        String ticketCode = DataStorageManager.getInstance().getTicketCode();
        if (TextUtils.isEmpty(ticketCode)) {
            SFLogN.warn2(TAG, "buildPostData failed", "ticketCode is emtpy");
            return postData;
        }
        String twfid = DataStorageManager.getInstance().getTwfid();
        if (TextUtils.isEmpty(twfid)) {
            SFLogN.warn2(TAG, "buildPostData failed", "twfid is emtpy");
            return postData;
        }

        postData.putString("code", ticketCode);
        postData.putString("sessionid", twfid);
        postData.putString("redirect_url", appInfo.h5HomeUrl);
        postData.putString("storeappid", appInfo.appId);
        postData.putString("request_type", "awork");
        return postData;
    }

    /**
     * 通过应用中心后台应用标识，查找系统包名
     */
    public String getPackageNameByAppId(String appId) {

        // Returns null for an empty id or an id not in the list; H5 apps map to the secure-browser
        // package, because they launch inside it, and other apps map to their own package name.
        if (TextUtils.isEmpty(appId)) {
            SFLogN.warn2(TAG, "getPackageNameByAppId failed", "appId is null");
            return null;
        }
        if (mAppList == null) {
            SFLogN.warn2(TAG, "getPackageNameByAppId failed",
                    "mAppList is null");
            return null;
        }

        AppListItem item = mAppList.getItemByAppId(appId);
        if (item == null) {
            SFLogN.warn2(TAG, "getPackageNameByAppId failed",
                    "item is null,appId: " + appId);
            return null;
        }
        AppInfo appInfo = item.appInfo;
        if(appInfo == null){
            SFLogN.warn2(TAG, "getPackageNameByAppId failed",
                    "appInfo is null,appId: " + appId);
            return null;
        }
        if (appInfo.appType == 1) {
            return "com.garsadex.chrome";
        } else {
            return item.appInfo.pkgName;
        }
    }

    /**
     * 通过应用中心后台应用标识，查找应用名
     */
    public String getAppNameByAppId(String appId) {

        // Same lookup as getPackageNameByAppId, but for H5 apps it returns the name of the
        // secure-browser item in the list, or null when the list lacks that item.
        if (TextUtils.isEmpty(appId)) {
            SFLogN.warn2(TAG, "getPackageNameByAppId failed", "appId is null");
            return null;
        }
        if (mAppList == null) {
            SFLogN.warn2(TAG, "getPackageNameByAppId failed",
                    "mAppList is null");
            return null;
        }

        AppListItem item = mAppList.getItemByAppId(appId);
        if (item == null) {
            SFLogN.warn2(TAG, "getPackageNameByAppId failed",
                    "item is null,appId: " + appId);
            return null;
        }
        AppInfo appInfo = item.appInfo;
        if(appInfo == null){
            SFLogN.warn2(TAG, "getPackageNameByAppId failed",
                    "appInfo is null,appId: " + appId);
            return null;
        }
        if (appInfo.appType == 1) {
            AppList.AppListItem chromeItem = mAppList.getItemByPkg("com.garsadex.chrome");
            if(chromeItem == null){
                SFLogN.warn2(TAG, "getPackageNameByAppId failed", "app is h5 app ,but chrome not in appstore"  + appId);
                return null;
            }
            AppInfo chromAppInfo = chromeItem.appInfo;
            if(chromAppInfo == null){
                SFLogN.warn2(TAG, "getPackageNameByAppId failed", "app is h5 app ,but chromInfo is null"  + appId);
                return null;
            }
            return chromAppInfo.appName;
        } else {
            return item.appInfo.appName;
        }
    }

    /**
     * 安装应用
     */
    public void installApp(File file, AppInfo appInfo) {
        // Does nothing for a null or absent file. Install tracking runs first, so the five-minute
        // window is open before the installer starts.
        if (file == null || !file.exists()) {
            return;
        }
        SFLogN.info("dev", "path = " + file.getAbsolutePath());

        updateInstallInfoIfNeeded(appInfo);

        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, GarsadexCore.getContext().getPackageName());
        Uri uri = EMMUtils.getUriForFile(mContext, file);
        SFLogN.info("dev", "uri = " + uri.toString());
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        // For a content URI, the installer is granted read access through
        // EMMUtils.grantUriPermission.
        if(uri != null && TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)){
            EMMUtils.grantUriPermission(mContext, intent, uri);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failure to start the installer is only logged; no state is changed.
            mContext.startActivity(intent);
        } catch (Exception e) {
            SFLogN.error("dev", "Couldn't start Activity for intent", e);
        }
    }

    /**
     * EC安装标记
     * 在AppStore中安装EC时记录标记，并开启timer计时，5分钟超时后清除安装中状态；
     * 收到安装广播时写入安装时间和AppMark。
     */
    private void updateInstallInfoIfNeeded(AppInfo appInfo) {
        // Only packages accepted by EMMUtils.isEasyConnect are tracked; every other package
        // returns here.
        if (appInfo == null) {
            return;
        }

        if (!EMMUtils.isEasyConnect(appInfo.pkgName)) {
            return;
        }

        mECInstalling = true;
        mInstallingECMark = appInfo.appMark;
        TimerTask task = new TimerTask() {
            public void run() {
                resetTimerTask();
            }
        };

        mTimer = new Timer("AppStoreTimer");
        // 300000 ms is five minutes; when it elapses, resetTimerTask closes the window even if no
        // install broadcast arrived.
        mTimer.schedule(task, 300000L);
    }

    /**
     * Cancels the timer and closes the install window but keeps the pending mark, which
     * resetComponentAppMark clears separately; it runs on the timer thread or from the receiver.
     */
    final void resetTimerTask() {
        mTimer.cancel();
        mECInstalling = false;
    }

    private void resetComponentAppMark() {
        mInstallingECMark = "";
    }

    /**
     * Called for added and replaced broadcasts. Stores install time and mark only when a mark is
     * pending, the package passes isEasyConnect, and either this app is the installer or the
     * window is still open. Example: an install started through installApp and finished two
     * minutes later stores both values; one finished after six minutes stores them only if
     * isInstallerPackageAWork is true.
     */
    final void updateComponentInfoIfNeeded(Context context, String pkgName) {
        if (TextUtils.isEmpty(mInstallingECMark)) {
            return;
        }

        DataStorageManager mgr = DataStorageManager.getInstance();

        if (EMMUtils.isEasyConnect(pkgName)) {
            if (EMMUtils.isInstallerPackageAWork(context) || mECInstalling) {
                SFLogN.info(TAG, "Update EC install Mark:" + mInstallingECMark);
                mgr.updateComponentInstallTime(pkgName);
                mgr.updateComponentAppMark(pkgName, mInstallingECMark);
                resetTimerTask();//安装成功的时候就重置定时器
            }
            resetComponentAppMark();//不管是安装还是更新，一定要重置标记
        }
    }

    /**
     * Called only for full removals outside a replace; other packages are ignored.
     */
    final void clearComponentInfoIfNeeded(String pkgName) {

        if (EMMUtils.isEasyConnect(pkgName)) {
            DataStorageManager.getInstance().clearComponentInstallTime(pkgName);
            DataStorageManager.getInstance().clearComponentAppMark(pkgName);
        }
    }

    /**
     * 卸载应用
     */
    public void unInstallApp(String pkgName) {
        // Shows the uninstall prompt only for packages the package manager knows; a failure to
        // start it is ignored.
        if (checkApplication(pkgName)) {
            Uri uri = Uri.parse("package:"
                    + pkgName);
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除应用对应的apk文件
     */
    public void deleteApkFile(AppInfo appInfo) {
        // The existence check uses the bare file name, the deletion the full path from
        // getFilePath; a failed delete is only logged.
        String fileName = AppDownloader.makeFileName(appInfo);
        if (AppDownloader.isAPKFileExists(fileName)) {
            SFLogN.info(TAG, "error APK file exists, need to be removed!");
            File filePath = AppDownloader.getFilePath(appInfo);
            if (filePath != null && filePath.exists()) {
                SFLogN.info(TAG, "deleteApkFile " + filePath.getAbsolutePath());
                if (!filePath.delete()) {
                    SFLogN.warn(TAG, "delete apk file fail");
                }
            }
        }

    }

    /**
     * 获取包信息，来确定应用是否已经被安装
     */
    public boolean checkApplication(final String pkgName) {
        // With GET_UNINSTALLED_PACKAGES, a package removed with its data kept still counts as
        // present; an unknown name throws NameNotFoundException, which maps to false.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        try {
            mContext.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            SFLogN.error(TAG, "delete apk file fail", e);
            return false;
        }

        return true;
    }

    /*  ====================================================================================================
     *  KEY_回调接口
     *  ====================================================================================================*/
    /**
     * 应用下载完成回调
     */
    @Override
    public void onDownloadCompleted(DownloadInfo downloadInfo, AppInfo appInfo) {
        // Downloads started as push updates only post a notification; all others install right
        // away below.
        if (downloadInfo.isPushUpdate()) {
            sendNotification(appInfo, downloadInfo);
        } else {
            // When a matching unsafe app was ever installed, the host Activity is opened to handle
            // its removal instead of installing. Without an activity nothing is opened or installed.
            if(AppListUtil.everInstallUnsafeApp(mContext,  appInfo.pkgName)){
                if (mActivity == null) {
                    SFLogN.warn(TAG, "activity is null, skip install: " + appInfo.pkgName);
                    return;
                }
                Intent intent = new Intent(mContext, mActivity.getClass());
                intent.putExtra(AppStore.IS_FROM_NORMAL_DOWNLOAD, true);
                intent.putExtra(AppStore.IS_FROM_SDK_APPSTORE, true);
                intent.putExtra(AppStore.PACKAGE_NAME_UNINSTALLED, appInfo.pkgName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return;
            }
            // 下载完成后立即安装
            File file = AppDownloader.getFilePath(appInfo);
            if (file != null && file.exists()) {
                installApp(file, appInfo);
            } else {
                // When the finished file is gone, state 0 makes the item no longer read as
                // downloaded (state 2).
                downloadInfo.setState(0);
            }
        }
    }

    /**
     * 应用下载出错回调
     */
    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo, AppInfo appInfo) {
        SFLogN.warn(TAG, "download apk fail");

        // Shows a short toast that names the failed app.
        Toast.makeText(
                mContext,
                mContext.getString(R.string.appstore_item_download_failed,
                        appInfo.appName), Toast.LENGTH_SHORT).show();

        final String tmpFileName = AppDownloader.makeTempFileName(appInfo);
        if (TextUtils.isEmpty(tmpFileName)) {
            return;
        }
    }

    /**
     * 应用下载进度回调
     */
    @Override
    public void onProgressUpdate(DownloadInfo downloadInfo, AppInfo appInfo) {
    }

    /*  ====================================================================================================
     *  KEY_回调接口
     *  ====================================================================================================*/
    /**
     * 应用列表更新时回调
     */
    @Override
    public void onAppListUpdate(AppList appList) {
        // Each list update calls the sync listener with a null app argument.
        SFLogN.info("AppStore", "onAppListUpdate, checkAndSyncCustomerApps");
        if(mSyncCustomerAppsListener != null){
            mSyncCustomerAppsListener.syncCustomerApps(null);
        }
    }

    @Override
    public void onCacheUpdate(String filePath, Object cookie) {
        // The cookie is whatever was handed to the icon cache with the request; only AppInfo
        // cookies for H5 apps (appType 1) trigger a sync.
        if (!(cookie instanceof AppInfo)) {
            return;
        }
        AppInfo appInfo = (AppInfo)cookie;
        if(appInfo.appType != 1){//只有当下载的图标为h5图标时才需要进行上报
            return;
        }
        if(mSyncCustomerAppsListener != null){
            mSyncCustomerAppsListener.syncCustomerApps(null);
        }
    }

    public void updateRecommendAppListByPkg(List<String> pkgNames, boolean isAsync){
        // Package names absent from the list are skipped; the rest keep their input order and go
        // to the listener with a null command list.
        List<AppInfo> products = new ArrayList<AppInfo>();
        for(String pkgName: pkgNames){
            AppListItem item = mAppList.getItemByPkg(pkgName);
            if(item == null){
                continue;
            }
            products.add(item.appInfo);
        }
        if(mSyncCustomerAppsListener != null){
            mSyncCustomerAppsListener.updateRecommendAppList(products, null, isAsync);
        }
    }

    public Bitmap getAppIconById(String appId){
        boolean[] isDefaultIcon = { false };
        // Returns null when appId is not in the list. A default-icon result falls back to the
        // cache bitmap while mDefaultH5AppIcon is unset.
        AppListItem item = mAppList.getItemByAppId(appId);
        if (item == null || item.appInfo == null) {
            SFLogN.warn2(TAG, "getAppIconById failed", "item is null,appId: " + appId);
            return null;
        }
        AppInfo appInfo = item.appInfo;
        final Bitmap iconBitmap = mIconCache.getIconBitmap(appInfo.getHashKey(),
                appInfo.getAppIconUrl(), isDefaultIcon, appInfo);
        // The cache's bitmap is returned unless the lookup flagged a default icon and a default H5
        // icon is set.
        return (isDefaultIcon[0] && mDefaultH5AppIcon != null) ? mDefaultH5AppIcon : iconBitmap;
    }

    /**
     * 处理应用无法启动的情况(如安全浏览器被禁用)
     */
    public boolean processIfNotLaunchable(Context context, final AppInfo appInfo) {
        // Returns true when it has handled the attempt itself with a toast or dialog, in which
        // case the caller must not launch; false lets launching go on. Only H5 apps are checked,
        // because they depend on the secure browser.
        SFLogN.info("dev", "info.appType = " + appInfo.appType);

        // 仅在H5应用时才处理
        if (appInfo.appType != 1) {
            return false;
        }

        //如果app更新需要重新注入
        if(appInfo.isDisable()){
            Toast.makeText(mContext, R.string.need_reinject_app, Toast.LENGTH_LONG).show();
            return true ;
        }

        // No browser item in the list means it is not published; a dialog explains this and
        // nothing else happens.
        AppListItem item = mAppList.getSecureBrowser();
        if (item == null) {
            // 安全浏览器未发布
            new TipDialog.Builder(context)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.appstore_secure_browser_not_publish)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            return true;
        }

        int serverState = item.appInfo.state;
        int clientState = item.downloadInfo.getState();

        // Browser state 1 or 2 counts as installed, so launching may go on.
        if (serverState == 1 || serverState == 2) {
            return false;
        }

        // Client state 1 means the browser is still downloading; the user is told to wait.
        if (clientState == 1) {
            // 安全浏览器正在下载，提醒用户H5应用暂不能启动
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.appstore_item_is_downloading,
                            item.appInfo.appName),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 此时弹框提示是否安装
            new TipDialog.Builder(context)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.appstore_secure_browser_not_installed)
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    // The browser item is looked up again at click time, so the
                                    // current list entry is used.
                                    checkAndInstallItem(mAppList
                                            .getSecureBrowser());
                                }
                            }).create().show();
        }
        return true;
    }

    /**
     * 检查应用是否可用
     */
    public boolean checkAppAvailable(Context context, final AppInfo appInfo) {
        // For H5 apps this returns true when the browser item is absent or its state is neither 1
        // nor 2; for other apps, when ConfigValueCipher.resolveActivity finds nothing for the
        // package. Otherwise it returns false.
        if (appInfo.appType == 1) {
            AppListItem item = mAppList.getSecureBrowser();
            if (item == null) {
                return true;
            }
            int serverState = item.appInfo.state;
            int clientState = item.downloadInfo.getState();
            if (serverState != 1
                    && serverState != 2) {
                return true;
            }
        } else {
            String pName = appInfo.pkgName;
            final ResolveInfo resolveInfo = ConfigValueCipher.resolveActivity(GarsadexCore.getContext(),
                    pName, 0);
            if (resolveInfo == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查项目是应该安装还是下载
     */
    public void checkAndInstallItem(AppListItem item) {
        // Chooses the next step for a list item: nothing when its server state is 1 or 2;
        // otherwise it goes by the refreshed client state, where 1 leaves the running download
        // alone, 2 installs the file, and anything else starts a user download (flag false).
        if (item == null) {
            SFLogN.warn(TAG, "item is null");
            return;
        }

        //如果app已经更新,但未注入,先提示需要先注入才能使用.
        if(item.appInfo.isDisable()){
            Toast.makeText(mContext, R.string.need_reinject_app, Toast.LENGTH_LONG).show();
            return ;
        }

        int serverState = item.appInfo.state;

        if (serverState == 1
                || serverState == 2) {
            SFLogN.warn(TAG, "item " + item.appInfo.appName + " installed");
        } else {
            // 刷新一次状态
            final DownloadInfo downloadInfo = item.downloadInfo;
            downloadInfo.updateState();
            int clientState = downloadInfo.getState();
            // default is written first but only catches states other than 1 and 2.
            switch (clientState) {
                default: // 未下载等其他状态，开始下载
                    SFLogN.warn(TAG, "item " + item.appInfo.appName
                            + " start download");

                    Toast.makeText(
                            mContext,
                            mContext.getString(R.string.appstore_item_start_download,
                                    item.appInfo.appName), Toast.LENGTH_SHORT)
                            .show();
                    mAppDownloader.startDownload(item.downloadInfo,
                            item.appInfo, false);
                    break;

                case 1: // 下载中
                    SFLogN.warn(TAG, "item " + item.appInfo.appName
                            + " downloading");

                    Toast.makeText(
                            mContext,
                            mContext.getString(R.string.appstore_item_start_download,
                                    item.appInfo.appName), Toast.LENGTH_SHORT)
                            .show();
                    break;

                case 2: // 已下载，安装
                    SFLogN.info(TAG, "item downloaded, install it");
                    installApp(AppDownloader.getFilePath(item.appInfo),
                            item.appInfo);
                    break;
            }
        }
    }

    public boolean requestAppList() {
        // Fetches the list XML through native code; an empty string returns false without touching
        // the list, otherwise the parse result is returned.
        final String appListXml = requestAppListXmlNative();

        if (appListXml.isEmpty()) {
            return false;
        }

        return mAppList.parseAppList(appListXml);
    }

    @SuppressWarnings("JniMissingFunction")
    public static native String requestAppListXmlNative();

    @SuppressWarnings("JniMissingFunction")
    protected static native int setWhiteAppListNative(String[] whiteList);

    public void requestSSOInfo() {
        AppListUtil.updateSsoInfoList();
    }

    public Intent getAppLaunchIntent(String appId) {
        // Returns null for unknown ids; otherwise a NORMAL-mode intent, which is itself null for a
        // native app with no launch intent.
        if (TextUtils.isEmpty(appId)) {
            SFLogN.warn2(TAG, "getAppLaunchIntent failed", "appId is null");
            return null;
        }
        if (mAppList == null) {
            SFLogN.warn2(TAG, "getAppLaunchIntent failed",
                    "mAppList is null");
            return null;
        }

        AppListItem item = mAppList.getItemByAppId(appId);
        if (item == null) {
            SFLogN.warn2(TAG, "getAppLaunchIntent failed",
                    "item is null,appId: " + appId);
            return null;
        }
        AppInfo appInfo = item.appInfo;
        if(appInfo == null){
            SFLogN.warn2(TAG, "getAppLaunchIntent failed",
                    "appInfo is null,appId: " + appId);
            return null;
        }
        return getLaunchIntent(appInfo, AppLaunchMode.NORMAL);
    }

    public AppInfo getInstalledAppInfo(String pkgName) {
        // Looks the app up through getAppInfo, then accepts only state 1 or 2, the states treated
        // as installed elsewhere in this class.
        AppInfo info = getAppInfo(pkgName);
        if (null == info) {
            SFLogN.error( TAG,"getInstalledAppInfo failed to find appinfo for pkgname:" + pkgName );
            return null;
        }

        if (1 != info.state
                && 2 != info.state) {
            SFLogN.info(TAG, "getInstalledAppInfo state incorrect:" + info.state);
            return null;
        }

        return info;
    }

    /**
     * 根据包名从应用列表中得到该应用的信息
     * @param pkgName
     * @return
     */
    public AppInfo getAppInfo(String pkgName) {
        // Scans the list in order under the read lock and returns the first item whose package
        // name is equal; finally releases the lock after the return value is computed.
        if (TextUtils.isEmpty(pkgName)) {
            SFLogN.error(TAG, "getAppInfo failed." + "pkgname is:" + pkgName);
            return null;
        }

        //得到应用列表的读权限
        List<AppListItem> items = mAppList.beginRead();
        try {
            AppInfo info = null;
            for (AppListItem item : items) {
                if (pkgName.equals(item.appInfo.pkgName)) {
                    info = item.appInfo;
                    break;
                }
            }

            return info;
        } finally {
            //释放应用列表的读权限
            mAppList.endRead();
        }
    }

    public OAuth2Info getOAuth2Info(String appId) {
        // The local name hides the field, and getAppList returns that same object; an unknown id
        // yields a default OAuth2Info.
        AppList mAppList = getAppList();
        if (mAppList == null) {
            SFLogN.warn2(TAG, "getOAuth2Info failed", "appList is null");
            return new OAuth2Info();
        }
        AppListItem item = mAppList.getItemByAppId(appId);
        if (item == null) {
            SFLogN.warn2(TAG, "getOAuth2Info failed", "getItemByAppId return null,appId: " + appId);
            return new OAuth2Info();
        }
        AppInfo appInfo = item.appInfo;
        // Builds the URL and post data the same way as getLaunchIntent, but here they are used
        // even when the domain or post data are empty.
        boolean needOauth2 = appInfo.enableOauth2Sso;
        Bundle data = buildPostData(appInfo);

        String globalDomain = DataStorageManager.getInstance().getGlobalValue(
                "global_host_domain");

        String url = globalDomain + "/por/get_access_token.csp";

        return new OAuth2Info(needOauth2, url, data);
    }

    public void pushAppListUpdated() {
        // Checks every item for an automatic update, only while Wi-Fi is connected; the loop is
        // the same as in checkAppUpdateOnWifi.
        SFLogN.debug(TAG, "push app list is updated!");
        if (mAppList == null || !WifiConnectionChecker.isWifiConnected(mContext)) {
            SFLogN.info(TAG, "not WiFi connection, not auto update");
            return;
        }
        List<AppListItem> items =  mAppList.beginRead();
        try {
            for (AppListItem item : items) {
                updateAppByWiFi(item);
            }
        } finally {
            mAppList.endRead();
        }
    }

    /**
     * 网络变化回调
     */
    @Override
    public void onNetworkChanged(NetworkInfo info, boolean isNew) {
        // Any Wi-Fi event, a disconnect included, calls checkAppUpdateOnWifi, which checks again
        // that Wi-Fi is connected; the isConnected branch only logs.
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            SFLogN.debug(TAG, "Wi-Fi is Connected, check app update");
            checkAppUpdateOnWifi();
        }
        if(info.isConnected()){
            SFLogN.info(TAG, "network is OK, report cache app info");
        }
    }

    private void checkAppUpdateOnWifi() {
        SFLogN.info(TAG, "checkAppUpdateOnWifi");

        if (mAppList == null || !WifiConnectionChecker.isWifiConnected(mContext)) {
            return;
        }

        List<AppListItem> items = mAppList.beginRead();
        try {
            for (AppListItem item : items) {
                updateAppByWiFi(item);
            }
        } finally {
            mAppList.endRead();
        }
    }

    /**
     * 根据wifi设置自动更新app
     */
    private void updateAppByWiFi(AppListItem item) {
        if (item == null) {
            return;
        }

        // The auth status is read again for each item, so items reached after a logout during the
        // loop are not downloaded.
        final SFAuthStatus status = DataStorageManager.getInstance().getAuthStatus();

        SFLogN.info(TAG, "SFAuthStatus:" + status.intValue());
        // 首次认证未通过时不更新
        if (status != SFAuthStatus.AuthStatusPrimaryAuthOK
                && status != SFAuthStatus.AuthStatusAuthOk) {
            SFLogN.warn2(TAG, "updateAppByWiFi failed!", "vpn not loggedIn, not updateAppByWiFi");
            return;
        }

        // 判断是否是自动下载的应用
        if (isAutoDownLoadApp(item) && isAppNeedUpdate(item)
                && !item.appInfo.isDisable()) {
            // 重置下载状态
            if (2 == item.downloadInfo.getState()) {
                // A downloaded state left from an earlier run is reset before the new download
                // starts.
                item.downloadInfo.reset();
            }
            mAppDownloader.startDownload(item.downloadInfo, item.appInfo, true);
        }
    }

    /**
     * 判断APP是否需要自动下载
     */
    private boolean isAutoDownLoadApp(AppListItem item) {
        if (item == null) {
            return false;
        }

        // Example: distributeSettings 3 has bit 0x02 set and gives true; 1 or 4 gives false.
        boolean isAutoUpdateApp = (item.appInfo.distributeSettings & 0x02) != 0;

        if (isAutoUpdateApp) {
            return true;
        }
        return false;
    }

    /**
     * 判断应用是否需要下载(未安装且本地不存在apk文件)
     **/
    private boolean isAppNeedUpdate(AppListItem item) {
        if (item == null) {
            return false;
        }

        // Only state 1 counts as installed here, so an item in state 2 with no APK file returns
        // true.
        boolean isAppInstalled = (1 == item.appInfo.state);
        String tempFileName = AppDownloader.makeFileName(item.appInfo);
        boolean isAPKFileExists = AppDownloader.isAPKFileExists(tempFileName);

        if (!isAppInstalled && !isAPKFileExists) {
            return true;
        }
        return false;
    }

    /**
     * 发送下载通知
     */
    private void sendNotification(AppInfo appInfo, DownloadInfo downloadInfo) {
        if (appInfo == null || downloadInfo == null) {
            return;
        }
        // A new builder on each call; the text names the app, and a non-blank appSize adds a
        // subtitle with the size.
        mBuilder = new Notification.Builder(mContext);
        mBuilder.setContentTitle(appInfo.appName);
        mBuilder.setContentText(String.format(mContext.getResources()
                        .getString(R.string.appstore_prepared_apk_file_on_wifi),
                appInfo.appName));

        //设置副标题
        if (!appInfo.appSize.trim().isEmpty()) {
            mBuilder.setSubText(String.format(mContext.getResources()
                            .getString(R.string.appstore_save_traffic_for_you),
                    appInfo.appSize));
        }
        mBuilder.setSmallIcon(R.drawable.notification_online);

        Bitmap iconBitmap = BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.notification_online);
        mBuilder.setLargeIcon(iconBitmap);

        mBuilder.setAutoCancel(true);

        // 取消已经保存的旧状态
        mNotifyIndex = (mNotifyIndex + 1) % MAX_COUNT;
        if (mNotifyIds[mNotifyIndex] != 0) {
            mNotificationManager.cancel(mNotifyIds[mNotifyIndex]);
        }
        mNotifyIds[mNotifyIndex] = mNotifyId++;

        // 如果是已经安装的应用，直接启动应用
        if (appInfo.state == 1) {
            // An installed app (state 1) is launched at once, and its notification gets no content
            // intent.
            launchApp(appInfo);
        } else {
            // Without a host Activity no notification is posted, although the id slot has already
            // advanced.
            if (mActivity == null)
                return;

            // 启动主Activity，并传递应用
            Intent intent = new Intent(mContext, mActivity.getClass());
            intent.putExtra(AppStore.IS_FROM_NOTIFICATION, true);
            intent.putExtra(AppStore.IS_FROM_SDK_APPSTORE, true);
            intent.putExtra(AppStore.PACKAGE_NAME, appInfo.pkgName);
            intent.putExtra(AppStore.PACKAGE_PATH, "" + downloadInfo.getFile().getAbsolutePath());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Using the notification id as request code keeps PendingIntents for different slots
            // apart; FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
            // code.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                    mNotifyIds[mNotifyIndex], intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
        }

        // DEFAULT_ALL adds the default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mNotificationManager.notify(mNotifyIds[mNotifyIndex],
                mBuilder.build());
    }

    /**
     * 同步客户应用及推荐应用列表
     */
    public interface SyncCustomerAppsListener {
        /**
         * This class passes a null recomApp, from both onAppListUpdate and onCacheUpdate.
         */
        void syncCustomerApps(AppInfo recomApp);

        /**
         * Called by launchApp for H5 apps and by updateRecommendAppListByPkg; command is null in
         * both cases.
         */
        void updateRecommendAppList(List<AppInfo> products,
                                    List<AppInfo> command,
                                    boolean isImmediately);

        /**
         * Lets the listener replace the launch intent of native apps; returning null makes
         * getLaunchIntent return null.
         */
        Intent getLaunchIntent(Intent intent, AppInfo appInfo);
    }

    public void setSyncCustomerAppsListener(
            SyncCustomerAppsListener syncCustomerAppsListener) {
        // Setting null turns off syncing and launch-intent overrides.
        this.mSyncCustomerAppsListener = syncCustomerAppsListener;
    }

    public void setReportAppsListener(ReportAppsListener reportAppsListener) {
        this.mReportAppsListener = reportAppsListener;
    }

    public interface ReportAppsListener {
        /**
         * type is TYPE_INSTALLED (1), TYPE_UNINSTALLED (0) or -1 for other package actions; called
         * from the receiver on the main thread.
         */
        void reportApps(String pkgName, int type);
    }

    private static class InstanceHolder {
        /**
         * JVM class initialization makes this lazy and thread-safe: the instance is built on the
         * first getInstance call.
         */
        final static AppStore INSTANCE = new AppStore();
    }

    /**
     * 更新角标监听
     */
    public interface UpdateBadgeNumberListener {
        void updateBadgeNumber(int appNumber);//appNumber代表仍然需要通知的应用数目
    }

    private static void onUpdateAppListChanged() {
        // Parses the stored list XML into the current list, going on after a warning even when it
        // is empty, then passes the stored SSO info to SsoInfoManager.
        SFLogN.info(TAG, "onUpdateAppListChanged");
        final DataStorageManager storage = DataStorageManager.getInstance();
        final String appListXml = storage.getAppList();
        if(appListXml.isEmpty()){
            SFLogN.warn(TAG, "applistxml is empty");
        }
        getInstance().getAppList().parseAppList(appListXml);
        final String ssoInfo = storage.getSSOInfo();
        SsoInfoManager.get().notifyDataChanged(ssoInfo);
    }

    public String getAppIdByPackageName(String packageName) {
        // Returns the matching item's ssoId, or an empty string on any failure; an empty list is
        // first filled from stored XML, as in startService.
        if(TextUtils.isEmpty(packageName)){
            SFLogN.warn2(TAG, "getAppIdByPackageName return emtpy", "packageName is empty: " + packageName);
            return "";
        }
        if(mAppList == null || mAppList.isEmpty()){
            String appListXml = DataStorageManager.getInstance().getAppList();
            if (TextUtils.isEmpty(appListXml)) {
                SFLogN.warn2(TAG, "getAppIdByPackageName return emtpy", "applist is empty");
                return "";
            } else {
                SFLogN.debug(TAG, "applist: " + appListXml);
            }
            getInstance().getAppList().parseAppList(appListXml);
        }

        if(mAppList != null && !mAppList.isEmpty()){
            final AppListItem item = mAppList.getItemByPkg(packageName);
            if(item == null){
                SFLogN.warn2(TAG, "getAppIdByPackageName return emtpy", "packageName is not exist in applist: " + packageName);
                return "";
            }
            return item.appInfo.ssoId;
        } else {
            SFLogN.warn2(TAG, "getAppIdByPackageName return emtpy", "mAppList is null or empty");
            return "";
        }
    }
}
