package cn.rongcloud.rce.lib;

import static cn.rongcloud.rce.lib.RceTestSupport.await;
import static cn.rongcloud.rce.lib.RceTestSupport.initTaskManager;
import static cn.rongcloud.rce.lib.RceTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.server.RceAppServer;
import cn.rongcloud.rce.server.RceData;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * K1/K2: the kit's start (config sync) and its login, login from cache, password change and reset
 * by SMS code, and logout, all through AuthTask against the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthTaskTest {

    @Test
    public void loginSyncsConfigOpensUserDataAndConnectsIm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceAppServer server = RceTestSupport.startServer();
        initTaskManager(app);
        assertEquals(RceAppServer.APP_KEY, FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
        assertEquals(server.publicKey(), FeatureConfigManager.getInstance().getPublicKey());

        assertEquals(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH, login("wangwu", "wrong").failure);
        RceTestSupport.LoginState state = login("wangwu", RceData.PASSWORD);
        assertTrue(state.loggedIn && state.connected);
        assertEquals("u_wangwu", CacheTask.getInstance().getUserId());
        assertEquals("王五", CacheTask.getInstance().getMyStaffInfo().getName());
        assertEquals("u_wangwu", RongIMClient.getInstance().getCurrentUserId());
        assertTrue(CacheTask.getInstance().isCacheValid());

        // The session's requests are encrypted with the key sent at login; a wrong old password is refused.
        RceTestSupport.Result<Boolean> refused = new RceTestSupport.Result<>();
        AuthTask.getInstance().changePassword("New12345", "wrong", refused.booleanCallback());
        assertNull(refused.get());
        assertEquals(RceErrorCode.USER_OLD_PASSWORD_INVALID, refused.error);
        RceTestSupport.Result<Boolean> changed = new RceTestSupport.Result<>();
        AuthTask.getInstance().changePassword("New12345", RceData.PASSWORD, changed.booleanCallback());
        assertTrue(changed.get());
        assertEquals("New12345", server.data().passwordOf("wangwu"));
        RceTestSupport.Result<Boolean> back = new RceTestSupport.Result<>();
        AuthTask.getInstance().changePassword(RceData.PASSWORD, "New12345", back.booleanCallback());
        assertTrue(back.get());

        // A restart logs in from the cache: the kept session cookie refreshes the login with a new key.
        initTaskManager(app);
        final RceTestSupport.LoginState cached = RceTestSupport.observeLogin();
        AuthTask.getInstance().loginWithCache();
        await(() -> cached.loggedIn);
        RceTestSupport.Result<Boolean> verified = new RceTestSupport.Result<>();
        AuthTask.getInstance().verifyPwd(RceData.PASSWORD, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                verified.done = true;
                verified.value = true;
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                verified.error = errorCode;
                verified.done = true;
            }
        });
        assertTrue(verified.get());

        RceTestSupport.Result<Boolean> loggedOut = new RceTestSupport.Result<>();
        AuthTask.getInstance().logout(loggedOut.booleanCallback());
        assertTrue(loggedOut.get());
        assertFalse(CacheTask.getInstance().isCacheValid());

        // A forgotten password is reset with the SMS code, and the new one logs in.
        RceTestSupport.Result<String> sent = new RceTestSupport.Result<>();
        AuthTask.getInstance().requestCode("wangwu", sent.callback());
        assertEquals("13800000003", sent.get());
        RceTestSupport.Result<String> verifyToken = new RceTestSupport.Result<>();
        AuthTask.getInstance().verifyCode("wangwu", server.data().smsCode("wangwu"), verifyToken.callback());
        RceTestSupport.Result<Boolean> reset = new RceTestSupport.Result<>();
        AuthTask.getInstance().resetPassword("wangwu", "Reset123", verifyToken.get(), reset.booleanCallback());
        assertTrue(reset.get());
        assertTrue(login("wangwu", "Reset123").connected);
        RceTestSupport.Result<Boolean> restored = new RceTestSupport.Result<>();
        AuthTask.getInstance().changePassword(RceData.PASSWORD, "Reset123", restored.booleanCallback());
        assertTrue(restored.get());
    }
}
