package com.evletix.yxtp.engine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.conference.net.OrderMeetingResp;
import com.evletix.conference.net.PaApiManager;
import com.evletix.conference.ui.PaConferenceActivity;
import com.evletix.qrcode.ScanQrCodeActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.GrantStoragePermissionActivity;
import com.evletix.yxtp.activity.MapMarkerShowActivity;
import com.evletix.yxtp.activity.SightRecordHandleActivity;
import com.evletix.yxtp.util.PermissionUtils;
import com.pingan.pfmcdemo.polycom.PolycomActivity;
import com.jalrovik.sdk.sample.XyApplication;

import io.rong.imlib.RongIMClient;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bridge of methods the web page calls through JavascriptInterface. Every method first parses its
 * string argument and returns silently if that fails, then answers through webCall with a success
 * or failure payload.
 */
public class H5ApiEngine {

    private WebCall webCall;
    private String lightAppCode;


    /**
     * Parsed form of one bridge call: the JSON argument object and the name of the page function
     * to call back.
     */
    class JsParam{
        JSONObject param;
        String callback;
    }

    /**
     * 在地图上显示位置信息
     * 
     * @param param
     */
    @JavascriptInterface
    public void showLocationInfo(String param) {
        LogUtil.d("H5-Api", "showLocationInfo(" + param + ")");
        final JsParam jsParam = trans(param);
        if (jsParam == null){
            return;
        }

        JSONObject paramObj = jsParam.param;
        // 1、参数校验
        if (paramObj != null && paramObj.has("locationInfo")) {
            JSONArray locArray = paramObj.optJSONArray("locationInfo");
            // A locationInfo value that is not an array makes locArray null and throws here, and a
            // non-object element fails on tmpObj; neither is caught in this method.
            for (int i = 0; i < locArray.length(); i++) {
                JSONObject tmpObj = locArray.optJSONObject(i);
                if (TextUtils.isEmpty(tmpObj.optString("longitude"))) {
                    illegalParameters("showLocationInfo", jsParam.callback, "param.longitude");
                    return;
                }
                if (TextUtils.isEmpty(tmpObj.optString("latitude"))) {
                    illegalParameters("showLocationInfo", jsParam.callback, "param.latitude");
                    return;
                }
                if (TextUtils.isEmpty(tmpObj.optString("title"))) {
                    illegalParameters("showLocationInfo", jsParam.callback, "param.title");
                    return;
                }
            }
        }
        // 2、正常执行
        MapMarkerShowActivity.start(webCall.getContext(), paramObj == null ? "" : paramObj.toString(), lightAppCode, new BaseCallback<String>() {
            @Override
            public void success(String obj) {
                if (!TextUtils.isEmpty(jsParam.callback)) {
                    try {
                        // A result string that is not valid JSON is only logged, so the page gets
                        // no callback.
                        JSONObject json = new JSONObject(obj);
                        webCall.call(jsParam.callback, getSuccessCallback(json));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        });
    }

    /**
     * 两地之间距离计算
     *
     * @param param
     */
    @JavascriptInterface
    public void getDistanceBetweenTwoPoints(String param) {
        LogUtil.d("H5-Api", "getDistanceBetweenTwoPoints(" + param + ")");
        final JsParam jsParam = trans(param);
        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getDistanceBetweenTwoPoints", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("getDistanceBetweenTwoPoints", jsParam.callback, "param");
            return;
        }
        try {
            JSONArray array = jsParam.param.optJSONArray("list");
            if (array == null || array.length() == 0) {
                illegalParameters("getDistanceBetweenTwoPoints", jsParam.callback, "param.list");
                return;
            }
            JSONArray resultList = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                // A list entry that is not an object gives null here and throws, which the catch
                // below swallows, so the callback is never invoked.
                JSONObject rltTmp = array.optJSONObject(i);
                // A missing or zero sDistance means "no radius", and the result then has only the
                // distance with no isIn flag.
                double sDistance = rltTmp.optDouble("sDistance", 0);
                // One bad entry aborts the whole batch, so the page gets an error and none of the
                // earlier results.
                if (!rltTmp.has("pointA") || !rltTmp.has("pointB")) {
                    illegalParameters("getDistanceBetweenTwoPoints", jsParam.callback, "param.pointA | param.pointB");
                    return;
                }
                JSONObject pointA = rltTmp.optJSONObject("pointA");
                JSONObject pointB = rltTmp.optJSONObject("pointB");
                // optDouble returns NaN for a missing coordinate, so a point without latitude or
                // longitude yields a NaN-based distance rather than an error.
                float distance = AMapUtils.calculateLineDistance(new LatLng(pointA.optDouble("latitude"),
                                pointA.optDouble("longitude")),
                        new LatLng(pointB.optDouble("latitude"),
                                pointB.optDouble("longitude")));
                JSONObject result = new JSONObject();
                result.put("distance", (double)distance);
                // sDistance是否有效
                if (sDistance != 0) {
                    result.put("sDistance", sDistance);
                    // The boundary counts as inside: a distance equal to sDistance gives isIn
                    // true.
                    result.put("isIn", distance <= sDistance ? true : false);
                }
                resultList.put(result);
            }
            // All pairs are answered in one callback, in the same order as the input list.
            webCall.call(jsParam.callback, getSuccessCallback(resultList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records a short video and returns its data through the callback; param may be null and is
     * handed on as is.
     */
    @JavascriptInterface
    public void getShortVideo(String param) {
        LogUtil.d("H5-Api", "getShortVideo(" + param + ")");
        final JsParam jsParam = trans(param);

        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getShortVideo", jsParam.callback, "callback");
            return;
        }

        // 2、正常执行
        SightRecordHandleActivity.start(webCall.getContext(), jsParam.param, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                webCall.call(jsParam.callback, getSuccessCallback(data));
            }

            @Override
            public void faild(FaildMsg msg) {
                webCall.call(jsParam.callback, getFaildCallback(msg.getCode(), msg.getMsg()));
            }
        });
    }

    /**
     * 二维码扫描
     *
     * @param param
     */
    @JavascriptInterface
    public void scanQRCode(String param) {
        LogUtil.d("H5-Api", "scanQRCode(" + param + ")");
        final JsParam jsParam = trans(param);
        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("scanQRCode", jsParam.callback, "callback");
            return;
        }
        // 2、正常执行
        boolean isBatch = false;
        // isInBatch and showAlbum default to false when param or the key is absent.
        if (jsParam.param != null && jsParam.param.optBoolean("isInBatch", false)) {
            isBatch = true;
        }
        boolean showAlbum = false;
        if (jsParam.param != null && jsParam.param.optBoolean("showAlbum", false)) {
            showAlbum = true;
        }
        String tip = webCall.getContext().getResources().getString(R.string.qrcode_scan_tip);
        ScanQrCodeActivity.start(webCall.getContext(), isBatch, showAlbum, false, true, true, tip,
                new BaseCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject data) {
                        webCall.call(jsParam.callback, getSuccessCallback(data));
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg msg) {
                        webCall.call(jsParam.callback, getFaildCallback(msg.getCode(), msg.getMsg()));
                    }
                });
    }

    /**
     * 统一scan接口
     *
     * @param param
     */
    @JavascriptInterface
    public void scan(String param) {
        LogUtil.d("H5-Api", "scan(" + param + ")");
        final JsParam jsParam = trans(param);
        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("scan", jsParam.callback, "callback");
            return;
        }
        // 2、正常执行
        boolean isBatch = false;
        if (jsParam.param != null && jsParam.param.optBoolean("isInBatch", false)) {
            isBatch = true;
        }
        boolean showAlbum = false;
        if (jsParam.param != null && jsParam.param.optBoolean("showAlbum", false)) {
            showAlbum = true;
        }
        JSONArray typeArray = null;
        if (jsParam.param != null) {
            typeArray = jsParam.param.optJSONArray("type");
        }
        Set<String> typeSet = new HashSet<>();
        if (typeArray != null) {
            for (int i = 0; i < typeArray.length(); i++) {
                // optString turns a non-string entry into its text form or "", so odd entries just
                // never match a known type.
                typeSet.add(typeArray.optString(i));
            }
        }
        Bundle extras = new Bundle();
        extras.putString("extra_start_tip",
                jsParam.param == null ? "" : jsParam.param.optString("startTip"));
        // Both "QRCode" and "AR" together open the combined scanner; "AR" alone opens AR with no
        // result callback; any other set, including an empty or absent "type", falls back to the
        // plain QR scanner.
        if (typeSet.contains("QRCode") && typeSet.contains("AR")) {
            ///AR + QRCode
            String tip = webCall.getContext().getResources().getString(R.string.qrcode_scan_tip);
            ScanQrCodeActivity.start(webCall.getContext(), true, isBatch, showAlbum, false, true, true, tip, extras,
                    new BaseCallback<JSONObject>() {
                        @Override
                        public void success(JSONObject data) {
                            webCall.call(jsParam.callback, getSuccessCallback(data));
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg msg) {
                            webCall.call(jsParam.callback, getFaildCallback(msg.getCode(), msg.getMsg()));
                        }
                    });
        } else if (typeSet.contains("AR")) {
            ///only AR
            ScanQrCodeActivity.startAR(webCall.getContext(), extras);
            // The AR-only path reports success as soon as the screen is launched, carrying no scan
            // data.
            webCall.call(jsParam.callback, getSuccessCallback());
        } else {
            ///default
            String tip = webCall.getContext().getResources().getString(R.string.qrcode_scan_tip);
            ScanQrCodeActivity.start(webCall.getContext(), isBatch, showAlbum, false, true, true, tip,
                    new BaseCallback<JSONObject>() {
                        @Override
                        public void success(JSONObject data) {
                            webCall.call(jsParam.callback, getSuccessCallback(data));
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg msg) {
                            webCall.call(jsParam.callback, getFaildCallback(msg.getCode(), msg.getMsg()));
                        }
                    });
        }
    }


    /**
     * 加入XY视讯会议室
     *
     * @param param
     */
    @JavascriptInterface
    public void joinXYMeetingRoom(String param) {
        LogUtil.d("H5-Api", "joinXYMeetingRoom(" + param + ")");
        final JsParam jsParam = trans(param);
        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("joinXYMeetingRoom", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("joinXYMeetingRoom", jsParam.callback, "param");
            return;
        }
        // The server address must be present but is never passed on; only roomId and pwd reach
        // joinConference.
        String server = jsParam.param.optString("IPAddress");
        if (TextUtils.isEmpty(server)) {
            missingParameters("joinXYMeetingRoom", jsParam.callback, "IPAddress");
            return;
        }
        String roomId = jsParam.param.optString("roomID");
        if (TextUtils.isEmpty(roomId)) {
            missingParameters("joinXYMeetingRoom", jsParam.callback, "roomID");
            return;
        }
        String pwd = jsParam.param.optString("password");
        if (TextUtils.isEmpty(pwd)) {
            missingParameters("joinXYMeetingRoom", jsParam.callback, "password");
            return;
        }
        // 2、正常执行
        XyApplication.joinConference(webCall.getContext(), roomId, pwd);
        webCall.call(jsParam.callback, getSuccessCallback());
    }

    @JavascriptInterface
    public void joinXYConference(String param) {
        LogUtil.d("H5-Api", "joinXYConference(" + param + ")");
        final JsParam jsParam = trans(param);
        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("joinXYConference", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("joinXYConference", jsParam.callback, "param");
            return;
        }
        String server = jsParam.param.optString("IPAddress");
        if (TextUtils.isEmpty(server)) {
            missingParameters("joinXYConference", jsParam.callback, "IPAddress");
            return;
        }
        String roomId = jsParam.param.optString("roomID");
        if (TextUtils.isEmpty(roomId)) {
            missingParameters("joinXYConference", jsParam.callback, "roomID");
            return;
        }
        // Unlike joinXYMeetingRoom, an empty password is allowed here.
        String pwd = jsParam.param.optString("password");
        // 2、正常执行
        if (!PublicUtil.isNetWorkAvailable(webCall.getContext())) {
            webCall.call(jsParam.callback, getFaildCallback(1,
                    webCall.getContext().getResources().getString(R.string.meeting_local_network_disable)));
            return;
        }
        XyApplication.joinConference(webCall.getContext(), roomId, pwd);
        webCall.call(jsParam.callback, getSuccessCallback());
    }

    /**
     * 进入视讯会议，入参：
     * - IPAddress: 会议服务器IP，
     * - roomID：会议ID,必填，
     * - password： 会议密码，
     * - type: 视讯类型，必填： xy 或 pa
     * - isPolycom: 是否使用Polycom设备互联，默认true
     *
     * @param param
     */
    @JavascriptInterface
    public void joinCloudMeeting(String param) {
        LogUtil.d("H5-Api", "joinCloudMeeting(" + param + ")");
        final JsParam jsParam = trans(param);
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("joinCloudMeeting", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("joinCloudMeeting", jsParam.callback, "param");
            return;
        }

        // IPAddress is optional here and is used only by the xy Polycom branch.
        String server = jsParam.param.optString("IPAddress");
        String type = jsParam.param.optString("type");
        if (TextUtils.isEmpty(type)) {
            missingParameters("joinCloudMeeting", jsParam.callback, "type");
            return;
        }
        String roomId = jsParam.param.optString("roomID");
        if (TextUtils.isEmpty(roomId)) {
            missingParameters("joinCloudMeeting", jsParam.callback, "roomID");
            return;
        }
        // Polycom interconnection defaults to true, so leaving out "isPolycom" takes the Polycom
        // path for both meeting types.
        boolean isPoly = jsParam.param.optBoolean("isPolycom", true);              //是否使用Polycom设备互联
        String pwd = jsParam.param.optString("password");

        String mobile = "";
        String fullName = "";
        String userId = "";

        // Mobile, user id and avatar stay empty strings when nobody is logged in; the avatar is
        // read only once the IM side is also logged in and has cached staff info.
        if (LoginEngine.loginRes != null) {
            mobile = LoginEngine.loginRes.getUserName();
            userId = LoginEngine.loginRes.getHrCode();
            if (RceApp.imLogined) {
                StaffInfo info = CacheTask.getInstance().getMyStaffInfo();
                if (info != null) {
                    // The field named fullName holds the portrait URL and is passed on as
                    // "avatarUrl".
                    fullName = info.getPortraitUrl();
                }
            }
        }
        // 2、正常执行
        if (!PublicUtil.isNetWorkAvailable(webCall.getContext())) {
            webCall.call(jsParam.callback, getFaildCallback(1,
                    webCall.getContext().getResources().getString(R.string.meeting_local_network_disable)));
            return;
        }

        // A type other than "xy" or "pa" starts nothing here, yet the success callback below still
        // fires, so the page cannot tell that no meeting was joined.
        if ("xy".equals(type)) {
            if (isPoly) {
                XyApplication.joinPolycom(webCall.getContext(), mobile, server, roomId, pwd);
            } else {
                XyApplication.joinConference(webCall.getContext(), roomId, pwd);
            }
        } else if ("pa".equals(type)) {
            if (isPoly) {
                Intent intent = new Intent(webCall.getContext(), PolycomActivity.class);
                intent.putExtra("roomNo", roomId);
                intent.putExtra("roomPsw", pwd);
                intent.putExtra("userName", mobile);
                intent.putExtra("avatarUrl", fullName);
                intent.putExtra("userId", userId);
                webCall.getContext().startActivity(intent);
            } else {
                PaConferenceActivity.joinMeeting(webCall.getContext(), roomId);
            }
        }
        webCall.call(jsParam.callback, getSuccessCallback());
    }

    /**
     * 创建视讯会议
     *
     * @param param
     */
    @JavascriptInterface
    public void createCloudMeeting(String param) {
        LogUtil.d("H5-Api", "createCloudMeeting(" + param + ")");
        final JsParam jsParam = trans(param);
        // 1、参数校验
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("createCloudMeeting", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("createCloudMeeting", jsParam.callback, "param");
            return;
        }
        String type = jsParam.param.optString("type");
        if (TextUtils.isEmpty(type)) {
            missingParameters("createCloudMeeting", jsParam.callback, "type");
            return;
        }

        // 2、正常执行
        if (!PublicUtil.isNetWorkAvailable(webCall.getContext())) {
            webCall.call(jsParam.callback, getFaildCallback(1,
                    webCall.getContext().getResources().getString(R.string.meeting_local_network_disable)));
            return;
        }
        String subject = jsParam.param.optString("subject");
        if (TextUtils.isEmpty(subject)) {
            String name = LogicEngine.getMyName();
            subject = name == null ? "examplecorp" : (name + "的会议");
        }
        Calendar calendar = Calendar.getInstance();
        // Local clock minus the IM client's delta time gives the server-aligned "now" used as the
        // default startTime, so a phone with a wrong clock still books from the server's current
        // time.
        calendar.setTimeInMillis(System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime());
        long startTime = jsParam.param.optLong("startTime", calendar.getTime().getTime());
        // The 100-day default end is counted from the server-corrected start, so a caller that
        // omits both times gets a window of about 100 days; one that sends only startTime still
        // gets an end 100 days after now, not after its own start.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 100);
        long endTime = jsParam.param.optLong("endTime", calendar.getTime().getTime());
        // Only a strictly earlier end is rejected; endTime equal to startTime passes, and for type
        // "pa" that gives a duration of 0 minutes.
        if (endTime < startTime) {
            webCall.call(jsParam.callback, getFaildCallback(1,
                    webCall.getContext().getResources().getString(R.string.yxtp_invalid_end_time)));
            return;
        }
        // Type has already been checked as non-empty, but any value other than "xy" or "pa" falls
        // through to the final branch and reports an invalid meeting type instead of succeeding.
        if ("xy".equals(type)) {
            XyApplication.createMeeting(subject, startTime, endTime, new XyApplication.ICreateMeetingCallback() {
                @Override
                public void onSuccess(String roomId) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("roomID", roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webCall.call(jsParam.callback, getSuccessCallback(result));
                }

                @Override
                public void onFail(String msg) {
                    webCall.call(jsParam.callback, getFaildCallback(1, msg));
                }
            });
        } else if ("pa".equals(type)) {
            // The pattern is built without a time zone, so the device default zone decides the
            // text sent as the start time.
            String stime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTime));
            // 会议时长，单位分钟
            int duration = (int) ((endTime - startTime) / 60000);
            PaApiManager.getInstance().orderMeeting(subject, LogicEngine.getMyHrCode(), stime, 200, duration, new Callback<OrderMeetingResp>() {
                @Override
                public void onResponse(Call<OrderMeetingResp> call, Response<OrderMeetingResp> response) {
                    // A reply with no body, no inner body or an empty roomNo counts as failure, so
                    // the page gets a roomID only when a room number actually came back.
                    if (response.body() == null || response.body().body == null ||
                            TextUtils.isEmpty(response.body().body.roomNo)) {
                        webCall.call(jsParam.callback, getFaildCallback(1,
                                webCall.getContext().getResources().getString(R.string.work_init_faild_tip)));
                        return;
                    }
                    JSONObject result = new JSONObject();
                    try {
                        result.put("roomID", response.body().body.roomNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webCall.call(jsParam.callback, getSuccessCallback(result));
                }

                @Override
                public void onFailure(Call<OrderMeetingResp> call, Throwable t) {
                    webCall.call(jsParam.callback, getFaildCallback(1,
                            webCall.getContext().getResources().getString(R.string.work_init_faild_tip)));
                }
            });
        } else {
            webCall.call(jsParam.callback, getFaildCallback(1,
                    webCall.getContext().getResources().getString(R.string.yxtp_invalid_meeting_type)));
        }
    }



    /**
     * 申请存储卡权限
     * 
     * @param param
     */
    @JavascriptInterface
    public void grantStoragePermission(String param) {
        LogUtil.d("H5-Api", "grantStoragePermission(" + param + ")");
        final JsParam jsParam = trans(param);
        if (jsParam == null){
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("grantStoragePermission", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("grantStoragePermission", jsParam.callback, "param");
            return;
        }
        // The permission check runs first, so requestPermission only matters when storage access
        // is missing.
        boolean requestPermission = jsParam.param.optBoolean("requestPermission", false);
        // havePermission starts false so every path sends the key; the answer is always delivered
        // as success, and a denied request shows up only as havePermission false.
        final JSONObject jsResult = new JSONObject();
        try {
            jsResult.put("havePermission", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!PermissionUtils.lacksPermissions(webCall.getContext(), PermissionUtils.PERMISSIONS_STORAGE)) {
            try {
                jsResult.put("havePermission", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webCall.call(jsParam.callback, getSuccessCallback(jsResult));
            return;
        }

        if (requestPermission) {
            GrantStoragePermissionActivity.start(webCall.getContext(), new BaseCallback() {
                @Override
                public void success(Object data) {
                    try {
                        jsResult.put("havePermission", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webCall.call(jsParam.callback, getSuccessCallback(jsResult));
                }

                @Override
                public void faild(FaildMsg msg) {
                    try {
                        jsResult.put("havePermission", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webCall.call(jsParam.callback, getSuccessCallback(jsResult));
                }
            });
        } else {
            try {
                jsResult.put("havePermission", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webCall.call(jsParam.callback, getSuccessCallback(jsResult));
        }
    }
}
