package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Xml;

import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.server.RceAppServer;
import cn.rongcloud.rce.server.RceData;

import com.evletix.base.util.ConfigUtil;

import org.xmlpull.v1.XmlPullParser;

import io.rong.imlib.ModuleManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app server stand-in and the data layer as the kit's application does (settings from
 * config.xml, EABConfig, TaskManager.init with the config sync), and logs a user in.
 */
public final class RceTestSupport {

    /** What the login observers saw. */
    static final class LoginState {
        volatile boolean loggedIn;
        volatile boolean connected;
        volatile RceErrorCode failure;
    }

    static RceAppServer startServer() {
        return RceAppServer.start();
    }

    static void initTaskManager(Context context) throws Exception {
        try (InputStream in = context.getAssets().open("config.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            ConfigUtil.init(parser);
        }
        EABConfig config = new EABConfig.Builder().setAppServer(ConfigUtil.get("rce_app_server")).build();
        // The app inits once per process; tests init once per test in one JVM, so the message
        // routers of earlier inits are dropped first.
        Field routers = ModuleManager.class.getDeclaredField("routers");
        routers.setAccessible(true);
        ((List<?>) routers.get(null)).clear();
        final boolean[] synced = new boolean[1];
        TaskManager.init(context, config, null, true, new TaskManager.SyncConfigCallback() {
            @Override
            public void onSuccessSyncConfig() {
                synced[0] = true;
            }

            @Override
            public void onFailSyncConfig(RceErrorCode errorCode) {
            }
        });
        await(() -> synced[0]);
    }

    static LoginState login(String userName, String password) throws Exception {
        final LoginState state = observeLogin();
        AuthTask.getInstance().login(userName, password, LoginStatus.LOGIN_STATUS.online);
        await(() -> state.connected || state.failure != null);
        return state;
    }

    /** Replaces the login observers by one that records into the returned state. */
    static LoginState observeLogin() {
        final LoginState state = new LoginState();
        AuthTask.getInstance().clearLoginStateObserver();
        AuthTask.getInstance().addLoginStateObserver(new AuthTask.LoginStateObserver() {
            @Override
            public void onLoginSuccess() {
                state.loggedIn = true;
            }

            @Override
            public void onLoginFailure(RceErrorCode code, LoginInfo loginInfo) {
                state.failure = code;
            }

            @Override
            public void onReLogin(ITask.ReLoginType type) {
            }

            @Override
            public void onConnectSuccess() {
                state.connected = true;
            }

            @Override
            public void onInactive() {
            }
        });
        return state;
    }

    /** Starts everything and logs in a seeded user until the IM connection is up. */
    public static void loggedIn(Context context, String userName) throws Exception {
        startServer();
        initTaskManager(context);
        LoginState state = login(userName, RceData.PASSWORD);
        assertTrue("login of " + userName + " failed: " + state.failure, state.loggedIn && state.connected);
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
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

    /** Result holder for the callbacks of one call. */
    static final class Result<T> {
        volatile boolean done;
        volatile T value;
        volatile RceErrorCode error;

        SimpleResultCallback<T> callback() {
            return new SimpleResultCallback<T>() {
                @Override
                public void onSuccessOnUiThread(T ret) {
                    value = ret;
                    done = true;
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    error = errorCode;
                    done = true;
                }
            };
        }

        /** For the calls that take a plain Callback; delivers on the caller's thread. */
        Callback<T> plain() {
            return new Callback<T>() {
                @Override
                public void onSuccess(T ret) {
                    value = ret;
                    done = true;
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    error = errorCode;
                    done = true;
                }
            };
        }

        BooleanResultCallback booleanCallback() {
            return new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    value = (T) Boolean.TRUE;
                    done = true;
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    error = errorCode;
                    done = true;
                }
            };
        }

        T get() throws Exception {
            await(() -> done);
            return value;
        }
    }

    private RceTestSupport() {
    }
}
