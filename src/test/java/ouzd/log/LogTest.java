package ouzd.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Logcat output of TZLog and L: level and tag as called, L with its caller's frame, nothing while
 * debug is off.
 */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void debugOff() {
        // Debug is shared static config, so it is turned off after each test to keep others quiet.
        ouzd.log.Log.getConfig().setDebug(false);
    }

    @Test
    public void printsAtTheCalledLevelOnlyWhileDebugIsOn() {
        ouzd.log.Log.getConfig().setDebug(true);
        TZLog.D("PFMC", "joined", 3);
        L.e("boom");

        List<ShadowLog.LogItem> pfmc = ShadowLog.getLogsForTag("PFMC");
        assertEquals(1, pfmc.size());
        assertEquals(Log.DEBUG, pfmc.get(0).type);
        // The message and its extra arguments are joined with spaces: "joined" and 3 give "joined
        // 3".
        assertEquals("joined 3", pfmc.get(0).msg);
        ShadowLog.LogItem error = ShadowLog.getLogsForTag(LogConfig.getTAG()).get(0);
        assertEquals(Log.ERROR, error.type);
        assertTrue(error.msg, error.msg.startsWith("boom\n") && error.msg.split("\n").length == 2);   // one caller frame

        ouzd.log.Log.getConfig().setDebug(false);
        TZLog.E("PFMC", "hidden");
        L.e("hidden");
        // Counts stay at 1: nothing is logged while debug is off.
        assertEquals(1, ShadowLog.getLogsForTag("PFMC").size());
        assertEquals(1, ShadowLog.getLogsForTag(LogConfig.getTAG()).size());
    }
}
