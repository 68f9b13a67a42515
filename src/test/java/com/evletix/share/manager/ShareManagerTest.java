package com.evletix.share.manager;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.share.R;
import com.evletix.share.activity.ShareChooseActivity;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.CollectionAddActivity;
import com.evletix.yxtp.activity.FilePreviewActivity;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.db.manager.CollectionManager;
import com.evletix.yxtp.entity.CollectionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A mail attachment's preview is shared: the chooser lists the user's share targets and the chosen one
 * (favourites) takes the file, marked with where it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @Test
    public void previewedFileGoesToChosenTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, TestLogin.login("zhangsan")).setup();
        // The share targets come from the modules loaded after login, so the chooser is built only
        // once they are there.
        waitFor(() -> ShareManager.getInstance().getModules() != null);
        // Drains the activities the main screen started, so the next read returns the preview
        // opened below and not one queued earlier.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen's own requests
        }

        // opened as the mail screen opens an attachment: in the app, shareable, from "邮件"
        File file = new File(app.getExternalFilesDir(null), "议程.txt");
        // The file sits in the app's external files directory, where the preview can read it.
        Files.write(file.toPath(), "九点开会".getBytes(StandardCharsets.UTF_8));
        Activity mail = Robolectric.buildActivity(Activity.class).setup().get();
        TpServiceManager.getInstance().getService(IYxtpCommonService.class).openFile(mail, null, null, file.getPath(),
                file.getName(), true, true, app.getString(com.evletix.yxtp.R.string.email_title), true, null);
        Intent preview = shadowOf(mail).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        FilePreviewActivity previewing = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();

        // Tapping the preview's right-hand button starts the share chooser.
        previewing.findViewById(com.evletix.yxtp.R.id.layout_right).performClick();
        Intent chooser = shadowOf(previewing).getNextStartedActivity();
        ShareChooseActivity choose = Robolectric.buildActivity(ShareChooseActivity.class, chooser).setup().get();
        ViewGroup list = choose.findViewById(R.id.rv_share_choose_list);
        List<String> targets = new ArrayList<>();
        ViewGroup favourites = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) list.getChildAt(i);
            targets.add(((TextView) item.findViewById(R.id.tv_setting_share)).getText().toString());
            // Favourites is found by its label, not by its position in the list.
            if (app.getString(R.string.share_collection).equals(targets.get(i))) {
                favourites = item;
            }
        }
        // the targets of a staff member: chat, cloud documents, favourites
        assertEquals(Arrays.asList("发送给同事", "云文档", "添加到收藏"), targets);
        favourites.performClick();
        // The chooser closes as soon as it hands the file on.
        assertTrue(choose.isFinishing());

        Intent target = shadowOf(choose).getNextStartedActivity();
        assertEquals(CollectionAddActivity.class.getName(), target.getComponent().getClassName());
        Robolectric.buildActivity(CollectionAddActivity.class, target).setup();
        // Setting up the add screen is enough to save the file; the toast confirms it.
        assertEquals(app.getString(com.evletix.yxtp.R.string.collection_success), ShadowToast.getTextOfLatestToast());
        CollectionEntity saved = CollectionManager.getInstance(app).getCollectionEntityList(0, 10).get(0);
        assertEquals("议程.txt", saved.getFileName());
        // The mark of where the file came from survives from openFile to the stored entry.
        assertEquals(app.getString(com.evletix.yxtp.R.string.email_title), saved.getSource());
    }
}
