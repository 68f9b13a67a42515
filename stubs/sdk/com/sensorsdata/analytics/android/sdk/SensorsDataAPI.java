// Stand-in for the Sensors Analytics SDK: events are built as the SDK builds them (super and dynamic
// properties merged in, the login id as distinct id) and written to the log; nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {

    private static final String TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private String loginId;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfiguration(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(new SAConfigOptions(null));
        }
        return instance;
    }

    public void enableHeatMap() {
    }

    public void addHeatMapActivity(Class<? extends Activity> activity) {
    }

    public void showUpWebView(android.webkit.WebView webView, boolean isSupportJellyBean, JSONObject properties) {
    }

    public void showUpX5WebView(Object x5WebView, boolean enableVerify) {
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void profileSet(JSONObject properties) {
        merge(profile, properties);
        log("profile_set", profile);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /**
     * Events only reach the log, and only when enableLog(true) was set; the real SDK queues them
     * and sends them to the server URL.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicSuperProperties != null) {
            merge(all, dynamicSuperProperties.getDynamicSuperProperties());
        }
        merge(all, properties);
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("distinct_id", loginId);
            event.put("properties", all);
            log("track", event);
        } catch (Exception e) {
            Log.e(TAG, "track " + eventName, e);
        }
    }

    private void log(String type, JSONObject data) {
        if (options.logEnabled) {
            Log.i(TAG, type + " " + data);
        }
    }

    private static void merge(JSONObject to, JSONObject from) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "merge", e);
        }
    }
}
