package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.evletix.qrcode.utils.DecodeUtils;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The share screen draws the user's download link from xweb as a QR code that reads back. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    /**
     * Login answers asynchronously and the QR image is drawn only after the link comes back, so
     * each wait polls until its result appears or 100 passes have run.
     */
    @Test
    public void qrCodeCarriesTheDownloadLink() throws Exception {
        XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, "lisi", XwebData.PASSWORD);
        for (int i = 0; i < 100 && !LoginEngine.isLogined(); i++) {
            idle();
        }
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        // The drawable appears only once the QR file has been written.
        for (int i = 0; i < 100 && share.ivQrcode.getDrawable() == null; i++) {
            idle();
        }
        // as a camera sees it on the screen: black modules on the white page, with a margin
        Field path = ShareAppActivity.class.getDeclaredField("qrcodeFilePath");
        path.setAccessible(true);
        Bitmap code = BitmapFactory.decodeFile((String) path.get(share));
        // The margin adds a 20 px white border on every side, so a 300 px code becomes a 340 px
        // page.
        Bitmap page = Bitmap.createBitmap(code.getWidth() + 40, code.getHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 20, 20, null);
        assertEquals(XwebServer.url() + "/xweb/pages/download.html?from=lisi", DecodeUtils.decodeBitmap(page).getText());
    }

    /**
     * The real sleep lets background threads progress. The looper step then runs main-thread work
     * due within 200 ms of Robolectric's paused clock.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
