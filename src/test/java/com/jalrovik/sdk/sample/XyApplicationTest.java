package com.jalrovik.sdk.sample;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;
import com.jalrovik.server.XyMeetingServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A light-app page creates an XY meeting for the times it gives and joins it by number; the screen connects, opens the front camera,
 * counts the call time and lists the second participant; a wrong number is refused with its toast and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XyApplicationTest {

    @Test
    public void pageCreatesMeetingJoinsItAndWrongNumberIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XyMeetingServer server = XyMeetingServer.start();
        TestLogin.login("zhangsan");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        WebActivity.startMe(Robolectric.buildActivity(android.app.Activity.class).setup().get(), true, "",
                XwebServer.url() + "/xweb/pages/todo.html", "mainWork");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(((TpWebView) page.findViewById(com.evletix.yxtp.R.id.wv)).getView());
        H5ApiEngine bridge = (H5ApiEngine) web.getJavascriptInterface("native");

        bridge.createCloudMeeting("{\"callback\":\"cb1\",\"param\":{\"type\":\"xy\",\"subject\":\"周会\","
                + "\"startTime\":1893456000000,\"endTime\":1893459600000}}");
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("cb1("));
        String number = result(web.getLastEvaluatedJavascript()).getJSONObject("data").getString("roomID");
        // the meeting is booked for the times the page gave
        assertEquals(1893456000000L, booked(server, number, "startTime"));
        assertEquals(1893459600000L, booked(server, number, "endTime"));
        server.join(number, "u_lisi", "李四");

        bridge.joinCloudMeeting("{\"callback\":\"cb2\",\"param\":{\"type\":\"xy\",\"roomID\":\"" + number + "\",\"isPolycom\":false}}");
        XyConferenceActivity meeting = open(app);
        TextView title = meeting.findViewById(R.id.tv_meeting_number);
        TextView time = meeting.findViewById(R.id.tv_time);
        TextView members = meeting.findViewById(R.id.tv_manage_list_entrance);
        waitFor(() -> number.equals(title.getText().toString()) && members.getText().toString().equals("参会人(2)"));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // the call time is counted once a second (in real time)
        waitFor(() -> time.getText().toString().matches("00:0[1-9]"));
        // the local cell's name label is above the bottom bar, not behind its buttons
        int[] label = new int[2];
        int[] bar = new int[2];
        meeting.findViewById(R.id.tv_name).getLocationInWindow(label);
        meeting.findViewById(R.id.fl_bottom_bar).getLocationInWindow(bar);
        assertTrue(label[1] + meeting.findViewById(R.id.tv_name).getHeight() <= bar[1]);
        meeting.findViewById(R.id.tv_leave_meeting).performClick();
        waitFor(meeting::isFinishing);

        // past the join's five-second debounce
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        bridge.joinCloudMeeting("{\"callback\":\"cb3\",\"param\":{\"type\":\"xy\",\"roomID\":\"90000000\",\"isPolycom\":false}}");
        XyConferenceActivity wrong = open(app);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("会议号码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        waitFor(wrong::isFinishing);
    }

    /** A Polycom room joined by number still shows its call after the system recreates the screen. */
    @Test
    public void polycomCallScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XyMeetingServer.start();
        TestLogin.login("zhangsan");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        XyApplication.joinPolycom(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "zhangsan", "", "66668888", "");
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<XyPolycomActivity> call = Robolectric.buildActivity(XyPolycomActivity.class, next[0]).setup();
        waitFor(() -> "66668888".equals(((TextView) call.get().findViewById(R.id.tv_call_number)).getText().toString()));

        call.recreate();
        waitFor(() -> "66668888".equals(((TextView) call.get().findViewById(R.id.tv_call_number)).getText().toString()));
        call.get().findViewById(R.id.ll_quit_meeting).performClick();
        waitFor(call.get()::isFinishing);
    }

    private static XyConferenceActivity open(Application app) throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(XyConferenceActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(XyConferenceActivity.class, next[0]).setup().get();
    }

    private static long booked(XyMeetingServer server, String number, String time) throws Exception {
        Field meetings = XyMeetingServer.class.getDeclaredField("meetings");
        meetings.setAccessible(true);
        Object meeting = ((Map<?, ?>) meetings.get(server)).get(number);
        Field field = meeting.getClass().getDeclaredField(time);
        field.setAccessible(true);
        return field.getLong(meeting);
    }

    private static JSONObject result(String js) throws Exception {
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }
}
