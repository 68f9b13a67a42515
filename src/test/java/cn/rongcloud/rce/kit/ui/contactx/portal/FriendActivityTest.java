package cn.rongcloud.rce.kit.ui.contactx.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.ui.contact.NewFriendsListActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A friend request received opens its sender's detail and is accepted in new friends and the friend is listed, then deleted; a request goes out by mobile number. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    @Test
    public void acceptedRequestListsTheFriendAndInviteByMobileIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("lisi");
        // 张三's client sends the request; it reaches this app through the contact notice
        RceAppServer.start().data().invite("u_zhangsan", "u_lisi", "我是张三");
        RceTestSupport.await(() -> FriendTask.getInstance().getFriendRequestUnreadCount() == 1);
        NewFriendsListActivity requests = Robolectric.buildActivity(NewFriendsListActivity.class).setup().visible().get();
        View list = requests.findViewById(R.id.lv_new_friends);
        KitUi.click(list, "张三");
        Intent detail = shadowOf(requests).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra(Const.FROM_FRIEND, false));
        list.findViewById(R.id.btn_new_friend_accept).performClick();
        KitUi.text(list, requests.getString(R.string.rce_request_friend_accepted));

        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().visible().get();
        KitUi.text(friends.findViewById(android.R.id.content), "张三");
        final boolean[] deleted = new boolean[1];
        FriendTask.getInstance().deleteFriend("u_zhangsan", new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                deleted[0] = true;
            }
        });
        RceTestSupport.await(() -> deleted[0]);
        final List<StaffInfo> left = new ArrayList<>();
        FriendTask.getInstance().getFriendList(new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> friendList) {
                left.addAll(friendList);
                deleted[0] = false;
            }
        });
        RceTestSupport.await(() -> !deleted[0]);
        assertTrue(left.isEmpty());

        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.rce_invite_mobile)).setText("13800000003");
        invite.findViewById(R.id.rce_invite_send).performClick();
        RceTestSupport.await(invite::isFinishing);
        assertEquals(invite.getString(R.string.rce_invite_friend_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitingYourselfFailsAsAFriendError() throws Exception {
        RceTestSupport.loggedIn("lisi");
        final RceErrorCode[] failed = new RceErrorCode[1];
        FriendTask.getInstance().inviteFriend("u_lisi", "我是李四", new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                failed[0] = errorCode;
            }
        });
        RceTestSupport.await(() -> failed[0] != null);
        assertEquals(RceErrorCode.FRIEND_CAN_NOT_ADD_SELF, failed[0]);
    }
}
