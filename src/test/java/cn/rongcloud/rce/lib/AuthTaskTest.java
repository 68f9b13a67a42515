package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's login logs into the IM kit (config with its keys, the user's data); the next login
 * of the same user comes from the cache; the password is changed (a wrong old one refused), reset
 * by SMS code after logout, all through AuthTask against the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTaskTest {

    /**
     * Test: login loads the IM key, the public key and the cached staff. A wrong old password is
     * refused, the right one changes it, and it is changed back. Logging in again verifies the
     * password, and logout invalidates the cache. An SMS code then resets the password.
     */
    @Test
    public void loginFromCachePasswordChangeLogoutAndReset() throws Exception {
        RceTestSupport.loggedIn("wangwu");
        RceAppServer server = RceAppServer.start();
        assertEquals(RceAppServer.APP_KEY, FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
        assertEquals(server.publicKey(), FeatureConfigManager.getInstance().getPublicKey());
        assertEquals("王五", CacheTask.getInstance().getMyStaffInfo().getName());
        assertTrue(CacheTask.getInstance().isCacheValid());

        // The session's requests are encrypted with the key sent at login; a wrong old password is refused.
        RceTestSupport.Result<Boolean> refused = new RceTestSupport.Result<>();
        // changePassword takes the new password first, then the old one.
        AuthTask.getInstance().changePassword("New12345", "wrong", refused.booleanCallback());
        // A refusal yields no value; the reason is in error.
        assertNull(refused.get());
        assertEquals(RceErrorCode.USER_OLD_PASSWORD_INVALID, refused.error);
        String password = server.data().passwordOf("wangwu");
        RceTestSupport.Result<Boolean> changed = new RceTestSupport.Result<>();
        AuthTask.getInstance().changePassword("New12345", password, changed.booleanCallback());
        assertTrue(changed.get());
        assertEquals("New12345", server.data().passwordOf("wangwu"));
        // The original password is restored, because the verifyPwd call after the second login
        // still uses it.
        RceTestSupport.Result<Boolean> back = new RceTestSupport.Result<>();
        AuthTask.getInstance().changePassword(password, "New12345", back.booleanCallback());
        assertTrue(back.get());

        // The same user logs in again: the app logs into the kit from the cache (login_refresh, a new key).
        RceTestSupport.loggedIn("wangwu");
        assertTrue(RceApp.imLogined);
        RceTestSupport.Result<Boolean> verified = new RceTestSupport.Result<>();
        AuthTask.getInstance().verifyPwd(password, verified.plain());
        // get() only waits for the callback; success is shown by error staying null.
        verified.get();
        assertNull(verified.error);

        RceTestSupport.Result<Boolean> loggedOut = new RceTestSupport.Result<>();
        AuthTask.getInstance().logout(loggedOut.booleanCallback());
        assertTrue(loggedOut.get());
        // Logout invalidates the cache that login filled.
        assertFalse(CacheTask.getInstance().isCacheValid());

        // A forgotten password is reset with the SMS code.
        RceTestSupport.Result<String> sent = new RceTestSupport.Result<>();
        AuthTask.getInstance().requestCode("wangwu", sent.callback());
        // requestCode reports the mobile the code was sent to.
        assertEquals("13800000003", sent.get());
        RceTestSupport.Result<String> verifyToken = new RceTestSupport.Result<>();
        // verifyCode turns the server's SMS code into the token that resetPassword needs.
        // verifyToken.get() waits for it.
        AuthTask.getInstance().verifyCode("wangwu", server.data().smsCode("wangwu"), verifyToken.callback());
        RceTestSupport.Result<Boolean> reset = new RceTestSupport.Result<>();
        AuthTask.getInstance().resetPassword("wangwu", "Reset123", verifyToken.get(), reset.booleanCallback());
        assertTrue(reset.get());
        assertEquals("Reset123", server.data().passwordOf("wangwu"));
    }
}
