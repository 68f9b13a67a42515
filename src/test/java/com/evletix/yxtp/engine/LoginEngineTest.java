package com.evletix.yxtp.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.activity.WelcomeActivity;
import com.evletix.yxtp.net.BindListRes;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Saved credentials log in at the start without the login screen; a login on another device
 * ends the session: the main screen closes, the login screen tells why and no auto-login follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEngineTest {

    @Test
    public void savedCredentialsLogInAndKickedUserIsToldWhy() throws InterruptedException {
        XwebServer server = XwebServer.start();
        RceAppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The key names "loginUser" and "loginPwd" must be the ones the app reads its saved
        // credentials from, or the welcome screen shows the login screen instead.
        SharedPrefsHelper.put("loginUser", "zhaoliu");
        SharedPrefsHelper.put("loginPwd", XwebData.PASSWORD);
        // The launcher intent starts the welcome screen as a normal app start would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent main = next(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(LoginEngine.isLogined());

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Drains every activity started so far, so the next one found after the kick is the login
        // screen and nothing queued earlier.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen opened itself
        }
        // After this, the server answers the session's next request as logged in elsewhere. Any
        // call serves to trigger it, so the callback stays empty and the outcome is read from the
        // started activity.
        server.data().loginElsewhere("zhaoliu");
        LogicEngine.getDeviceUserInfoList(new BaseCallback<BindListRes>() {
            @Override
            public void success(BindListRes res) {
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        });
        Intent login = next(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(LoginEngine.isLogined());
        assertFalse(LoginEngine.canAutoLogin());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("您的账号已在其他设备登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Polls up to 100 times (about 5 s real time, 20 s of main-looper time) and returns null if
     * nothing started. The caller then fails on getComponent.
     */
    private static Intent next(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            // The real sleep lets network threads answer. The looper advance then runs what they
            // posted, including posts delayed up to 200 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
