package cn.rongcloud.rce.kit.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.GroupCreateUtil;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** A group made from two colleagues is named after its members, listed in my groups, and opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupActivityTest {

    /**
     * Test: the group name joins the creator and then the given staff, in that order, with "、".
     * The group is then listed alone and its row opens the group chat.
     */
    @Test
    public void createdGroupIsListedAndOpensItsChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("zhangsan");
        ActivityController<MyGroupActivity> controller = Robolectric.buildActivity(MyGroupActivity.class).setup();
        MyGroupActivity activity = controller.get();

        // The anonymous callback writes into the array: [0] is the group ID, [1] the name.
        final String[] created = new String[2];
        GroupCreateUtil groupCreateUtil = new GroupCreateUtil(activity);
        groupCreateUtil.setStaffIds(new ArrayList<>(Arrays.asList("u_lisi", "u_wangwu")));
        groupCreateUtil.setCallback(new GroupCreateUtil.GroupCreateCallback() {
            @Override
            public void onSuccess(String groupId, String groupName) {
                created[0] = groupId;
                created[1] = groupName;
            }

            @Override
            public void onError(String msg) {
            }
        });
        groupCreateUtil.startCreateGroup();
        // onError does nothing, so a failed creation shows up only as this wait never succeeding.
        RceTestSupport.await(() -> created[0] != null);
        assertEquals("张三、李四、王五", created[1]);

        // the list joins my favourite groups with the stored groups: reopen it once the new group is stored
        RceTestSupport.await(() -> GroupTask.getInstance().getGroupInfoFromDb(created[0]) != null);
        controller.pause().resume();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rce_forward_group_list);
        // Waits for both the adapter count and a laid-out child, because the child is read and
        // clicked next.
        RceTestSupport.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("张三、李四、王五", ((TextView) list.getChildAt(0).findViewById(R.id.rce_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The group chat is opened by a URI carrying the group ID as targetId.
        assertTrue(chat.getData().toString(), chat.getData().toString().contains("conversation/group?targetId=" + created[0]));
    }
}
