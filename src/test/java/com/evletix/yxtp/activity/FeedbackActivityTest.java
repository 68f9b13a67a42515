package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A26: a feedback is written (an empty one is refused), appears in the list, and its detail shows
 * the help desk's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSavedListedAndShownWithTheReply() throws InterruptedException {
        TestLogin.login("lisi");
        Application app = RuntimeEnvironment.getApplication();
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestLogin.waitFor(() -> app.getString(R.string.feedback_empty_list).equals(ShadowToast.getTextOfLatestToast()));

        // the title bar's add entry shows and opens the form
        View addEntry = list.findViewById(R.id.title).findViewById(R.id.layout_right);
        assertTrue(addEntry.isShown());
        addEntry.performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        while (!FeedbackAddActivity.class.getName().equals(form.getComponent().getClassName())) {
            form = shadowOf(app).getNextStartedActivity();
        }
        FeedbackAddActivity add = Robolectric.buildActivity(FeedbackAddActivity.class, form).setup().get();
        assertEquals("lisi@example.com", add.editEmail.getText().toString());
        add.findViewById(R.id.btn_feedabck_submit).performClick();
        assertEquals(app.getString(R.string.feedback_no_content), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        add.editContent.setText("通讯录加载慢");
        add.findViewById(R.id.btn_feedabck_submit).performClick();
        TestLogin.waitFor(add::isFinishing);
        TestLogin.waitFor(() -> list.recyclerView.getChildCount() == 1);
        View row = list.recyclerView.getChildAt(0);
        assertEquals("通讯录加载慢", ((TextView) row.findViewById(R.id.tv_feedback_content)).getText().toString());

        long id = XwebServer.start().data().feedbacks().get(0).get("id").getAsLong();
        XwebServer.start().data().replyFeedback(id, "已修复");
        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        while (!FeedbackDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(app).getNextStartedActivity();
        }
        FeedbackDetailActivity shown = Robolectric.buildActivity(FeedbackDetailActivity.class, detail).setup().get();
        TestLogin.waitFor(() -> shown.tvReply.getText().length() > 0);
        assertEquals("已修复", shown.tvReply.getText().toString());
        assertEquals("通讯录加载慢", shown.tvContent.getText().toString());
    }
}
