package com.evletix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evletix.base.callback.BaseCallback;
import com.pelrofen.api.SdkAuthenticator;
import com.pelrofen.sdk.BCRSDK;
import com.pelrofen.sdk.ContactInfo;
import com.pelrofen.server.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** S6: the card engine starts only with a valid licence; the licence server refuses, so nothing is recognised. */
@RunWith(RobolectricTestRunner.class)
public class RecognizeCardMangerTest {

    @Test
    public void licenceRefusedSoEngineDoesNotRecognise() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("3082017a30820123a003020102")};
        LicenceServer server = LicenceServer.start();

        final List<String> results = new ArrayList<>();
        RecognizeCardManger.getInstance(app).initEngine("test-key", new BaseCallback<ContactInfo>() {
            @Override
            public void success(ContactInfo obj) {
                results.add("success");
            }

            @Override
            public void faild(FaildMsg msg) {
                results.add("failed");
            }
        });
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("failed"), results);
        assertTrue(server.refusedKeys().contains("test-key"));

        File card = new File(app.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16});
        }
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
        assertEquals(SdkAuthenticator.ERROR_EXPIRED, new SdkAuthenticator().initIDCardScan(app,
                "0123456789abcdefghij" + "27165" + "0-PelroFen", template.getPath(), null, "PelroFen"));
    }
}
