package com.evletix.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.evletix.conference.R;
import com.evletix.conference.net.OrderMeetingResp;
import com.evletix.conference.net.PaApiManager;
import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.server.MeetingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * M2 / M3 from the app's side: a meeting booked through PaApiManager is joined by its number
 * with PaConferenceActivity (as the H5 bridge does); the screen shows the number and leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class PaConferenceActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail();
    }

    @Test
    public void bookedMeetingIsJoinedByNumber() throws Exception {
        XwebServer.start();
        MeetingServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, "zhangsan", XwebData.PASSWORD);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null); // the main screen

        AtomicReference<OrderMeetingResp> booked = new AtomicReference<>();
        PaApiManager.getInstance().orderMeeting("项目周会", "zhangsan", null, null, 30, new Callback<OrderMeetingResp>() {
            @Override
            public void onResponse(Call<OrderMeetingResp> call, Response<OrderMeetingResp> response) {
                booked.set(response.body());
            }

            @Override
            public void onFailure(Call<OrderMeetingResp> call, Throwable t) {
                booked.set(new OrderMeetingResp());
            }
        });
        waitFor(() -> booked.get() != null);
        assertEquals("0000", booked.get().code);
        String roomNo = booked.get().body.roomNo;

        PaConferenceActivity.joinMeeting(login, roomNo);
        Intent started = shadowOf(login).getNextStartedActivity();
        ActivityController<PaConferenceActivity> screen = Robolectric.buildActivity(PaConferenceActivity.class, started).setup();
        PaConferenceActivity activity = screen.get();
        assertEquals(roomNo, ((TextView) activity.findViewById(R.id.tv_meeting_number)).getText().toString());
        waitFor(() -> PFMCEngine.instance() instanceof MeetingEngine && ((MeetingEngine) PFMCEngine.instance()).isInTheRoom());
        MeetingEngine engine = (MeetingEngine) PFMCEngine.instance();
        assertEquals(roomNo, engine.getRoomNum());

        activity.findViewById(R.id.tv_leave_meeting).performClick();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        assertFalse(engine.isInTheRoom());
    }
}
