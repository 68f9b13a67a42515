package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Forward a received message to a recent conversation: pick it in the forward screen, confirm
 * in the dialog, and the message goes to that conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Test
    public void forwardToRecentConversation() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // A message from u_wangwu makes a recent conversation, shown as 王五, that can be forwarded
        // into.
        IMServer.get().send("u_wangwu", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("周报发我"));
        // send returns the Message, which becomes the payload to forward.
        Message received = IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi",
                TextMessage.obtain("报告在此"));
        // Both messages must have arrived before the forward screen opens, so that both
        // conversations are listed.
        RceTestSupport.await(() -> RongIMClient.getInstance().getTotalUnreadCount() >= 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class)
                .putExtra(ForwardConst.SINGLE_FORWARD, true)
                .putExtra(ForwardConst.FORWARD_MESSAGE, received);
        ActivityController<ForwardActivity> controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_forward_pick);
        // The pick list fills asynchronously, so the test waits for the 王五 row.
        RceTestSupport.await(() -> itemNamed(list, "王五") != null);
        itemNamed(list, "王五").performClick();

        // Picking a conversation opens a confirm dialog, and tv_send inside it sends the message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_send).performClick();
        // The wait is for the newest message in the u_wangwu conversation to be the forwarded
        // text.
        RceTestSupport.await(() -> lastTo("u_wangwu") != null && lastTo("u_wangwu").getContent() instanceof TextMessage
                && "报告在此".equals(((TextMessage) lastTo("u_wangwu").getContent()).getContent()));
        // SEND shows that lisi sent it, not that it arrived from someone else.
        assertEquals(Message.MessageDirection.SEND, lastTo("u_wangwu").getMessageDirection());
        controller.pause().stop().destroy();
    }

    private static View itemNamed(RecyclerView list, String name) {
        // Only rows that are attached as children are searched, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.rce_title);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Message lastTo(String userId) {
        // A count of 1 gives a single message, which the test treats as the newest.
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, userId, -1, 1);
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }
}
