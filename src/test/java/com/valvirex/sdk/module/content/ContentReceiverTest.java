package com.valvirex.sdk.module.content;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.evletix.yxtp.TestLogin;
import com.jalrovik.sdk.sample.XyApplication;
import com.jalrovik.sdk.sample.XyConferenceActivity;
import com.jalrovik.server.XyMeetingServer;
import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.AIParam;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In an XY meeting joined from the app, content that lisi shares arrives as slices, is put back together by the
 * SDK's ContentReceiver and reaches the app's listeners as one picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentReceiverTest {

    /**
     * Two 32×32 slices side by side make a 64-pixel-wide picture: slice 0 covers x 0–31 and slice
     * 1 covers x 32–63.
     */
    @Test
    public void sharedFrameReachesTheMeetingAsOnePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XyMeetingServer server = XyMeetingServer.start();
        TestLogin.login("zhangsan");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The front camera is registered as id 1, as in the app's own meeting test.
        ShadowCamera.addCameraInfo(1, front);
        String[] number = {null};
        XyApplication.createMeeting("周会", 0, 0, new XyApplication.ICreateMeetingCallback() {
            @Override
            public void onSuccess(String conferenceId) {
                number[0] = conferenceId;
            }

            @Override
            public void onFail(String s) {
            }
        });
        // onFail records nothing, so a failed create shows only as this wait not being met.
        waitFor(() -> number[0] != null);
        // Another member is in the room before any content is shared.
        server.join(number[0], "u_lisi", "李四");
        // A LinkedHashMap keeps the slices in key order as put.
        Map<Integer, byte[]> slices = new LinkedHashMap<>();
        slices.put(0, jpeg(Color.RED));
        slices.put(1, jpeg(Color.BLUE));
        server.shareContent(number[0], "key-m8", 64, 32, 32, 32, slices);

        List<Object> heard = new ArrayList<>();
        // Registered before joining so the first content state change is not missed.
        XyApplication.registerSDKListener(new Heard(heard));
        XyApplication.joinConference(Robolectric.buildActivity(android.app.Activity.class).setup().get(), number[0], "");
        // peek waits without consuming the intent; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(XyConferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Two events: the state change, then the assembled picture.
        waitFor(() -> heard.size() == 2);

        assertEquals(NemoSDKListener.ContentState.RECEIVING_CONTENT, heard.get(0));
        Bitmap picture = (Bitmap) heard.get(1);
        assertEquals(64, picture.getWidth());
        // Sampled at the centre of each slice, x = 16 and x = 48.
        int left = picture.getPixel(16, 16);
        int right = picture.getPixel(48, 16);
        // The slices are lossy JPEG, so colours are checked by range, not exact value.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
    }

    @Test
    public void pictureArrivesAfterAFrameWithABrokenSlice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XyMeetingServer server = XyMeetingServer.start();
        TestLogin.login("zhangsan");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        String[] number = {null};
        XyApplication.createMeeting("周会", 0, 0, new XyApplication.ICreateMeetingCallback() {
            @Override
            public void onSuccess(String conferenceId) {
                number[0] = conferenceId;
            }

            @Override
            public void onFail(String s) {
            }
        });
        waitFor(() -> number[0] != null);
        server.join(number[0], "u_lisi", "李四");
        // the second slice of the first frame is no picture, so that frame cannot be shown
        Map<Integer, byte[]> broken = new LinkedHashMap<>();
        broken.put(0, jpeg(Color.RED));
        // Bytes that do not decode as a picture, so the first frame cannot be assembled.
        broken.put(1, "no picture".getBytes("UTF-8"));
        server.shareContent(number[0], "key-m8", 64, 32, 32, 32, broken);

        List<Object> heard = new ArrayList<>();
        XyApplication.registerSDKListener(new Heard(heard));
        XyApplication.joinConference(Robolectric.buildActivity(android.app.Activity.class).setup().get(), number[0], "");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(XyConferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Only the state change arrives; the broken frame yields no picture.
        waitFor(() -> heard.size() == 1);
        // the broken frame is fetched (every 300 ms) for a while before the next frame of the same size comes
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
        Map<Integer, byte[]> slices = new LinkedHashMap<>();
        slices.put(0, jpeg(Color.RED));
        slices.put(1, jpeg(Color.BLUE));
        // A new frame of the same size as the broken one, now with both slices readable.
        server.shareContent(number[0], "key-m8", 64, 32, 32, 32, slices);
        waitFor(() -> heard.size() == 2);

        assertEquals(NemoSDKListener.ContentState.RECEIVING_CONTENT, heard.get(0));
        Bitmap picture = (Bitmap) heard.get(1);
        // Blue on the right can only come from the second frame, so the picture is not built from
        // the broken one.
        int right = picture.getPixel(48, 16);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
    }

    /**
     * A solid-colour 32×32 JPEG at quality 90. The format is lossy, so pixel checks use ranges.
     */
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** What a screen of the app hears of the shared content. */
    private static final class Heard implements NemoSDKListener {
        private final List<Object> heard;

        Heard(List<Object> heard) {
            this.heard = heard;
        }

        @Override
        public void onContentStateChanged(ContentState contentState) {
            heard.add(contentState);
        }

        @Override
        public void onNewContentReceive(Bitmap bitmap) {
            heard.add(bitmap);
        }

        @Override
        public void onCallFailed(int code) {
        }

        @Override
        public void onCallStateChange(CallState callState, String reason) {
        }

        @Override
        public void onVideoDataSourceChange(List<VideoInfo> videoInfos) {
        }

        @Override
        public void onRosterChange(RosterWrapper rosterWrapper) {
        }

        @Override
        public void onConfMgmtStateChanged(int operation, String chairmanUri, boolean isBasicMode) {
        }

        @Override
        public void onRecordStatusNotification(int status, boolean isSelfRecord, String operatorName) {
        }

        @Override
        public void onKickOut(int code, int reason) {
        }

        @Override
        public void onNetworkIndicatorLevel(int level) {
        }

        @Override
        public void onVideoStatusChange(int videoStatus) {
        }

        @Override
        public void onIMNotification(int code, String type, String values) {
        }

        @Override
        public void onCallReceive(String name, String number, int callIndex) {
        }

        @Override
        public void onDualStreamStateChange(int code, NemoDualState state, int participantId, String reason) {
        }

        @Override
        public void onAiFace(AIParam aiParam, boolean enabled) {
        }

        @Override
        public void onAiCaption(AICaptionInfo aiCaptionInfo) {
        }
    }
}
