package ouzd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk recording: a press of a second or more gives the file; a shorter one deletes it
 * and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class TZRecordTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File recorded;

    @Test
    public void holdingRecordsAndAShortPressIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        activity.setContentView(button);
        final File file = new File(folder.getRoot(), "voice.amr");
        TZRecord record = new TZRecord(activity);
        record.setOnRecordListener(new TZRecord.Listener() {
            public String onInitPath() {
                try {
                    file.createNewFile();       // what the recorder writes on a device
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return file.getPath();
            }

            public void onSuccess(File f) {
                recorded = f;
            }
        });
        record.bindView(button);

        touch(button, MotionEvent.ACTION_DOWN);
        // Wall-clock time past the one-second threshold, with 100 ms to spare.
        Thread.sleep(1100);
        // Runs what the recorder posted while the button was held.
        shadowOf(Looper.getMainLooper()).idle();
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(file, recorded);

        // Reset, so any success from the short press below would show.
        recorded = null;
        touch(button, MotionEvent.ACTION_DOWN);
        // An immediate release is far under a second.
        touch(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recorded);
        // The short press deletes the file onInitPath made.
        assertFalse(file.exists());
        assertTrue(ShadowToast.showedToast("时间太短"));
    }

    private static void touch(Button button, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The touch lands at (10, 10) with no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }
}
