package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.rongcloud.rce.lib.RceTestSupport;

import com.evletix.yxtp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * The main screen's Messages tab lists a chat with its unread count when another user
 * writes, the count reaches the launcher badge, and the row opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @Test
    public void messagesTabShowsUnreadChatAndBadge() throws Exception {
        // The intent from loggedIn is the one MainActivity is built with.
        Intent next = RceTestSupport.loggedIn("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ((ViewGroup) main.findViewById(com.evletix.yxtp.R.id.tab_mian_select)).getChildAt(1).performClick();

        // Two messages from u_zhangsan to u_lisi, so the unread count for that chat should reach
        // 2.
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("在吗"));
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("明天的会改到十点"));
        ListView list = main.findViewById(io.rong.imkit.R.id.rc_list);
        // The list fills asynchronously. The wait needs both a row past the header views and an
        // unread count of 2.
        RceTestSupport.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() && unread(list) == 2);
        // Header views take the first adapter positions, so the chat row sits right after them.
        UIConversation item = (UIConversation) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("u_zhangsan", item.getConversationTargetId());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast carries the final badge count; earlier ones may carry smaller
        // counts.
        assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));

        View row = list.getChildAt(list.getHeaderViewsCount());
        // Clicking the row should start the chat activity through a conversation URI.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertTrue(chat.getDataString(), chat.getDataString().contains("conversation/private?targetId=u_zhangsan"));
    }

    private static int unread(ListView list) {
        // Reads the same position as the assertions above, the first row after the headers.
        return ((UIConversation) list.getAdapter().getItem(list.getHeaderViewsCount())).getUnReadMessageCount();
    }
}
