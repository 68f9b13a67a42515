package com.evletix.share.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;

import com.evletix.share.R;
import com.evletix.share.activity.ShareChooseActivity;
import com.evletix.share.engine.ShareEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** E5: a file shared from another app is offered to the share targets and handed to the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @Test
    public void sharedFileGoesToChosenTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4".getBytes());
        }
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".FileProvider", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);

        ShareManager manager = ShareManager.getInstance();
        manager.clearShareModules();
        manager.addModule(R.string.share_im);
        manager.addModule(R.string.share_collection);
        manager.decode(app, send);
        assertEquals(ShareEngine.Type.FILE, manager.getType());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.share(host, null);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), chooser.getComponent().getClassName());

        ShareChooseActivity choose = Robolectric.buildActivity(ShareChooseActivity.class, chooser).setup().get();
        ViewGroup list = choose.findViewById(R.id.rv_share_choose_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent target = shadowOf(choose).getNextStartedActivity();
        assertEquals("com.evletix.yxtp.activity.CollectionAddActivity", target.getComponent().getClassName());
        String path = target.getStringExtra("share_url");
        assertTrue(path.endsWith("plan.pdf") && new File(path).exists());
        assertEquals(app.getString(R.string.share_source_third_app), target.getStringExtra("share_source"));
        assertTrue(choose.isFinishing());
    }
}
