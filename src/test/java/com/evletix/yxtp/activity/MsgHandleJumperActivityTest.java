package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;

import io.rong.imkit.widget.provider.LightLinkMessageItemProvider;
import io.rong.message.LightLinkMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * A tapped link card of a chat goes through yxtp://<pkg>/work/msg to the jumper, which opens
 * the link; an IM file URL is previewed through the intranet media host; a notification tap
 * while logged in just closes its trampoline.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgHandleJumperActivityTest {

    @Test
    public void chatCardAndFileLinksOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("lisi");

        LightLinkMessage card = LightLinkMessage.obtain("{\"title\":\"周报\",\"info\":\"{\\\"type\\\":\\\"webLink\\\",\\\"webLink\\\":\\\"http://intranet.example/weekly\\\"}\"}");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new LightLinkMessageItemProvider().onItemClick(new View(chat), 0, card, null);
        Intent link = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MsgHandleJumperActivity.class.getName(), target.activityInfo.name);
        link.setClassName(app, target.activityInfo.name);
        MsgHandleJumperActivity jumper = Robolectric.buildActivity(MsgHandleJumperActivity.class, link).setup().get();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://intranet.example/weekly", web.getStringExtra("url"));
        assertTrue(jumper.isFinishing());
        // a second card routed to the same jumper opens its own link
        Intent second = new Intent(link).putExtra("content", link.getStringExtra("content").replace("weekly", "monthly"));
        Robolectric.buildActivity(MsgHandleJumperActivity.class, link).setup().newIntent(second);
        assertEquals("http://intranet.example/monthly", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        shadowOf(app).clearNextStartedActivities();

        String stored = XwebServer.start().data().store("plan.txt", "text/plain", "Q3 plan".getBytes(StandardCharsets.UTF_8));
        Intent file = new Intent(app, WebPreviewActivity.class)
                .putExtra("originalUrl", "http://127.0.0.1:18082/file/download/" + stored)
                .putExtra("name", "plan").putExtra("type", "txt");
        WebPreviewActivity preview = Robolectric.buildActivity(WebPreviewActivity.class, file).setup().get();
        TestLogin.waitFor(preview::isFinishing);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("plan.txt", opened.getStringExtra("name") + "." + opened.getStringExtra("type"));
        String html = new String(XwebServer.start().data().file(opened.getStringExtra("url")), StandardCharsets.UTF_8);
        assertTrue(html.contains("Q3 plan"));

        assertTrue(Robolectric.buildActivity(MultipleNotifyActivity.class).setup().get().isFinishing());
    }
}
