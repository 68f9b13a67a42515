package com.zalvetia.txcall.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.evletix.yxtp.TestLogin;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.zalvetia.txcall.R;
import com.zalvetia.txcall.util.GenerateTestUserSig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TxCallStateMessage;

/**
 * A TRTC voice call from zhangsan to lisi, as the chat's call plugin starts the call screen: the call time
 * runs once lisi answers and ends up in the chat; an unanswered call tells the caller at 45 s and gives up after
 * 60 s. The call screen's timer counts wall-clock seconds (java.util.Timer), so these tests wait in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class CallConnectActivityTest {
    /**
     * The list gives each user as the JSON the call screen takes. Both tests pass it with the
     * caller first: zhangsan for callOut, lisi for callIn.
     */
    private static final List<String> USERS = Arrays.asList(
            "{\"id\":\"u_zhangsan\",\"name\":\"张三\"}", "{\"id\":\"u_lisi\",\"name\":\"李四\"}");
    private Application app;
    private ActivityController<CallConnectActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The screen runs as zhangsan's side, so the record is looked up in the chat with u_lisi.
        TestLogin.login("zhangsan");
        // the ring tone: a clip longer than the ringing (the looping shadow player re-posts itself on each end)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void answeredCallCountsItsTimeAndLeavesItInTheChat() throws Exception {
        // Each test uses its own room, so a peer left from another test is never in it. The peer's
        // int room id must match this string.
        CallConnectActivity activity = callOut("20001");
        // The mic stays off until someone else is in the room.
        assertFalse(activity.findViewById(R.id.iv_mic).isEnabled());

        TRTCCloud lisi = peer("u_lisi", 20001);
        waitFor(() -> activity.findViewById(R.id.iv_mic).isEnabled());
        TextView state = activity.findViewById(R.id.iv_single_person_state);
        // The pattern waits for at least 2 counted seconds and fails past 9, so the hang-up below
        // comes inside that range.
        waitFor(() -> state.getText().toString().matches("00:0[2-9]"));

        activity.findViewById(R.id.iv_hang_up).performClick();
        waitFor(activity::isFinishing);
        String record = lastCallRecord();
        // The record must show the same 2 to 9 seconds the screen counted, not the time since
        // dialling.
        assertTrue(record, record.matches("通话时长 00:0[2-9]"));
        lisi.exitRoom();
    }

    @Test
    public void unansweredCallWarnsAt45sAndGivesUpAfter60s() throws Exception {
        CallConnectActivity activity = callOut("20002");
        TextView state = activity.findViewById(R.id.tv_call_state);
        assertFalse("对方可能暂时无法接听".equals(state.getText().toString()));
        // The warning is due at 45 s; 50 s leaves 5 s of slack.
        await(() -> "对方可能暂时无法接听".equals(state.getText().toString()), 50);
        assertFalse(activity.isFinishing());
        // The call gives up at 60 s: 15 s after the warning, with 5 s of slack.
        await(activity::isFinishing, 20);
        assertEquals("通话已结束", state.getText().toString());
        // An unanswered call is recorded as cancelled, with no duration.
        assertEquals("已取消", lastCallRecord());
    }

    @Test
    public void callInAnswersIntoTheCallersRoom() throws Exception {
        // lisi enters first, so the room already has the caller when zhangsan answers.
        TRTCCloud lisi = peer("u_lisi", 20003);
        CallConnectActivity.callIn(app, "u_zhangsan", "20003", "u_lisi", new ArrayList<>(Arrays.asList(USERS.get(1), USERS.get(0))), "1", "1");
        CallConnectActivity activity = start();
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_caller_name)).getText().toString());

        activity.findViewById(R.id.iv_call_in_answer).performClick();
        // The mic view is checked for null first, because the answered layout holding it may not
        // be shown yet.
        waitFor(() -> activity.findViewById(R.id.iv_mic) != null && activity.findViewById(R.id.iv_mic).isEnabled());

        activity.findViewById(R.id.iv_hang_up).performClick();
        waitFor(activity::isFinishing);
        lisi.exitRoom();
    }

    private CallConnectActivity callOut(String roomId) {
        CallConnectActivity.callOut(app, "u_zhangsan", roomId, "u_lisi", new ArrayList<>(USERS), "1", "1");
        return start();
    }

    private CallConnectActivity start() {
        // The intent that callOut or callIn started is the one built here, so the activity gets
        // its extras.
        controller = Robolectric.buildActivity(CallConnectActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CallConnectActivity activity = controller.get();
        // Runs the work the screen posted while being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits up to the given seconds (the looper's clock kept with the wall clock). */
    private static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        // Unlike waitFor, each 50 ms of sleep also moves the main looper 50 ms. This keeps posted
        // delays in step with the wall-clock timer.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            // Fails once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The call record the screen left in the chat with lisi. */
    private static String lastCallRecord() throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local.
        Message[] last = {null};
        waitFor(() -> {
            // Only one message is fetched, so an older call record in the chat cannot satisfy the
            // wait.
            List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u_lisi", -1, 1);
            last[0] = messages == null || messages.isEmpty() ? null : messages.get(0);
            // The record may be sent after the screen finishes, so this retries until the newest
            // message is a call record.
            return last[0] != null && last[0].getContent() instanceof TxCallStateMessage;
        });
        return ((TxCallStateMessage) last[0].getContent()).getContent();
    }

    /** The other user's phone entering the room. */
    private TRTCCloud peer(String userId, int roomId) {
        TRTCCloud cloud = new TRTCCloud(app);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.roomId = roomId;
        params.userSig = GenerateTestUserSig.genTestUserSig(userId);
        // A second TRTCCloud in the same process plays the other phone.
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        cloud.startLocalAudio();
        return cloud;
    }
}
