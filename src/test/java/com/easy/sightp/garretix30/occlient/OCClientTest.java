package com.easy.sightp.garretix30.occlient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Xml;

import com.easy.server.ArCloudServer;
import com.easy.sightp.garretix30.occlient.net.AsyncCallbackImp;
import com.evletix.base.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** S7: preload a start schema's targets from the AR cloud (signed), fetch a target image; a wrong secret fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OCClientTest {

    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void preloadTargetsAndDownloadImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(app.getAssets().open("config.xml"), "UTF-8");
        ConfigUtil.init(parser);
        ArCloudServer server = ArCloudServer.start();
        server.addKey("scan-key", "scan-secret");
        server.addSchema("s1", "Lobby");
        byte[] poster = {1, 2, 3, 4};
        server.addTarget("s1", "t1", "Poster", poster, "c1", new byte[]{9});

        OCClient client = new OCClient();
        client.setServerAddress(ConfigUtil.get("ar_cloud_url"));
        client.setServerAccessKey("scan-key", "scan-secret");
        final List<OCPreload> preloads = new ArrayList<>();
        client.preloadForStartSchema("s1", new AsyncCallbackImp<OCPreload>() {
            @Override
            public void onSuccess(OCPreload value) {
                preloads.add(value);
            }
        });
        await(preloads);
        OCARTarget target = preloads.get(0).getTargets().get(0);
        assertEquals("Poster", target.getName());
        final List<OCARTarget> images = new ArrayList<>();
        client.downloadImageForARTarget(target, new AsyncCallbackImp<OCARTarget>() {
            @Override
            public void onSuccess(OCARTarget value) {
                images.add(value);
            }
        });
        await(images);
        assertArrayEquals(poster, images.get(0).getImage());

        OCClient wrong = new OCClient();
        wrong.setServerAddress(ConfigUtil.get("ar_cloud_url"));
        wrong.setServerAccessKey("scan-key", "guess");
        wrong.clearCache();
        final List<Throwable> failures = new ArrayList<>();
        wrong.loadStartSchema("s1", new AsyncCallbackImp<OCSchema>() {
            @Override
            public void onFail(Throwable e) {
                failures.add(e);
            }
        });
        await(failures);
        assertTrue(failures.get(0).getMessage(), failures.get(0).getMessage().contains("signature invalid"));
    }
}
