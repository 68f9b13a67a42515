package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.yxtp.R;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A start with saved credentials and the fingerprint lock on opens the fingerprint screen; a
 * finger that doesn't match is told so, a matching one unlocks and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {

    @Test
    public void startLocksAndMatchingFingerLogsIn() throws InterruptedException {
        XwebServer.start();
        RceAppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        FingerprintManager fingerprints = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager finger = Shadow.extract(fingerprints);
        // Hardware present and one enrolled finger; the lock works only with both.
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        // Saved credentials and the fingerprint flag make the welcome screen go to the fingerprint
        // screen instead of the login.
        SharedPrefsHelper.put("loginUser", "zhaoliu");
        SharedPrefsHelper.put("loginPwd", XwebData.PASSWORD);
        SharedPrefsHelper.put("FingerprintEnable", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent lock = next(app);
        assertEquals(FingerprintActivity.class.getName(), lock.getComponent().getClassName());

        FingerprintActivity screen = Robolectric.buildActivity(FingerprintActivity.class, lock).setup().get();
        // Tapping the first content child starts the authentication; the 200 ms of looper time let
        // it register before the shadow reports a result.
        screen.layoutContent.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A failed match must leave the screen open and toast the failure.
        finger.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.lock_fingerprint_faild), ShadowToast.getTextOfLatestToast());
        // A match must unlock and log in with the saved credentials, opening the main screen.
        finger.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());
    }

    private static Intent next(Application app) throws InterruptedException {
        Intent next = null;
        // At most 100 rounds of 50 ms real sleep and 200 ms of looper time: about 5 s of real time
        // and 20 s of looper time; null if nothing was started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
