package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;

import cn.rongcloud.rce.kit.RceApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The hotline lists the service desks; a desk's chat opens a private chat with its staff, by
 * staff code or by looking its e-mail up; a desk whose e-mail is nobody's can't be chatted with.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSupportActivityTest {

    @Test
    public void deskChatOpensByCodeOrByMailLookup() throws InterruptedException {
        TestLogin.login("zhangsan");
        // The chat taps below start only after the IM login has finished.
        TestLogin.waitFor(() -> RceApp.imLogined);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the screens already started, so each chat below sees only the screen its own tap
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        ServiceSupportActivity activity = Robolectric.buildActivity(ServiceSupportActivity.class).setup().get();
        // The hint row and three desk rows.
        TestLogin.waitFor(() -> activity.mRecyclerView.getChildCount() == 4);
        TextView hint = activity.mRecyclerView.getChildAt(0).findViewById(R.id.tv_service_support_hint);
        assertTrue(hint.getText().toString().contains("张三"));

        Uri lisi = chat(activity, 1);
        assertEquals("/conversation/private", lisi.getPath());
        assertEquals("u_lisi", lisi.getQueryParameter("targetId"));
        assertEquals("李四", lisi.getQueryParameter("title"));
        assertEquals("u_wangwu", chat(activity, 2).getQueryParameter("targetId"));
        // The desk whose e-mail is nobody's opens no chat and shows a toast instead.
        assertEquals(null, chat(activity, 3));
        assertEquals(app.getString(R.string.service_support_chat_disable), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the chat of a desk row; returns the chat that opens, if any. */
    private static Uri chat(ServiceSupportActivity activity, int row) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Thread.sleep(600); // a second tap within 500 ms is taken for a double tap
        activity.mRecyclerView.getChildAt(row).findViewById(R.id.ll_service_support_chat).performClick();
        // One-element arrays let the lambda update values; the toast count is taken so that only a
        // new toast ends the wait.
        int[] toasts = {ShadowToast.shownToastCount()};
        Intent[] started = new Intent[1];
        TestLogin.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.shownToastCount() > toasts[0]);
        // Null means the tap ended in a toast, not in a chat.
        return started[0] == null ? null : started[0].getData();
    }
}
