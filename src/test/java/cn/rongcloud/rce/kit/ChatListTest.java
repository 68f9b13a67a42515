package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.rongcloud.rce.kit.badge.BadgeHandler;
import cn.rongcloud.rce.kit.ui.chat.ChatsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * K3: the chat list shows a conversation with its unread count when another user writes, and the
 * count reaches the launcher badge (as the main screen hands it on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KitTestApp.class)
public class ChatListTest {

    @Test
    public void unreadCountInListAndBadge() throws Exception {
        KitTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "lisi");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        final ChatsFragment fragment = new ChatsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final int[] unread = {-1};
        fragment.addUnreadMessageListener(new ChatsFragment.IUnreadMessageListener() {
            @Override
            public void onCountChanged(int count) {
                unread[0] = count;
                BadgeHandler.getInstance().updateBadgeCount(count);
            }

            @Override
            public void onFriendCountChanged(int friendCount) {
            }
        });

        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("在吗"));
        IMServer.get().send("u_zhangsan", Conversation.ConversationType.PRIVATE, "u_lisi", TextMessage.obtain("明天的会改到十点"));
        KitTestSupport.await(() -> unread[0] == 2);

        final ListView list = (ListView) fragment.getView().findViewById(io.rong.imkit.R.id.rc_list);
        KitTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        UIConversation item = (UIConversation) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("u_zhangsan", item.getConversationTargetId());
        assertEquals(2, item.getUnReadMessageCount());

        List<Intent> broadcasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        controller.pause().stop().destroy();
    }
}
