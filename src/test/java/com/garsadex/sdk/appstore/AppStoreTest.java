package com.garsadex.sdk.appstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evletix.base.util.ConfigUtil;
import com.garsadex.sdk.SFMobileSecuritySDK;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.server.VpnGatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** After VPN login the app store lists the published apps, downloads one and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    @Test
    public void listDownloadAndInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SFMobileSecuritySDK sdk = SFMobileSecuritySDK.getInstance();
        VpnGatewayServer gateway = VpnGatewayServer.start();
        // With false, this account is logged in straight after the password, with no SMS step.
        gateway.addAccount("bob", "pa55", false);
        // These are arbitrary bytes. The downloaded file is compared with them byte for byte.
        byte[] apk = "PK-notes-apk".getBytes("UTF-8");
        gateway.publishApp("42", "Notes", "com.example.notes", 3, apk);
        sdk.startPasswordAuth("bob", "pa55", ConfigUtil.get("vpn_gateway"));
        assertEquals(SFAuthStatus.AuthStatusAuthOk, sdk.getAuthStatus());

        AppStore store = AppStore.getInstance();
        store.startService();
        assertTrue(store.requestAppList());
        AppList.AppListItem item = store.getAppList().getItemByPkg("com.example.notes");
        assertNotNull(item);
        assertEquals(0, item.appInfo.state);

        store.checkAndInstallItem(item);
        // The download runs in the background. The loop polls up to 200 × 25 ms, about 5 s,
        // without failing, so a timeout shows up in the checks below.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File file = AppDownloader.getFilePath(item.appInfo);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a content URI, since file URIs may not be passed to other apps from
        // API 24 on.
        assertEquals("content", install.getData().getScheme());
    }
}
