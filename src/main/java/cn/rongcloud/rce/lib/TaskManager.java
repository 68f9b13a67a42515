/*
 * Holds a process-wide singleton that sets up the SDK's shared infrastructure. This includes a
 * background HandlerThread handler, a main-thread handler, a single-thread executor, an HTTP
 * client wired to the dispatcher, and the conference, feature-config and portrait helpers.
 * Built-in and custom ITask instances are registered with the dispatcher only through
 * syncConfigIfNeed. That happens either immediately when a cached feature config exists or once
 * the server config arrives. Custom tasks must be registered through registerTask before init.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelperCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static final String TAG = TaskManager.class.getSimpleName();

    /**
     * Null until one of the init overloads runs; every init call replaces it with a new instance.
     */
    private static TaskManager sIns;

    private Handler uiHandler;
    private Handler bgHandler;
    private TaskDispatcher dispatcher;
    private ExecutorService executorService;
    private EABConfig eabConfig;

    /**
     * Static so it can be filled before the singleton exists; registerTask refuses additions once
     * init has run.
     */
    private static List<ITask> customizedTaskList = new ArrayList<ITask>();

    private TaskManager() {
    }

    /**
     * The interceptor is created before the dispatcher and linked to it afterwards, because the
     * HTTP client needs the interceptor and the dispatcher needs the HTTP client.
     */
    private TaskManager(Context context, EABConfig eabConfig, DbHelperCallback dbHelperCallback) {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.eabConfig = eabConfig;
        bgHandler = new Handler(thread.getLooper());
        uiHandler = new Handler(context.getMainLooper());
        executorService = Executors.newSingleThreadExecutor();

        RceInterceptor interceptor = new RceInterceptor();
        HttpClientHelper httpClientHelper = new HttpClientHelper(context, eabConfig.getAppServer(), interceptor);
        dispatcher = new TaskDispatcher(context, httpClientHelper, bgHandler, uiHandler, dbHelperCallback);
        interceptor.setDispatcher(dispatcher);

        ConferenceCallClient.init(httpClientHelper);
        FeatureConfigManager.init(context, httpClientHelper, dispatcher);
        DefaultPortraitGenerate.init(context);

        // The image downloader is optional; without one, RongContext keeps whatever loader it
        // already has.
        if (eabConfig.getImageDownloader() != null)
            RongContext.setImageLoaderDownloader(eabConfig.getImageDownloader());
    }

    public static TaskManager getInstance() {
        return sIns;
    }

    public EABConfig getEabConfig() {
        return eabConfig;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public Handler getBgHandler() {
        return bgHandler;
    }

    public TaskDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Neither this overload nor the next syncs config, so no tasks are registered until
     * syncConfigIfNeed is called separately.
     */
    public static void init(Context context, EABConfig eabConfig) {
        init(context, eabConfig, null);
    }

    public static void init(Context context, EABConfig eabConfig, DbHelperCallback dbHelperCallback) {
        init(context, eabConfig, dbHelperCallback, false, null);
    }

    /**
     * The wrapper callback lets a null caller callback pass safely through to syncConfigIfNeed.
     */
    public static void init(Context context, EABConfig eabConfig, DbHelperCallback dbHelperCallback,
                            final boolean syncConfig, final SyncConfigCallback callback) {
        sIns = new TaskManager(context, eabConfig, dbHelperCallback);
        if (syncConfig)
            sIns.syncConfigIfNeed(new SyncConfigCallback() {
                @Override
                public void onSuccessSyncConfig() {
                    if (callback != null)
                        callback.onSuccessSyncConfig();
                }

                @Override
                public void onFailSyncConfig(RceErrorCode errorCode) {
                    if (callback != null)
                        callback.onFailSyncConfig(errorCode);
                }
            });
    }

    /**
     * With a cached config, tasks are initialised and success is reported synchronously on the
     * caller's thread; the server fetch still runs, but its result is then ignored. Without a
     * cache, both outcomes are posted to the UI thread, and on failure no tasks are initialised.
     */
    public void syncConfigIfNeed(final SyncConfigCallback callback) {
        final boolean isExistCache = FeatureConfigManager.getInstance().isExistCache();
        if (isExistCache) {
            initTasks();
            RceLog.i(TAG, "FeatureConfigManager.getInstance().isExistCache() : " + isExistCache);
            if (callback != null)
                callback.onSuccessSyncConfig();
        }
        FeatureConfigManager.getInstance().syncConfigFromServer(new Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo result) {
                // Tasks were already initialised from the cache, so running initTasks again would
                // repeat every onInit.
                if (isExistCache)
                    return;
                sIns.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initTasks();
                        RceLog.i(TAG, "syncConfigFromServer onSuccess");
                        if (callback != null)
                            callback.onSuccessSyncConfig();
                    }
                });
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                if (isExistCache)
                    return;
                sIns.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RceLog.i(TAG, "syncConfigFromServer onFail");
                        if (callback != null)
                            callback.onFailSyncConfig(errorCode);
                    }
                });
            }
        });
    }

    /**
     * Built-in tasks get onInit in this fixed order, followed by custom tasks in registration
     * order; later broadcasts go through the dispatcher's set and do not keep this order.
     */
    private void initTasks() {
        dispatcher.init(IMTask.getInstance());
        dispatcher.init(AuthTask.getInstance());
        dispatcher.init(UserTask.getInstance());
        dispatcher.init(GroupTask.getInstance());
        dispatcher.init(OrganizationTask.getInstance());
        dispatcher.init(CompanyTask.getInstance());
        dispatcher.init(CacheTask.getInstance());
        dispatcher.init(ThemeTask.getInstance());
        dispatcher.init(ConversationTask.getInstance());
        dispatcher.init(PresenceTask.getInstance());
        dispatcher.init(FriendTask.getInstance());
        dispatcher.init(QRCodeTask.getInstance());
        dispatcher.init(PinTask.getInstance());
        dispatcher.init(CallLogTask.getInstance());
        dispatcher.init(SettingTask.getInstance());
        dispatcher.init(DevicesManagerTask.getInstance());
        dispatcher.init(PublicServiceTask.getInstance());
        List<ITask> tasks = TaskManager.getCustomizedTaskList();
        if (tasks.size() > 0) {
            for (ITask task : tasks) {
                dispatcher.init(task);
            }
        }
    }

    public static List<ITask> getCustomizedTaskList() {
        return customizedTaskList;
    }

    /**
     * Throws once the singleton exists, because initTasks reads this list only at config-sync time
     * after init.
     */
    public static void registerTask(ITask task) {
        if (sIns != null)
            throw new ExceptionInInitializerError("registerTask should be called before TaskManager.init()");
        customizedTaskList.add(task);
    }

    public Handler getBackgroundHandler() {
        return bgHandler;
    }

    /**
     * Jobs submitted here run one at a time on a single worker thread, separate from the
     * background Handler.
     */
    public ExecutorService getAsyncExecutor() {
        return executorService;
    }

    public interface SyncConfigCallback {
        void onSuccessSyncConfig();

        void onFailSyncConfig(RceErrorCode errorCode);
    }
}
