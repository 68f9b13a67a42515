package com.garsadex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evletix.base.util.ConfigUtil;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFException;
import com.garsadex.sdk.https.HttpConnect;
import com.garsadex.server.VpnGatewayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * On the SDK the app started: password + SMS login against the VPN gateway, HTTP through the session, ticket
 * login with the ticket the gateway handed out, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SFMobileSecuritySDKTest {

    private final List<String> events = new ArrayList<>();
    private final SFMobileSecuritySDK sdk = SFMobileSecuritySDK.getInstance();
    /**
     * The configured gateway address. Login and the HTTP request both go to it.
     */
    private final String gateway = ConfigUtil.get("vpn_gateway");
    private VpnGatewayServer server;

    /**
     * The SDK is a single instance, so each test installs its listener again, writing to that
     * test's own events list.
     */
    @Before
    public void setUp() {
        server = VpnGatewayServer.start();
        // Set up with true, this account is asked for an SMS step after its password.
        server.addAccount("alice", "s3cret", true);
        // Each callback is logged as text so the whole sequence can be compared in order.
        sdk.setAuthResultListener(new SFAuthResultListener() {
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

    private String appList() {
        return new HttpConnect().requestStringWithURL("http://" + gateway + "/por/applist.csp",
                new HashMap<String, String>(), "POST");
    }

    @Test
    public void passwordAndSmsLoginThenHttpThroughSessionThenLogout() {
        // The wrong password must fail before the right one is tried.
        sdk.startPasswordAuth("alice", "wrong", gateway);
        sdk.startPasswordAuth("alice", "s3cret", gateway);
        HashMap<String, String> sms = new HashMap<>();
        // The SMS code is read from the server, as the user would receive it.
        sms.put("svpn_inputsms", server.lastSmsCode("alice"));
        sdk.doSecondaryAuth(SFAuthType.AUTH_TYPE_SMS, sms);

        assertEquals(List.of("failed 1101", "next AUTH_TYPE_SMS", "success"), events);
        assertEquals(SFAuthStatus.AuthStatusAuthOk, sdk.getAuthStatus());
        assertTrue(sdk.isOnline());
        // appList() runs twice here, once for the failure message. Both requests go through the
        // session.
        assertTrue(appList(), appList().startsWith("<AppList>"));

        sdk.logout();
        assertEquals(SFAuthStatus.AuthStatusLogout, sdk.getAuthStatus());
        try {
            appList();
            fail("the app list needs a session");
        } catch (SFException expected) {
            // 403 after logout
        }
    }

    @Test
    public void ticketFromLoginLogsInAgainUntilLogout() {
        server.setLockPolicy("2", 60);
        sdk.startPasswordAuth("alice", "s3cret", gateway);
        HashMap<String, String> sms = new HashMap<>();
        sms.put("svpn_inputsms", server.lastSmsCode("alice"));
        sdk.doSecondaryAuth(SFAuthType.AUTH_TYPE_SMS, sms);
        // Ticket auth is expected to be available once the password and SMS login are done.
        assertTrue(sdk.supportTicketAuth());

        // The ticket login sends no password and adds a second "success" event.
        assertTrue(sdk.startTicketAuth());
        assertEquals(SFAuthStatus.AuthStatusAuthOk, sdk.getAuthStatus());
        assertTrue(appList(), appList().startsWith("<AppList>"));

        sdk.logout();
        // After logout the ticket is refused, and that failure is the last event.
        assertFalse(sdk.startTicketAuth());
        assertEquals(List.of("next AUTH_TYPE_SMS", "success", "success", "failed 1302"), events);
        try {
            sdk.queryTunnelStatus();
            fail("the app runs the SDK as a sandbox, with no VPN tunnel");
        } catch (SFException expected) {
            // 模式错误
        }
    }
}
