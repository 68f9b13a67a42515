package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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

import java.io.File;
import java.time.Duration;

/**
 * While the server is down the start shows its notice; the offline attendance page opens from
 * the app's own package, and a retry once the server is back logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownActivityTest {

    @Test
    public void noticeOfflinePageAndRetry() throws InterruptedException {
        XwebServer server = XwebServer.start();
        RceAppServer.start();
        // The server reports itself down with this title and content.
        server.setServerDown("系统维护", "今晚 22:00 起维护");
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.put("loginUser", "zhaoliu");
        // Saved credentials let the welcome screen log in by itself.
        SharedPrefsHelper.put("loginPwd", XwebData.PASSWORD);
        // Started the way the launcher starts the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent next = next(app);
        assertEquals(ServerDownActivity.class.getName(), next.getComponent().getClassName());

        ServerDownActivity down = Robolectric.buildActivity(ServerDownActivity.class, next).setup().get();
        assertEquals("系统维护", down.tvTitle.getText().toString());
        assertEquals("今晚 22:00 起维护", down.tvContent.getText().toString());

        down.findViewById(R.id.tv_offsite_attendance).performClick();
        Intent web = next(app);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The offline page is a file on disk, not a server page.
        assertTrue(new File(Uri.parse(web.getStringExtra("url")).getPath()).isFile());

        // Null title and content bring the server back up.
        server.setServerDown(null, null);
        // Keeps the retry outside the 500 ms double-tap window.
        Thread.sleep(600);
        down.findViewById(R.id.tv_server_down_retry).performClick();
        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());
    }

    /**
     * Polls up to 100 rounds (50 ms real, 200 ms of looper time) for the next started screen;
     * returns null if none starts.
     */
    private static Intent next(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
