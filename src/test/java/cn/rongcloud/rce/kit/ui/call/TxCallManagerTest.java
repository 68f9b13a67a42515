package cn.rongcloud.rce.kit.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import com.evletix.yxtp.activity.MainActivity;
import com.zalvetia.txcall.activity.CallConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TxCallGroupStateMessage;
import io.rong.message.TxCallNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A voice call invitation over IM rings the call screen; another one during the call is refused. */
@RunWith(RobolectricTestRunner.class)
public class TxCallManagerTest {

    /**
     * Test: an incoming call opens CallConnectActivity with the room, the incoming flag and the
     * caller's name. While that screen lives, a private and then a group invitation are each
     * answered with a sent refusal, and no new screen starts.
     */
    @Test
    public void invitationRingsAndASecondIsRefusedWhileBusy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the main screen starts the call manager
        Robolectric.buildActivity(MainActivity.class, RceTestSupport.loggedIn("zhangsan")).setup();
        // Clears what MainActivity's setup started, so the next activity read is the ring screen.
        shadowOf(app).clearNextStartedActivities();

        IMServer.get().send("u_lisi", Conversation.ConversationType.PRIVATE, "u_zhangsan", invitation("room-1", "u_lisi,u_zhangsan"));
        // Delivery is asynchronous, so poll for the started activity instead of reading it at
        // once.
        RceTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(CallConnectActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("room-1", ring.getStringExtra("receive_call_room_id"));
        assertTrue(ring.getBooleanExtra("tx_call_in", false));
        // Target users come as display names, not IDs: u_lisi shows as 李四.
        assertTrue(ring.getCharSequenceArrayListExtra("receive_call_target_users").get(0).toString().contains("李四"));
        // the host plays the ring tone as media the player knows
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The ring screen is torn down only at the end, so the later invitations all arrive while
        // it is up.
        ActivityController<CallConnectActivity> call = Robolectric.buildActivity(CallConnectActivity.class, ring).setup();

        final List<Message> sent = new ArrayList<>();
        // Records every sent message. onSend hands the message back unchanged, so sending goes on
        // as normal.
        IMTask.SendMessageRouter recorder = new IMTask.SendMessageRouter() {
            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
                sent.add(message);
                return false;
            }
        };
        // Registered before the second invitation, or the refusal could go out before anything
        // records it.
        IMTask.getInstance().addSendMessageRouter(recorder);
        IMServer.get().send("u_wangwu", Conversation.ConversationType.PRIVATE, "u_zhangsan", invitation("room-2", "u_wangwu,u_zhangsan"));
        RceTestSupport.await(() -> !sent.isEmpty());
        assertEquals("u_wangwu", sent.get(0).getTargetId());
        TxCallNotificationMessage refusal = (TxCallNotificationMessage) sent.get(0).getContent();
        assertEquals("room-2", refusal.getRoomId());
        // The automatic answer to an invitation of type "1" comes back with type "2", for the same
        // room.
        assertEquals("2", refusal.getType());
        // Busy: no second ring screen is started.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        // a group call invitation meanwhile is refused into that group's chat
        IMServer.get().setGroupMembers("g_call", Arrays.asList("u_wangwu", "u_zhangsan"));
        TxCallGroupStateMessage group = new TxCallGroupStateMessage();
        group.setRoomId("room-3");
        group.setType("1");
        group.setImUserIds("u_wangwu,u_zhangsan");
        IMServer.get().send("u_wangwu", Conversation.ConversationType.GROUP, "g_call", group);
        // The private refusal is entry 0, so the group refusal is entry 1.
        RceTestSupport.await(() -> sent.size() > 1);
        assertEquals(Conversation.ConversationType.GROUP, sent.get(1).getConversationType());
        assertEquals("g_call", sent.get(1).getTargetId());
        // IMTask is a shared instance; unregister the recorder and destroy the screen so neither
        // carries into other tests.
        IMTask.getInstance().removeSendMessageRouter(recorder);
        call.pause().stop().destroy();
    }

    /**
     * Test: a conference of bare phone numbers, with no staff picked, still starts
     * ConferenceCallActivity from the opening screen.
     */
    @Test
    public void phoneConferenceOfNumbersOnlyStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("zhangsan");
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        ArrayList<PhoneContact> numbers = new ArrayList<>(Arrays.asList(new PhoneContact("13900000001"), new PhoneContact("13900000002")));
        Intent open = new Intent(app, CallOpeningActivity.class).putParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS, numbers);
        CallOpeningActivity opening = Robolectric.buildActivity(CallOpeningActivity.class, open).setup().get();
        opening.findViewById(R.id.iv_conference_call).performClick();
        RceTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ConferenceCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a type "1" invitation addressed to u_zhangsan. userIds is a comma-separated list of
     * participants, caller first.
     */
    private static TxCallNotificationMessage invitation(String roomId, String userIds) {
        TxCallNotificationMessage message = new TxCallNotificationMessage();
        message.setRoomId(roomId);
        message.setTargetId("u_zhangsan");
        message.setType("1");
        message.setImUserIds(userIds);
        return message;
    }
}
