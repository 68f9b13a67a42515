package com.evletix.gallery;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.yxtp.DeviceShadows;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.MomentUpdateCoverActivity;
import com.evletix.yxtp.activity.PhotoSelectorActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.server.XwebServer;
import com.pingan.pfmcdemo.activity.PinganDemo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The moments cover is changed from the album: the photo is picked in the gallery, turned a quarter and
 * cropped to a square, then uploaded as the new cover; a light app takes photos (continuousShooting) with the shutter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceShadows.InstalledPackages.class, DeviceShadows.WindowSessions.class,
        DeviceShadows.ApplicationStart.class, DeviceShadows.CameraPictures.class})
public class PictureClipActivityTest {

    /** The device's media store, holding the photos of the camera folder. */
    public static class MediaStoreProvider extends ContentProvider {
        static final String PHOTO = "photo.png";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection. The row assumes four columns in this
            // order: path, name, mime type, date. Any other URI gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), PHOTO);
                // lastModified is in milliseconds and the media store date is in seconds, for
                // example 1700000000123 becomes 1700000000.
                cursor.addRow(new Object[]{photo.getPath(), PHOTO, "image/png", photo.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void coverPickedRotatedAndCroppedAndPhotosTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a photo in the album: left half red, right half blue
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 200, 200);
        canvas.drawColor(Color.RED);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, MediaStoreProvider.PHOTO))) {
            // PNG is lossless, so the colour checks below see exactly red and blue; the quality
            // argument is ignored for PNG.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProviderInfo media = new ProviderInfo();
        // Registered under the MediaStore authority, so the album's queries reach this provider.
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(media);

        TestLogin.login("zhangsan");
        MomentUpdateCoverActivity cover = Robolectric.buildActivity(MomentUpdateCoverActivity.class).setup().get();
        cover.findViewById(com.evletix.yxtp.R.id.tv_moment_change_cover_from_album).performClick();
        // Robolectric does not launch started activities, so each screen in the chain is built by
        // hand from the intent its parent started.
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class,
                shadowOf(cover).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(selector).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, album.intent).setup().get();
        GridView photos = picker.findViewById(R.id.gv_selector_media);
        // The provider returns exactly one photo.
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_selector_send).performClick();
        // The picker's result is handed to the selector, after which the cover screen starts the
        // crop for result.
        shadowOf(selector).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(cover).getNextStartedActivityForResult();
        Activity clip = Robolectric.buildActivity(PictureClipActivity.class, crop.intent).setup().visible().get();
        // One tap turns the picture a quarter.
        clip.findViewById(R.id.span_layout).performClick();
        assertTrue(clip.findViewById(R.id.bt_go_back).isClickable());
        clip.findViewById(R.id.bt_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(cover).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());

        waitFor(cover::isFinishing);
        assertEquals(app.getString(com.evletix.yxtp.R.string.moment_change_corver_update_success),
                ShadowToast.getTextOfLatestToast());
        byte[] uploaded = XwebServer.start().data().file(SharedPrefsHelper.get("coverUrl", ""));
        Bitmap out = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The crop is square.
        assertEquals(out.getWidth(), out.getHeight());
        // turned a quarter clockwise: the red half is now on top
        assertTrue(Color.red(out.getPixel(out.getWidth() / 2, 2)) > 200);
        assertTrue(Color.blue(out.getPixel(out.getWidth() / 2, out.getHeight() - 3)) > 200);

        // a light app takes photos, two at most: the shutter saves two of three taps, 完成 hands them back
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowWebView web = PinganDemo.lightApp();
        H5ApiEngine bridge = (H5ApiEngine) web.getJavascriptInterface("native");

        // With maxCount 2, a third shot is not kept.
        bridge.continuousShooting("{\"callback\":\"tpCallback1\",\"param\":{\"maxCount\":2}}");
        Activity capture = Robolectric.buildActivity(PictureCaptureActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        TextView count = capture.findViewById(R.id.tv_capture_num);
        // The third tap still shows 2/2 because the count stops at the maximum.
        for (String shown : new String[]{"1/2", "2/2", "2/2"}) {
            Thread.sleep(600);
            capture.findViewById(R.id.iv_capture).performClick();
            waitFor(() -> shown.contentEquals(count.getText()));
        }
        Thread.sleep(600);
        TextView done = capture.findViewById(R.id.tv_capture_next);
        assertEquals(app.getString(R.string.gallery_capture_complete), done.getText().toString());
        done.performClick();
        // The result comes back as a JavaScript call, tpCallback1(json).
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        String js = web.getLastEvaluatedJavascript();
        // The JSON is the text between the first '(' and the last ')'.
        JSONArray paths = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')))
                .getJSONObject("data").getJSONArray("list");
        assertEquals(2, paths.length());
        assertNotEquals(paths.getString(0), paths.getString(1));
        for (int i = 0; i < paths.length(); i++) {
            assertTrue(BitmapFactory.decodeFile(paths.getString(i)).getWidth() > 0);
        }
    }
}
