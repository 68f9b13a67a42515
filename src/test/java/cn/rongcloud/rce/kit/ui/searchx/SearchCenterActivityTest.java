package cn.rongcloud.rce.kit.ui.searchx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.RceTestSupport;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A name typed in the search center finds the colleague, whose row opens their detail, and the chat that names them. */
@RunWith(RobolectricTestRunner.class)
public class SearchCenterActivityTest {

    /**
     * Test: typing 王五 lists the contact category and 李四's chat, whose message names 王五. Clicking
     * 王五 opens his detail.
     */
    @Test
    public void nameSearchOpensThePerson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("zhangsan");
        IMServer.get().send("u_lisi", Conversation.ConversationType.PRIVATE, "u_zhangsan", TextMessage.obtain("王五的周报在此"));
        // Waits until 李四's message is stored (one unread), so the search can find the chat that
        // names 王五.
        RceTestSupport.await(() -> RongIMClient.getInstance().getTotalUnreadCount() == 1);
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class).setup().visible().get();
        View page = search.findViewById(android.R.id.content);
        ((EditText) search.findViewById(R.id.rce_search_input)).setText("王五");
        // The contact category header shows once contact results are in.
        KitUi.text(page, search.getString(R.string.rce_search_category_contact));
        // the chat that holds the name is found too
        KitUi.text(page, "李四");
        KitUi.click(page, "王五");

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u_wangwu", detail.getStringExtra(Const.USER_ID));
    }
}
