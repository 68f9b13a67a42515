package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.share.engine.ShareEngine;
import com.evletix.share.module.CollectionShare;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.CollectionEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A file shared into the app is kept in the favourites (a missing file is refused), chosen
 * from them for a caller (nothing chosen is refused), and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /**
     * The missing file is shared first, so a refused share is known to add no entry: the chooser
     * below then holds exactly one row.
     */
    @Test
    public void sharedFileIsKeptChosenAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shared = new File(app.getCacheDir(), "plan.pdf");
        Files.write(shared.toPath(), "%PDF-1.4 plan".getBytes());
        // A path that does not exist must give the failure toast rather than an entry.
        assertEquals(app.getString(R.string.collection_fail), share(new File(app.getCacheDir(), "gone.pdf")));
        assertEquals(app.getString(R.string.collection_success), share(shared));

        List<CollectionEntity> chosen = new ArrayList<>();
        // maxNumber 1 and acceptTypes ["pdf"] admit the saved plan.pdf, so the chooser lists it.
        CollectionActivity.start(app, new JSONObject("{\"maxNumber\":1,\"acceptTypes\":[\"pdf\"]}"), new BaseCallback<List<CollectionEntity>>() {
            @Override
            public void success(List<CollectionEntity> result) {
                chosen.addAll(result);
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        });
        // start only queues the intent; the screen exists once it is built from that intent.
        CollectionActivity choose = Robolectric.buildActivity(CollectionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, choose.recyclerView.getChildCount());
        // Confirming before a row is picked must toast the hint and leave the screen open.
        choose.tvConfirm.performClick();
        assertEquals(app.getString(R.string.collection_not_select_hint), ShadowToast.getTextOfLatestToast());
        choose.recyclerView.getChildAt(0).performClick();
        choose.tvConfirm.performClick();
        assertTrue(choose.isFinishing());
        assertEquals("plan.pdf", chosen.get(0).getFileName());
        // The returned entry must point at a file that still exists on disk, not only carry its
        // name.
        assertTrue(new File(chosen.get(0).getFileAbsolutePath()).exists());

        // Built without an intent, the screen is the plain favourites list rather than a chooser.
        CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View row = list.recyclerView.getChildAt(0);
        // The name shows without its extension: "plan.pdf" reads "plan".
        assertEquals("plan", ((TextView) row.findViewById(R.id.tv_collection_name)).getText().toString());
        row.findViewById(R.id.tv_collection_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal lands only once the main looper runs what the confirm button posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.llNoData.getVisibility());
        // A newly built screen reads the store again, so this proves the delete was kept, not only
        // dropped from the adapter.
        assertEquals(0, Robolectric.buildActivity(CollectionActivity.class).setup().get().recyclerView.getChildCount());
    }

    /** Shares a file to the favourites as the share module does; returns the screen's toast. */
    private static String share(File file) {
        Application app = RuntimeEnvironment.getApplication();
        ShareEngine.ShareInfo info = new ShareEngine.ShareInfo();
        ArrayList<String> infos = new ArrayList<>();
        infos.add(file.getAbsolutePath());
        info.setInfos(infos);
        CollectionShare share = new CollectionShare();
        share.setInfo(info);
        // jump only starts CollectionAddActivity; that screen does the saving and toasts when its
        // setup runs.
        share.jump(Robolectric.buildActivity(Activity.class).get());
        Intent add = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(CollectionAddActivity.class, add).setup();
        return ShadowToast.getTextOfLatestToast();
    }
}
