package com.zalvetia.txcall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evletix.fsc.service.TpServiceManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M9: a TRTC voice call placed out and one received in, as TxCallManager starts the call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallConnectActivityTest {
    private static final List<String> USERS = Arrays.asList(
            "{\"id\":\"alice\",\"name\":\"Alice\"}", "{\"id\":\"bob\",\"name\":\"Bob\"}");
    private Application app;
    private ActivityController<CallConnectActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TpServiceManager.getInstance().init(app);
        // the ring tone plays as a 300 ms clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void callOutConnectsWhenCalleeEntersAndEndsWhenCalleeLeaves() {
        CallConnectActivity.callOut(app, "alice", "20001", "bob", new ArrayList<>(USERS), "1", "1");
        CallConnectActivity activity = start();
        View mic = activity.findViewById(R.id.iv_mic);
        assertFalse(mic.isEnabled());

        TRTCCloud bob = peer("bob", 20001);
        idle();
        assertTrue(mic.isEnabled());

        bob.exitRoom();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callInAnswersIntoTheCallersRoom() {
        TRTCCloud bob = peer("bob", 20002);
        CallConnectActivity.callIn(app, "alice", "20002", "bob", new ArrayList<>(Arrays.asList(USERS.get(1), USERS.get(0))), "1", "1");
        CallConnectActivity activity = start();
        assertEquals("Bob", ((android.widget.TextView) activity.findViewById(R.id.tv_caller_name)).getText().toString());

        activity.findViewById(R.id.iv_call_in_answer).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.iv_mic).isEnabled());

        activity.findViewById(R.id.iv_hang_up).performClick();
        idle();
        assertTrue(activity.isFinishing());
        bob.exitRoom();
    }

    private CallConnectActivity start() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(CallConnectActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** The other user's phone entering the room. */
    private TRTCCloud peer(String userId, int roomId) {
        TRTCCloud cloud = new TRTCCloud(app);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.roomId = roomId;
        params.userSig = GenerateTestUserSig.genTestUserSig(userId);
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        cloud.startLocalAudio();
        return cloud;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
