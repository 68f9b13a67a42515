package com.evletix.yxtp.activity.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.server.YundocServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The cloud documents screen lists the user's space from the yundoc stand-in, creates a folder
 * there, and refuses a folder name with characters a file name can't hold.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFileSpaceActivityTest {

    /**
     * Polls up to 200 times, each a 50 ms sleep plus 50 ms of looper time, so about 10 s of real
     * time before "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for the next screen the app starts. */
    private static Intent next(Application app) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A lambda can capture only effectively final locals, so the intent is passed out through
        // an array. getNextStartedActivity removes the intent it returns, so it must be kept here.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void spaceListsFilesAndCreatesFolder() throws InterruptedException {
        XwebServer.start();
        YundocServer yundoc = YundocServer.start();
        yundoc.addFile("zhaoliu", "root", "计划.txt", "第一季度".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, "zhaoliu", XwebData.PASSWORD);
        // Takes login's started screen off the queue, so the later getNextStartedActivity calls
        // see this screen's intents only.
        next(app);

        CloudFileActivity home = Robolectric.buildActivity(CloudFileActivity.class).setup().get();
        home.findViewById(R.id.ll_cloud_file_space).performClick();
        // The click starts the screen at once, so no wait is needed.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudFileSpaceActivity.class.getName(), next.getComponent().getClassName());
        CloudFileSpaceActivity space = Robolectric.buildActivity(CloudFileSpaceActivity.class, next).setup().get();
        RecyclerView list = space.findViewById(R.id.rv_space_file_list);
        // the file, and the list's footer
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The empty-state view stays hidden while the list holds a file.
        assertEquals(View.GONE, space.findViewById(R.id.view_space_empty).getVisibility());
        // the select-all / delete / move / cancel bar shows only while choosing files
        assertFalse(space.findViewById(R.id.bottom_menu).isShown());
        space.findViewById(R.id.iv_yundoc_right_option).performClick();
        assertTrue(space.findViewById(R.id.bottom_menu).isShown());
        Thread.sleep(600); // the screen takes no second tap within 500 ms
        space.findViewById(R.id.tv_cloud_bottom_menu_cancel).performClick();
        assertFalse(space.findViewById(R.id.bottom_menu).isShown());

        // a tap on a file opens its preview page from the server
        list.measure(1080, 1920);
        // The plain ints passed to measure act as UNSPECIFIED specs. Layout creates the rows, so
        // child 0 is the file row.
        list.layout(0, 0, 1080, 1920);
        Thread.sleep(600); // the screen takes no second tap within 500 ms
        list.getChildAt(0).performClick();
        next = next(app);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The preview page comes from yundoc's /view/p/ path.
        assertTrue(next.getStringExtra("url").startsWith(YundocServer.url() + "/view/p/"));

        // 新建文件夹: a name with a slash is refused on the screen, a plain one is made on the server
        Thread.sleep(600); // the screen takes no second tap within 500 ms
        space.findViewById(R.id.iv_cloud_file_space_menu).performClick();
        Thread.sleep(600);
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_cloud_file_menu_create_folder).performClick();
        // The menu item starts the create screen directly, so no wait is needed.
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudFolderCreateActivity.class.getName(), next.getComponent().getClassName());
        CloudFolderCreateActivity create = Robolectric.buildActivity(CloudFolderCreateActivity.class, next).setup().get();
        TextView name = create.findViewById(R.id.edit_cloud_folder_name);
        name.setText("a/b");
        Thread.sleep(600); // the screen takes no second tap within 500 ms
        create.findViewById(R.id.tv_cloud_folder_complete).performClick();
        // The toast uses its own layout, and its text sits in tv_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        assertEquals(app.getString(R.string.cloud_file_folder_create_name_illegal), toast.getText().toString());
        // The root still holds only the file, so the refused name reached nothing on the server.
        assertEquals(1, yundoc.names("zhaoliu", "root").size());
        Thread.sleep(600); // the screen takes no second tap within 500 ms
        name.setText("报告");
        create.findViewById(R.id.tv_cloud_folder_complete).performClick();
        // The create screen finishes only after the server has made the folder.
        waitFor(create::isFinishing);
        assertTrue(yundoc.names("zhaoliu", "root").contains("报告"));
        // the space screen reloads on the event the create screen posts
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}
