package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.server.RceAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * K16: a friend request arrives over IM and is accepted, the friend list follows, an own invite
 * to a friend is refused, and the friend is deleted, through FriendTask against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendTaskTest {

    @Test
    public void requestArrivesIsAcceptedThenDeleted() throws Exception {
        RceTestSupport.loggedIn(RuntimeEnvironment.getApplication(), "zhaoliu");

        // 张三's client sends the request; the app learns of it through the RCE:ContactNtfy message.
        String requestId = RceAppServer.start().data().invite("u_zhangsan", "v_zhaoliu", "我是张三");
        RceTestSupport.Result<List<FriendRequestInfo>> requests = new RceTestSupport.Result<>();
        RceTestSupport.await(() -> {
            requests.done = false;
            FriendTask.getInstance().getFriendRequestList(requests.callback());
            return !requests.get().isEmpty();
        });
        FriendRequestInfo request = requests.value.get(0);
        assertEquals(requestId, request.getRequestId());
        assertEquals(FriendStatus.INVITED, request.getState());

        RceTestSupport.Result<Boolean> accepted = new RceTestSupport.Result<>();
        FriendTask.getInstance().acceptRequest(requestId, accepted.booleanCallback());
        assertTrue(accepted.get());
        RceTestSupport.Result<List<StaffInfo>> friends = new RceTestSupport.Result<>();
        RceTestSupport.await(() -> {
            friends.done = false;
            FriendTask.getInstance().getFriendList(friends.callback());
            return !friends.get().isEmpty();
        });
        assertEquals("张三", friends.value.get(0).getName());
        RceTestSupport.Result<FriendRelationship> relation = new RceTestSupport.Result<>();
        FriendTask.getInstance().getFriendRelationShip("u_zhangsan", relation.callback());
        assertTrue(relation.get().isFriend());

        RceTestSupport.Result<Boolean> again = new RceTestSupport.Result<>();
        FriendTask.getInstance().inviteFriend("u_zhangsan", "", again.booleanCallback());
        again.get();
        assertEquals(RceErrorCode.FRIEND_ALREADY_CREATED, again.error);

        RceTestSupport.Result<Boolean> deleted = new RceTestSupport.Result<>();
        FriendTask.getInstance().deleteFriend("u_zhangsan", deleted.booleanCallback());
        assertTrue(deleted.get());
        RceTestSupport.await(() -> {
            friends.done = false;
            FriendTask.getInstance().getFriendList(friends.callback());
            return friends.get().isEmpty();
        });
    }
}
