package com.evletix.lib.garsadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evletix.base.SignatureUtil;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sdk.SFMobileSecuritySDK;
import com.garsadex.sdk.base.SFAuthStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own start (its GarsadexApplication module) starts the sandbox SDK with the shipped policy and the app's white list. */
@RunWith(RobolectricTestRunner.class)
public class GarsadexApplicationTest {

    @Test
    public void appStartStartsSdkWithPolicyAndWhiteList() {
        Application app = RuntimeEnvironment.getApplication();
        SFMobileSecuritySDK sdk = SFMobileSecuritySDK.getInstance();
        // No authorisation has happened yet at app start.
        assertEquals(SFAuthStatus.AuthStatusNone, sdk.getAuthStatus());
        // The white list holds only the app's own package.
        assertArrayEquals(new String[]{app.getPackageName()}, sdk.getWhiteAppList());
        String key = SignatureUtil.getAppSignPubKey(app);
        // A non-empty key means the signature check below compares against a real value.
        assertFalse(key.isEmpty());
        assertArrayEquals(new String[]{key}, sdk.getWhiteSignatureList());
        // These three settings come from the shipped policy: clipboard fully hooked, a broadcast
        // mode matched, share restriction off.
        assertTrue(ConfigManager.getConfig("clipboard").isMethodEnable("hook_all"));
        assertTrue(ConfigManager.getConfig("broadcast").isModeMatched("broadcastIntent", 2));
        assertFalse(ConfigManager.getConfig("share_restriction").isEnabled());
    }
}
