package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.server.RceAppServer;
import cn.rongcloud.rce.server.RceData;

import io.rong.imlib.IMServer;

import java.util.concurrent.Callable;

/**
 * What the app does after RceApp has started (LoginEngine: IM config sync, then ProviderConfig),
 * and a login against the IM-kit app server stand-in until the IM connection is up.
 */
final class KitTestSupport {

    static void configSynced(final Context context) throws Exception {
        RceAppServer.start();
        final boolean[] synced = new boolean[1];
        TaskManager.getInstance().syncConfigIfNeed(new TaskManager.SyncConfigCallback() {
            @Override
            public void onSuccessSyncConfig() {
                ProviderConfig.init(context.getApplicationContext());
                synced[0] = true;
            }

            @Override
            public void onFailSyncConfig(RceErrorCode errorCode) {
            }
        });
        await(() -> synced[0]);
    }

    /**
     * Config synced and the user (a seeded user name) logged in and connected to IM, on an IM
     * server without the messages of earlier tests.
     */
    static void loggedIn(Context context, String userName) throws Exception {
        IMServer.get().reset();
        configSynced(context);
        final boolean[] state = new boolean[2];
        AuthTask.getInstance().clearLoginStateObserver();
        AuthTask.getInstance().addLoginStateObserver(new AuthTask.LoginStateObserver() {
            @Override
            public void onLoginSuccess() {
                state[0] = true;
            }

            @Override
            public void onLoginFailure(RceErrorCode code, LoginInfo loginInfo) {
            }

            @Override
            public void onReLogin(ITask.ReLoginType type) {
            }

            @Override
            public void onConnectSuccess() {
                state[1] = true;
            }

            @Override
            public void onInactive() {
            }
        });
        AuthTask.getInstance().login(userName, RceData.PASSWORD, LoginStatus.LOGIN_STATUS.online);
        await(() -> state[1]);
        assertTrue(state[0]);
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KitTestSupport() {
    }
}
