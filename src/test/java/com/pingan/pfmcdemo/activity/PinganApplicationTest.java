package com.pingan.pfmcdemo.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.server.MeetingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's PinganApplication module has started the SDK; the logged-in user signs in to the
 * meeting service (createtoken, then the server's OPENWS over /ctl/ws); an id with a character the
 * service refuses is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class PinganApplicationTest {

    /**
     * Runs setupEngine and blocks until a callback comes. Success returns "" and an error returns
     * its message, so null means only "no answer yet".
     */
    private static String setup(String uid) throws InterruptedException {
        String[] result = new String[1];
        PinganApplication.setupEngine(uid, new PinganApplication.LoadSdkCallback() {
            @Override
            public void onSuccess() {
                result[0] = "";
            }

            @Override
            public void onError(String msg) {
                result[0] = msg;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void userSignsInToTheMeetingService() throws Exception {
        PinganDemo.appLogin("zhangsan");
        String userId = TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserId();

        // The engine must report success before the socket state and the server's online list are
        // checked.
        assertEquals("", setup(userId));
        assertTrue(PFMCEngine.getSocketState());
        assertTrue(MeetingServer.start().online("100966_" + userId));

        // The refusal message names the character that is not supported.
        assertEquals("包含不支持字符:!", setup("a!b"));
    }
}
