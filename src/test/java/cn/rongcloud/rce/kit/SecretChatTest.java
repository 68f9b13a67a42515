package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import cn.rongcloud.rce.kit.secretchat.activity.CreateSecretChatActivity;
import cn.rongcloud.rce.kit.secretchat.activity.SecretChatActivity;
import cn.rongcloud.rce.kit.secretchat.plugin.SecretChatPlugin;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongExtension;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Start a secret chat with a colleague, send in it, and get the reply in the same secret chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretChatTest {

    @Test
    public void startSecretChatSendAndReceive() throws Exception {
        RceTestSupport.loggedIn("lisi");
        CreateSecretChatActivity create = Robolectric.buildActivity(CreateSecretChatActivity.class,
                new Intent().putExtra(Const.TARGET_ID, "u_zhangsan")).setup().get();
        Intent opened = shadowOf(create).getNextStartedActivity();
        assertEquals(SecretChatActivity.class.getName(), opened.getComponent().getClassName());
        final String sessionTarget = opened.getStringExtra(Const.TARGET_ID);
        assertTrue(sessionTarget.endsWith(";;;u_zhangsan"));

        ActivityController<SecretChatActivity> controller = Robolectric.buildActivity(SecretChatActivity.class, opened).setup();
        SecretChatActivity activity = controller.get();
        ((EditText) activity.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText("只给你看");
        activity.findViewById(io.rong.imkit.R.id.rc_send_toggle).performClick();
        RceTestSupport.await(() -> last(sessionTarget) != null && last(sessionTarget).getSentStatus() == Message.SentStatus.SENT);
        assertEquals("只给你看", ((TextMessage) last(sessionTarget).getContent()).getContent());

        String session = sessionTarget.substring(0, sessionTarget.indexOf(";;;"));
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.ENCRYPTED, session + ";;;u_lisi", TextMessage.obtain("收到了"));
        RceTestSupport.await(() -> last(sessionTarget).getMessageDirection() == Message.MessageDirection.RECEIVE);
        assertEquals("收到了", ((TextMessage) last(sessionTarget).getContent()).getContent());
        controller.pause().stop().destroy();
    }

    @Test
    public void secretChatPluginDoesNotOpenAnotherColleaguesSecretChat() throws Exception {
        RceTestSupport.loggedIn("lisi");
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.ENCRYPTED, "s1;;;u_zhangsan2",
                Message.SentStatus.SENT, TextMessage.obtain("你好"), null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.evletix.yxtp/conversation/private?targetId=u_zhangsan"))).setup().get();
        Fragment fragment = chat.getSupportFragmentManager().findFragmentById(R.id.rce_chat_container);
        shadowOf(chat).clearNextStartedActivities();
        new SecretChatPlugin().onClick(fragment, (RongExtension) chat.findViewById(io.rong.imkit.R.id.rc_extension));
        RceTestSupport.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(CreateSecretChatActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    private static Message last(String target) {
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.ENCRYPTED, target, -1, 1);
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }
}
