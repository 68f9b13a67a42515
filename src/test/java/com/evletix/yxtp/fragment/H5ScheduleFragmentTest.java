package com.evletix.yxtp.fragment;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.event.LayoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The main screen keeps the schedule-task light app's page; the tasks it sets through the
 * bridge (setTimedTasks) are run by the schedule engine every interval by calling the page's
 * function; an interval under 5 minutes is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ScheduleFragmentTest {

    @Test
    public void timedTaskOfThePageRunsEveryInterval() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestLogin.login("zhaoliu")).setup().get();
        H5ScheduleFragment page = (H5ScheduleFragment) main.getSupportFragmentManager().getFragments().get(0);
        ShadowWebView web = shadowOf(page.webView.getView());
        waitFor(() -> String.valueOf(web.getLastLoadedUrl()).endsWith("index.html"));
        H5ApiEngine bridge = (H5ApiEngine) web.getJavascriptInterface("native");

        bridge.setTimedTasks("{\"callback\":\"tpCallback1\",\"param\":{\"tasks\":[{\"task\":\"reportLocation\",\"timeInterval\":1}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tpCallback1({\"code\":400,\"msg\":\"tasks[0].timeInterval must >= 5\"})", web.getLastEvaluatedJavascript());

        bridge.setTimedTasks("{\"callback\":\"tpCallback2\",\"param\":{\"tasks\":[{\"task\":\"reportLocation\",\"timeInterval\":5}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tpCallback2({\"code\":0,\"data\":{}})", web.getLastEvaluatedJavascript());
        // the workbench reports a change while the page is loaded; its tasks keep running
        EventBus.getDefault().post(new LayoutEvent.LayoutUpdateEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reportLocation()", web.getLastEvaluatedJavascript());
    }
}
