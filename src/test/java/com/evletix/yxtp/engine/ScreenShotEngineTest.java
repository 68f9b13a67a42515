package com.evletix.yxtp.engine;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A screenshot is uploaded and reported with the user and device; while the server is down it
 * stays queued and is reported when the network is back (MainActivity calls addTask then).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotEngineTest {

    @Test
    public void screenshotIsReportedAndRetriedAfterFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestLogin.login("zhangsan");
        XwebServer server = XwebServer.start();
        File shot = new File(context.getCacheDir(), "Screenshot_1.png");
        // Only the file name is checked in the report, so the content need not be a real PNG.
        Files.write(shot.toPath(), "png".getBytes(StandardCharsets.UTF_8));
        // The count is taken first, so reports already on the server do not affect the checks.
        int before = server.data().screenReports().size();

        server.setServerDown("维护中", "稍后再试");
        ScreenShotEngine.INSTANCE.addTask(context, shot.getAbsolutePath());
        // About 1 s of real time with the main looper idled, for the failed attempt to finish. An
        // unchanged count then shows nothing was reported.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before, server.data().screenReports().size());

        server.setServerDown(null, null);
        // Without a path, addTask sends what stayed queued.
        ScreenShotEngine.INSTANCE.addTask(context);
        waitFor(() -> server.data().screenReports().size() == before + 1);
        // The new report is the one at index before.
        JsonObject report = server.data().screenReports().get(before);
        assertEquals(LogicEngine.getMyId(), report.get("userId").getAsInt());
        assertTrue(report.get("picurl").getAsString().contains("Screenshot_1.png"));
    }
}
