package com.pingan.pfmcdemo.polycom;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganDemo;
import com.pingan.server.MeetingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * A light app dials a room as a Polycom call (joinCloudMeeting, type pa): an unknown number is
 * told; a booked room is joined, its call statistics reach the screen (the signal icon from the
 * measured delay), and hanging up leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PolycomActivityTest {

    /**
     * The bridge must answer code 0, and then the call screen is started and returned.
     */
    private static Activity dial(ShadowWebView page, String roomNo) throws Exception {
        assertEquals(0, PinganDemo.call(page, "joinCloudMeeting", "{\"type\":\"pa\",\"roomID\":\"" + roomNo + "\"}").getInt("code"));
        return PinganDemo.next();
    }

    @Test
    public void roomIsDialledAndItsStatsShow() throws Exception {
        PinganDemo.appLogin("zhangsan");
        String self = "100966_" + TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserId();
        ShadowWebView page = PinganDemo.lightApp();

        // A number no room was created with. The screen finishes on its own and shows the toast.
        Activity unknown = dial(page, "123");
        waitFor(unknown::isFinishing);
        assertEquals("会议室号不存在", ShadowToast.getTextOfLatestToast());
        // Released through close() so its controller does not linger in the map.
        PinganDemo.close(unknown);

        String roomNo = PinganDemo.call(page, "createCloudMeeting", "{\"type\":\"pa\",\"subject\":\"视频会议室\"}")
                .getJSONObject("data").getString("roomID");
        Activity call = dial(page, roomNo);
        // The server lists the local id as a member only once the call is joined.
        waitFor(() -> MeetingServer.start().members(roomNo).contains(self));
        ImageView signal = call.findViewById(R.id.polycom_signal_iv);
        // The icon is compared by the resource it was created from.
        waitFor(() -> shadowOf(signal.getDrawable()).getCreatedFromResId() == R.drawable.signal4);

        call.findViewById(R.id.polycom_handup).performClick();
        PinganDemo.close(call);
        // Asserted right after close() with no wait, so leaving must be complete by the time the
        // screen is destroyed.
        assertFalse(MeetingServer.start().members(roomNo).contains(self));
    }

    /** Camera allowed but microphone refused when the call screen asks for both: the user is told, no call is set up. */
    @Test
    public void callNeedsTheMicrophoneToo() throws Exception {
        PinganDemo.appLogin("zhangsan");
        ShadowWebView page = PinganDemo.lightApp();
        String roomNo = PinganDemo.call(page, "createCloudMeeting", "{\"type\":\"pa\",\"subject\":\"视频会议室\"}")
                .getJSONObject("data").getString("roomID");
        // Both are denied, so the call screen has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity call = dial(page, roomNo);
        ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        // The results assume the screen asked for the camera first and the microphone second.
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // The notice is a dialog; no call screen state is checked beyond it.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
    }
}
