package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.server.RceAppServer;

import io.rong.imkit.RongContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * K16: a friend request arrives over IM and is accepted, the friend list follows, and the friend
 * is deleted, through FriendTask against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendTaskTest {

    public static class FriendEvents {
        final AtomicInteger friendInfos = new AtomicInteger();

        public void onEvent(Event.FriendInfoEvent event) {
            friendInfos.incrementAndGet();
        }
    }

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

        // The accept fetches the new friend for the accepting call and, unless cached, again for the IM notice of
        // it: let both settle before the delete.
        FriendEvents events = new FriendEvents();
        RongContext.getInstance().getEventBus().register(events);
        RceTestSupport.Result<Boolean> accepted = new RceTestSupport.Result<>();
        FriendTask.getInstance().acceptRequest(requestId, accepted.booleanCallback());
        assertTrue(accepted.get());
        RceTestSupport.await(() -> events.friendInfos.get() >= 1);
        long settled = System.currentTimeMillis() + 1000;
        RceTestSupport.await(() -> System.currentTimeMillis() > settled);
        RongContext.getInstance().getEventBus().unregister(events);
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
