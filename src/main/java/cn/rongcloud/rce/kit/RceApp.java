package cn.rongcloud.rce.kit;

import android.app.Application;

import cn.rongcloud.rce.kit.badge.BadgeHandler;
import cn.rongcloud.rce.kit.secretchat.SecretChatManager;
import cn.rongcloud.rce.kit.secretchat.plugin.SecretChatExtensionModule;
import cn.rongcloud.rce.kit.task.ContactCardTask;
import cn.rongcloud.rce.kit.task.SightTask;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.rce.lib.utils.RCEImageDownloader;

import com.evletix.base.util.ConfigUtil;

import io.rong.imkit.RongExtensionManager;

/**
 * IM 套件的 Application 基类（应用的 AppContext 继承它，先读好 config.xml 再调用 onCreate）。
 * 启动时登记套件自己的任务、以配置里的应用服务器地址初始化数据层、监听 Activity，并注册密聊。
 */
public class RceApp extends Application {

    /**
     * config.xml 里 IM 应用服务器地址的键
     */
    public static final String CONFIG_APP_SERVER = "rce_app_server";

    /**
     * IM 账号已登录（含从缓存登录）
     */
    public static boolean imLogined;
    /**
     * IM 登录状态：0 未登录 / 登录中，1 已登录，2 已连上 IM 服务器，-1 失败或被踢
     */
    public static int imLoginState;
    /**
     * IM 功能可用（IM 配置已取到）
     */
    public static boolean imEnable;
    /**
     * 本次登录换了账号
     */
    public static boolean changeUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // Activity tracking and the badge helper are set up before any task runs, so later steps
        // that register lifecycle callbacks or update the badge find them ready.
        ActivityLifecycleManager.getInstance().init(this);
        BadgeHandler.getInstance().init(this);

        // 自定义任务须在 TaskManager.init 之前登记，且每个进程只登记一次
        if (TaskManager.getInstance() == null) {
            TaskManager.registerTask(SqliteTask.getInstance());
            TaskManager.registerTask(new SightTask());
            TaskManager.registerTask(new ContactCardTask());
        }
        // ConfigUtil must already hold config.xml at this point; the subclass loads it before
        // calling super.onCreate, or the app server is missing.
        EABConfig eabConfig = new EABConfig.Builder()
                .setAppServer(ConfigUtil.get(CONFIG_APP_SERVER))
                .imageDownloader(new RCEImageDownloader(this))
                .build();
        // Init runs on every call, while task registration above happens only once per process.
        TaskManager.init(this, eabConfig);
        PortraitUtils.init(this);

        // Secret chat is set up before its extension module is registered, so the module's UI
        // starts with a ready manager.
        SecretChatManager.getInstance().init(this);
        RongExtensionManager.getInstance().registerExtensionModule(new SecretChatExtensionModule());
    }
}
