/*
 * Wraps the Sensors Data analytics SDK behind one lazily created shared object. register starts
 * the SDK with its options and attaches static and per-event super properties. The other methods
 * forward login, install, custom events, heat-map pages and WebView bridging to
 * SensorsDataAPI.sharedInstance(). They expect register to have run first, since only register
 * starts the SDK. Login state, company and department are read from LoginEngine each time an event
 * is sent, so they follow the current session without registering again.
 */
package com.evletix.yxtp.util;

import android.content.Context;
import android.webkit.WebView;

import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.net.LoginRes;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtil {
    public static final String TAG = "SensorsUtil";

    /**
     * Holds the single object and is written once, under the class lock.
     */
    private static SensorsUtil instance;

    private SensorsUtil() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two threads that both saw null from each creating one.
     */
    public static SensorsUtil getInstance() {
        if (instance == null) {
            synchronized (SensorsUtil.class) {
                if (instance == null) {
                    instance = new SensorsUtil();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        // The options carry the collection server address from PubConstant, and every setting
        // below must be made before startWithConfiguration reads them.
        SAConfigOptions option =
                new SAConfigOptions(PubConstant.Sensors.url);

        //开启全埋点类型为 15
        option.setAutoTrackEventType(15);
        //打开调试以及 Log
        option.enableLog(true);

        option.enableTrackAppCrash();
        // Starting the SDK here is what makes sharedInstance() usable in this and every other
        // method.
        SensorsDataAPI.startWithConfiguration(context, option);

        // 开启可视化无码点击图功能
        SensorsDataAPI.sharedInstance().enableHeatMap();

        try {
            JSONObject properties = new JSONObject();
            properties.put("platform_type", "Android");
            // Static super property, sent with every event after this point.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

            // The SDK asks this callback each time an event is sent, so is_login, company_name and
            // department_name reflect LoginEngine at send time, not at registration.
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    try {
                        JSONObject dynamicProperties = new JSONObject();
                        dynamicProperties.put("is_login", LoginEngine.isLogined());
                        dynamicProperties.put("company_name", LoginEngine.companyName);
                        dynamicProperties.put("department_name", LoginEngine.departmentName);
                        return dynamicProperties;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached only when building the object threw, so no partial set of dynamic
                    // properties is returned.
                    return null;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A null response does nothing. Otherwise it binds the SDK login id to the HR code, sends an
     * AccountLogin event with $is_first_time set to true, then writes profile properties. Any
     * exception while building the profile skips profileSet entirely.
     */
    public void login(LoginRes loginRes) {
        if (loginRes == null) {
            return;
        }

        //用户登录后, 将用户标识 HR code 绑定login_id
        SensorsDataAPI.sharedInstance().login(loginRes.getHrCode());

        try {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            // Goes through track(), which logs its own failures, so a failed event does not stop
            // the profile update below.
            this.getInstance().track("AccountLogin", properties);


            JSONObject userProperties = new JSONObject();
            // 用户注册邮箱
            userProperties.put("email", loginRes.getEmail());
            // 客户经理组长
            userProperties.put("is_group_leader", LogicEngine.hasRole("sc_group_leader"));
            // 金客达团队经理
            userProperties.put("is_jinke_leader", LogicEngine.hasRole("sc_jkCompany_leader"));
            // 是否外勤人员
            userProperties.put("is_field_staff", LogicEngine.hasRole("outworker"));

            // user_type comes from the LoginEngine global, not from the loginRes argument, and is
            // left out while that global is null.
            if (LoginEngine.loginRes != null) {
                // 用户角色
                userProperties.put("user_type", LoginEngine.loginRes.getUserType());
            }

            SensorsDataAPI.sharedInstance().profileSet(userProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the AppInstall event with an empty property object, and only prints any failure.
     */
    public void trackInstallation() {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are logged through LogUtil and never reach the caller, so a bad event name or
     * property set is silent to the app.
     */
    public void track(String event, JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * A null class is ignored rather than passed to the SDK.
     */
    public void addHeatMapActivity(Class activityClass) {
        if (activityClass == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().addHeatMapActivity(activityClass);
    }

    /**
     * 打通系统 webview
     */
    public void showUpWebView(WebView webView) {
        try {
            JSONObject properties = new JSONObject();
            // Bridges a system WebView with the flag false and an empty property object, and logs
            // any failure.
            SensorsDataAPI.sharedInstance().showUpWebView(webView, false, properties);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 打通x5 webview
     */
    public void showUpX5WebView(com.tencent.smtt.sdk.WebView webView) {
        try {
            // The X5 variant passes true, where the system WebView variant passes false, and takes
            // no property object.
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }
}
