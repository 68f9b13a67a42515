package com.evletix.yxtp.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import cn.rongcloud.rce.server.RceAppServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For the screen tests: a user logged in through the login engine, and the main looper run while the servers answer. */
public final class AppSession {

    private AppSession() {
    }

    public static void login(String user) {
        XwebServer.start();
        RceAppServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(activity, user, XwebData.PASSWORD);
        await(LoginEngine::isLogined);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
