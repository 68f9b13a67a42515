package com.easy.sightp.easyar30.occlient;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.easy.server.ArCloudServer;
import com.easy.sightp.easyar30.view.ARFragment;
import com.evletix.qrcode.ScanQrCodeActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.pingan.pfmcdemo.activity.PinganDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A light app opens the AR scan (scan with type AR): the AR view loads the start schema's targets from the
 * AR cloud with the app's access key (signed requests) and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class OCClientTest {

    @Test
    public void arScanLoadsTheStartSchemasTargets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArCloudServer.start();
        TestLogin.login("zhangsan");
        H5ApiEngine bridge = (H5ApiEngine) PinganDemo.lightApp().getJavascriptInterface("native");

        bridge.scan("{\"callback\":\"tpCallback1\",\"param\":{\"type\":[\"AR\"]}}");
        Activity scan = Robolectric.buildActivity(ScanQrCodeActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        TextView status = scan.findViewById(R.id.tv_ar_status);
        waitFor(() -> !app.getString(R.string.ar_loading_targets).equals(status.getText().toString()));
        assertEquals(app.getString(R.string.ar_targets_loaded, 2) + "\n企业标识\n宣传海报", status.getText().toString());
    }

    /** A start schema with many targets: its preload (over 64 KB of JSON) is kept, so the next AR scan falls back to it. */
    @Test
    public void arScanFallsBackToALargeCachedPreload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArCloudServer server = ArCloudServer.start();
        server.addSchema("yxtp-expo", "博览会");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            server.addTarget("yxtp-expo", "expo-" + i, "展位" + i, new byte[0], "expo-content-" + i, new byte[0]);
            names.append("\n展位").append(i);
        }
        String loaded = app.getString(R.string.ar_targets_loaded, 500) + names;
        TestLogin.login("zhangsan");
        H5ApiEngine bridge = (H5ApiEngine) PinganDemo.lightApp().getJavascriptInterface("native");

        bridge.scan("{\"callback\":\"tpCallback1\",\"param\":{\"type\":[\"AR\"]}}");
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra(ARFragment.EXTRA_START_SCHEMA, "yxtp-expo");
        TextView status = Robolectric.buildActivity(ScanQrCodeActivity.class, intent).setup().get()
                .findViewById(R.id.tv_ar_status);
        waitFor(() -> !app.getString(R.string.ar_loading_targets).equals(status.getText().toString()));
        assertEquals(loaded, status.getText().toString());

        // the AR cloud now refuses the app's signature, so the next scan shows what was cached
        server.addKey("yxtp-ar-key", "rotated-secret");
        try {
            TextView again = Robolectric.buildActivity(ScanQrCodeActivity.class, intent).setup().get()
                    .findViewById(R.id.tv_ar_status);
            waitFor(() -> !app.getString(R.string.ar_loading_targets).equals(again.getText().toString()));
            assertEquals(loaded, again.getText().toString());
        } finally {
            server.addKey("yxtp-ar-key", "yxtp-ar-secret");
        }
    }
}
