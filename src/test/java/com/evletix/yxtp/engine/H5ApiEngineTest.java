package com.evletix.yxtp.engine;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.FilePreviewActivity;
import com.evletix.yxtp.activity.MapMarkerShowActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;
import com.pingan.pfmcdemo.activity.PinganDemo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * A light-app page calls the "native" bridge as assets/native makes it do
 * (native.method('{"callback":..., "param":{...}}')) and gets its JSON back through the named
 * callback: a business-system request through the xweb proxy, and a refused call without its
 * system; a file the page uploaded opens again, downloaded through the proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ApiEngineTest {

    @Test
    public void pageRequestReachesItsSystemAndBadCallIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XwebServer.start().data().systems().addTodo("zhangsan", "taskLevel", "报销审批", "MAINWORK", 3);

        WebActivity.startMe(host, true, "", XwebServer.url() + "/xweb/pages/todo.html", "mainWork");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TpWebView web = page.findViewById(com.evletix.yxtp.R.id.wv);
        ShadowWebView shadow = shadowOf(web.getView());
        H5ApiEngine bridge = (H5ApiEngine) shadow.getJavascriptInterface("native");

        bridge.request("{\"callback\":\"tpCallback1\",\"param\":{\"system\":\"MAINWORK\",\"method\":\"/penddingNum\",\"params\":\"{}\"}}");
        waitFor(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        JSONObject ok = result(shadow.getLastEvaluatedJavascript());
        assertEquals(0, ok.getInt("code"));
        JSONObject todo = ok.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("报销审批", todo.getString("name"));
        assertEquals(3, todo.getInt("num"));

        bridge.request("{\"callback\":\"tpCallback2\",\"param\":{}}");
        waitFor(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("tpCallback2("));
        JSONObject refused = result(shadow.getLastEvaluatedJavascript());
        assertEquals(400, refused.getInt("code"));
        assertTrue(refused.getString("msg").endsWith("param.system"));

        // a file the page uploaded downloads back through the proxy and opens
        File note = new File(app.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "hello xweb".getBytes(StandardCharsets.UTF_8));
        bridge.upload("{\"callback\":\"tpCallback3\",\"param\":{\"system\":\"MAINWORK\",\"paths\":[\"" + note.getPath() + "\"]}}");
        waitFor(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("tpCallback3("));
        String url = result(shadow.getLastEvaluatedJavascript()).getJSONObject("data").getJSONArray("files").getJSONObject(0).getString("url");
        bridge.openFile("{\"callback\":\"tpCallback4\",\"param\":{\"system\":\"MAINWORK\",\"url\":\"" + url
                + "\",\"name\":\"note\",\"type\":\"txt\",\"download\":true}}");
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FilePreviewActivity.class.getName(), opened[0].getComponent().getClassName());
        File got = new File(opened[0].getStringExtra("extra_file_path"));
        assertEquals("hello xweb", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
        // the preview shows the text itself, and no download progress once it is open
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, opened[0]).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> shown = new ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(shown, "hello xweb", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.size() == 1 && shown.get(0).isShown());
        assertFalse(preview.findViewById(com.evletix.yxtp.R.id.ll_progress_bar).isShown());
    }

    @Test
    public void mapEntryStillReachesThePageAfterRotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("zhangsan");
        ShadowWebView shadow = PinganDemo.lightApp();
        ((H5ApiEngine) shadow.getJavascriptInterface("native")).showLocationInfo("{\"callback\":\"tpCallback1\",\"param\":"
                + "{\"locationInfo\":[{\"title\":\"总部\",\"longitude\":\"121.5\",\"latitude\":\"31.2\",\"openWeb\":true}]}}");
        ActivityController<MapMarkerShowActivity> map = Robolectric.buildActivity(MapMarkerShowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        map.recreate(); // the device is turned
        map.get().findViewById(com.evletix.yxtp.R.id.map_tv_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        map.get().findViewById(com.evletix.yxtp.R.id.tv_map_location_confirm).performClick();
        waitFor(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        assertEquals("总部", result(shadow.getLastEvaluatedJavascript()).getJSONObject("data").getString("title"));
    }

    @Test
    public void markerTappedAgainAfterTheMapShowsItsLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("lisi"); // a user of its own: the first login binds its device
        ShadowWebView shadow = PinganDemo.lightApp();
        ((H5ApiEngine) shadow.getJavascriptInterface("native")).showLocationInfo("{\"callback\":\"tpCallback1\",\"param\":"
                + "{\"hideUserLocation\":true,\"locationInfo\":[{\"title\":\"总部\",\"longitude\":\"121.5\",\"latitude\":\"31.2\"}]}}");
        MapMarkerShowActivity map = Robolectric.buildActivity(MapMarkerShowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View mapView = map.findViewById(com.evletix.yxtp.R.id.map_mapView);
        View list = map.findViewById(com.evletix.yxtp.R.id.map_recyclerView);
        // the one marker is in the middle of the map
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        assertTrue(list.isShown());
        tap(mapView, 1, 1);
        assertFalse(list.isShown());
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        assertTrue(list.isShown());
    }

    @Test
    public void locationInDegreesAndMinutesLeavesTheOthersOnTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("lisi");
        ShadowWebView shadow = PinganDemo.lightApp();
        ((H5ApiEngine) shadow.getJavascriptInterface("native")).showLocationInfo("{\"callback\":\"tpCallback1\",\"param\":"
                + "{\"hideUserLocation\":true,\"locationInfo\":[{\"title\":\"总部\",\"longitude\":\"121.5\",\"latitude\":\"31.2\"},"
                + "{\"title\":\"新址\",\"longitude\":\"121°30′\",\"latitude\":\"31°12′\"}]}}");
        MapMarkerShowActivity map = Robolectric.buildActivity(MapMarkerShowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View mapView = map.findViewById(com.evletix.yxtp.R.id.map_mapView);
        // the map opens, and the marker of the location with coordinates is in its middle
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        assertTrue(map.findViewById(com.evletix.yxtp.R.id.map_recyclerView).isShown());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject result(String js) throws Exception {
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }
}
