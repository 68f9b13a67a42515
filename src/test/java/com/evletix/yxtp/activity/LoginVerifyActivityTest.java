package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A login from a new device asks for a code sent to the account's phone; a wrong code is
 * refused, the right one binds the device and the login goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyActivityTest {

    @Test
    public void newDeviceIsBoundByTheCodeSentToThePhone() throws InterruptedException {
        XwebServer server = XwebServer.start();
        RceAppServer.start();
        // The account already has another device bound, so this device counts as new and the login
        // asks for a code.
        server.data().bindDevice("wangwu", "dev-old", "Old phone");
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtUser.setText("wangwu");
        login.edtPwd.setText(XwebData.PASSWORD);
        login.tvLogin.performClick();
        Intent next = next(app);
        assertEquals(LoginVerifyActivity.class.getName(), next.getComponent().getClassName());

        LoginVerifyActivity verify = Robolectric.buildActivity(LoginVerifyActivity.class, next).setup().get();
        // The account's number 13800000003 is masked to its first three and last two digits, after
        // a leading space.
        assertEquals(" 138******03", verify.tvPhone.getText().toString());
        verify.tvPhoneVerify.performClick();
        Intent codeIntent = next(app);
        VerifyCodeActivity code = Robolectric.buildActivity(VerifyCodeActivity.class, codeIntent).setup().get();
        assertEquals(app.getString(R.string.get_verification_code), ((TextView) code.findViewById(R.id.tv_login_get_code)).getText().toString());
        tap(code, R.id.tv_login_get_code);
        // The server puts the code it sends into its outbox under the phone number; poll until it
        // is there.
        for (int i = 0; i < 100 && !server.data().outbox.containsKey("13800000003"); i++) {
            idle();
        }
        String sent = server.data().outbox.get("13800000003");

        code.editVerificationCode.requestFocus();
        // The wrong code is chosen so it can never match the one that was sent.
        code.editVerificationCode.setText("000000".equals(sent) ? "111111" : "000000");
        tap(code, R.id.tv_login_confirm);
        for (int i = 0; i < 100 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.editVerificationCode.setText(sent);
        tap(code, R.id.tv_login_confirm);
        for (int i = 0; i < 100 && !code.isFinishing(); i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The old device plus this one.
        assertTrue(server.data().deviceTokens("wangwu").size() == 2);
        // the login screen logs in again, now from a bound device
        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());
    }

    /**
     * The 600 ms pause keeps each tap outside the 500 ms window in which a second tap counts as a
     * double tap.
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 rounds for the next started screen and consumes it; returns null if none
     * starts.
     */
    private static Intent next(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * 50 ms of real time for the request threads, then 100 ms of looper time for what they posted.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
