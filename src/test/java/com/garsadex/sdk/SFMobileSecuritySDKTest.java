package com.garsadex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Xml;

import com.evletix.base.util.ConfigUtil;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFException;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.https.HttpConnect;
import com.garsadex.server.VpnGatewayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** S2: password + SMS login against the VPN gateway, HTTP through the session, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SFMobileSecuritySDKTest {

    private final List<String> events = new ArrayList<>();
    private String gateway;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(app.getAssets().open("config.xml"), "UTF-8");
        ConfigUtil.init(parser);
        gateway = ConfigUtil.get("vpn_gateway");
        SdkTestSupport.freshProcess(app);
        SFMobileSecuritySDK.getInstance().initSDK(app, SFSDKMode.MODE_VPN_SANDBOX, 0x40, null);
        SFMobileSecuritySDK.getInstance().setAuthResultListener(new SFAuthResultListener() {
            @Override
            public void onAuthSuccess(SFBaseMessage message) {
                events.add("success");
            }

            @Override
            public void onAuthFailed(SFBaseMessage message) {
                events.add("failed " + message.mErrCode);
            }

            @Override
            public void onAuthProgress(SFAuthType nextAuthType, SFBaseMessage message) {
                events.add("next " + nextAuthType);
            }
        });
    }

    @Test
    public void passwordAndSmsLoginThenHttpThroughSessionThenLogout() {
        VpnGatewayServer server = VpnGatewayServer.start();
        server.addAccount("alice", "s3cret", true);
        SFMobileSecuritySDK sdk = SFMobileSecuritySDK.getInstance();

        sdk.startPasswordAuth("alice", "wrong", gateway);
        sdk.startPasswordAuth("alice", "s3cret", gateway);
        HashMap<String, String> sms = new HashMap<>();
        sms.put("svpn_inputsms", server.lastSmsCode("alice"));
        sdk.doSecondaryAuth(SFAuthType.AUTH_TYPE_SMS, sms);

        assertEquals(List.of("failed 1101", "next AUTH_TYPE_SMS", "success"), events);
        assertEquals(SFAuthStatus.AuthStatusAuthOk, sdk.getAuthStatus());
        assertTrue(sdk.isOnline());
        String appList = new HttpConnect().requestStringWithURL("http://" + gateway + "/por/applist.csp",
                new HashMap<String, String>(), "POST");
        assertTrue(appList, appList.startsWith("<AppList>"));

        sdk.logout();
        assertEquals(SFAuthStatus.AuthStatusLogout, sdk.getAuthStatus());
        try {
            new HttpConnect().requestStringWithURL("http://" + gateway + "/por/applist.csp",
                    Collections.<String, String>emptyMap(), "POST");
            fail("the app list needs a session");
        } catch (SFException expected) {
            // 403 after logout
        }
    }
}
