package com.evletix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** E2: a picture is rotated and cropped to a square; the JPEG is written where the caller asked and returned by Uri. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureClipActivityTest {

    @Test
    public void rotateAndCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // left half red, right half blue
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 200, 200);
        canvas.drawColor(Color.RED);
        File src = new File(app.getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File crop = new File(app.getExternalFilesDir(null), "crop.jpg");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureClipActivity.goToClipActivity(host, Uri.fromFile(src), crop.getPath());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PictureClipActivity.INTENT_CROP, started.requestCode);
        Activity clip = Robolectric.buildActivity(PictureClipActivity.class, started.intent).setup().visible().get();

        clip.findViewById(R.id.span_layout).performClick();
        assertTrue(clip.findViewById(R.id.bt_go_back).isClickable());
        clip.findViewById(R.id.bt_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Uri result = shadowOf(clip).getResultIntent().getData();
        Bitmap out;
        try (InputStream in = app.getContentResolver().openInputStream(result)) {
            out = BitmapFactory.decodeStream(in);
        }
        assertTrue(crop.length() > 0);
        assertEquals(out.getWidth(), out.getHeight());
        // turned a quarter clockwise: the red half is now on top
        assertTrue(Color.red(out.getPixel(out.getWidth() / 2, 2)) > 200);
        assertTrue(Color.blue(out.getPixel(out.getWidth() / 2, out.getHeight() - 3)) > 200);
    }
}
