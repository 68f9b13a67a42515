package com.evletix.location;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * A light app asks for a place on the map (getLocationInfo with showMap): the picker centres on the own
 * position, lists the places around it each with its own address, and the chosen one goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TpSelectLocationActivityTest {

    @Test
    public void pickNearbyPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permissions granted, location is read without a prompt.
        shadowOf(app).grantPermissions(TpWebView.PERMISSIONS);
        TestLogin.login("zhangsan");
        // A bare host activity is only needed to call startMe; the web screen is then built from
        // the intent it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(host, true, "", XwebServer.url() + "/xweb/pages/notice.html", "");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(((TpWebView) page.findViewById(com.evletix.yxtp.R.id.wv)).getView());
        H5ApiEngine bridge = (H5ApiEngine) web.getJavascriptInterface("native");

        bridge.getLocationInfo("{\"callback\":\"tpCallback1\",\"param\":{\"showMap\":true}}");
        Activity activity = Robolectric.buildActivity(TpSelectLocationActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        ListView nearby = activity.findViewById(R.id.list_nearby);
        // Nearby places load asynchronously, so the list starts empty.
        waitFor(() -> nearby.getAdapter().getCount() > 0);
        // the centre (own position) first, then the places around it
        assertEquals(4, nearby.getAdapter().getCount());
        String[][] places = {
                {"上海市浦东新区世纪大道1号", "上海市浦东新区世纪大道1号"},
                {"东方明珠", "上海市浦东新区世纪大道1号"},
                {"上海中心大厦", "上海市浦东新区银城中路501号"},
                {"正大广场", "上海市浦东新区陆家嘴西路168号"}};
        for (int i = 0; i < places.length; i++) {
            android.view.View item = nearby.getAdapter().getView(i, null, nearby);
            assertEquals(places[i][0], ((TextView) item.findViewById(R.id.nearby_name)).getText().toString());
            assertEquals(places[i][1], ((TextView) item.findViewById(R.id.nearby_address)).getText().toString());
        }

        // Position 2 is the second place after the centre.
        nearby.performItemClick(null, 2, 2);
        activity.findViewById(R.id.action_bar_ok).performClick();
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        String js = web.getLastEvaluatedJavascript();
        JSONObject data = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getJSONObject("data");
        assertEquals("上海中心大厦", data.getString("POIName"));
        // The latitude is returned as a string.
        assertEquals("31.2335", data.getString("latitude"));
        assertEquals("陆家嘴", data.getString("AOIName"));
        assertEquals("上海市", data.getString("city"));
        assertEquals("浦东新区", data.getString("district"));
        // the picked place's own address, not the map centre's (世纪大道1号)
        assertEquals("上海市浦东新区银城中路501号", data.getString("address"));
        // Street and number come back as empty strings, not missing keys.
        assertEquals("", data.getString("street"));
        assertEquals("", data.getString("number"));
    }
}
