package com.evletix.lib.garsadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evletix.fsc.service.base.IApplication;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sdk.SFMobileSecuritySDK;
import com.garsadex.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** S1: the sandbox SDK starts as an IApplication module with the shipped policy and the app's white list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GarsadexApplicationTest {

    @Test
    public void moduleStartsSdkWithPolicyAndWhiteList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshProcess(app);
        IApplication module = new GarsadexApplication();
        module.attachBaseContext(app);
        SFMobileSecuritySDK sdk = SFMobileSecuritySDK.getInstance();
        assertArrayEquals(new String[]{app.getPackageName()}, sdk.getWhiteAppList());
        assertEquals(1, sdk.getWhiteSignatureList().length);
        assertTrue(ConfigManager.getConfig("clipboard").isMethodEnable("hook_all"));
        assertTrue(ConfigManager.getConfig("broadcast").isModeMatched("broadcastIntent", 2));
        assertFalse(ConfigManager.getConfig("share_restriction").isEnabled());
    }
}
