package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.player.PlaybackVideoFragment;
import com.evletix.qrcode.QrCodeDetailActivity;
import com.evletix.yxtp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A file the IM kit opens goes to the screen for its type; an image's QR code is read from
 * the viewer's long-press menu; a video plays in the player screen; a missing file opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void filesOpenByTypeAndImageQrCodeIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        File dir = app.getExternalFilesDir(null);
        // the chat screen that opens the file
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        // A path that doesn't exist must start no screen.
        service.openFile(chat, null, null, new File(dir, "none.png").getPath(), "none.png", true, false, "", false, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        File qr = new File(dir, "码.png");
        // The QR code is made here, so the text read back can be compared exactly; each module of
        // the 300 × 300 matrix becomes one black or white pixel.
        BitMatrix matrix = new QRCodeWriter().encode("meeting:301", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(qr)) {
            // PNG is lossless, so the written pixels read back unchanged.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        // A non-ASCII name with a .png extension must still open in the image viewer.
        service.openFile(chat, null, null, qr.getPath(), qr.getName(), true, false, "", false, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, next).setup().get();
        ViewGroup pager = viewer.findViewById(R.id.view_pager_image_viewer);
        // A long press on the page opens the menu holding the QR entry.
        pager.getChildAt(0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView recognize = menu.findViewById(R.id.tv_item_dialog_menu_content);
        assertEquals(app.getString(R.string.qrcode_recognize), recognize.getText().toString());
        recognize.performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(QrCodeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The decoded text is passed in the "content" extra.
        assertEquals("meeting:301", next.getStringExtra("content"));

        // the moment editor's viewer: deleting the first of two pictures shows the second
        ImageViewerActivity.startForMomentPublish(chat, 0, new ArrayList<>(Arrays.asList(qr.getPath(), qr.getPath())), null);
        ImageViewerActivity deleting = Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup pages = deleting.findViewById(R.id.view_pager_image_viewer);
        // Kept before the delete so the check can prove the remaining page is the same view, not
        // one built again.
        View second = pages.getChildAt(1);
        deleting.findViewById(R.id.iv_image_viewer_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal takes effect only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getChildCount());
        assertSame(second, pages.getChildAt(0));

        File video = new File(dir, "会议.mp4");
        // 64 zero bytes: only the .mp4 name decides the screen, since the contents are no playable
        // video.
        Files.write(video.toPath(), new byte[64]);
        service.openFile(chat, null, null, video.getPath(), video.getName(), true, false, "", false, null);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        // The player fragment is in place only after the looper has run for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.getFragmentManager().findFragmentById(R.id.fl_video_container) instanceof PlaybackVideoFragment);
    }
}
