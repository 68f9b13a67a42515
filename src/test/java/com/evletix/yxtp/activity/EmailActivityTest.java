package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.server.XwebServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/**
 * The mail light app lists the inbox of the mail system, a mail opens with its body, and a
 * reply reaches the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    @Test
    public void inboxMailIsReadAndAnswered() throws InterruptedException {
        Intent main = TestLogin.login("zhaoliu");
        XwebServer.start().data().systems().mail().deliver("张三", "zhangsan@example.com", "zhaoliu", "周会", "周三开会", null, null);
        XwebServer.start().data().systems().mail().deliver("张三", "zhangsan@example.com", "zhaoliu", "周报", "本周进展顺利", null, null);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestLogin.waitFor(() -> WorkEngine.getLightAppByCode(PubConstant.AppCode.emailOriginal) != null);
        WorkEngine.handleData(home); // the home tab's package bar: the layout's mail entrance reaches the main screen
        WorkEngine.openLightAppByCode(home, PubConstant.AppCode.emailOriginal, null, null);
        EmailActivity inbox = Robolectric.buildActivity(EmailActivity.class, next(EmailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the mail engine's history sync runs each minute
        TestLogin.waitFor(() -> inbox.recyclerView.getChildCount() > 2);
        View row = inbox.recyclerView.getChildAt(0);
        assertEquals("周报", ((TextView) row.findViewById(R.id.tv_email_theme)).getText().toString());
        // the list shows every row, not only the first
        View older = inbox.recyclerView.getChildAt(1);
        assertEquals("周会", ((TextView) older.findViewById(R.id.tv_email_theme)).getText().toString());
        Rect shown = new Rect();
        assertTrue(older.getGlobalVisibleRect(shown) && shown.height() == older.getHeight());

        row.findViewById(R.id.rl_email_main_layout).performClick();
        // the mail body's loading spinner turns until the page is loaded, which a Robolectric web view never is:
        // frames then come with the clock rather than drive it
        ShadowChoreographer.setPaused(true);
        EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class, next(EmailDetailActivity.class)).setup().get();
        TestLogin.waitFor(() -> detail.tvTitle.getText().length() > 0);
        assertEquals("周报", detail.tvTitle.getText().toString());
        detail.findViewById(R.id.iv_email_detail_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_menu_content)
                .findViewById(R.id.tv_item_dialog_menu_content).performClick();
        EmailCreateActivity reply = Robolectric.buildActivity(EmailCreateActivity.class, next(EmailCreateActivity.class)).setup().get();
        TestLogin.waitFor(() -> reply.etSubject.getText().length() > 0);
        String subject = reply.etSubject.getText().toString();
        reply.etSubject.setText("");
        Thread.sleep(600); // a tap within 500 ms of the menu's tap is taken for a double tap
        reply.titleBar.findViewById(R.id.layout_right).performClick();
        assertEquals(app.getString(R.string.email_create_theme_empty_notice), ShadowToast.getTextOfLatestToast());
        reply.etSubject.setText(subject);
        reply.etContent.setText("收到，谢谢");
        Thread.sleep(600);
        reply.titleBar.findViewById(R.id.layout_right).performClick();
        TestLogin.waitFor(reply::isFinishing);
        JsonObject answer = XwebServer.start().data().systems().mail().folder("zhangsan", "$inbox").get(0);
        assertEquals(subject, new String(Base64.getMimeDecoder().decode(answer.get("subject").getAsString()), StandardCharsets.UTF_8));
        assertEquals("回复：周报", subject);
    }

    @Test
    public void longMailBodyReadsBackFromItsPagesOnce() {
        EmailManager manager = EmailManager.getInstance(RuntimeEnvironment.getApplication());
        StringBuilder body = new StringBuilder();
        for (int i = 0; body.length() < 170000; i++) {
            body.append(i).append(' ');
        }
        EmailInfoEntity mail = new EmailInfoEntity();
        mail.setUnid("long-mail");
        mail.setBody(body.toString());
        mail.setTextBody("");
        manager.saveEmailInfoEntityFromLightAppEmail(mail);
        // the detail screen joins pages 1 to partNum
        StringBuilder read = new StringBuilder();
        for (int page = 1; page <= mail.getPartNum(); page++) {
            read.append(manager.getEmailInfoPageEntity("long-mail", page).getBody());
        }
        assertEquals(body.toString(), read.toString());
    }

    @Test(timeout = 120000)
    public void mailMissingAPageRowStillOpens() {
        EmailManager manager = EmailManager.getInstance(RuntimeEnvironment.getApplication());
        EmailInfoEntity mail = new EmailInfoEntity();
        mail.setUnid("paged-mail");
        mail.setSubject("周报");
        mail.setDate(System.currentTimeMillis());
        mail.setBody("第一页");
        mail.setTextBody("第一页");
        manager.saveEmailInfoEntity(mail);
        // two parts counted, but the second page row was never saved
        mail.setPartNum(2);
        manager.updateEmailInfoEntity(mail);
        ShadowChoreographer.setPaused(true);
        EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class,
                new Intent().putExtra("EMAIL_UNID", "paged-mail")).setup().get();
        assertEquals("周报", detail.tvTitle.getText().toString());
    }

    /** The next started screen of the given class (screens started on the way are passed over). */
    private static Intent next(Class<?> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        TestLogin.waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
