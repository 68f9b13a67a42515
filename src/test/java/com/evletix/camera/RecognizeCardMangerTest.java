package com.evletix.camera;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.evletix.base.util.ConfigUtil;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;
import com.pelrofen.api.SdkAuthenticator;
import com.pelrofen.sdk.BCRSDK;
import com.pelrofen.sdk.ContactInfo;
import com.pelrofen.server.LicenceServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A light app scans a business card (scanCard): the card engine starts only with a valid licence; the
 * licence server refuses the app's key, so the page is told and nothing is recognised.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizeCardMangerTest {

    @Test
    public void licenceRefusedSoEngineDoesNotRecognise() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the package signature before login and the card engine start, so anything reading
        // it sees this one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("3082017a30820123a003020102")};
        LicenceServer server = LicenceServer.start();
        TestLogin.login("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(host, true, "", XwebServer.url() + "/xweb/pages/notice.html", "");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(((TpWebView) page.findViewById(com.evletix.yxtp.R.id.wv)).getView());
        H5ApiEngine bridge = (H5ApiEngine) web.getJavascriptInterface("native");

        // scanCard opens the capture preview. The refusal reaches the page through the named
        // callback.
        bridge.scanCard("{\"callback\":\"tpCallback1\",\"param\":{}}");
        Activity capture = Robolectric.buildActivity(CapturePreviewActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // The reply is script of the form tpCallback1(<json>). The text between the first '(' and
        // the last ')' is parsed as JSON.
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        String js = web.getLastEvaluatedJavascript();
        JSONObject refused = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(500, refused.getInt("code"));
        assertEquals(app.getString(com.evletix.yxtp.R.string.card_init_faild), refused.getString("msg"));
        // With the licence refused, the capture screen closes itself.
        assertTrue(capture.isFinishing());
        // The server records the keys it refused. The app's configured key must be among them, so
        // the refusal came from this key.
        assertTrue(server.refusedKeys().contains(ConfigUtil.get("bcr_sdl_app_key")));

        // Only a few bytes are written. There is no card to read, and the engine was never
        // started.
        File card = new File(app.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16});
        }
        // Starts at 1, so the assert below fails unless onRecognize ran before it and reported a
        // negative code.
        final int[] recognised = {1};
        RecognizeCardManger.getInstance(app).recognizeCard(card.getPath(), new BCRSDK.ResultCallback() {
            @Override
            public boolean onReceivePrecisedResult(int resultCode, ContactInfo result) {
                return false;
            }

            @Override
            public boolean onRecognize(int errorCode, ContactInfo result) {
                recognised[0] = errorCode;
                assertTrue(result.items.isEmpty());
                return false;
            }

            @Override
            public boolean onImageProcessed(int errorCode, String path) {
                return false;
            }
        });
        assertTrue(recognised[0] < 0);

        // a long key carries its expiry date: one that has passed is refused as expired
        File template = new File(android.os.Environment.getExternalStorageDirectory(), "bcrsdk/IS_BCRAllTemplete.dat");
        assertTrue(template.exists());
        // The same template with an expired key must give ERROR_EXPIRED and not some other
        // refusal.
        assertEquals(SdkAuthenticator.ERROR_EXPIRED, new SdkAuthenticator().initIDCardScan(app,
                "0123456789abcdefghij" + "27165" + "0-PelroFen", template.getPath(), null, "PelroFen"));
    }
}
