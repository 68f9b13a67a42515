package cn.rongcloud.rce.kit.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.widget.ListItemTextView;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A colleague's detail shows their mobile once the hidden fields are known and their department; it dials, and chat opens the private chat. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /**
     * Test: u_lisi's detail shows the name, then the mobile once loaded, then the server's
     * department. The mobile row dials, and the chat button opens the private chat.
     */
    @Test
    public void detailDialsAndStartsAChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("zhangsan");
        Intent open = new Intent(app, UserDetailActivity.class).putExtra(Const.USER_ID, "u_lisi");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, open).setup().visible().get();
        KitUi.text(detail.findViewById(android.R.id.content), "李四");
        ListItemTextView mobile = (ListItemTextView) detail.findViewById(R.id.liv_cellphone);
        // The mobile is filled in asynchronously, so poll the row instead of reading it right
        // after setup.
        RceTestSupport.await(() -> "13800000002".equals(mobile.getDetail()));
        // the department comes with the server's staff record (not yet in the local organisation)
        KitUi.text(detail.findViewById(android.R.id.content), "示例集团 - 研发部");

        // The tap opens the dialer with ACTION_DIAL and a tel: URI; it does not place the call.
        mobile.performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        detail.findViewById(R.id.ll_start_conversation).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The private chat is opened by a URI carrying the user ID as targetId.
        assertTrue(chat.getDataString(), chat.getDataString().contains("conversation/private?targetId=u_lisi"));
    }
}
