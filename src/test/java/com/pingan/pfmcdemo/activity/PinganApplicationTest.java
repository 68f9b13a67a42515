package com.pingan.pfmcdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.server.MeetingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** M1: the meeting SDK starts as a module and logs in (createtoken, then the server's OPENWS over /ctl/ws). */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinganTestApp.class)
public class PinganApplicationTest {

    @After
    public void tearDown() {
        PinganTestApp.logout();
    }

    @Test
    public void setupEngineLogsInAndRejectsBadIds() {
        assertNull(PinganTestApp.login("alice"));
        assertTrue(PFMCEngine.getSocketState());
        assertTrue(MeetingServer.start().online("alice"));

        assertEquals("包含不支持字符:!", PinganTestApp.login("a!b"));
    }
}
