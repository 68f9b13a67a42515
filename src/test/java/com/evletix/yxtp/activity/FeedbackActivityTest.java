package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;

import io.rong.sight.record.SightRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A feedback is written (an empty one is refused) with a picture from the camera, appears in
 * the list, and its detail shows the help desk's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSavedListedAndShownWithTheReply() throws InterruptedException {
        TestLogin.login("lisi");
        Application app = RuntimeEnvironment.getApplication();
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With no feedback stored, the list toasts the empty notice; seeing it means the first
        // load has finished.
        TestLogin.waitFor(() -> app.getString(R.string.feedback_empty_list).equals(ShadowToast.getTextOfLatestToast()));

        // the title bar's add entry shows and opens the form
        View addEntry = list.findViewById(R.id.title).findViewById(R.id.layout_right);
        assertTrue(addEntry.isShown());
        addEntry.performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        // Screens started before the form are skipped; if the form never started, getComponent on
        // a null intent throws.
        while (!FeedbackAddActivity.class.getName().equals(form.getComponent().getClassName())) {
            form = shadowOf(app).getNextStartedActivity();
        }
        FeedbackAddActivity add = Robolectric.buildActivity(FeedbackAddActivity.class, form).setup().get();
        // The email field is filled in from the logged-in account.
        assertEquals("lisi@example.com", add.editEmail.getText().toString());
        // Submitting with no content must be refused with a toast.
        add.findViewById(R.id.btn_feedabck_submit).performClick();
        assertEquals(app.getString(R.string.feedback_no_content), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // a picture taken with the camera shows in the form
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // While no picture is added, the first cell of the image grid opens the picture menu.
        add.mImageRecyclerView.getChildAt(0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_menu_content)).getChildAt(0)
                .findViewById(R.id.tv_item_dialog_menu_content).performClick();
        // The menu's first entry opens the photo selector, which starts the camera for a result.
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(selector).getNextStartedActivityForResult();
        Activity recorder = Robolectric.buildActivity(SightRecordActivity.class, camera.intent).setup().get();
        ((ViewGroup) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Robolectric doesn't carry a result between activities it builds, so the recorder's
        // result is handed to the selector here.
        shadowOf(selector).receiveResult(camera.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // Two cells once a picture is added; the picture sits at index 0.
        TestLogin.waitFor(() -> add.mImageRecyclerView.getChildCount() == 2);
        ImageView picture = add.mImageRecyclerView.getChildAt(0).findViewById(R.id.iv_feedback_image);
        // The thumbnail is decoded asynchronously; wait until it is a bitmap.
        TestLogin.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        Thread.sleep(600);
        add.editContent.setText("通讯录加载慢");
        add.findViewById(R.id.btn_feedabck_submit).performClick();
        TestLogin.waitFor(add::isFinishing);
        TestLogin.waitFor(() -> list.recyclerView.getChildCount() == 1);
        View row = list.recyclerView.getChildAt(0);
        assertEquals("通讯录加载慢", ((TextView) row.findViewById(R.id.tv_feedback_content)).getText().toString());

        // The reply is added on the server only after the list loaded, so the detail screen must
        // fetch it when opened.
        long id = XwebServer.start().data().feedbacks().get(0).get("id").getAsLong();
        XwebServer.start().data().replyFeedback(id, "已修复");
        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        while (!FeedbackDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(app).getNextStartedActivity();
        }
        FeedbackDetailActivity shown = Robolectric.buildActivity(FeedbackDetailActivity.class, detail).setup().get();
        // The detail fills in after its own request returns.
        TestLogin.waitFor(() -> shown.tvReply.getText().length() > 0);
        assertEquals("已修复", shown.tvReply.getText().toString());
        assertEquals("通讯录加载慢", shown.tvContent.getText().toString());
    }
}
