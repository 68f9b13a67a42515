package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.rongcloud.rce.kit.share.SharedReceiverActivity;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A web link shared from another app: its page is previewed, a chat is picked, and the link
 * goes there as a rich message after the note.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    @Test
    public void shareLinkIntoChat() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // The incoming message creates the chat with u_zhangsan, which gives the share list its
        // only row.
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("有空吗"));
        // 张三's cached IM profile has no portrait
        RongUserInfoManager.getInstance().setUserInfo(new UserInfo("u_zhangsan", "张三", null));
        MockWebServer web = new MockWebServer();
        // The page carries a title and an og:description, but only the title is checked.
        web.enqueue(new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                "<html><head><title>季度报告</title><meta property=\"og:description\" content=\"第三季度经营情况\">"
                        + "</head><body>正文</body></html>"));
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        String link = "http://127.0.0.1:" + web.getPort() + "/report";

        // The link sits after other words, so the screen has to find the URL inside the shared
        // text.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "看看这个 " + link);
        ActivityController<SharedReceiverActivity> controller =
                Robolectric.buildActivity(SharedReceiverActivity.class, intent).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rce_share_rv);
        // the list of chats is there and the page preview has arrived (the loading dialog closes)
        RceTestSupport.await(() -> list.getChildCount() > 0 && web.getRequestCount() == 1
                && !ShadowAlertDialog.getLatestDialog().isShowing());
        // The first row is the chat with u_zhangsan, the only chat there is.
        list.getChildAt(0).findViewById(R.id.rce_conversation_ex_item).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.share_say)).setText("请看");
        dialog.getWindow().findViewById(R.id.share_ok).performClick();
        // The note and the link go as two messages, the link last. Wait until both exist and the
        // latest is the rich message.
        RceTestSupport.await(() -> last(2) != null && last(1).getContent() instanceof RichContentMessage);
        RichContentMessage rich = (RichContentMessage) last(1).getContent();
        assertEquals("季度报告", rich.getTitle());
        assertEquals(link, rich.getUrl());
        assertEquals("请看", ((TextMessage) last(2).getContent()).getContent());
        web.shutdown();
        controller.pause().stop().destroy();
    }

    /** The n-th latest message of the chat with 张三. */
    private static Message last(int n) {
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u_zhangsan", -1, n);
        // Null until at least n messages exist. With newest first, n = 2 gives the one before the
        // latest.
        return messages == null || messages.size() < n ? null : messages.get(n - 1);
    }
}
