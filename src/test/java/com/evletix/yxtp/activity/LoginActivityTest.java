package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evletix.yxtp.R;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Log in with account and password on the xweb stand-in; an empty password is refused on the
 * screen without a request, a wrong one shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginOpensMainScreenAndBadPasswordsAreRefused() throws InterruptedException {
        // The server is started before the screen is built, so the login taps below get answers
        // from it.
        XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.edtUser.setText("zhangsan");
        activity.edtPwd.setText("");
        click(activity);
        assertEquals(app.getString(R.string.login_pwd_empty), ShadowToast.getTextOfLatestToast());
        // No screen may start: an empty password has to be stopped on the screen before any
        // request goes out.
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.edtPwd.setText("wrong");
        click(activity);
        // The reply arrives from another thread, so poll up to 100 rounds (100 ms real plus 100 ms
        // of looper time each) until the dialog shows.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名或密码错误", shadowOf(alert).getMessage().toString());
        alert.dismiss();

        activity.edtPwd.setText(XwebData.PASSWORD);
        click(activity);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // If no screen starts within the 100 rounds, next stays null and this line throws instead
        // of failing the assertion.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tap on the login button (ButterKnife takes the next tap only after the main looper ran). */
    private static void click(LoginActivity activity) {
        activity.tvLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The sleep lets the request thread run; idleFor then moves the paused main looper on by 100
     * ms so the tasks it posted run.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
