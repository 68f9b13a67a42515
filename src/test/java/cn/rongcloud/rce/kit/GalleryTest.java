package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The chat's picture gallery shows the chat's images (not its texts) under a date title, and
 * an image opens the picture pager.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryShowsChatImages() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // Three images and then one text, so the gallery should show exactly three images.
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                // The bitmap is filled with one color so the PNG has content.
                picture.eraseColor(0xFF3399CC);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The same file serves as both the thumbnail and the full image.
            IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi",
                    ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(file)));
        }
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("看图"));

        // The conversation type goes in as its int value.
        Intent intent = new Intent().putExtra(ConversationPicturesPreviewActivity.TARGET_ID, "u_zhangsan")
                .putExtra(ConversationPicturesPreviewActivity.CONVERSATION_TYPE, Conversation.ConversationType.PRIVATE.getValue());
        ActivityController<ConversationPicturesPreviewActivity> controller =
                Robolectric.buildActivity(ConversationPicturesPreviewActivity.class, intent).setup();
        ConversationPicturesPreviewActivity activity = controller.get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycle_view);
        // Only child rows that contain an imageView are counted, so the date title row and the
        // text message do not count.
        RceTestSupport.await(() -> images(grid) == 3);

        // Clicks the first row that holds an image, skipping the title row.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View image = grid.getChildAt(i).findViewById(R.id.imageView);
            if (image != null) {
                grid.getChildAt(i).performClick();
                break;
            }
        }
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationPicturesPagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the clicked message under Const.MESSAGE, and that message must be an
        // image.
        Message shown = pager.getParcelableExtra(Const.MESSAGE);
        assertEquals(true, shown.getContent() instanceof ImageMessage);
        controller.pause().stop().destroy();
    }

    /**
     * Counts attached children only, so the count depends on what is laid out.
     */
    private static int images(RecyclerView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.imageView) != null) {
                n++;
            }
        }
        return n;
    }
}
