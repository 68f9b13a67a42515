package com.pingan.pfmcdemo.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;
import com.pingan.pfmcdemo.R;
import com.pingan.server.MeetingServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

/** Reaches the meeting screens as their user does: the app's login, a light app's bridge, the demo's login screen. */
public final class PinganDemo {
    /**
     * Keeps the controller of every screen built by next(), so close() can drive its lifecycle. An
     * entry is removed only by close().
     */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new HashMap<>();

    private PinganDemo() {
    }

    /** Starts the meeting server and logs the user in to the app, on a device with a front camera. */
    public static void appLogin(String user) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The front camera is id 0 here; the XY tests register it as id 1.
        ShadowCamera.addCameraInfo(0, front);
        MeetingServer.start();
        TestLogin.login(user);
    }

    /** A light-app page's "native" bridge. */
    public static ShadowWebView lightApp() {
        // A plain host activity to start WebActivity from; the page is built from the intent it
        // queues.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(host, true, "", XwebServer.url() + "/xweb/pages/notice.html", "");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return shadowOf(((TpWebView) page.findViewById(com.evletix.yxtp.R.id.wv)).getView());
    }

    /** Calls a bridge method and returns the JSON the page's callback gets. */
    public static JSONObject call(ShadowWebView page, String method, String param) throws Exception {
        // nanoTime makes each callback name unique, so the wait matches only this call's result
        // even if the page ran earlier callbacks.
        String callback = "cb" + System.nanoTime();
        H5ApiEngine bridge = (H5ApiEngine) page.getJavascriptInterface("native");
        H5ApiEngine.class.getMethod(method, String.class).invoke(bridge, "{\"callback\":\"" + callback + "\",\"param\":" + param + "}");
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith(callback + "("));
        String js = page.getLastEvaluatedJavascript();
        // Same unwrapping as the page's "callback(json)": from the first '(' to the last ')'.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /** Logs in on the demo's login screen (server address typed in "url" mode); returns its home screen. */
    public static Activity demoLogin(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Starting an activity from the application context, not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity login = next();
        TextView title = login.findViewById(R.id.txt_title);
        // Each tap on the title switches the server mode. Tapping stops once the title ends with
        // "url", after at most ten taps, so a title that never gets there cannot loop forever.
        for (int i = 0; i < 10 && !title.getText().toString().endsWith("url"); i++) {
            title.performClick();
        }
        ((TextView) login.findViewById(R.id.url_ed)).setText(MeetingServer.url());
        ((TextView) login.findViewById(R.id.edit_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        return next();
    }

    /** Opens the screen that was started last, once it is started. */
    public static Activity next() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The class comes from the intent's component, so whichever screen was started is built as
        // its own type.
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started[0]).setup();
        SCREENS.put(screen.get(), screen);
        return screen.get();
    }

    public static void close(Activity screen) {
        // Fails with a NullPointerException for a screen not opened through next() or already
        // closed.
        SCREENS.remove(screen).pause().stop().destroy();
    }

    /** A finger's tap (down, up) for the views that read touches rather than clicks. */
    public static void touch(View view) {
        // Both events share the down time and the up comes 50 ms later, at (1, 1) inside the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
