/*
 * Loads and caches the workbench data: a layout of modules and light apps, a proxy code-to-URL
 * table and the user's card list, each fetched asynchronously with its progress kept in a static
 * LoadStatus. A successful layout load indexes apps by id and code, queues zip downloads for
 * PUBLIC apps, then starts the card and common-app loads. A failed request falls back to the last
 * JSON cached in shared preferences. Every status change posts a LayoutUpdateEvent, and once all
 * three loads succeed the snapshot is cached again. openLightApp routes an app to a link handler,
 * a native screen, a web page or a local unzipped bundle.
 */
package com.evletix.yxtp.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ui.contact.ContactActivity;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.AssetUtil;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.EmailActivity;
import com.evletix.yxtp.activity.MomentActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.activity.file.CloudFileActivity;
import com.evletix.yxtp.callback.ICornerMarkCallback;
import com.evletix.yxtp.callback.IUpdateTodoRedDot;
import com.evletix.yxtp.db.manager.WorkManager;
import com.evletix.yxtp.entity.LightAppDownloadEntity;
import com.evletix.yxtp.event.CardEvent;
import com.evletix.yxtp.event.EmailEvent;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.CardItem;
import com.evletix.yxtp.net.CardListRes;
import com.evletix.yxtp.net.CommonAppListRes;
import com.evletix.yxtp.net.LayoutReq;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.ProxyInitRes;
import com.evletix.yxtp.tpuri.TpUriManager;
import com.evletix.yxtp.util.SensorsUtil;
import com.evletix.yxtp.widget.TpUri;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all state in static fields and is never instantiated here. start must run first, because
 * manager is set there and handleData, unzip, openLightApp and openSuccess all dereference it.
 */
public class WorkEngine {

    /**
     * A card whose app code is "0" is not tied to any light app. filterCards keeps such cards even
     * though no app with that code is in mapByCode.
     */
    private static final String LIGHT_APP_CODE_NULL = "0";

    private static final String TAG = "WorkEngine";

    /**
     * In this class these three paths are used only as keys. They tell handleDefaultFail which
     * request failed, and getCacheCommomData maps them to the cache slots "layout", "proxy" and
     * "cardList".
     */
    private static final String LoadLayoutInfo = "/xweb/api/v1/mobile/loadLayoutInfo";
    private static final String ProxyList = "/xweb/api/v1/proxy/init";
    private static final String ListUserCard = "/xweb/api/v1/mobile/loadUserCards";

    /**
     * Built once from the application context in start and reused for every database read and
     * write of light-app entities and usage records.
     */
    private static WorkManager manager;
    /**
     * Replaced by an empty array each time a layout load begins, so handleData finds no apps until
     * a response or the cached copy fills it again.
     */
    private static LayoutRes.Layout[] layoutData;

    /**
     * All three statuses start as faild, so the first start issues every request. A load is
     * skipped while its status is loading or success, and resetStatus is the way to force a
     * refetch.
     */
    private static LoadStatus layoutStatus = LoadStatus.faild;
    /**
     * Maps proxy system code to URL. It is cleared when a proxy load begins and refilled from the
     * response or the cache. For duplicate codes the last item wins.
     */
    private static HashMap<String, String> mapProxy = new HashMap<>();
    private static LoadStatus proxyStatus = LoadStatus.faild;
    /**
     * Filled by handleData with the same LightApp object under its id string and under its app
     * code. A later app with the same code replaces an earlier one in mapByCode.
     */
    private static HashMap<String, LayoutRes.LightApp> mapById = new HashMap<>();
    private static HashMap<String, LayoutRes.LightApp> mapByCode = new HashMap<>();
    private static LoadStatus cardStatus = LoadStatus.faild;
    /**
     * Kept alongside mapProxy so the full item list can be serialised into the "proxy" cache slot.
     */
    private static ArrayList<ProxyInitRes.ProxyItem> proxyLists = new ArrayList<>();
    /**
     * Cleared in place when a card load begins and replaced only by a non-empty list, so an empty
     * result leaves it empty.
     */
    private static ArrayList<CardItem> userCardItemList = new ArrayList<>();
    /**
     * Both badge maps are cleared and refilled by each poll and handed out live through their
     * getters. ConcurrentHashMap lets readers iterate while a poll refills the map without a
     * ConcurrentModificationException.
     */
    private static final Map<String, Integer> mapRedDot = new ConcurrentHashMap<>();
    private static final Map<String, Integer> mapCornerMark = new ConcurrentHashMap<>();
    /**
     * Guards loadCommonAppList against repeat requests. It is set on success and reset by
     * resetStatus, by each new layout load and by a failed request.
     */
    public static boolean isLoadCommonAppSucc = false;
    /**
     * These three constants are the appType values tested by isInvisible, isPublic and isWebUrl.
     */
    private static final String INVISIBLE_LIGHT_APP = "INVISIBLE";
    private static final String PUBLIC_LIGHT_APP = "PUBLIC";
    private static final String WEB_LIGHT_APP = "WEB";

    /**
     * Names both the asset zip copied by unzipOffsite and the top folder it must contain.
     */
    public static final String OFF_SITE_ATTENDANCE = "offline_sign";

    /**
     * Returns the live list, not a copy. loadCardList clears this object in place, while a
     * successful load or save assigns a new list that earlier callers will not see.
     */
    public static ArrayList<CardItem> getUserCardItemList() {
        return userCardItemList;
    }

    /**
     * Both loads receive the application context, which their callbacks and Handlers keep. Neither
     * call blocks.
     */
    public static void start(Context context) {
        if (manager == null) {
            manager = WorkManager.getInstance(context.getApplicationContext());
        }

        // The card list is not requested here: it starts only after the layout succeeds, because
        // filterCards needs mapByCode to be filled.
        loadLayoutInfo(context.getApplicationContext());
        getProxyList(context.getApplicationContext());
    }

    /**
     * Only the flags change; cached maps and lists stay as they are until the next load begins and
     * clears them.
     */
    public static void resetStatus() {
        layoutStatus = LoadStatus.faild;
        proxyStatus = LoadStatus.faild;
        cardStatus = LoadStatus.faild;
        isLoadCommonAppSucc = false;
    }

    /**
     * Ignores the card list. loading outranks faild, and faild outranks success. For example,
     * layout success with proxy loading gives loading, and layout faild with proxy success gives
     * faild.
     */
    public static LoadStatus getRequestStatus() {
        if (layoutStatus == LoadStatus.loading || proxyStatus == LoadStatus.loading) {
            return LoadStatus.loading;
        } else if (layoutStatus == LoadStatus.faild || proxyStatus == LoadStatus.faild) {
            return LoadStatus.faild;
        } else {
            return LoadStatus.success;
        }
    }

    /**
     * 根据装载中-成功或失败-成功 根据优先级装载状态
     */
    public static LoadStatus getAllRequestStatus() {
        // Same priority as getRequestStatus but over all three loads. postMessageToUI uses it to
        // decide when to write the full cache.
        if (layoutStatus == LoadStatus.loading
                || proxyStatus == LoadStatus.loading
                || cardStatus == LoadStatus.loading) {
            return LoadStatus.loading;
        } else if (layoutStatus == LoadStatus.faild
                || proxyStatus == LoadStatus.faild
                || cardStatus == LoadStatus.faild) {
            return LoadStatus.faild;
        } else {
            return LoadStatus.success;
        }
    }

    /**
     * Any download still loading returns loading at once. Otherwise a single faild makes the
     * result faild, and an empty map counts as success. For example, {success, faild} gives faild,
     * and {faild, loading} gives loading.
     */
    public static LoadStatus getPublicDownloadStatus() {
        LoadStatus result = LoadStatus.success;
        for (PublicDownload download : mapPublicDownload.values()) {
            if (download.status == LoadStatus.loading) {
                return LoadStatus.loading;
            }
            if (download.status == LoadStatus.faild) {
                result = LoadStatus.faild;
            }
        }
        return result;
    }

    /**
     * The constant is the receiver of equals, so a null appType gives false instead of throwing.
     */
    public static boolean isPublic(LayoutRes.LightApp app) {
        return PUBLIC_LIGHT_APP.equals(app.getAppType());
    }

    public static boolean isInvisible(LayoutRes.LightApp app) {
        return INVISIBLE_LIGHT_APP.equals(app.getAppType());
    }

    public static boolean isWebUrl(LayoutRes.LightApp app) {
        return WEB_LIGHT_APP.equals(app.getAppType());
    }

    /**
     * 该轻应用是否存在
     *
     * @param appCode 轻应用的code
     */
    public static boolean isExistLightApp(String appCode) {
        // An empty or null code is treated as absent without a lookup.
        if (TextUtils.isEmpty(appCode)) {
            return false;
        }
        // While the layout or proxy load is unfinished or failed, every app counts as missing,
        // even one that would be found later.
        if (LoadStatus.success != getRequestStatus()) {
            return false;
        }
        return null != WorkEngine.getLightAppByCode(appCode);
    }

    /**
     * Returns the shared array itself; it is empty while a layout load is in flight.
     */
    public static LayoutRes.Layout[] getLayoutData() {
        return layoutData;
    }

    public static Map<String, Integer> getMapRedDot() {
        return mapRedDot;
    }

    public static Map<String, Integer> getCornerMarkMap() {
        return mapCornerMark;
    }

    /**
     * Returns null for an unknown code and during a proxy load, which clears the map first.
     */
    public static String getProxyUrl(String code) {
        return mapProxy.get(code);
    }

    private static void loadLayoutInfo(Context context) {
        // Prevents a second concurrent request and a refetch after success; only faild lets the
        // load proceed.
        if (layoutStatus == LoadStatus.loading || layoutStatus == LoadStatus.success) {
            return;
        }

        // Status is set before the event is posted, so listeners see loading.
        layoutStatus = LoadStatus.loading;
        postMessageToUI();

        // Drops everything derived from the previous layout: app indexes, the common-app flag and
        // public download bookkeeping. It then cancels by TAG, the tag every download in this
        // class is given.
        layoutData = new LayoutRes.Layout[]{};
        mapByCode.clear();
        mapById.clear();

        isLoadCommonAppSucc = false;

        mapPublicDownload.clear();
        FileEngine.cancelByTag(TAG);
        // Dialog dismissal is posted to the main looper because Android views must be touched on
        // the UI thread.
        if (dialog != null && dialog.isShowing()) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }

        Call<BaseRes<LayoutRes>> call = Api.getService().loadLayoutInfo(new LayoutReq(0, 0));
        call.enqueue(new Callback<BaseRes<LayoutRes>>() {
            @Override
            public void onResponse(Call<BaseRes<LayoutRes>> call, Response<BaseRes<LayoutRes>> response) {
                // A null callback means Api.isFaild reports to no one, and the failure is handled
                // through the cached-data fallback instead.
                if (Api.isFaild(response, null)) {
                    handleDefaultFail(context, LoadLayoutInfo);
                } else {
                    // handleData runs before layoutStatus becomes success, so a postMessageToUI it
                    // triggers cannot yet cache a full snapshot. loadCardList must come after
                    // handleData, because filterCards looks cards up in mapByCode.
                    layoutData = response.body().getData().getLayoutList();

                    handleData(context);
                    layoutStatus = LoadStatus.success;
                    loadCardList(context);
                    loadCommonAppList(null);
                    postMessageToUI();
                    // The layout slot is cached at once, even though the full snapshot is written
                    // only after cards also succeed.
                    updateCacheCommomData("layout", new Gson().toJson(layoutData));
                }
            }

            @Override
            public void onFailure(Call<BaseRes<LayoutRes>> call, Throwable t) {
                LogUtil.exception(t);
                handleDefaultFail(context, LoadLayoutInfo);
            }
        });
    }

    // 处理默认失败
    private static void handleDefaultFail(Context context, String url) {
        try {
            String date = getCacheCommomData(url);
            // A non-empty cache entry means the app can run offline on the last good data.
            if (!TextUtils.isEmpty(date)) { //做离线处理
                if (LoadLayoutInfo.equals(url)) {
                    List<LayoutRes.Layout> list = new Gson().fromJson(date, new TypeToken<List<LayoutRes.Layout>>() {
                    }.getType());
                    if (list != null) {
                        // The cache holds a JSON list, so it is copied into the array shape that
                        // the rest of the class iterates.
                        layoutData = new LayoutRes.Layout[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            layoutData[i] = list.get(i);
                        }
                        // This follows the same order as the online path: index apps and queue
                        // downloads, mark success, then start the card and common-app loads.
                        handleData(context);
                        layoutStatus = LoadStatus.success;
                        loadCardList(context);
                        loadCommonAppList(null);
                    }
                } else if (ProxyList.equals(url)) {
                    // proxyLists takes the parsed list as is, and mapProxy is refilled from it
                    // just as in the online path.
                    proxyLists = new Gson().fromJson(date, new TypeToken<ArrayList<ProxyInitRes.ProxyItem>>() {
                    }.getType());
                    if (proxyLists != null) {
                        proxyStatus = LoadStatus.success;
                        for (ProxyInitRes.ProxyItem item : proxyLists) {
                            mapProxy.put(item.getCode(), item.getUrl());
                        }
                        // Same email trigger as the online proxy path, so email login also starts
                        // from cached proxy data.
                        if (mapProxy.containsKey(PubConstant.SystemCode.email)) {
                            EventBus.getDefault().post(new EmailEvent.LoginEvent());
                        }
                    }
                } else if (ListUserCard.equals(url)) {
                    ArrayList<CardItem> list = new Gson().fromJson(date, new TypeToken<ArrayList<CardItem>>() {
                    }.getType());
                    // Any non-null cached list marks cards loaded, but only a non-empty one
                    // replaces the list. Cached cards are not passed through filterCards again.
                    if (list != null) {
                        cardStatus = LoadStatus.success;
                    }
                    if (list != null && list.size() != 0) {
                        userCardItemList = list;
                    }
                }
                postMessageToUI();
            } else {
                // No cached data: the request is simply marked failed.
                if (url.equals(LoadLayoutInfo)) {
                    layoutStatus = LoadStatus.faild;
                } else if (url.equals(ProxyList)) {
                    proxyStatus = LoadStatus.faild;
                } else if (url.equals(ListUserCard)) {
                    cardStatus = LoadStatus.faild;
                }
                postMessageToUI();
            }
        } catch (Exception e) {
            // Gson or JSON errors end in the same failed marking, so a corrupt cache is treated
            // like a missing one.
            e.printStackTrace();
            if (url.equals(LoadLayoutInfo)) {
                layoutStatus = LoadStatus.faild;
            } else if (url.equals(ProxyList)) {
                proxyStatus = LoadStatus.faild;
            } else if (url.equals(ListUserCard)) {
                cardStatus = LoadStatus.faild;
            }
            postMessageToUI();
        }
    }

    private static void getProxyList(Context context) {
        // Same re-entry guard as loadLayoutInfo, applied to the proxy status.
        if (proxyStatus == LoadStatus.loading || proxyStatus == LoadStatus.success) {
            return;
        }

        proxyStatus = LoadStatus.loading;
        postMessageToUI();
        // Cleared before the request, so getProxyUrl returns null until the response or the cache
        // refills the map.
        mapProxy.clear();

        Call<BaseRes<ProxyInitRes>> call = Api.getService().proxyInit(new Object());
        call.enqueue(new Callback<BaseRes<ProxyInitRes>>() {
            @Override
            public void onResponse(Call<BaseRes<ProxyInitRes>> call, Response<BaseRes<ProxyInitRes>> response) {
                if (Api.isFaild(response, null)) {
                    handleDefaultFail(context, ProxyList);
                } else {
                    // Marked success before the map is filled, but all of it happens within this
                    // one callback.
                    proxyStatus = LoadStatus.success;

                    ProxyInitRes.ProxyItem[] items = response.body().getData().getList();
                    // proxyLists can be null after the cache fallback parses to null, so it is
                    // recreated rather than cleared.
                    if (proxyLists == null) {
                        proxyLists = new ArrayList<>();
                    } else {
                        proxyLists.clear();
                    }

                    for (ProxyInitRes.ProxyItem item : items) {
                        mapProxy.put(item.getCode(), item.getUrl());
                        proxyLists.add(item);
                    }

                    // An email system code among the proxies posts the email login event.
                    if (mapProxy.containsKey(PubConstant.SystemCode.email)) {
                        EventBus.getDefault().post(new EmailEvent.LoginEvent());
                    }
                    postMessageToUI();
                    updateCacheCommomData("proxy", new Gson().toJson(proxyLists));
                }
            }

            @Override
            public void onFailure(Call<BaseRes<ProxyInitRes>> call, Throwable t) {
                LogUtil.exception(t);
                handleDefaultFail(context, ProxyList);
            }
        });
    }

    /**
     * Called after every status change. Once all three loads have succeeded, each later call,
     * including one at the end of public downloads, rewrites the whole cached snapshot.
     */
    private static void postMessageToUI() {
        EventBus.getDefault().post(new LayoutEvent.LayoutUpdateEvent());
        if (LoadStatus.success == getAllRequestStatus()) {
            //全部加载成功时，缓存数据
            saveCacheCommomData();
        }
    }

    /**
     * Bookkeeping for one PUBLIC app zip. A status of faild means queued or due for retry, loading
     * means in progress and success means unzipped. The two sizes feed the combined progress
     * percentage.
     */
    static class PublicDownload {
        String id;
        String url;
        LoadStatus status;
        long downloadSize;
        long totalSize;
    }

    /**
     * Keyed by light app id string and cleared on each layout load, so downloads are tracked only
     * for the current layout.
     */
    private static HashMap<String, PublicDownload> mapPublicDownload = new HashMap<>();
    /**
     * Time of the last progress event, shared by all public downloads so the combined event is
     * posted at most every 500 ms.
     */
    private static long lastUpdateProgress;

    /**
     * Works in two passes. The first indexes every app and queues PUBLIC apps that lack a current
     * local bundle. The second starts a download for every entry marked faild. It is also called
     * from openLightApp, which makes it a retry point for failed downloads.
     */
    public static void handleData(Context context) {
        // update light app info
        for (LayoutRes.Layout layout : layoutData) {
            for (LayoutRes.Module module : layout.getModuleList()) {
                for (LayoutRes.LightApp app : module.getLightAppList()) {

                    // The id string is the shared key for mapById, mapPublicDownload, unzip and
                    // the database entity.
                    String lightAppId = app.getLightAppId().toString();
                    mapById.put(lightAppId, app);
                    mapByCode.put(app.getAppCode(), app);
                    // Posts the email entrance event when the email app appears in the layout.
                    if (PubConstant.AppCode.emailOriginal.equals(app.getAppCode())) {
                        EventBus.getDefault().post(new EmailEvent.EntranceControlEvent());
                    }

                    PublicDownload download = mapPublicDownload.get(lightAppId);

                    // Entries that are queued, failed or in progress are left for the second pass.
                    // Entries with success fall through and are checked against the database
                    // again.
                    if (download != null
                            && (download.status == LoadStatus.faild
                            || download.status == LoadStatus.loading)) {
                        continue;
                    }

                    // A PUBLIC app needs a download when no entity is stored, when the stored
                    // version differs, or when its index path no longer exists. For example, a
                    // stored version 3 against a layout version 4 queues a download.
                    if (isPublic(app)) {
                        LightAppDownloadEntity entity = manager.loadLightAppEntity(app.getLightAppId().toString());
                        boolean needDownload = entity == null;
                        if (!needDownload) {
                            needDownload = entity.getVersion() != app.getVersion();
                        }
                        if (!needDownload) {
                            File file = new File(entity.getIndexPath());
                            needDownload = !file.exists();
                        }

                        if (needDownload) {
                            //需要更新
                            download = new PublicDownload();
                            download.id = lightAppId;
                            download.url = app.getAddress();
                            // New entries start as faild so that the second pass picks them up the
                            // same way it retries earlier failures.
                            download.status = LoadStatus.faild;
                            download.downloadSize = 0;
                            download.totalSize = app.getVersionSize();
                            mapPublicDownload.put(download.id, download);
                        }
                    }
                }
            }
        }

        FileUtil fileUtil = new FileUtil(context);
        String downloadPath = fileUtil.getInternalPath("zip");

        boolean needPostMessage = false;
        // Each faild entry is switched to loading before its download starts, so a re-entrant
        // handleData skips it.
        for (final PublicDownload download : mapPublicDownload.values()) {
            if (download.status == LoadStatus.faild) {
                needPostMessage = true;
                LogUtil.d(TAG, "public download, id: " + download.id + " url: " + download.url);
                download.status = LoadStatus.loading;
                // The app address is requested under the /xweb prefix and saved into the internal
                // zip folder, tagged TAG so a new layout load can cancel it.
                FileEngine.download(context, "/xweb" + download.url, downloadPath, null, new FileEngine.FileTransCallbck<File>() {
                    @Override
                    public void success(File result) {
                        LogUtil.d(TAG, "public download success: " + download.id + " url: " + download.url);
                        // Download success is not final: if unzipping fails, the entry goes back
                        // to faild and the next handleData retries it.
                        download.status = LoadStatus.success;
                        if (!unzip(context, result, download.id)) {
                            LogUtil.w(TAG, "public unzip faild: " + download.id + " url: " + download.url);
                            download.status = LoadStatus.faild;
                        }
                        // Only the download that finishes last, leaving none loading, posts the
                        // update.
                        if (getPublicDownloadStatus() != LoadStatus.loading) {
                            LogUtil.d(TAG, "---------------------public all download finish---------------------");
                            postMessageToUI();
                        }
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg msg) {
                        LogUtil.w(TAG, "public download faild: " + download.id + " url: " + download.url);
                        download.status = LoadStatus.faild;
                        if (getPublicDownloadStatus() != LoadStatus.loading) {
                            LogUtil.d(TAG, "---------------------public all download finish---------------------");
                            postMessageToUI();
                        }
                    }

                    @Override
                    public void progress(long offset, long size) {
                        // Per-download sizes update on every callback, while the aggregate over
                        // all entries is posted at most every 500 ms. For example, 300 of 1000 and
                        // 200 of 1000 bytes give 500 * 100 / 2000 = 25 percent.
                        download.downloadSize = offset;
                        download.totalSize = size;

                        if (System.currentTimeMillis() - lastUpdateProgress > 500) {
                            long totalDownload = 0;
                            long total = 0;
                            for (PublicDownload download : mapPublicDownload.values()) {
                                totalDownload += download.downloadSize;
                                total += download.totalSize;
                            }

                            EventBus.getDefault().post(new LayoutEvent.PublicDownloadProgress((int) (totalDownload * 100 / total)));
                            lastUpdateProgress = System.currentTimeMillis();
                        }
                    }
                }).setTag(TAG);
            }
        }

        // One update is posted after starting downloads, so listeners see the loading public
        // status.
        if (needPostMessage) {
            postMessageToUI();
        }
    }

    /**
     * Extracts into the internal unzip folder and records the app's version and index path in its
     * database entity. It returns false only when extraction fails; a bundle with a bad layout
     * still returns true but is flagged invalid.
     */
    private static boolean unzip(Context context, File file, String lightAppId) {
        FileUtil fileUtil = new FileUtil(context);
        if (!FileUtil.unzip(file, fileUtil.getInternalPath("unzip"))) {
            return false;
        }

        LightAppDownloadEntity entity = manager.loadLightAppEntity(lightAppId);
        // The app is looked up by id in mapById, so it must still be present in the current layout
        // when the download finishes.
        LayoutRes.LightApp lightApp = mapById.get(lightAppId);
        if (entity == null) {
            // With no stored entity, a new one starts with version -1 and an empty path before
            // being filled in.
            entity = new LightAppDownloadEntity(lightAppId, -1, "", false);
        }
        entity.setVersion(lightApp.getVersion());
        // The zip's top folder becomes the bundle folder. An empty result marks the entity invalid
        // and sets no index path.
        String prefix = FileUtil.getFolder(file);
        if (TextUtils.isEmpty(prefix)) {
            entity.setIsINvalid(true);
        } else {
            // For PUBLIC apps the index path is the folder itself. Other apps must contain
            // index.html inside that folder, or they are marked invalid.
            if (isPublic(lightApp)) {
                String indexPath = fileUtil.getInternalPath("unzip") + prefix;
                entity.setIndexPath(indexPath);
            } else {
                String indexPath = fileUtil.getInternalPath("unzip") + prefix + "index.html";
                if (new File(indexPath).exists()) {
                    entity.setIndexPath(indexPath);
                    entity.setIsINvalid(false);
                } else {
                    entity.setIsINvalid(true);
                }
            }
        }

        // The entity is saved in every outcome, including invalid ones. A matching version then
        // makes openLightApp report an illegal zip instead of downloading it again.
        manager.saveLightAppEntity(entity);

        return true;
    }

    /**
     * Only one on-demand download dialog is tracked; starting another download replaces this
     * reference.
     */
    private static ProgressDialog dialog;

    public static LayoutRes.LightApp getLightAppById(String id) {
        return mapById.get(id);
    }

    public static LayoutRes.LightApp getLightAppByCode(String code) {
        return mapByCode.get(code);
    }

    /**
     * An unknown code yields null, which openLightApp reports as not found once initialisation has
     * succeeded.
     */
    public static void openLightAppByCode(Context context, String code, String url, BaseCallback<LayoutRes.LightApp> callback) {
        LayoutRes.LightApp app = mapByCode.get(code);
        openLightApp(context, app, url, callback);
    }

    public static void openLightAppById(Context context, String id, String url, BaseCallback<LayoutRes.LightApp> callback) {
        LayoutRes.LightApp app = mapById.get(id);
        openLightApp(context, app, url, callback);
    }

    /**
     * Tries, in order: a tpurl or http(s) link on the app; the init check; null; fixed native
     * screens by app code; WEB apps; and finally a local bundle that may first need downloading.
     * Each path ends in exactly one openSuccess or openFaild, and the download path reaches it
     * through the recursive call.
     */
    public static void openLightApp(final Context context, final LayoutRes.LightApp lightApp, final String url, final BaseCallback<LayoutRes.LightApp> callback) {
        // Link-based apps open before the init check, so they work even while the layout or proxy
        // load is pending or failed.
        if (lightApp != null && !TextUtils.isEmpty(lightApp.getUrl())) {
            String lightAppUrl = lightApp.getUrl();
            // A tpurl counts only when it has something after the bare scheme.
            if (TpUri.isTpUri(lightAppUrl) && lightAppUrl.length() > "tpurl://".length()) {
                TpUri tpUri = new TpUri(lightAppUrl);
                TpUriManager.get().handleLink(context, tpUri);
                openSuccess(context, lightApp, callback);
                return;
            } else if (lightAppUrl != null && (lightAppUrl.toLowerCase().startsWith("http://") || lightAppUrl.toLowerCase().startsWith("https://"))) {
                WebActivity.startMe(context, true, "", lightAppUrl, "");
                openSuccess(context, lightApp, callback);
                return;
            }
        }

        // Every remaining path needs both the layout and proxy loads to have succeeded; otherwise
        // the callback gets failure code 500.
        if (getRequestStatus() != LoadStatus.success) {
            openFaild(context, new BaseCallback.FaildMsg(500, context.getString(R.string.work_init_faild)), callback);
            return;
        }

        if (lightApp == null) {
            // Reaching here means initialisation succeeded but no app matched, which is reported
            // with code 403.
            openFaild(context, new BaseCallback.FaildMsg(403, context.getString(R.string.web_light_app_not_found)), callback);
        } else {
            // These app codes open built-in screens instead of web content.
            if (PubConstant.AppCode.contacts.equals(lightApp.getAppCode())) {  // 通讯录
                // Contacts first calls OrganizationUtils.checkStatus with a null callback, then
                // opens ContactActivity with its back button shown.
                OrganizationUtils.getInstance().checkStatus(null);
                Intent intent = new Intent(context, ContactActivity.class);
                intent.putExtra("show_left_back", true);
                context.startActivity(intent);
                openSuccess(context, lightApp, callback);
            } else if (PubConstant.AppCode.workmateCircle.equals(lightApp.getAppCode())) { // 职友圈
                MomentActivity.start(context);
                openSuccess(context, lightApp, callback);
            } else if (PubConstant.AppCode.emailOriginal.equals(lightApp.getAppCode())) { // 邮件
                EmailActivity.start(context, "$inbox");
                openSuccess(context, lightApp, callback);
            } else if (PubConstant.AppCode.schedule.equals(lightApp.getAppCode())) {  // 链接到行事历列表页面中
                Intent intent = new Intent();
                Uri.Builder builder = Uri.parse("yxtp://" + context.getPackageName()).buildUpon();
                builder.appendPath("schedule");
                builder.appendPath("list");
                intent.setData(builder.build());
                context.startActivity(intent);
                openSuccess(context, lightApp, callback);
            } else if (PubConstant.AppCode.yundoc.equals(lightApp.getAppCode())) { // 云文档
                Intent intent = new Intent(context, CloudFileActivity.class);
                context.startActivity(intent);
                openSuccess(context, lightApp, callback);
            } else if ("epidemicControl".equals(lightApp.getAppCode())) {
                WebActivity.startMe(context, true, "", "https://dashboard.example/epidemic", lightApp.getAppCode());
                openSuccess(context, lightApp, callback);
            } else if (isWebUrl(lightApp)) {
                WebActivity.startMe(context, true, "", lightApp.getUrl(), "");
                openSuccess(context, lightApp, callback);
            } else {
                // Local bundles wait for every public bundle. Rerunning handleData restarts failed
                // public downloads, and while any is not success the open fails with the
                // PublicDownloading event posted.
                handleData(context);
                if (getPublicDownloadStatus() != LoadStatus.success) {
                    EventBus.getDefault().post(new LayoutEvent.PublicDownloading());
                    openFaild(context, new BaseCallback.FaildMsg(500, context.getString(R.string.work_public_need_download)), callback);
                    return;
                }

                // Uses the same rule as handleData: download when no entity exists, when the
                // versions differ, or when the index file is missing.
                LightAppDownloadEntity entity = manager.loadLightAppEntity("" + lightApp.getLightAppId());
                boolean needDownload = entity == null;
                if (!needDownload) {
                    needDownload = entity.getVersion() != lightApp.getVersion();
                }
                if (!needDownload) {
                    // An invalid bundle at the current version fails at once instead of
                    // downloading again, since the same zip would be flagged again.
                    if (entity.getIsINvalid()) {
                        openFaild(context, new BaseCallback.FaildMsg(500, context.getString(R.string.web_illegal_zip)), callback);
                        return;
                    }
                    File file = new File(entity.getIndexPath());
                    needDownload = !file.exists();
                }

                if (needDownload) {
                    LogUtil.d(TAG,
                            "lightApp download start, id: " + lightApp.getLightAppId() + " name: " + lightApp.getLightAppName() +
                                    " version: " + lightApp.getVersion() + " url: " + lightApp.getAddress());
                    //开始下载
                    dialog = ProgressDialog.createDialog(context, false);
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    });

                    FileUtil fileUtil = new FileUtil(context);
                    String path = fileUtil.getInternalPath("zip");

                    FileEngine.download(context, "/xweb" + lightApp.getAddress(), path, null, new FileEngine.FileTransCallbck<File>() {
                        @Override
                        public void success(File result) {
                            LogUtil.d(TAG,
                                    "lightApp download success, id: " + lightApp.getLightAppId() + " name: " + lightApp.getLightAppName() +
                                            " version: " + lightApp.getVersion() + " url: " + lightApp.getAddress());

                            // After a good unzip, the recursive call finds the matching entity and
                            // takes the local-open branch with the same url and callback.
                            if (!unzip(context, result, lightApp.getLightAppId().toString())) {
                                LogUtil.w(TAG,
                                        "lightApp unzip faild, id: " + lightApp.getLightAppId() + " name: " + lightApp.getLightAppName() +
                                                " version: " + lightApp.getVersion() + " url: " + lightApp.getAddress());
                                openFaild(context, new BaseCallback.FaildMsg(500, context.getString(R.string.web_zip_download_faild)), callback);
                            } else {
                                openLightApp(context, lightApp, url, callback);
                            }
                            // The dialog is dismissed only after the open attempt, so it stays up
                            // while unzipping.
                            dialog.dismiss();
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg msg) {
                            LogUtil.w(TAG,
                                    "lightApp download faild, id: " + lightApp.getLightAppId() + " name: " + lightApp.getLightAppName() +
                                            " version: " + lightApp.getVersion() + " url: " + lightApp.getAddress());
                            dialog.dismiss();
                            openFaild(context, new BaseCallback.FaildMsg(500, context.getString(R.string.web_zip_download_faild)), callback);
                        }

                        @Override
                        public void progress(long offset, long size) {

                        }
                    }).setTag(TAG);

                } else {
                    // The index path opens as is unless url names a page inside the bundle.
                    String path = entity.getIndexPath();

                    if (!TextUtils.isEmpty(url)) {
                        // For a non-public bundle the path ends in index.html; trimming it leaves
                        // the folder that the relative url is resolved against.
                        if (!TextUtils.isEmpty(path) && path.contains("index.html")) {
                            path = path.substring(0, path.lastIndexOf("index.html"));
                        }

                        // The query string is removed before the checks, but kept in the final
                        // path.
                        int index = url.indexOf("?");
                        String body;
                        if (index != -1) {
                            body = url.substring(0, index);
                        } else {
                            body = url;
                        }

                        // The page must contain "html", and index is reused to cut the path right
                        // after it. For example, "pages/a.html?x=1" gives body "pages/a.html",
                        // index 8, and checks path + "pages/a.html".
                        index = body.indexOf("html");
                        if (index == -1) {
                            openFaild(context, new BaseCallback.FaildMsg(400, context.getString(R.string.web_page_not_support)), callback);
                            return;
                        }

                        // The decoded page path must resolve inside the bundle folder, so a url
                        // such as "../other/x.html" is rejected with 404 before any file check.
                        if (!isInsideFolder(path, new File(path + Uri.decode(body)))) {
                            openFaild(context, new BaseCallback.FaildMsg(404, context.getString(R.string.web_page_not_found)), callback);
                            return;
                        }

                        String testFile = path + body.substring(0, index + 4);
                        File file = new File(testFile);
                        if (!file.exists()) {
                            openFaild(context, new BaseCallback.FaildMsg(404, context.getString(R.string.web_page_not_found)), callback);
                            return;
                        }

                        // The full url, including its query, is appended so the page receives its
                        // parameters.
                        path += url;
                    }

                    WebActivity.startMe(context, false, "", "file://" + path, lightApp.getAppCode());
                    openSuccess(context, lightApp, callback);
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Adding the separator keeps
     * a sibling such as /a/bc from counting as inside /a/b. An IOException is treated as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            LogUtil.exception(e);
            return false;
        }
    }

    /**
     * Records each successful open in the database, then notifies the callback and sends a
     * ModuleClick analytics event with the app's id, code, name and version.
     */
    private static void openSuccess(Context context, LayoutRes.LightApp lightApp, BaseCallback<LayoutRes.LightApp> callback) {
        // 存储轻应用使用记录到数据库
        manager.saveLightOpenUseRecord(lightApp);

        // The callback always receives null, and it runs on the main looper whatever thread opened
        // the app.
        if (callback != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success(null);
                }
            });
        }

        // JSON or tracking errors are only logged, so analytics problems cannot fail an open that
        // has already happened.
        try {
            JSONObject json = new JSONObject();
            json.put("light_app_id", lightApp.getLightAppId());
            json.put("app_code", lightApp.getAppCode());
            json.put("light_app_name", lightApp.getLightAppName());
            json.put("version", lightApp.getVersion());
            SensorsUtil.getInstance().track("ModuleClick", json);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * Failures are not recorded; the callback, if any, is called on the main looper.
     */
    private static void openFaild(Context context, final BaseCallback.FaildMsg msg, final BaseCallback<LayoutRes.LightApp> callback) {
        if (callback != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.faild(msg);
                }
            });
        }
    }

    private static void loadCardList(Context context) {
        // The same re-entry guard as the other loads. Unlike them, no loading event is posted
        // here, and the status change is only seen at the next post.
        if (cardStatus == LoadStatus.loading || cardStatus == LoadStatus.success) {
            return;
        }
        cardStatus = LoadStatus.loading;
        userCardItemList.clear();
        Call<BaseRes<CardListRes>> call = Api.getService().loadUserCards(new Object());
        call.enqueue(new Callback<BaseRes<CardListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<CardListRes>> call, Response<BaseRes<CardListRes>> response) {
                if (Api.isFaild(response, null)) {
                    handleDefaultFail(context, ListUserCard); //处理失败
                } else {
                    // filterCards drops cards whose app is not in the layout and returns null for
                    // an empty list. Either way status becomes success, so an empty result leaves
                    // the cleared list empty.
                    ArrayList<CardItem> list = filterCards(response.body().getData().getList());
                    if (list != null && list.size() != 0) {
                        userCardItemList = list;
                    }
                    cardStatus = LoadStatus.success;
                    postMessageToUI();
                    // The filtered list is what gets cached, so the cache fallback later restores
                    // it without filtering again.
                    if (userCardItemList != null) { //缓存原始列表
                        updateCacheCommomData("cardList", new Gson().toJson(userCardItemList));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRes<CardListRes>> call, Throwable t) {
                LogUtil.exception(t);
                handleDefaultFail(context, ListUserCard);
            }
        });
    }


    /**
     * Runs only while the per-user preference key still reads the default NOT_SET and no earlier
     * request in this session succeeded; when either guard stops it, the callback is never called.
     * The saved server time goes with the request. A reply time of 0 leaves the preferences
     * unchanged. Otherwise the time is stored and the app codes are joined with a trailing comma,
     * so A and B give "A,B," and an empty list gives "".
     */
    public static void loadCommonAppList(final BaseCallback callback) {
        if ("NOT_SET".equals(SharedPrefsHelper.get("commomApp_2.1.14" + LogicEngine.getMyId(), "NOT_SET"))) {
            if (isLoadCommonAppSucc) {
                return;
            }
            long reqTime = SharedPrefsHelper.get("commomAppReqTime", 0L);
            LogicEngine.getCommonAppList(reqTime, new BaseCallback<CommonAppListRes>() {
                @Override
                public void success(CommonAppListRes result) {
                    isLoadCommonAppSucc = true;
                    if (result.getTime() != 0) {
                        SharedPrefsHelper.put("commomAppReqTime", result.getTime());
                        List<CommonAppListRes.CommonAppItem> commonApplicationList = result.getCommonApplicationList();
                        if (commonApplicationList == null) {
                            // A null list returns before the home refresh event and before the
                            // callback.
                            return;
                        }
                        if (commonApplicationList.isEmpty()) {
                            SharedPrefsHelper.put("commomAppServer", "");
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (CommonAppListRes.CommonAppItem item : commonApplicationList) {
                                stringBuilder.append(item.getAppCode()).append(",");
                            }
                            SharedPrefsHelper.put("commomAppServer", stringBuilder.toString());
                        }
                    }
                    //加载成功刷新首页常用应用
                    EventBus.getDefault().post(new CardEvent.CommomHomeCardEvent());
                    if (callback != null) {
                        callback.success("");
                    }
                }

                @Override
                public void faild(BaseCallback.FaildMsg msg) {
                    // Clearing the flag lets the next layout load or caller retry.
                    isLoadCommonAppSucc = false;
                    if (callback != null) {
                        callback.faild(msg);
                    }
                    LogUtil.e(TAG, msg.getMsg());
                }
            });
        }
    }

    /**
     * The callback is required: it is dereferenced on every path. A list equal to the current one
     * reports success with null and sends nothing.
     */
    public static void saveUserCards(Object body, final ArrayList<CardItem> newUserCardList, final BaseCallback callback) {
        if (isUserListSame(userCardItemList, newUserCardList)) { //与上次请求列表相同不再请求
            callback.success(null);
            return;
        }
        Call<BaseRes<Object>> call = Api.getService().saveUserCards(body);
        call.enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                // On failure Api.isFaild is given the callback to report to; on success the
                // caller's list becomes the current list and is cached.
                if (!Api.isFaild(response, callback)) {
                    userCardItemList = newUserCardList;
                    postMessageToUI();
                    callback.success(response);
                    updateCacheCommomData("cardList", new Gson().toJson(userCardItemList));
                }
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                // A transport failure is reported as code 500 with the throwable's message.
                callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                LogUtil.exception(t);
            }
        });
    }

    /**
     * Keeps a card when its app code is empty, equals "0", or names an app in mapByCode. Null or
     * empty input returns null, not an empty list. For example, codes "", "0", "x" and "mail" with
     * only "mail" in the layout keep all but "x".
     */
    public synchronized static ArrayList<CardItem> filterCards(List<CardItem> list) {
        ArrayList<CardItem> resultList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (CardItem cardItem : list) {
            if (!TextUtils.isEmpty(cardItem.getLightAppCode()) && getLightAppByCode(cardItem.getLightAppCode()) == null
                    && !LIGHT_APP_CODE_NULL.equals(cardItem.getLightAppCode())) {
                continue;
            }
            resultList.add(cardItem);
        }
        return resultList;
    }

    // 相同则返回true
    public static boolean isUserListSame(List source, List destObject) {
        if (source != null && destObject != null && source.size() != 0 && destObject.size() != 0) {
            int size = source.size();
            if (size != destObject.size()) {
                return false;
            } else {
                for (int i = 0; i < size; i++) {
                    if (!source.get(i).equals(destObject.get(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 缓存获取的列表数据
     */
    public static void saveCacheCommomData() {
        try {
            JSONObject jsonObject = new JSONObject();
            Gson gson = new Gson();
            jsonObject.put("layout", gson.toJson(layoutData));
            jsonObject.put("proxy", gson.toJson(proxyLists));
            jsonObject.put("cardList", gson.toJson(userCardItemList));
            SharedPrefsHelper.put("commomData" + LogicEngine.getMyId(), jsonObject.toString());
            LogUtil.d(TAG, "saveCacheCommomData : " + DateUtil.curToNomalStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新缓存层数据
     */
    public static void updateCacheCommomData(String type, String jsonArray) {
        try {
            String date = SharedPrefsHelper.get("commomData" + LogicEngine.getMyId(), "");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            JSONObject jsonObject = TextUtils.isEmpty(date) ? new JSONObject() : new JSONObject(date);
            if ("layout".equals(type) || "proxy".equals(type) || "cardList".equals(type)) {
                jsonObject.put(type, jsonArray);
                SharedPrefsHelper.put("commomData" + LogicEngine.getMyId(), jsonObject.toString());
                LogUtil.d(TAG, "updateCacheCommomData : " + DateUtil.curToNomalStr());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存数据
     */
    public static String getCacheCommomData(String url) {
        String date = "";

        try {
            date = SharedPrefsHelper.get("commomData" + LogicEngine.getMyId(), "");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(date)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(date);
            String type = "";
            if (LoadLayoutInfo.equals(url)) {
                type = "layout";
            } else if (ProxyList.equals(url)) {
                type = "proxy";
            } else if (ListUserCard.equals(url)) {
                type = "cardList";
            } else {
                return "";
            }
            LogUtil.d(TAG, "getCacheCommomData, " + url + " : " + DateUtil.curToNomalStr());
            return jsonObject.optString(type, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取角标数据
     */
    public static void updateCornerMark(final Context context, final ICornerMarkCallback callback) {
        LogicEngine.callBusinessSystem(context, "XWEB", "/api/v1/proxy/warnQuery", new JSONObject(), new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject res) {
                try {
                    boolean needPostMessage = false;
                    Map<String, Integer> mapCornerMark = getCornerMarkMap();
                    mapCornerMark.clear();
                    JSONArray array = res.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject user = array.optJSONObject(i);
                        String systemCode = user.optString("system");//对应的应用系统code
                        final int count = user.optInt("count");      //对应的数量
                        if (!TextUtils.isEmpty(systemCode)) {
                            if (!mapCornerMark.containsKey(systemCode)) {
                                mapCornerMark.put(systemCode, count);
                                needPostMessage = true;
                            } else if (mapCornerMark.containsKey(systemCode)) {
                                if (mapCornerMark.get(systemCode) != null) {
                                    // The Integer is unboxed against the int, so the counts are
                                    // compared by value.
                                    if (mapCornerMark.get(systemCode) != count) {
                                        mapCornerMark.put(systemCode, count);
                                        needPostMessage = true;
                                    }
                                }
                            }
                        }
                    }
                    if (null != callback) {
                        callback.onSuccess(needPostMessage);
                    }
                } catch (Exception e) {  //数据格式不对
                    LogUtil.exception(e);
                    if (null != callback) {
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {
                LogUtil.d(TAG, "updateCornerMark " + msg.getMsg());
                if (null != callback) {
                    callback.onFail(msg.getMsg());
                }
            }
        });
    }

    /**
     * 获取待办红点数据
     */
    public static void updateTodoRedDot(final Context context, final IUpdateTodoRedDot callback) {
        LogicEngine.callBusinessSystem(context, "XWEB", "/api/v1/proxy/todoQuery", new JSONObject(), new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject res) {
                List<JSONObject> list = new ArrayList<>();
                try {
                    boolean needPostMessage = false;
                    Map<String, Integer> mapRedDot = getMapRedDot();
                    mapRedDot.clear();
                    JSONArray array = res.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject user = array.optJSONObject(i);
                        String key = user.optString("code");//对应的应用系统code
                        final int count = user.optInt("count");     //对应的数量
                        if (!TextUtils.isEmpty(key)) {
                            if (!mapRedDot.containsKey(key)) {
                                mapRedDot.put(key, count);
                                needPostMessage = true;
                            } else if (mapRedDot.containsKey(key)) {
                                if (mapRedDot.get(key) != null) {
                                    if (mapRedDot.get(key) != count) {
                                        mapRedDot.put(key, count);
                                        needPostMessage = true;
                                    }
                                }
                            }
                        }
                        // This check runs for every entry, including ones with an empty code that
                        // were not stored in the map.
                        if (getLightAppByCode(key) != null) {
                            list.add(user);
                        }
                    }
                    if (null != callback) {
                        callback.onSuccess(needPostMessage, list);
                    }
                } catch (Exception e) {  //数据格式不对
                    LogUtil.exception(e);
                    if (null != callback) {
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {
                if (null != callback) {
                    callback.onFail(msg.getMsg());
                }
            }
        });
    }

    /**
     * FileName is the top folder that the bundled zip must contain, including the trailing
     * separator.
     */
    private static final String ZipName = OFF_SITE_ATTENDANCE + ".zip";
    private static final String FileName = OFF_SITE_ATTENDANCE + File.separator;


    /**
     * 把assets 中的 zip 包 移到data 中并且解压
     */
    public static boolean unzipOffsite(Context context) {
        File tempFile = new File(context.getFilesDir().getAbsolutePath(), ZipName);
        if (tempFile.exists()) {
            try {
                tempFile.delete();
            } catch (Exception e) {
                LogUtil.e(TAG, "unzipOffsite  delete tempFile " + e.getMessage());
                LogUtil.exception(e);
            }
        }
        boolean isCopyFile = AssetUtil.copyFile(context, ZipName, tempFile.getAbsolutePath());
        if (!isCopyFile) {
            return false;
        }
        FileUtil fileUtil = new FileUtil(context);
        String folder = FileUtil.getFolder(tempFile);
        // A zip whose top folder differs from FileName is rejected before anything already
        // extracted is touched.
        if (!FileName.equals(folder)) {// 文件名称不一致
            return false;
        }

        File offsiteFile = new File(fileUtil.getInternalPath("unzip"), OFF_SITE_ATTENDANCE);
        if (offsiteFile.exists()) {
            try {
                offsiteFile.delete();
            } catch (Exception e) {
                LogUtil.e(TAG, "unzipOffsite delete offsiteFile " + e.getMessage());
                LogUtil.exception(e);
            }
        }
        // The result is whatever FileUtil.unzip reports for the fresh copy.
        return FileUtil.unzip(tempFile, fileUtil.getInternalPath("unzip"));
    }

    /**
     * faild is both the initial state and the state that allows a retry; nothing in this class
     * maps loading back to faild except resetStatus and the failure handlers.
     */
    public enum LoadStatus {
        loading,
        success,
        faild
    }
}
