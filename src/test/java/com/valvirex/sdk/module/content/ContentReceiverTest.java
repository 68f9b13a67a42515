package com.valvirex.sdk.module.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.jalrovik.server.XyMeetingServer;
import com.valvirex.module.call.data.ContentStateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** M8: content another participant shares arrives as slices and is put back together. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentReceiverTest {

    @Test
    public void sharedFrameArrivesAsItsSlices() throws Exception {
        XyMeetingServer server = XyMeetingServer.start();
        Map<Integer, byte[]> slices = new LinkedHashMap<>();
        slices.put(0, jpeg(Color.RED));
        slices.put(1, jpeg(Color.BLUE));
        server.shareContent("res-m8", "key-m8", 64, 32, 32, 32, slices);

        BlockingQueue<Bitmap[][]> frames = new LinkedBlockingQueue<>();
        ContentReceiver receiver = new ContentReceiver(new ContentReceiver.ContentListener() {
            @Override
            public void onFrameReceived(ContentFrame frame, Bitmap[][] matrix) {
                frames.offer(matrix);
            }

            @Override
            public void onContentError() {
            }
        });
        receiver.onContentState(new ContentStateInfo("CONTENT_STATE_RECEIVING", "res-m8", "key-m8", XyMeetingServer.url()));
        // The receiver's thread schedules by the (simulated) system clock: let it run.
        Bitmap[][] matrix = null;
        for (int i = 0; i < 200 && matrix == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            matrix = frames.poll(50, TimeUnit.MILLISECONDS);
        }
        receiver.onContentState(new ContentStateInfo("CONTENT_STATE_IDLE", "res-m8", "key-m8", XyMeetingServer.url()));

        assertNotNull(matrix);
        assertEquals(1, matrix.length);
        assertEquals(2, matrix[0].length);
        int left = matrix[0][0].getPixel(16, 16);
        int right = matrix[0][1].getPixel(16, 16);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
    }

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
