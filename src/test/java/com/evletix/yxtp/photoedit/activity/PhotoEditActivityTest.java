package com.evletix.yxtp.photoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The H5 photo editor: the list screen opens a photo in the editor, a rotation is saved as a
 * new picture that replaces it in the list, and the list hands the edited paths back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    /**
     * Polls up to 200 rounds. Each round sleeps 50 ms for background threads and advances the main
     * looper 50 ms, so it gives up after about 10 s.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void rotatedPhotoReplacesTheOriginal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, since the list and the editor work on a file under
        // external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getExternalFilesDir(null), "photo.png");
        // The bitmap is 200 wide by 100 high, so one rotation must give 100 by 200, as checked at
        // the end.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        AtomicReference<List<String>> result = new AtomicReference<>();
        // the web screen that asked for editPhotos
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditListActivity.start(web, paths, true, new BaseCallback<List<String>>() {
            @Override
            public void success(List<String> data) {
                result.set(data);
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        });
        // Robolectric only records the started intent, so the list screen is built from it.
        PhotoEditListActivity list = Robolectric.buildActivity(PhotoEditListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Thread.sleep(600); // the screens take no second tap within 500 ms
        list.findViewById(R.id.tv_edit_image_list_edit).performClick();
        // The editor is started for a result, so its intent comes from the for-result record.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class, next).setup().get();
        // the photo loads off the main thread
        waitFor(() -> edit.mCropView.getImageBitmap() != null);
        // Complete stays disabled until an edit is made.
        assertFalse(edit.tvComplete.isClickable());
        Thread.sleep(600);
        edit.vRotate.performClick();
        assertTrue(edit.tvComplete.isClickable());
        // Runs the work the rotation posted before the save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        edit.tvComplete.performClick();
        waitFor(edit::isFinishing);

        // The list's right button hands the paths to the callback. Before this tap the result is
        // still unset.
        list.findViewById(R.id.layout_right).performClick();
        assertEquals(1, result.get().size());
        String edited = result.get().get(0);
        // The rotation is saved as a new file, so its path differs from the original's.
        assertNotEquals(photo.getPath(), edited);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the size, without decoding the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edited, size);
        assertEquals(100, size.outWidth);
        assertEquals(200, size.outHeight);
    }
}
