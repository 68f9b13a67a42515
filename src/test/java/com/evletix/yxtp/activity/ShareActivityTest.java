package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.share.activity.ShareChooseActivity;
import com.evletix.share.engine.ShareEngine;
import com.evletix.share.manager.ShareManager;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.server.YundocServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A file another app shares is offered to the targets the logged-in user has and, sent to the
 * cloud documents, is uploaded to the user's space; a file type the app can't take is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Unlike the other tests' waits, this one fails after 300 rounds of 50 ms real and 50 ms of
     * looper time each.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main thread one message at a time until a screen is started, as a device would start it. */
    private static Intent next(Application app) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3000; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // An idle looper gets its clock moved on by 10 ms so delayed tasks come due; otherwise
            // one task runs, so the start is caught right after the task that made it.
            if (main.isIdle()) {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                main.runOneTask();
            }
        }
        // Reached after 3000 rounds with no screen started.
        throw new AssertionError("no screen started");
    }

    /**
     * With the same MIME type for every file, the .exe and .txt cases differ only by their file
     * names.
     */
    private static Intent send(File file) {
        return new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }

    @Test
    public void sharedFileGoesToCloudDocuments() throws Exception {
        XwebServer.start();
        YundocServer yundoc = YundocServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, "zhaoliu", XwebData.PASSWORD);
        // The main screen is built from the intent the login started.
        Robolectric.buildActivity(MainActivity.class, next(app)).setup();
        // The share targets depend on the modules the main screen loads.
        waitFor(() -> ShareManager.getInstance().getModules() != null);
        // the main screen's own requests (storage permission)
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        File other = new File(app.getFilesDir(), "other");
        // mkdirs returns false if the folder already exists, so each run needs a fresh folder.
        assertTrue(other.mkdirs());
        File exe = new File(other, "setup.exe");
        // Only the name matters here; the content is 16 zero bytes.
        Files.write(exe.toPath(), new byte[16]);
        Activity refused = Robolectric.buildActivity(ShareActivity.class, send(exe)).setup().get();
        assertTrue(refused.isFinishing());
        // Refused: the share screen closes and nothing else starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        // a video from a provider without a duration column
        File clip = new File(other, "会议.mp4");
        Files.write(clip.toPath(), new byte[64]);
        Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip))).setup();
        // A file Uri has no duration column, yet the MIME type alone makes the share a video.
        assertEquals(ShareEngine.Type.VIDEO, ShareManager.getInstance().getType());

        File doc = new File(other, "周报.txt");
        Files.write(doc.toPath(), "本周完成".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(ShareActivity.class, send(doc)).setup();
        Intent next = next(app);
        assertEquals(ShareChooseActivity.class.getName(), next.getComponent().getClassName());
        ShareChooseActivity choose = Robolectric.buildActivity(ShareChooseActivity.class, next).setup().get();
        ViewGroup targets = choose.findViewById(R.id.rv_share_choose_list);
        // the targets of an outside worker: cloud documents and favourites, no chat
        assertEquals(2, targets.getChildCount());
        ViewGroup cloud = null;
        for (int i = 0; i < targets.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) targets.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.tv_setting_share)).getText().toString();
            if ("云文档".equals(name)) {
                cloud = item;
            }
        }
        cloud.performClick();
        // The upload lands in the root folder of the user's space.
        waitFor(() -> yundoc.names("zhaoliu", "root").contains("周报.txt"));
    }
}
