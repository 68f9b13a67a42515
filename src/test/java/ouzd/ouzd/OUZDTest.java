package ouzd.ouzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Xml;

import com.evletix.base.util.ConfigUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.StringReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ouzd.server.TimeServer;
import ouzd.system.CurrentTimeCallback;

/**
 * Server time sync with the servers of the settings (time_server, then time_server_fallback).
 */
@RunWith(RobolectricTestRunner.class)
public class OUZDTest {

    private long[] times;

    @After
    public void restoreSettings() throws Exception {
        // Loopers stay registered on OUZD between tests, so the throwing one is cleared here. The
        // settings go back to assets/config.xml.
        OUZD.loop().clearLoopers();
        loadSettings(null);
    }

    @Test
    public void aLooperThatThrowsDoesNotStopTheOthers() throws Exception {
        // A count of 3 needs the second looper to run on three ticks, so the loop must keep going
        // after the first looper throws.
        final CountDownLatch ran = new CountDownLatch(3);
        OUZD.loop().addLopper(new ouzd.runnable.Looper() {
            public void loop(long time) {
                throw new IllegalStateException("no frame");
            }
        });
        OUZD.loop().addLopper(new ouzd.runnable.Looper() {
            public void loop(long time) {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void syncsWithTheFirstServerElseTheFallback() throws Exception {
        TimeServer server = TimeServer.start();
        // Server time runs one hour (3,600,000 ms) ahead of local time. Each check allows 2 s for
        // the request.
        server.setOffset(3_600_000L);
        loadSettings(null);
        sync();
        assertEquals(3_600_000L, times[1] - times[0], 2_000L);

        // The first server does not answer, so the time must come from the fallback.
        loadSettings("<config><util time_server=\"http://127.0.0.1:18093/gone\""
                + " time_server_fallback=\"http://127.0.0.1:18093/getSysTime.do\" /></config>");
        sync();
        assertEquals(3_600_000L, times[1] - times[0], 2_000L);
        // The stored difference is local minus server: -3,600,000 here.
        assertEquals(times[0] - times[1], OUZD.getTimeDifference());

        loadSettings("<config><util time_server=\"http://127.0.0.1:18093/gone\""
                + " time_server_fallback=\"http://127.0.0.1:18093/gone\" /></config>");
        // When both servers fail, the callback still comes, with both times 0.
        sync();
        assertEquals(0L, times[0]);
        assertEquals(0L, times[1]);
    }

    private void sync() throws InterruptedException {
        // Cleared so the wait below only ends on this sync's callback.
        times = null;
        OUZD.setCurrentTimeCallback(new CurrentTimeCallback() {
            @Override
            public void onTime(long localTime, long serverTime) {
                times = new long[]{localTime, serverTime};
            }
        });
        // Waits up to 200 × 20 ms = 4 s, running the main looper so a callback posted to it is
        // delivered.
        for (int i = 0; i < 200 && times == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(times != null);
    }

    /**
     * As the app does at start: the settings of assets/config.xml, or of the given text.
     */
    private static void loadSettings(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        if (xml == null) {
            InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config.xml");
            parser.setInput(in, "UTF-8");
        } else {
            parser.setInput(new StringReader(xml));
        }
        ConfigUtil.init(parser);
    }
}
