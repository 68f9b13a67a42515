/*
 * Bridges JavaScript running in a WebView to native features such as device data, pickers, file
 * transfer, local SQL, maps, meetings, IM groups and audio. Each @JavascriptInterface method takes
 * one JSON string and parses it with trans into a callback name and a param object, then validates
 * fields, does the work and answers through WebCall.call with the JSON built by getSuccessCallback
 * or getFaildCallback. Validation failures go through missingParameters or illegalParameters,
 * which send code 400 to the callback or fall back to a toast. Several flows span calls: a handler
 * parks its callback in permissionCallBack or its raw request in locationRequest, then starts a
 * permission request or activity with a request code. The host must forward
 * onRequestPermissionsResult and onActivityResult so those results reach the page; the loading
 * dialog, the notification map and lightAppCode are state shared by all handlers.
 */
package com.evletix.yxtp.engine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.utils.GroupCreateUtil;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupInviteInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.CutoutUtil;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.RSAUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.camera.BcrRecognizeResultCallback;
import com.evletix.camera.CapturePreviewActivity;
import com.evletix.camera.RecognizeCardManger;
import com.evletix.camera.VCardBuilderUtil;
import com.evletix.conference.net.OrderMeetingResp;
import com.evletix.conference.net.PaApiManager;
import com.evletix.conference.ui.PaConferenceActivity;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.gallery.PictureCaptureActivity;
import com.evletix.gallery.entity.CaptureEntity;
import com.evletix.location.TpSelectLocationActivity;
import com.evletix.qrcode.ScanQrCodeActivity;
import com.evletix.recognizer.VoiceConvertTextActivity;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.CollectionActivity;
import com.evletix.yxtp.activity.EmailCreateActivity;
import com.evletix.yxtp.activity.GrantStoragePermissionActivity;
import com.evletix.yxtp.activity.ImageViewerActivity;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.activity.MapMarkerShowActivity;
import com.evletix.yxtp.activity.MomentPublishActivity;
import com.evletix.yxtp.activity.PhotoSelectorActivity;
import com.evletix.yxtp.activity.SightRecordHandleActivity;
import com.evletix.yxtp.activity.VoicePrintActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.activity.WebSelectContactActivity;
import com.evletix.yxtp.callback.IStatusBarStyle;
import com.evletix.yxtp.db.manager.FileManager;
import com.evletix.yxtp.db.manager.WebManager;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.entity.FileOnlinePreviewEntity;
import com.evletix.yxtp.entity.FileOriginalDownloadEntity;
import com.evletix.yxtp.entity.FileZipDownloadEntity;
import com.evletix.yxtp.entity.SportStepsRecordEntity;
import com.evletix.yxtp.entity.StatusBarStyle;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.event.WebEvent;
import com.evletix.yxtp.h5.audio.AudioManager;
import com.evletix.yxtp.h5.audio.IRecordCallback;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.JSSDK;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.LoginRes;
import com.evletix.yxtp.net.User;
import com.evletix.yxtp.photoedit.activity.PhotoEditListActivity;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.util.PermissionUtils;
import com.evletix.yxtp.util.YxtpSp;
import com.evletix.yxtp.widget.TpWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.sdk.sample.XyApplication;
import com.pelrofen.sdk.ContactInfo;
import com.pingan.pfmcdemo.polycom.PolycomActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ShareMessage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * H5 接口引擎
 */

public class H5ApiEngine {

    /**
     * Log tag for the first handlers; later handlers pass the literal "H5-Api", which is the same
     * text.
     */
    public static final String TAG = "H5-Api";

    /**
     * Parsed form of one bridge request as produced by trans: callback is the JS function name, an
     * empty string when the request has none, and param is the nested "param" object, or null when
     * it is absent or not an object.
     */
    class JsParam {
        String callback;
        JSONObject param;
    }

    /**
     * Receives the height rate a card page sends through adjustCardHeight; the host must set it
     * with setWebCard before such a call arrives, because adjustCardHeight dereferences it
     * directly.
     */
    public interface WebCard {
        void setHeight(double height);
    }

    /**
     * Host-side sink for everything this engine produces: getContext supplies the context every
     * handler uses for resources, activities and system services, and call delivers a result
     * object to the named JS function.
     */
    public interface WebCall{
        Context getContext();
        void call(String method, JSONObject result);
    }

    /**
     * Code of the light app this engine serves; forwarded to pages opened by openWeb, the preview
     * and zip branches of openFile and showLocationInfo so those pages stay tied to the same app.
     */
    private String lightAppCode;
    /**
     * Raw JSON of the latest getLocationInfo call, kept so onRequestPermissionsResult can replay
     * the whole call once request 4097 has been granted.
     */
    private String locationRequest;
    /**
     * JS callback waiting on a permission or settings round trip; onRequestPermissionsResult and
     * onActivityResult send their fixed failure messages here. Only the latest caller is kept, so
     * two overlapping requests share one slot and the earlier one is never answered.
     */
    private String permissionCallBack;
    /**
     * One dialog shared by showLoadingDialog, hideLoadingDialog and the download progress
     * callbacks; it is created lazily and forgotten only by hideLoadingDialog(true).
     */
    private ProgressDialog progressDialog;
    private WebCard webCard;
    /**
     * Maps a notification name to the JS function that should receive it; filled by
     * subscribeNotification, cleared per name by unsubscribeNotification and read by the host
     * through getNotifyByName. One function per name, the newest subscription wins.
     */
    private HashMap<String, String> mapNotify = new HashMap<>();
    private WebCall webCall;

    /**
     * The WebCall must stay usable for the engine's whole life, since every handler and every
     * asynchronous callback dereferences it.
     */
    public H5ApiEngine(WebCall webCall) {
        this.webCall = webCall;
    }

    public WebCall getWebCall() {
        return webCall;
    }

    public void setWebCard(WebCard webCard) {
        this.webCard = webCard;
    }

    public void setPermissionCallBack(String permissionCallBack) {
        this.permissionCallBack = permissionCallBack;
    }

    public String getLocationRequest() {
        return locationRequest;
    }

    public void setLocationRequest(String locationRequest) {
        this.locationRequest = locationRequest;
    }

    public String getLightAppCode() {
        return lightAppCode;
    }

    public void setLightAppCode(String lightAppCode) {
        this.lightAppCode = lightAppCode;
    }

    /**
     * 获取用户基础信息
     */
    @JavascriptInterface
    public void getBaseInfo(String jsJson) {
        LogUtil.d(TAG, "getBaseInfo(" + jsJson + ")");
        // trans returns null only for input that is not a JSON object; there is then no callback
        // to answer, so the call ends silently.
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        // The result can only travel back through the callback, so a request without one is
        // refused first; with an empty callback name missingParameters shows a toast instead.
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getBaseInfo", jsParam.callback, "callback");
            return;
        }
        JSONObject baseInfo = new JSONObject();
        try {
            // Each identity field is an empty string rather than absent when nobody is logged in,
            // so the page always sees the same keys whatever the login state.
            baseInfo.put("id", LoginEngine.isLogined() ? "" + LoginEngine.loginRes.getUserId() : "");
            baseInfo.put("hrID", LoginEngine.isLogined() ? LoginEngine.loginRes.getHrCode() : "");
            baseInfo.put("loginName", LoginEngine.isLogined() ? replaeNull(LoginEngine.loginRes.getLoginName()) : "");
            JSONArray jaRoles = new JSONArray();
            if (LoginEngine.isLogined()) {
                LoginRes.Role[] roleList = LoginEngine.loginRes.getRoleList();
                // A null role list yields an empty roles array; each role becomes {code, name},
                // with null values replaced by empty strings through replaeNull.
                for (int i = 0; roleList != null && i < roleList.length; i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("code", replaeNull(roleList[i].getRoleKey()));
                    jo.put("name", replaeNull(roleList[i].getRoleName()));
                    jaRoles.put(jo);
                }
            }
            baseInfo.put("roles", jaRoles);
            // host is the server base URL with "/xweb" appended, the same prefix share and
            // getLayout use when they build absolute URLs.
            baseInfo.put("host", PubConstant.Server.baseUrl + "/xweb");
            baseInfo.put("appKey", PubConstant.Server.appKey);
            // Colour resources are masked with 0xFFFFFF to drop the alpha byte and printed as six
            // upper-case hex digits, e.g. 0xFF3366CC becomes "#3366CC" and 0x80000000 becomes
            // "#000000".
            baseInfo.put("themeColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_default)));
            baseInfo.put("titleBackgroundColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_title_bg)));
            baseInfo.put("backgroundColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_hot_white)));
            baseInfo.put("titleFontColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_title_front)));
        } catch (Exception e) {
            // A failure while filling is only logged; the page still gets a success holding
            // whatever fields were set before it.
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, getSuccessCallback(baseInfo));
    }

    /**
     * 获取用户的详细信息
     */
    @JavascriptInterface
    public void getUserInfo(String jsJson) {
        LogUtil.d(TAG, "getUserInfo(" + jsJson + ")");
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getUserInfo", jsParam.callback, "callback");
            return;
        }
        JSONObject userInfo = new JSONObject();
        try {
            // Defaults come from the login response, which is read without a login check; if it is
            // not set, the exception is caught below and the page receives the fields filled so
            // far.
            userInfo.put("userName", replaeNull(LoginEngine.loginRes.getUserName()));
            userInfo.put("phone", replaeNull(LoginEngine.loginRes.getPhonenumber()));
            userInfo.put("telephone", replaeNull(LoginEngine.loginRes.getTelephone()));
            userInfo.put("IPPhone", replaeNull(LoginEngine.loginRes.getIptelephone()));
            userInfo.put("email", replaeNull(LoginEngine.loginRes.getEmail()));
            userInfo.put("position", replaeNull(LoginEngine.loginRes.getPost()));
            userInfo.put("department", replaeNull(LoginEngine.loginRes.getDeptName()));
            userInfo.put("organization", replaeNull(LoginEngine.loginRes.getOrgName()));
            // watermark starts empty and is filled only when IM is logged in, the watermark
            // feature is enabled and the builder returns an object.
            userInfo.put("watermark", "");

            // With IM logged in, the cached staff record overrides every contact field from the
            // login response, so a present staff record always wins.
            if (RceApp.imLogined) {
                StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                if (staffInfo != null) {
                    String orgName = "";
                    CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(staffInfo.getCompanyId());
                    List<OrganizationMemberInfo> list = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(staffInfo.getUserId(), companyInfo);
                    // Organization name comes from the first membership's path: node 1 when the
                    // path has more than one node, else node 0, e.g. a three-node path gives the
                    // name of its second node. With no membership or an empty path it stays empty.
                    if (list != null && list.size() > 0) {
                        if (list.get(0).getPath().size() > 1) {
                            orgName = list.get(0).getPath().get(1).getName();
                        } else if (list.get(0).getPath().size() > 0) {
                            orgName = list.get(0).getPath().get(0).getName();
                        }
                    }
                    userInfo.put("userName", replaeNull(staffInfo.getName()));
                    userInfo.put("phone", replaeNull(staffInfo.getMobile()));
                    userInfo.put("telephone", replaeNull(staffInfo.getTel()));
                    userInfo.put("IPPhone", replaeNull(staffInfo.getExtra3()));
                    userInfo.put("email", replaeNull(staffInfo.getEmail()));
                    userInfo.put("position", replaeNull(staffInfo.getDuty()));
                    userInfo.put("department", replaeNull(staffInfo.getDepartmentName()));
                    userInfo.put("organization", orgName);
                }

                // The watermark text is the one WaterMark builds for this context, so the page can
                // draw the same watermark the native screens use.
                if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
                    WaterMark waterMark = new WaterMark.Builder(webCall.getContext()).build();
                    if (waterMark != null) {
                        userInfo.put("watermark", waterMark.getContent());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, getSuccessCallback(userInfo));
    }

    /**
     * 获取并返回设备信息
     */
    @JavascriptInterface
    public void getDeviceInfo(String jsJson) {
        LogUtil.d(TAG, "getDeviceInfo(" + jsJson + ")");
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getDeviceInfo", jsParam.callback, "callback");
            return;
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            // token is the device id from PhoneUtil; os and type are fixed strings, while model
            // and vendor come from the build information PhoneUtil exposes.
            deviceInfo.put("token", PhoneUtil.getDeviceId(webCall.getContext()));
            deviceInfo.put("os", "Android");
            deviceInfo.put("type", "Phone");
            deviceInfo.put("model", PhoneUtil.getModel());
            deviceInfo.put("vendor", PhoneUtil.getBrand());
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, getSuccessCallback(deviceInfo));
    }

    /**
     * 获取图片
     */
    @JavascriptInterface
    public void getPhoto(String jsJson) {
        LogUtil.d(TAG, "getPhoto(" + jsJson + ")");
        final JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getPhoto", jsParam.callback, "callback");
            return;
        }
        // param is required because its type field picks the photo source.
        if (jsParam.param == null) {
            missingParameters("getPhoto", jsParam.callback, "param");
            return;
        }

        // One callback serves both sources: success receives the chosen file paths, failure relays
        // the picker's own code and message.
        BaseCallback<String[]> cbMain = new BaseCallback<String[]>() {

            @Override
            public void success(final String[] datas) {
                // Compression and file-size checks run on a new thread, so the page is answered
                // from that thread and not from the main one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray jaRet = new JSONArray();
                        for (String srcPath : datas) {
                            // Each thumbnail goes to the external thumbPath folder under a name
                            // built from DateUtil.curToStr() plus "_thumb.jpg".
                            String thumbPath =
                                    new FileUtil(webCall.getContext())
                                            .getExternalPath("thumbPath")
                                            + DateUtil.curToStr() + "_thumb.jpg"; // 生成的压缩图路径
                            // Thumbnails are bounded to 128 by 128 pixels and 1,024,000 bytes
                            // (1024 * 1000).
                            ImageUtil.compress(srcPath, thumbPath, 128, 128, 1024 * 1000);
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("path", srcPath);
                                jo.put("thumbPath", thumbPath);
                                File fSrc = new File(srcPath);
                                // A missing source or thumbnail reports size 0 instead of failing
                                // the whole result, so every chosen path still appears.
                                if (fSrc.exists()) {
                                    jo.put("size", fSrc.length());
                                } else {
                                    jo.put("size", 0);
                                }
                                File fThumb = new File(thumbPath);
                                if (fThumb.exists()) {
                                    jo.put("thumbSize", fThumb.length());
                                } else {
                                    jo.put("thumbSize", 0);
                                }
                            } catch (JSONException e) {
                                LogUtil.exception(e);
                            }
                            jaRet.put(jo);
                        }

                        // Result shape is {code:0, data:{list:[{path, thumbPath, size, thumbSize},
                        // ...]}}, because getSuccessCallback wraps an array under list.
                        webCall.call(jsParam.callback, getSuccessCallback(jaRet));
                    }
                }).start();
            }

            @Override
            public void faild(FaildMsg msg) {
                webCall.call(jsParam.callback, getFaildCallback(msg.getCode(), msg.getMsg()));
            }
        };

        // type is compared case-insensitively: "camera" takes one photo, "album" allows up to
        // maxNumber (default 1), and any other value, including a missing one, is reported as an
        // illegal param.type.
        String type = jsParam.param.optString("type");
        if ("camera".equalsIgnoreCase(type)) {
            // 拍照
            PhotoSelectorActivity.startForTakePhoto(webCall.getContext(), null, cbMain);
        } else if ("album".equalsIgnoreCase(type)) {
            // 相册
            int maxNumber = jsParam.param.optInt("maxNumber", 1);
            PhotoSelectorActivity.startForSelectFromAlbum(webCall.getContext(), maxNumber, cbMain);
        } else {
            illegalParameters("getPhoto", jsParam.callback, "param.type");
        }
    }

    /**
     * 连拍
     */
    @JavascriptInterface
    public void continuousShooting(String jsJson) {
        try {
            LogUtil.d(TAG, "continuousShooting(" + jsJson + ")");
            final JsParam jsParam = trans(jsJson);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("continuousShooting", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("continuousShooting", jsParam.callback, "param");
                return;
            }
            // maxCount is range-checked only when present; a present value must lie in 1..9, so 0
            // or 10 is refused.
            if (jsParam.param.has("maxCount")) {
                int maxCount = jsParam.param.optInt("maxCount");
                if (maxCount < 1 || maxCount > 9) {
                    illegalParameters("continuousShooting", jsParam.callback, "param.maxCount");
                    return;
                }
            }
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // If any camera or storage permission is missing and the context is an Activity,
            // request 4102 starts and the call ends without an answer; the page must call again
            // after granting. A non-Activity context skips the request and continues.
            if (!PermissionUtil.findDeniedPermission(webCall.getContext(), permissions).isEmpty() && webCall.getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) webCall.getContext(), permissions, 4102);
                return;
            }

            // The whole param object is mapped onto CaptureEntity by Gson, so its field names must
            // match the entity's fields.
            CaptureEntity captureEntity = new Gson().fromJson(jsParam.param.toString(),CaptureEntity.class);

            // An absent maxCount arrives as 0 in the entity and is raised to 9, the same upper
            // bound the range check enforces.
            if (captureEntity.getMaxCount() == 0){
                captureEntity.setMaxCount(9);//默认为9
            }
            BaseCallback<List<String>> cbMain = new BaseCallback<List<String>>() {

                @Override
                public void success(final List<String> datas) {
                    // A null path list is sent as an empty array, so the page always receives
                    // {code:0, data:{list:[...]}}.
                    final List<String> list = datas == null ? new ArrayList<String>() : datas;
                    JSONArray jsonArray = new JSONArray();
                    for (String path : list) {
                        jsonArray.put(path);
                    }
                    webCall.call(jsParam.callback, getSuccessCallback(jsonArray));
                }

                @Override
                public void faild(FaildMsg msg) {

                }
            };
            PictureCaptureActivity.takePicture(webCall.getContext(), captureEntity, cbMain);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 编辑照片
     */
    @JavascriptInterface
    public void editPhotos(String jsJson) {
        try {
            LogUtil.d(TAG, "editPhotos(" + jsJson + ")");
            final JsParam jsParam = trans(jsJson);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("editPhotos", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("editPhotos", jsParam.callback, "param");
                return;
            }

            JSONArray jsParamsArray = jsParam.param.optJSONArray("list");
            // The list must hold between 1 and 9 entries; anything else, or a missing list, is an
            // illegal param.list.
            if (jsParamsArray == null || jsParamsArray.length() < 1 || jsParamsArray.length() > 9) {
                illegalParameters("editPhotos", jsParam.callback, "param.list");
                return;
            }

            // The converted list is checked again before editing starts, reporting the same
            // parameter name.
            ArrayList<String> selectedPaths = new Gson().fromJson(jsParamsArray.toString(), new TypeToken<ArrayList<String>>(){}.getType());
            if (selectedPaths == null || selectedPaths.size() == 0) {
                illegalParameters("editPhotos", jsParam.callback, "param.list");
                return;
            }

            BaseCallback<List<String>> cbMain = new BaseCallback<List<String>>() {

                @Override
                public void success(final List<String> datas) {
                    final List<String> list = datas == null ? new ArrayList<String>() : datas;
                    JSONArray jsonArray = new JSONArray();
                    for (String path : list) {
                        jsonArray.put(path);
                    }
                    webCall.call(jsParam.callback, getSuccessCallback(jsonArray));
                }

                @Override
                public void faild(FaildMsg msg) {
                }
            };
            // true is passed through to PhotoEditListActivity.start with the paths; edited paths
            // return through cbMain as {list:[...]}, with a null list sent as empty.
            PhotoEditListActivity.start(webCall.getContext(), selectedPaths, true , cbMain);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 浏览图片
     */
    @JavascriptInterface
    public void showPhoto(String jsJson) {
        LogUtil.d(TAG, "showPhoto(" + jsJson + ")");
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        // No callback is required here; parameter errors still go to a callback when one is given,
        // otherwise they appear as a toast.
        if (jsParam.param == null) {
            missingParameters("showPhoto", jsParam.callback, "param");
            return;
        }
        JSONArray paths = jsParam.param.optJSONArray("paths");
        if (paths == null) {
            missingParameters("showPhoto", jsParam.callback, "param.paths");
            return;
        }

        ArrayList<String> pathList = new ArrayList<>();
        // optString turns non-string entries into their text and missing ones into empty strings,
        // so the list keeps the input length.
        for (int i = 0; i < paths.length(); i++) {
            pathList.add(paths.optString(i));
        }

        // index is clamped into the list: with 3 paths, 5 becomes 2 and -1 becomes 0. With an
        // empty list the upper clamp gives -1, which is passed on unchanged.
        int index = jsParam.param.optInt("index", 0);
        if (index < 0) {
            index = 0;
        } else if (index > paths.length() - 1) {
            index = paths.length() - 1;
        }

        // canSave defaults to true when the page does not say otherwise.
        boolean canSave = jsParam.param.optBoolean("canSave", true);

        ImageViewerActivity.start(webCall.getContext(), index, pathList, canSave);
    }

    /**
     * 压缩图片
     */
    @JavascriptInterface
    public void compressPhoto(String jsJson) {
        LogUtil.d(TAG, "compressPhoto(" + jsJson + ")");
        final JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("compressPhoto", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("compressPhoto", jsParam.callback, "param");
            return;
        }
        final JSONArray paths = jsParam.param.optJSONArray("paths");
        if (paths == null) {
            missingParameters("compressPhoto", jsParam.callback, "param.paths");
            return;
        }
        // maxSide defaults to 1080 pixels and maxSize to 102,400 bytes (100 * 1024); zero or
        // negative values are refused before any work starts.
        final int maxSide = jsParam.param.optInt("maxSide", 1080);
        if (maxSide <= 0) {
            illegalParameters("compressPhoto", jsParam.callback, "param.maxSide");
            return;
        }
        final int maxSize = jsParam.param.optInt("maxSize", 100 * 1024);
        if (maxSize <= 0) {
            illegalParameters("compressPhoto", jsParam.callback, "param.maxSize");
            return;
        }

        // Compression runs on a new thread; the page is answered from there once every path has
        // been processed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject ret = new JSONObject();
                JSONArray jaThubs = new JSONArray();
                // Output keeps input order and length: each entry is the new thumbnail path, or an
                // empty string for a blank or missing source, so [a.jpg, "", gone.jpg] gives
                // [thumbA, "", ""].
                for (int i = 0; i < paths.length(); i++) {
                    String srcPath = paths.optString(i, "");
                    if (!TextUtils.isEmpty(srcPath)) {
                        File fSrc = new File(srcPath);
                        if (fSrc.exists()) {
                            String thumbPath =
                                    new FileUtil(webCall.getContext())
                                            .getExternalPath("thumbPath")
                                            + DateUtil.curToStr() + "_thumb.jpg"; // 生成的压缩图路径
                            ImageUtil.compress(srcPath, thumbPath, maxSide, maxSide, maxSize);
                            jaThubs.put(thumbPath);
                        } else {
                            jaThubs.put("");
                        }
                    } else {
                        jaThubs.put("");
                    }
                }

                try {
                    ret.put("paths", jaThubs);
                } catch (JSONException e) {
                    LogUtil.exception(e);
                }

                // Sent as {code:0, data:{paths:[...]}} rather than the list shape, because the
                // array is wrapped by hand.
                webCall.call(jsParam.callback, getSuccessCallback(ret));
            }
        }).start();
    }

    /**
     * 网络状态
     */
    @JavascriptInterface
    public void getNetStatus(String jsJson) {
        LogUtil.d(TAG, "getNetStatus(" + jsJson + ")");
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getNetStatus", jsParam.callback, "callback");
            return;
        }

        JSONObject ret = new JSONObject();
        try {
            // status is whatever string PublicUtil.getNetStatus returns; getConnectionWifiInfo
            // relies on the same call yielding "wifi" for a Wi-Fi connection.
            ret.put("status", PublicUtil.getNetStatus(webCall.getContext()));
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, getSuccessCallback(ret));
    }

    /**
     * wifi信息
     */
    @JavascriptInterface
    public void getConnectionWifiInfo(String jsJson) {
        LogUtil.d(TAG, "getConnectionWifiInfo(" + jsJson + ")");
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getConnectionWifiInfo", jsParam.callback, "callback");
            return;
        }

        JSONObject ret = new JSONObject();
        try {
            // Only a Wi-Fi network status continues; anything else answers code 1 with a fixed
            // message.
            if (!"wifi".equalsIgnoreCase(PublicUtil.getNetStatus(webCall.getContext()))) {
                webCall.call(jsParam.callback, getFaildCallback(1, "未检测到wifi"));
                return;
            }
            // The context is cast to Activity; a non-Activity context throws into the catch below,
            // which still answers success with an empty object.
            final Activity activity = (Activity) webCall.getContext();
            // With any TpWebView.PERMISSIONS entry missing, the callback is parked in
            // permissionCallBack and request 257 starts; on denial onRequestPermissionsResult
            // reports to that callback, on grant nothing is sent, so the page has to retry.
            if (!PermissionUtil.findDeniedPermission(activity, TpWebView.PERMISSIONS)
                    .isEmpty()) { // 检测是否有权限
                setPermissionCallBack(jsParam.callback);  //设置参数
                ActivityCompat.requestPermissions(activity,
                        TpWebView.PERMISSIONS,
                        257); // 请求权限
                return;
            }
            LocationManager locationManager =
                    (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // With the GPS provider off the page gets code 1 and the system location settings open
            // with request code 18, which onActivityResult has no case for.
            boolean mGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 判断GPS是否开启
            if (!mGPS) { // 未开启GPS
                webCall.call(jsParam.callback, getFaildCallback(1, "请确认GPS或网络是否正常"));
                Intent locationIntent = new Intent(); // 自动跳转到系统设置界面
                locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(locationIntent, 18);
                return;
            }
            WifiInfo info = PublicUtil.getConnectionWifiInfo(webCall.getContext());
            // SSID and BSSID are passed through as WifiInfo returns them; with no info both are
            // empty strings.
            if (info != null) {
                ret.put("SSID", info.getSSID());
                ret.put("BSSID", info.getBSSID());
            }else {
                ret.put("SSID", "");
                ret.put("BSSID","");
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, getSuccessCallback(ret));
    }

    @JavascriptInterface
    public void getWifiList(String json) {
        LogUtil.d("H5-Api", "getWifiList(" + json + ")");

        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }


        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getWifiList", jsParam.callback, "callback");
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) webCall.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // This checks the Wi-Fi radio state rather than the active network type, so an enabled
            // radio on mobile data still continues.
            if (WifiManager.WIFI_STATE_ENABLED != wifiManager.getWifiState()) {
                webCall.call(jsParam.callback, getFaildCallback(1, "未检测到wifi"));
                return;
            }
            Activity activity = (Activity) webCall.getContext();
            // Same permission round trip as getConnectionWifiInfo: the callback is parked and
            // request 257 starts; a grant sends nothing back.
            List<String> deniedPermissions = PermissionUtil.findDeniedPermission(activity, TpWebView.PERMISSIONS);
            if (!deniedPermissions.isEmpty()) {
                setPermissionCallBack(jsParam.callback);
                ActivityCompat.requestPermissions(activity, TpWebView.PERMISSIONS, 257);
                return;
            }
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // With the GPS provider off the page gets code 1 and location settings open with
            // request code 18.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                webCall.call(jsParam.callback, getFaildCallback(1, "请确认GPS或网络是否正常"));
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, 18);
                return;
            }
            // Null entries in the scan list are skipped; each kept entry becomes {SSID, BSSID},
            // and a null list yields an empty array.
            List<ScanResult> wifiList = PublicUtil.getWifiList(webCall.getContext());
            JSONArray jsonArray = new JSONArray();
            JSONObject resultObject = new JSONObject();
            if (wifiList != null) {
                for (ScanResult scanResult : wifiList) {
                    if (scanResult == null) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("SSID", scanResult.SSID);
                    item.put("BSSID", scanResult.BSSID);
                    jsonArray.put(item);
                }
            }
            // The reply is built by hand, so data is the bare array rather than {list:[...]} as in
            // getSuccessCallback(JSONArray).
            resultObject.put("code", 0);
            resultObject.put("data", jsonArray);
            webCall.call(jsParam.callback, resultObject);
        } catch (Exception e) {
            // Exceptions, including a failed Activity cast, are only printed and no reply is sent.
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void showLoading(String json) {
        LogUtil.d("H5-Api", "showLoading(" + json + ")");

        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        // param is required even though msg is optional; an empty or missing msg shows the dialog
        // with a blank message.
        if (jsParam.param == null) {
            missingParameters("showLoading", jsParam.callback, "param");
            return;
        }
        showLoadingDialog(jsParam.param.optString("msg"));
    }

    /**
     * Runs on the main looper because bridge calls do not arrive on it. The dialog is created once
     * and reused; its message is always updated, but it is shown only while the context is an
     * Activity that is not finishing.
     */
    private void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.createDialog(webCall.getContext(), false);
                }
                if (TextUtils.isEmpty(msg)) {
                    progressDialog.setMessage("");
                } else {
                    progressDialog.setMessage(msg);
                }
                if (Activity.class.isInstance(webCall.getContext()) && !((Activity) webCall.getContext()).isFinishing()) {
                    progressDialog.show();
                }
            }
        });
    }

    @JavascriptInterface
    public void hideLoading() {
        LogUtil.d("H5-Api", "hideLoading" + "()");

        hideLoadingDialog();
    }

    /**
     * Closes the dialog but keeps the instance for the next showLoadingDialog.
     */
    private void hideLoadingDialog() {
        hideLoadingDialog(false);
    }

    /**
     * removeDialog true also forgets the dialog, so the next show builds a fresh one on the
     * current context. Both steps are posted to the main looper, so they run after any show posted
     * earlier.
     */
    public void hideLoadingDialog(final boolean removeDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (removeDialog) {
                    progressDialog = null;
                }
            }
        });
    }

    @JavascriptInterface
    public void openWeb(String json) {
        LogUtil.d("H5-Api", "openWeb(" + json + ")");

        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("openWeb", jsParam.callback, "param");
            return;
        }
        // url must be non-empty; title is optional and empty when absent. No callback is answered.
        String url = jsParam.param.optString("url");
        if (TextUtils.isEmpty(url)) {
            illegalParameters("openWeb", jsParam.callback, "param.url");
            return;
        }

        // The new page inherits this engine's lightAppCode, so its own bridge calls belong to the
        // same light app.
        WebActivity.startMe(webCall.getContext(), true, jsParam.param.optString("title"), url, lightAppCode);
    }

    @JavascriptInterface
    public void openLightApp(String json) {
        LogUtil.d("H5-Api", "openLightApp(" + json + ")");

        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("openLightApp", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("openLightApp", jsParam.callback, "param");
            return;
        }
        // Only appCode is required; url may be empty and is passed through to WorkEngine as given.
        final String appCode = jsParam.param.optString("appCode");
        final String url = jsParam.param.optString("url");
        if (TextUtils.isEmpty(appCode)) {
            illegalParameters("openLightApp", jsParam.callback, "param.appCode");
            return;
        }
        // Opened on the main thread; the outcome of WorkEngine's lookup is relayed to the
        // callback, keeping its code and message on failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WorkEngine.openLightAppByCode(webCall.getContext(), appCode, url, new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void success(LayoutRes.LightApp data) {
                        webCall.call(jsParam.callback, getSuccessCallback());
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        webCall.call(jsParam.callback, getFaildCallback(faildMsg.getCode(), faildMsg.getMsg()));
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void closeView(String json) {
        LogUtil.d("H5-Api", "closeView(" + json + ")");

        JsParam jsParam = trans(json);
        // A parse failure or a missing param leaves allView false, so the current screen is the
        // one closed.
        boolean allView = false;
        if (jsParam != null && jsParam.param != null) {
            allView = jsParam.param.optBoolean("allView", false); // 是否关闭所有轻应用
        }
        if (allView) {
            // allView brings MainActivity forward with FLAG_ACTIVITY_CLEAR_TOP, which finishes
            // every activity above an existing MainActivity in the task.
            Intent homeIntent = new Intent(webCall.getContext(), MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webCall.getContext().startActivity(homeIntent);
        } else {
            // A context that is not an Activity is left untouched and nothing is reported.
            if (webCall.getContext() != null && webCall.getContext() instanceof Activity) {
                ((Activity) webCall.getContext()).finish();
            }
        }
    }

    @JavascriptInterface
    public void request(final String json) {
        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("request", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("request", jsParam.callback, "param");
            return;
        }
        // The null fallback is what lets a missing system be detected; method uses the
        // empty-string fallback and is passed on as read.
        final String system = jsParam.param.optString("system", null);
        if (system == null) {
            illegalParameters("request", jsParam.callback, "param.system");
            return;
        }
        final String method = jsParam.param.optString("method");
        if (method == null) {
            illegalParameters("request", jsParam.callback, "param.method");
            return;
        }
        JSONObject params;
        try {
            // params is read as text and parsed again, so both a nested object and a string
            // holding JSON work; missing params become {} and invalid JSON is an illegal
            // param.params.
            params = new JSONObject(jsParam.param.optString("params", "{}"));
        } catch (JSONException e) {
            LogUtil.exception(e);
            illegalParameters("request", jsParam.callback, "param.params");
            return;
        }

        // LogicEngine.callBusinessSystem performs the backend call; data returns as {code:0,
        // data:...} and failures keep the backend's code and message.
        LogicEngine.callBusinessSystem(webCall.getContext(), system, method, params, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                // Traffic for the system code PubConstant.SystemCode.hr is never written to the
                // log, on success or failure.
                if (!PubConstant.SystemCode.hr.equals(system)) {
                    LogUtil.d("H5-Api", "request: " + json + "\n" + "response: " + data);
                }
                webCall.call(jsParam.callback, getSuccessCallback(data));
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                if (!PubConstant.SystemCode.hr.equals(system)) {
                    LogUtil.w("H5-Api", "request: " + json + "\n" + "response: " + faildMsg.getCode() + "," + faildMsg.getMsg());
                }
                webCall.call(jsParam.callback, getFaildCallback(faildMsg.getCode(), faildMsg.getMsg()));
            }
        });
    }

    @JavascriptInterface
    public void upload(String json) {
        LogUtil.d("H5-Api", "upload(" + json + ")");

        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("upload", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("upload", jsParam.callback, "param");
            return;
        }
        // system must be present; the null fallback distinguishes absent from empty, and an empty
        // value is accepted.
        String system = jsParam.param.optString("system", null);
        if (system == null) {
            illegalParameters("upload", jsParam.callback, "param.system");
            return;
        }
        JSONArray paths = jsParam.param.optJSONArray("paths");
        if (paths == null) {
            illegalParameters("upload", jsParam.callback, "param.paths");
            return;
        }
        // hideLoading false, the default, shows a blank loading dialog for the whole batch; the
        // recursive upload closes it at the end or on the first failure.
        boolean hideLoading = jsParam.param.optBoolean("hideLoading");
        List<File> files = new ArrayList<>();
        // Every path is checked before any upload starts; the first missing file fails the whole
        // call with code 500 and nothing is uploaded.
        for (int i = 0; i < paths.length(); i++) {
            File file = new File(paths.optString(i));
            if (!file.exists()) {
                webCall.call(jsParam.callback, getFaildCallback(500, webCall.getContext().getString(R.string.web_upload_file_missing)));
                return;
            }
            files.add(file);
        }
        if (!hideLoading) {
            showLoadingDialog(null);
        }
        // Starts the recursive chain with an empty result list; files is the mutable list that the
        // chain consumes one entry at a time.
        upload(system, files, new ArrayList<JSONObject>(), jsParam.callback);
    }

    // Uploads the files one after another, collecting each result, then reports them all at once
    private void upload(final String system, final List<File> files, final List<JSONObject> urls, final String callback) {
        // Base case: the list is drained, so the dialog closes and the collected entries are sent
        // as {files:[{name, type, url}, ...]} in upload order.
        if (files.isEmpty()) {
            JSONArray fileArray = new JSONArray();
            for (JSONObject obj : urls) {
                fileArray.put(obj);
            }
            JSONObject successData = new JSONObject();
            try {
                successData.put("files", fileArray);
            } catch (JSONException e) {
                LogUtil.exception(e);
            }
            hideLoadingDialog();
            webCall.call(callback, getSuccessCallback(successData));
            return;
        }
        // Removing the head before the request makes each step handle exactly one file; three
        // files take three nested FileEngine.upload calls.
        final File file = files.remove(0);
        FileEngine.upload(webCall.getContext(), system, file, new FileEngine.FileTransCallbck<String>() {
            @Override
            public void progress(long now, long total) {
            }

            @Override
            public void success(String data) {
                JSONObject fileObj = new JSONObject();
                try {
                    String fileName = file.getName();
                    String type = "";
                    // type is everything after the first dot: report.pdf gives pdf, archive.tar.gz
                    // gives tar.gz, and a name without a dot gives an empty type.
                    int lastIndex = fileName.indexOf(".");
                    if (-1 != lastIndex) {
                        type = fileName.substring(lastIndex + 1);
                    }
                    fileObj.put("name", fileName);
                    fileObj.put("type", type);
                    fileObj.put("url", data);
                } catch (JSONException e) {
                }
                // Recursing from the success callback keeps uploads strictly one after another,
                // never in parallel.
                urls.add(fileObj);
                upload(system, files, urls, callback);
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                // The first failure ends the chain: remaining files are not uploaded and the URLs
                // gathered so far are not sent.
                hideLoadingDialog();
                webCall.call(callback, getFaildCallback(500, webCall.getContext().getString(R.string.web_upload_file_faild)));
            }
        });
    }

    @JavascriptInterface
    public void openFile(String json) {
        // Calls within 500 ms of the previous one are dropped before parsing, so that call's
        // callback is never answered.
        if (PublicUtil.isFastDoubleClick(500L)) {
            return;
        }
        LogUtil.d("H5-Api", "openFile(" + json + ")");

        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("openFile", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("openFile", jsParam.callback, "param");
            return;
        }
        String system = jsParam.param.optString("system", null);
        if (system == null) {
            illegalParameters("openFile", jsParam.callback, "param.system");
            return;
        }
        // url and name must be non-empty, while type only has to be present and may be empty.
        final String originalUrl = jsParam.param.optString("url", null);
        if (TextUtils.isEmpty(originalUrl)) {
            illegalParameters("openFile", jsParam.callback, "param.url");
            return;
        }
        final String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("openFile", jsParam.callback, "param.name");
            return;
        }

        final String type = jsParam.param.optString("type", null);
        if (type == null) {
            illegalParameters("openFile", jsParam.callback, "param.type");
            return;
        }
        try {
            // Branch order: a zipUrl wins, then download true, otherwise an online preview URL is
            // requested.
            String originalZipUrl = jsParam.param.optString("zipUrl", null);
            boolean downloadSwitch = jsParam.param.optBoolean("download");
            if (!TextUtils.isEmpty(originalZipUrl)) {
                // The zip and download branches do not answer the callback; they report problems
                // only through toasts.
                openZipFile(originalZipUrl, name);
            } else {
                if (downloadSwitch) {
                    openDownloadFile(system, originalUrl, name, type);
                } else {
                    // Preview: the dialog closes on both outcomes; on success the page is answered
                    // before WebActivity opens the preview, and the preview URL is stored per user
                    // and original URL through FileManager.
                    FileEngine.getPreviewUrl(webCall.getContext(), system, originalUrl, name, type, null, new BaseCallback<String>() {
                        @Override
                        public void success(String onlineUrl) {
                            hideLoadingDialog();
                            LogUtil.d("H5-Api", "openFile online url :" + onlineUrl);
                            webCall.call(jsParam.callback, getSuccessCallback());
                            WebActivity.startFormOpenFile(webCall.getContext(), onlineUrl, name, type, true, originalUrl, lightAppCode);
                            FileOnlinePreviewEntity entity = new FileOnlinePreviewEntity();
                            entity.setUserId((long) LogicEngine.getMyId());
                            entity.setOriginalUrl(originalUrl);
                            entity.setUrl(onlineUrl);
                            FileManager.getInstance(webCall.getContext()).saveFileOnlinePreviewEntity(entity);
                        }

                        @Override
                        public void faild(FaildMsg faildMsg) {
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getFaildCallback(faildMsg.getCode(), faildMsg.getMsg()));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void updateMainWorkStyle(String json) {
        LogUtil.d("H5-Api", "updateMainWorkStyle(" + json + ")");

        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("updateMainWorkStyle", jsParam.callback, "param");
            return;
        }

        // Only presence is checked, so an empty type is stored too; the value is shared with
        // getMainWorkStyle under the MainWorkStyle key, and no callback is answered.
        String type = jsParam.param.optString("type", null);
        if (type == null) {
            illegalParameters("updateMainWorkStyle", jsParam.callback, "param.type");
            return;
        }

        SharedPrefsHelper.put("MainWorkStyle", type);
    }

    @JavascriptInterface
    public void getMainWorkStyle(String json) {
        LogUtil.d("H5-Api", "getMainWorkStyle(" + json + ")");

        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getMainWorkStyle", jsParam.callback, "callback");
            return;
        }

        JSONObject successData = new JSONObject();
        try {
            // Returns an empty type until updateMainWorkStyle has stored one.
            successData.put("type", SharedPrefsHelper.get("MainWorkStyle", ""));
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, getSuccessCallback(successData));
    }

    @JavascriptInterface
    public void selectUser(final String json) {
        LogUtil.d("H5-Api", "selectUser(" + json + ")");

        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("selectUser", jsParam.callback, "callback");
            return;
        }

        JSONObject params = jsParam.param;
        if (null == params) {
            missingParameters("selectUser", jsParam.callback, "param");
            return;
        }

        // maxNumber defaults to 200 and here only bounds the initUsers list; the whole params
        // object also goes to WebSelectContactActivity, which reads its own options from it.
        int maxNum = params.optInt("maxNumber", 200);
        JSONArray jsonArray = params.optJSONArray("initUsers");
        List<String> users = null;
        if (null != jsonArray) {
            try {
                // A malformed initUsers array is logged and treated as absent instead of being
                // refused.
                users = (ArrayList<String>) new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.exception(e);
            }
        }
        if (users != null && users.size() > maxNum) {
            illegalParameters("selectUser", jsParam.callback, "param.maxNumber");
            return;
        }

        WebSelectContactActivity.start(webCall.getContext(), params, new BaseCallback<List<String>>() {
            @Override
            public void success(final List<String> data) {
                // Selected ids are resolved into staff records by setStaffListBack, posted through
                // a Handler bound to the looper of the thread running this callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setStaffListBack(jsParam, data);
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {

            }
        });
    }

    @JavascriptInterface
    public void searchUser(String json) {
        LogUtil.d("H5-Api", "searchUser(" + json + ")");

        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("searchUser", jsParam.callback, "callback");
            return;
        }

        JSONObject params = jsParam.param;
        if (null == params) {
            missingParameters("searchUser", jsParam.callback, "param");
            return;
        }

        // keyword must be present but may be empty.
        if (!params.has("keyword")) {
            missingParameters("searchUser", jsParam.callback, "keyword");
            return;
        }
        // pageNumber must be 0 or more and pageSize above 0 when given; absent values default to 0
        // and 20.
        if (params.has("pageNumber") && params.optInt("pageNumber") < 0) {
            illegalParameters("searchUser", jsParam.callback, "pageNumber");
            return;
        }
        if (params.has("pageSize") && params.optInt("pageSize") <= 0) {
            illegalParameters("searchUser", jsParam.callback, "pageSize");
            return;
        }

        LogicEngine.userSearch(params.optString("keyword", ""), params.optInt("pageNumber", 0),
                params.optInt("pageSize", 20), new BaseCallback<User.SearchRes>() {
                    @Override
                    public void success(User.SearchRes data) {
                        try {
                            List<User.SearchResultItem> list = data.getList();
                            JSONObject resultObj = new JSONObject();
                            JSONArray userList = new JSONArray();
                            for (int i = 0; list != null && i < list.size(); i++) {
                                User.SearchResultItem item = list.get(i);
                                JSONObject resultItem = new JSONObject();
                                // id carries the item's code, and the phone number appears under
                                // both phone and phonenumber.
                                resultItem.put("id", item.getCode());
                                resultItem.put("userName", item.getUserName());
                                resultItem.put("phone", item.getPhonenumber());
                                resultItem.put("telephone", item.getTelephone());
                                resultItem.put("IPPhone", item.getIptelephone());
                                resultItem.put("email", item.getEmail());
                                resultItem.put("deptName", item.getDeptName());
                                resultItem.put("phonenumber", item.getPhonenumber());
                                resultItem.put("userType", item.getUserType());
                                userList.put(resultItem);
                            }
                            resultObj.put("users", userList);
                            // count comes from the search response and is sent next to the page of
                            // users.
                            resultObj.put("count", data.getCount());
                            webCall.call(jsParam.callback, getSuccessCallback(resultObj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        webCall.call(jsParam.callback, getFaildCallback(faildMsg.getCode(), faildMsg.getMsg()));
                    }
                });
    }

    /**
     * Looks up staff records for the chosen ids and answers {users:[...]} on the UI thread; a
     * member that fails to serialize is skipped, and a null result sends nothing.
     */
    private void setStaffListBack(final JsParam jsParam, List<String> userids) {
        final JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();
        SimpleResultCallback<List<StaffInfo>> staffInfoCallback = new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                if (result == null) return;
                for (StaffInfo userInfo : result) {
                    if (userInfo == null) continue;
                    try {
                        JSONObject member = new JSONObject();
                        member.put("id", userInfo.getUserId());
                        member.put("userName", userInfo.getName());
                        member.put("avatar", userInfo.getPortraitUrl());
                        member.put("companyId", userInfo.getCompanyId());
                        String name = "";
                        // The company field follows the same path rule as getUserInfo: node 1 of
                        // the first membership path, else node 0, and empty without a company id
                        // or company record.
                        if (!TextUtils.isEmpty(userInfo.getCompanyId())) {
                            CompanyInfo companyDb = CompanyTask.getInstance().getCompanyInfoFromDb(userInfo.getCompanyId());
                            if (companyDb != null) {
                                List<OrganizationMemberInfo> organizationMemberInfos = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(userInfo.getUserId(), companyDb);
                                if (organizationMemberInfos != null && organizationMemberInfos.size() > 0) {
                                    if (organizationMemberInfos.get(0).getPath().size() > 1) {
                                        name = organizationMemberInfos.get(0).getPath().get(1).getName();
                                    } else if (organizationMemberInfos.get(0).getPath().size() > 0) {
                                        name = organizationMemberInfos.get(0).getPath().get(0).getName();
                                    }
                                }
                            }
                        }
                        member.put("company", name);
                        member.put("phone", userInfo.getMobile());
                        member.put("telephone", userInfo.getTel());
                        member.put("IPPhone", userInfo.getExtra3());
                        member.put("email", userInfo.getEmail());
                        member.put("departmentId", userInfo.getDepartmentId());
                        member.put("department", userInfo.getDepartmentName());
                        member.put("position", userInfo.getDuty());
                        jsonArray.put(member);
                    } catch (JSONException e) {
                        LogUtil.exception(e);
                    }
                }
                try {
                    jsonObject.put("users", jsonArray);
                    webCall.call(jsParam.callback, getSuccessCallback(jsonObject));
                } catch (JSONException e) {
                    LogUtil.exception(e);
                }
            }
        };
        // true is passed through to UserTask.getStaffInfoList along with the ids; the results
        // arrive in onSuccessOnUiThread.
        UserTask.getInstance().getStaffInfoList(true, userids, staffInfoCallback);

    }

    /**
     * 获取步数
     */
    @JavascriptInterface
    public void getStepCount(String strJs) {

        LogUtil.d("H5-Api", "getStepCount(" + strJs + ")");
        final JsParam jsParam = trans(strJs);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getStepCount", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("getStepCount", jsParam.callback, "param");
            return;
        }
        // startDate and endDate must be present; the null fallback distinguishes absent from
        // empty.
        String startDate = jsParam.param.optString("startDate", null);
        if (startDate == null) {
            illegalParameters("getStepCount", jsParam.callback, "param.startDate");
            return;
        }
        String endDate = jsParam.param.optString("endDate", null);
        if (endDate == null) {
            illegalParameters("getStepCount", jsParam.callback, "param.endDate");
            return;
        }
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray weatherdatas = new JSONArray();
        JSONObject dataObject = null;
        try {
            // Dates are compared as strings, so both must share one zero-padded format such as
            // yyyy-MM-dd for this order check to match calendar order; equal dates pass.
            if (startDate.compareTo(endDate) > 0) {
                illegalParameters("getStepCount", jsParam.callback, "param.startDate");
                return;
            }
            // A null list from SportEngine is reported as illegal with the text "steps is null".
            List<SportStepsRecordEntity> list = SportEngine.getStepCount(startDate, endDate);
            if (list == null) {
                illegalParameters("getStepCount", jsParam.callback, "steps is null");
                return;
            }

            for (SportStepsRecordEntity bean : list) {
                if (bean == null) continue;
                dataObject = new JSONObject();
                dataObject.put("date", bean.getDate());
                dataObject.put("stepCount", bean.getTodaySteps());
                weatherdatas.put(dataObject);
            }
            data.put("result", weatherdatas);
            // Reply built by hand as {code:0, data:{result:[{date, stepCount}, ...]}}, with null
            // entries skipped.
            result.put("code", 0);
            result.put("data", data);
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
        webCall.call(jsParam.callback, result);
    }

    //---------------------------------------Public Method(@JavascriptInterface)--------------------------------------
    @JavascriptInterface
    public void setTimedTasks(String strJs) {
        LogUtil.d("H5-Api", "setTimedTasks(" + strJs + ")");
        JsParam jsParam = trans(strJs);
        if (jsParam == null) return;
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("setTimedTasks", jsParam.callback, "callback");
            return;
        }
        if (jsParam.param == null) {
            missingParameters("setTimedTasks", jsParam.callback, "param");
            return;
        }
        JSONArray jsTasks = jsParam.param.optJSONArray("tasks");
        if (jsTasks == null) {
            missingParameters("setTimedTasks", jsParam.callback, "tasks");
            return;
        }
        // Every task is validated before anything is posted; the first bad task fails the whole
        // call and none are scheduled.
        List<ScheduleEvent.Task> tasks = new ArrayList<>();
        for (int i = 0; i < jsTasks.length(); i++) {
            JSONObject jsTask = jsTasks.optJSONObject(i);
            if (jsTask == null) {
                illegalParameters("setTimedTasks", jsParam.callback, "");
                return;
            }

            String task = jsTask.optString("task");
            if (TextUtils.isEmpty(task)) {
                missingParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].task");
                return;
            }

            // timeInterval is in minutes and must be at least 5; it is converted to milliseconds,
            // e.g. 15 minutes gives 900,000.
            int iTimeInterval = jsTask.optInt("timeInterval");
            if (iTimeInterval < 5) {
                //timeInterval的单位是分钟
                webCall.call(jsParam.callback, getFaildCallback(400, "tasks[" + i + "].timeInterval must >= 5"));
                return;
            }
            long timeInterval = iTimeInterval * 60 * 1000;

            // startDate and endDate use yyyy-MM-dd HH:mm:ss in the device time zone; blank values
            // stay 0.
            String strStartDate = jsTask.optString("startDate");
            long startDate = 0;
            if (!TextUtils.isEmpty(strStartDate)) {
                try {
                    startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strStartDate).getTime();
                } catch (ParseException e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].startDate");
                    return;
                }
            }
            String strEndDate = jsTask.optString("endDate");
            long endDate = 0;
            if (!TextUtils.isEmpty(strEndDate)) {
                try {
                    endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strEndDate).getTime();
                } catch (ParseException e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].endDate");
                    return;
                }
            }
            // A set endDate must be later than startDate; an unset one becomes Long.MAX_VALUE,
            // meaning no end.
            if ((endDate > 0) && (startDate >= endDate)) {
                webCall.call(jsParam.callback, getFaildCallback(400, "tasks[" + i + "].endDate must > tasks[" + i + "].startDate"));
                return;
            }
            if (endDate == 0) {
                endDate = Long.MAX_VALUE;
            }

            String strStartTime = jsTask.optString("startTime");
            // DateUtil.isValidDate screens the text first; the split then expects three
            // colon-separated parts, and any parse error is reported per task.
            if (!TextUtils.isEmpty(strStartTime) && !DateUtil.isValidDate(strStartTime)) {
                illegalParameters("setTimedTasks", jsParam.callback, "startTime error");
                return;
            }
            long startTime = 0;
            if (!TextUtils.isEmpty(strStartTime)) {
                try {
                    String[] temp = strStartTime.split(":");
                    // startTime is milliseconds since midnight: 08:30:00 gives 8 * 3,600,000 + 30
                    // * 60,000 = 30,600,000.
                    startTime = Integer.parseInt(temp[0]) * 60 * 60 * 1000 + Integer.parseInt(temp[1]) * 60 * 1000 + Integer.parseInt(temp[2]) * 1000;
                } catch (Exception e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].startTime");
                    return;
                }
            }
            String strEndTime = jsTask.optString("endTime");
            if (!TextUtils.isEmpty(strEndTime) && !DateUtil.isValidDate(strEndTime)) {
                illegalParameters("setTimedTasks", jsParam.callback, "endTime error");
                return;
            }
            long endTime = 0;
            if (!TextUtils.isEmpty(strEndTime)) {
                try {
                    String[] temp = strEndTime.split(":");
                    endTime = Integer.parseInt(temp[0]) * 60 * 60 * 1000 + Integer.parseInt(temp[1]) * 60 * 1000 + Integer.parseInt(temp[2]) * 1000;
                } catch (Exception e) {
                    illegalParameters("setTimedTasks", jsParam.callback, "tasks[" + i + "].endTime");
                    return;
                }
            }
            // A set endTime must be after startTime; an unset one becomes 86,400,000, the end of
            // the day.
            if ((endTime > 0) && (startTime >= endTime)) {
                webCall.call(jsParam.callback, getFaildCallback(400, "tasks[" + i + "].endTime must > tasks[" + i + "].startTime"));
                return;
            }
            if (endTime == 0) {
                endTime = 24 * 60 * 60 * 1000;
            }
            ScheduleEvent.Task taskBean = new ScheduleEvent.Task(task, timeInterval, startDate, endDate, startTime, endTime);
            tasks.add(taskBean);
        }
        // All tasks go out as one WebEvent.TaskEvent on EventBus; scheduling is done by its
        // subscriber, and the page gets success right after posting.
        EventBus.getDefault().post(new WebEvent.TaskEvent(tasks));
        webCall.call(jsParam.callback, getSuccessCallback());
    }

    @JavascriptInterface
    public void adjustCardHeight(String strJs) {

        JsParam jsParam = trans(strJs);
        if (jsParam == null) {
            return;
        }

        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("adjustCardHeight", jsParam.callback, "callback");
            return;
        }

        if (jsParam.param == null) {
            missingParameters("adjustCardHeight", jsParam.callback, "param");
            return;
        }

        try {
            // rate is required; getDouble throws on absence or a non-number, which is logged and
            // leaves the card unchanged. No reply is sent on success either.
            double rate = jsParam.param.getDouble("rate");

            webCard.setHeight(rate);

            LogUtil.d("H5-Api", "rate:" + rate);
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
    }

    @JavascriptInterface
    public void executeSQL(String strJs) {

        LogUtil.d("H5-Api", "executeSQL(" + strJs + ")");

        final JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        // Validation and database work both run on a new thread, so even parameter errors reach
        // the callback from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jsParam.callback)) {
                    missingParameters("executeSQL", jsParam.callback, "callback");
                    return;
                }

                if (jsParam.param == null) {
                    missingParameters("executeSQL", jsParam.callback, "param");
                    return;
                }

                JSONArray jsSqls = jsParam.param.optJSONArray("sqls");
                if (jsSqls == null) {
                    missingParameters("executeSQL", jsParam.callback, "sqls");
                    return;
                }

                List<WebManager.Sql> sqls = new ArrayList<>();
                // Each entry needs a non-empty sql; a non-object entry fails the whole batch with
                // an empty parameter name before any statement runs.
                for (int i = 0; i < jsSqls.length(); i++) {
                    JSONObject jsSql = jsSqls.optJSONObject(i);
                    if (jsSql == null) {
                        illegalParameters("executeSQL", jsParam.callback, "");
                        return;
                    }

                    String sql = jsSql.optString("sql");
                    if (TextUtils.isEmpty(sql)) {
                        illegalParameters("executeSQL", jsParam.callback, "sqls[" + i + "].sql");
                        return;
                    }

                    // Bind values are converted to strings; a missing parameter array is passed as
                    // null.
                    JSONArray jsParameter = jsSql.optJSONArray("parameter");
                    String[] parameter = null;
                    if (jsParameter != null) {
                        parameter = new String[jsParameter.length()];
                        for (int j = 0; j < jsParameter.length(); j++) {
                            parameter[j] = jsParameter.optString(j);
                        }
                    }
                    sqls.add(new WebManager.Sql(sql, parameter));
                }

                try {
                    // WebManager.execSQL receives the whole list at once; an exception is returned
                    // as code 500 carrying its message.
                    WebManager.execSQL(webCall.getContext(), sqls);

                    webCall.call(jsParam.callback, getSuccessCallback());
                } catch (Exception e) {
                    LogUtil.exception(e);

                    webCall.call(jsParam.callback, getFaildCallback(500, e.getMessage()));
                }
            }
        }).start();
    }

    @JavascriptInterface
    public void querySQL(String strJs) {

        LogUtil.d("H5-Api", "querySQL(" + strJs + ")");

        final JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jsParam.callback)) {
                    missingParameters("querySQL", jsParam.callback, "callback");
                    return;
                }

                if (jsParam.param == null) {
                    missingParameters("querySQL", jsParam.callback, "param");
                    return;
                }

                // sql must be non-empty; its bind values follow the same string conversion as in
                // executeSQL.
                String sql = jsParam.param.optString("sql");
                if (TextUtils.isEmpty(sql)) {
                    missingParameters("querySQL", jsParam.callback, "sql");
                    return;
                }

                JSONArray jsParameter = jsParam.param.optJSONArray("parameter");
                String[] parameter = null;
                if (jsParameter != null) {
                    parameter = new String[jsParameter.length()];
                    for (int i = 0; i < jsParameter.length(); i++) {
                        parameter[i] = jsParameter.optString(i);
                    }
                }

                try {
                    // Rows come back from WebManager.query as a JSON array and are wrapped as
                    // {result:[...]}.
                    JSONArray jsResult = WebManager.query(webCall.getContext(), new WebManager.Sql(sql, parameter));
                    JSONObject result = new JSONObject();
                    result.put("result", jsResult);

                    webCall.call(jsParam.callback, getSuccessCallback(result));
                } catch (Exception e) {
                    LogUtil.exception(e);

                    webCall.call(jsParam.callback, getFaildCallback(500, e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * 设置屏幕方向是否跟随全局而变化
     *
     * @param jsOptions allOrientation:是否允许全局变化：false-只能竖屏，true-跟随变化
     */
    @JavascriptInterface
    public void setScreenOrientation(String jsOptions) {

        LogUtil.d("H5-Api", "setScreenOrientation(" + jsOptions + ")");

        JsParam jsParam = trans(jsOptions);
        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("setScreenOrientation", jsParam.callback, "param");
            return;
        }

        // allOrientation defaults to false.
        boolean allOrientation = jsParam.param.optBoolean("allOrientation", false);
        // The context's toString travels in the event so a subscriber can match it against its own
        // instance and apply the setting only there.
        EventBus.getDefault().post(new WebEvent.SetScreenOrientationEvent(webCall.getContext().toString(), allOrientation));
    }

    @JavascriptInterface
    public void postNotification(String strJs) {

        LogUtil.d("H5-Api", "postNotification(" + strJs + ")");

        JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("postNotification", jsParam.callback, "param");
            return;
        }

        // The null fallback plus isEmpty means an empty name is refused as well as a missing one.
        String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("postNotification", jsParam.callback, "param.name");
            return;
        }

        // content may be absent and is then null in the event; delivering it to subscribed pages
        // is left to EventBus subscribers, which can look up functions through getNotifyByName.
        EventBus.getDefault().post(new WebEvent.NotifyMsgEvent(name, jsParam.param.optJSONObject("content")));
    }

    /**
     * 根据通知名获取回调事件
     */
    public String getNotifyByName(String name) {
        // Returns null for a name nobody has subscribed.
        return mapNotify.get(name);
    }

    @JavascriptInterface
    public void subscribeNotification(String strJs) {

        LogUtil.d("H5-Api", "subscribeNotification(" + strJs + ")");

        JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("subscribeNotification", jsParam.callback, "param");
            return;
        }

        //通知名
        String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("subscribeNotification", jsParam.callback, "param.name");
            return;
        }

        //回调事件-这是h5的js方法的名字
        String function = jsParam.param.optString("function", null);
        if (TextUtils.isEmpty(function)) {
            illegalParameters("subscribeNotification", jsParam.callback, "param.function");
            return;
        }
        // Replaces any earlier function registered for the same name.
        mapNotify.put(name, function);
    }

    @JavascriptInterface
    public void unsubscribeNotification(String strJs) {

        LogUtil.d("H5-Api", "subscribeNotification(" + strJs + ")");

        JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        if (jsParam.param == null) {
            missingParameters("subscribeNotification", jsParam.callback, "param");
            return;
        }

        //通知名
        String name = jsParam.param.optString("name", null);
        if (TextUtils.isEmpty(name)) {
            illegalParameters("subscribeNotification", jsParam.callback, "param.name");
            return;
        }
        // Removing an unknown name is harmless; no reply is sent.
        mapNotify.remove(name);

    }

    @JavascriptInterface
    public void selectFile(String strJs) {
        LogUtil.d("H5-Api", "selectFile(" + strJs + ")");

        final JsParam jsParam = trans(strJs);
        if (jsParam == null) return;
        // Here param is checked before callback, so a request missing both reports the missing
        // param as a toast.
        if (jsParam.param == null) {
            missingParameters("selectFile", jsParam.callback, "param");
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("selectFile", jsParam.callback, "callback");
            return;
        }
        final JSONObject jsonObject = jsParam.param;
        // CollectionActivity receives the full param object; the chosen entries come back to
        // setFileListBack through a Handler post.
        CollectionActivity.start(webCall.getContext(), jsonObject, new BaseCallback<List<CollectionEntity>>() {
            @Override
            public void success(final List<CollectionEntity> result) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setFileListBack(jsParam, result);
                    }
                });
            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {

            }
        });

    }

    /**
     * Serializes the chosen files as {files:[{name, type, size, path, source}, ...]}.
     */
    private void setFileListBack(JsParam jsParam, List<CollectionEntity> result) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (CollectionEntity entity : result) {
                JSONObject object = new JSONObject();
                object.put("name", entity.getFileName());//文件名
                object.put("type", entity.getFileType());//文件类型
                object.put("size", entity.getFileSize());//文件大小
                object.put("path", entity.getFileAbsolutePath());//文件绝对路径
                String source = entity.getSource();
                // source is emptied when blank or equal to the resource string that marks
                // third-party shares, so the page sees only meaningful sources.
                if (TextUtils.isEmpty(source) || webCall.getContext().getResources().getString(R.string.share_source_third_app).equals(source)) {
                    object.put("source", "");//文件来源
                } else {
                    object.put("source", source);//文件来源
                }

                jsonArray.put(object);
            }
            jsonObject.put("files", jsonArray);
            webCall.call(jsParam.callback, getSuccessCallback(jsonObject));
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
    }

    @JavascriptInterface
    public void getFileBase64String(String strJs) {
        LogUtil.d("H5-Api", "getFileBase64String(" + strJs + ")");

        final JsParam jsParam = trans(strJs);

        if (jsParam == null) {
            return;
        }

        // File reading and encoding run on a new thread; parameter errors are reported from that
        // thread too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jsParam.callback)) {
                    missingParameters("getFileBase64String", jsParam.callback, "callback");
                    return;
                }

                if (jsParam.param == null) {
                    missingParameters("getFileBase64String", jsParam.callback, "param");
                    return;
                }

                String path = jsParam.param.optString("path");
                if (TextUtils.isEmpty(path)) {
                    missingParameters("getFileBase64String", jsParam.callback, "path");
                    return;
                }

                // Existence is checked before the storage rule, so a missing file reports "File
                // not exists" even inside private storage.
                File file = new File(path);
                if (!file.exists()) {
                    webCall.call(jsParam.callback, getFaildCallback(500, "File not exists"));
                    return;
                }

                try {
                    // Private storage stays closed to pages, except the files folder where the bridge's own
                    // recordings and downloads are kept.
                    String dataDir = new File(webCall.getContext().getApplicationInfo().dataDir).getCanonicalPath();
                    String filesDir = webCall.getContext().getFilesDir().getCanonicalPath();
                    String filePath = file.getCanonicalPath();
                    // Both paths are canonical and the separator is appended, so symbolic links
                    // and ".." segments are resolved first and a sibling folder whose name merely
                    // starts with the data folder name does not match; paths outside the data
                    // folder pass.
                    if (filePath.startsWith(dataDir + File.separator) && !filePath.startsWith(filesDir + File.separator)) {
                        webCall.call(jsParam.callback, getFaildCallback(500, "File not accessible"));
                        return;
                    }
                    // The whole file is read into one array sized from its length and encoded with
                    // Base64.DEFAULT, whose output contains line breaks.
                    byte[] data = new byte[(int) file.length()];
                    FileInputStream inputStream = new FileInputStream(file);
                    inputStream.read(data);
                    inputStream.close();

                    String base64String = Base64.encodeToString(data, Base64.DEFAULT);

                    JSONObject result = new JSONObject();
                    result.put("base64String", base64String);

                    webCall.call(jsParam.callback, getSuccessCallback(result));
                } catch (Exception e) {
                    LogUtil.exception(e);

                    webCall.call(jsParam.callback, getFaildCallback(500, e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * 外呼电话
     */
    @JavascriptInterface
    public void call (String p){
        LogUtil.d("H5-Api", "call("+p+")");
        JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        JSONObject params = jsParam.param;
        if(params == null) {
            missingParameters("call", jsParam.callback, "param");
            return;
        }
        // phoneNumber must be present; an empty value ends the call silently.
        if(!params.has("phoneNumber")) {
            missingParameters("call", jsParam.callback, "phoneNumber");
            return;
        }
        String phoneNumber = params.optString("phoneNumber","");
        if (TextUtils.isEmpty(phoneNumber)){
            return;
        }
        try {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            webCall.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 发送短信
     */

    @JavascriptInterface
    public void sms (String p){
        LogUtil.d("H5-Api", "sms("+p+")");
        JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        JSONObject params = jsParam.param;
        if(params == null) {
            missingParameters("sms", jsParam.callback, "param");
            return;
        }
        try {
            String content = params.optString("content","");
            JSONArray phones = params.optJSONArray("phoneNumbers");
            String phonesNumber = "";
            // Each number is followed by a semicolon, so [a, b] becomes "a;b;"; without numbers
            // the address is empty.
            for (int i = 0; phones !=null && i<phones.length(); i++){
                String temp = phones.optString(i);
                phonesNumber+=temp + ";";
            }
            //用intent打开短信编辑界面
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:"));
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address",phonesNumber);
            intent.putExtra("sms_body",content);
            // The SMS composer opens with the body prefilled; no callback is answered.
            webCall.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }


    /**
     * 名片识别
     *
     * @param p String
     */
    @JavascriptInterface
    public void recognizeCard(final String p) {

        final JsParam jsParam = trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("recognizeCard", jsParam.callback, "callback");
            return;
        }
        if(jsParam.param==null) {
            missingParameters("recognizeCard", jsParam.callback, "param");
            return;
        }

        // path must name an existing file; both checks report through illegalParameters.
        final String path = jsParam.param.optString("path",null);
        if(TextUtils.isEmpty(path)){
            illegalParameters("recognizeCard", jsParam.callback, "param.path");
            return;
        }
        File file = new File(path);
        if(!file.exists()){
            illegalParameters("recognizeCard", jsParam.callback, "file is not exist");
            return;
        }
        // Engine set-up and recognition run off the UI thread; the engine is initialized with the
        // bcr_sdl_app_key config value before every recognition.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RecognizeCardManger manger = RecognizeCardManger
                        .getInstance(webCall.getContext());
                String appKey = ConfigUtil.get("bcr_sdl_app_key");
                manger.initEngine(appKey, new BaseCallback<ContactInfo>() {
                    @Override
                    public void success(ContactInfo bcrResult) {
                        manger.recognizeCard(path,getRecognizeCardCallback(jsParam.callback));
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        // An engine that fails to initialize answers code 500 with a resource
                        // message.
                        webCall.call(jsParam.callback,
                                getFaildCallback(500,
                                        webCall.getContext().getResources().getString(R.string.card_init_faild))
                        );
                    }
                });
            }
        }).start();
    }

    /**
     * 扫描名片
     * @param p
     */
    @JavascriptInterface
    public void scanCard(final String p) {
        final JsParam jsParam = trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("scanCard", jsParam.callback, "callback");
            return;
        }
        // The capture screen uses the same key and the shared result callback; true and false are
        // passed through as given.
        CapturePreviewActivity.start(webCall.getContext(),
                ConfigUtil.get("bcr_sdl_app_key"),
                true,
                false,
                getRecognizeCardCallback(jsParam.callback)
        );

    }

    /**
     * Builds one result object filled by two callbacks: onImageProcessed adds cardPath and
     * onRecognize adds vcard and the contact fields. resultCount reaches 2 only after both, and
     * the page is answered then, whichever arrives first.
     */
    private BcrRecognizeResultCallback getRecognizeCardCallback(final String callback){

        return new BcrRecognizeResultCallback() {

            // Shared across both callbacks, so each adds its own fields to the same object.
            JSONObject jsonObject = new JSONObject();
            // 识别结果和处理后的图片都返回后才回调页面
            int resultCount = 0;

            @Override
            public boolean onReceivePrecisedResult(int errorCode, ContactInfo info) {
                // The precise result is acknowledged without being used.
                return true;
            }

            @Override
            public boolean onImageProcessed(int errorCode, String resultImgPath) {
                try {
                    jsonObject.put("cardPath",resultImgPath == null ? "" : resultImgPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                resultCount++;
                // Answers only on the second of the two callbacks.
                if(resultCount >= 2) {
                    webCall.call(callback,getSuccessCallback(jsonObject));
                }
                return true;
            }

            @Override
            public boolean onRecognize(int errorCode, ContactInfo info) {


                // A failed recognition toasts, answers code 500 and returns before counting, so
                // the image callback alone cannot reach 2 and no success follows.
                if(errorCode < 0 || info == null) {
                    ToastUtil.showToast(webCall.getContext(),R.string.card_recognize_faild);
                    webCall.call(callback,
                            getFaildCallback(500,
                                    webCall.getContext().getResources().getString(R.string.card_recognize_faild))
                    );
                    return true;
                }

                // Without a BCR result the fields stay unset, but the callback still counts toward
                // the two needed.
                if(info.getBcrResult() != null) {
                    VCardBuilderUtil vCardBuilderUtil = new VCardBuilderUtil(webCall.getContext());
                    String vCard = vCardBuilderUtil.getVCardString(info.getBcrResult());
                    try {
                        jsonObject.put("vcard",vCard == null ? "" : vCard);
                        contactInfo2Json(info,jsonObject );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultCount++;
                if(resultCount >= 2){
                    webCall.call(callback,getSuccessCallback(jsonObject));
                }

                return true;
            }

            @Override
            public void onRecognizeError(int code, String msg) {
                // Errors from the recognizer keep their own code and message.
                webCall.call(callback,getFaildCallback(code,msg));
            }
        };
    }

    /**
     * Sorts recognized items by type number into flat fields (names, nickname, registration code)
     * and arrays (phones, emails, urls, companies, addresses, SNS, IM). A later single-value item
     * overwrites an earlier one, list types accumulate, and every array is written even when
     * empty.
     */
    private void contactInfo2Json(ContactInfo info,JSONObject jsonObject) throws JSONException {
        ArrayList<ContactInfo.ContactItem> items = info.items;
        JSONArray phones = new JSONArray();
        JSONArray emails = new JSONArray();
        JSONArray urls = new JSONArray();
        JSONArray companies = new JSONArray();
        JSONArray addresses = new JSONArray();
        JSONArray sns = new JSONArray();
        JSONArray im = new JSONArray();
        for ( ContactInfo.ContactItem itemTemp : items ) {
            // 姓名
            if(itemTemp.type == 1){
                ContactInfo.NameItem temp = (ContactInfo.NameItem) itemTemp;
                jsonObject.put("firstName",temp.getFirstName());
                jsonObject.put("middleName",temp.getMiddleName());
                jsonObject.put("lastName",temp.getLastName());
                jsonObject.put("fullName",temp.getValue() == null ? "" : temp.getValue());
                continue;
            }
            // 昵称
            if(itemTemp.type == 11){
                ContactInfo.NickNameItem temp = (ContactInfo.NickNameItem) itemTemp;
                jsonObject.put("nickName",temp.getValue());
                continue;
            }

            // 电话
            if(itemTemp.type == 3){
                ContactInfo.PhoneItem temp = (ContactInfo.PhoneItem) itemTemp;
                JSONObject phoneItem = new JSONObject();
                // Phone, email and URL entries use the keys lable and info.
                phoneItem.put("lable",temp.getLabel());
                phoneItem.put("info",temp.getValue());
                phones.put(phoneItem);
                continue;
            }

            // 邮箱
            if(itemTemp.type == 2){
                ContactInfo.EmailItem temp = (ContactInfo.EmailItem) itemTemp;
                JSONObject emailItem = new JSONObject();
                emailItem.put("lable",temp.getLabel());
                emailItem.put("info",temp.getValue());
                emails.put(emailItem);
                continue;
            }
            // 网址
            if(itemTemp.type == 6){
                ContactInfo.WebItem temp = (ContactInfo.WebItem) itemTemp;
                JSONObject urlItem = new JSONObject();
                urlItem.put("lable",temp.getLabel());
                urlItem.put("info",temp.getValue());
                urls.put(urlItem);
                continue;
            }
            // 公司
            if(itemTemp.type == 4){
                ContactInfo.CompanyItem temp = (ContactInfo.CompanyItem) itemTemp;
                JSONObject company = new JSONObject();
                company.put("company",temp.getCompany());
                company.put("jobtitle",temp.getTitle());
                company.put("department",temp.getDepartment());
                companies.put(company);
                continue;
            }
            // 地址
            if(itemTemp.type == 5){
                ContactInfo.AddressItem temp = (ContactInfo.AddressItem) itemTemp;
                JSONObject address = new JSONObject();
                address.put("label",temp.getLabel());
                address.put("country",temp.getCountry());
                address.put("province",temp.getProvince());
                address.put("city",temp.getCity());
                address.put("street",temp.getStreet());
                // street2 is always an empty string.
                address.put("street2","");
                address.put("postcode",temp.getPostCode());
                address.put("address",temp.getAddress());
                addresses.put(address);
                continue;
            }
            // SNS
            if(itemTemp.type == 9){
                ContactInfo.SNSItem temp = (ContactInfo.SNSItem) itemTemp;
                JSONObject snsItem = new JSONObject();
                snsItem.put("type",temp.getLabel());
                snsItem.put("account",temp.getValue());
                sns.put(snsItem);
                continue;
            }

            // IM
            if(itemTemp.type == 7){
                ContactInfo.IMItem temp = (ContactInfo.IMItem) itemTemp;
                JSONObject imItem = new JSONObject();
                imItem.put("label",temp.getLabel());
                imItem.put("url",temp.getValue());
                im.put(imItem);
                continue;
            }

            // 公司注册号
            if(itemTemp.type == 14){
                ContactInfo.CompanyNumItem temp = (ContactInfo.CompanyNumItem) itemTemp;
                jsonObject.put("companyRegisterCode",temp.getValue());
                continue;
            }

        }
        jsonObject.put("phones",phones);
        jsonObject.put("emails",emails);
        jsonObject.put("urls",urls);
        jsonObject.put("companies",companies);
        jsonObject.put("addresses",addresses);
        jsonObject.put("SNS",sns);
        jsonObject.put("IM",im);
    }


    /**
     * 发送邮件
     *
     * @param p
     */
    @JavascriptInterface
    public void mail(final String p) {
        LogUtil.d("H5-Api", "mail("+p+")");

        final JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("mail", jsParam.callback, "callback");
            return;
        }

        JSONObject params = jsParam.param;
        if(params == null) {
            missingParameters("mail", jsParam.callback, "param");
            return;
        }

        String subject = "";
        String htmlStr = "";
        String[] toRecipients = {};
        String[] ccRecipients = {};
        String[] bccRecipients = {};

        try {
            subject = params.optString("subject","");
            htmlStr = params.optString("body","");
            JSONArray toArray = params.optJSONArray("toRecipients");
            JSONArray ccArray = params.optJSONArray("ccRecipients");
            JSONArray bccArray = params.optJSONArray("bccRecipients");


            // Empty or absent recipient arrays stay as empty arrays.
            if(toArray !=null && toArray.length() != 0 ){
                toRecipients = new Gson().fromJson(toArray.toString(), new TypeToken<String[]>(){}.getType());
            }
            if(ccArray !=null && ccArray.length() != 0 ){
                ccRecipients = new Gson().fromJson(ccArray.toString(), new TypeToken<String[]>(){}.getType());
            }
            if(bccArray !=null && bccArray.length() != 0 ){
                bccRecipients = new Gson().fromJson(bccArray.toString(), new TypeToken<String[]>(){}.getType());
            }

            final Intent ie = new Intent(Intent.ACTION_SEND);
            ie.setData( Uri.parse("mailto:"));
            ie.setType("message/rfc822");
            ie.putExtra(Intent.EXTRA_EMAIL, toRecipients);
            ie.putExtra(Intent.EXTRA_CC, ccRecipients);
            ie.putExtra(Intent.EXTRA_BCC, bccRecipients);
            ie.putExtra(Intent.EXTRA_SUBJECT, subject);
            ie.putExtra(Intent.EXTRA_TEXT, htmlStr);
            //有内置邮件应用时，使用内置的邮件编辑页
            String appCode = PubConstant.AppCode.emailOriginal;
            // When the built-in email light app exists, its compose screen opens instead of the
            // intent.
            if (WorkEngine.getLightAppByCode(appCode) != null) {
                EmailCreateActivity.startWithCreate(webCall.getContext(),subject,htmlStr,toRecipients,null,ccRecipients,bccRecipients);
                return;
            }

            // For some device brands the intent is pinned to a mail activity listed in
            // PubConstant.Email; other brands let the system choose.
            String brand = PhoneUtil.getBrand().toUpperCase();
            if (brand.contains("HONOR") || brand.contains("HUAWEI") || brand.contains("NUBIA")) {
                ie.setClassName(PubConstant.Email.NARMAL_PHONE[0], PubConstant.Email.NARMAL_PHONE[1]);
            } else if (brand.contains("XIAOMI") || brand.contains("XIAOMI")) {
                ie.setClassName(PubConstant.Email.MIUI_PHONE[0],  PubConstant.Email.MIUI_PHONE[1]);
            } else if (brand.contains("SAMSUNG")) {
                ie.setClassName(PubConstant.Email.SAMSUNG_PHONE[0],  PubConstant.Email.SAMSUNG_PHONE[1]);
            }
            webCall.getContext().startActivity(ie);
        } catch (Exception e) {
            // If any step throws, such as a pinned activity that is not installed, the fallback
            // repeats the light-app check and otherwise sends an unpinned intent. No path answers
            // the callback.
            LogUtil.exception(e);
            String appCode = PubConstant.AppCode.emailOriginal;
            if(WorkEngine.getLightAppByCode(appCode) != null ) {
                EmailCreateActivity.startWithCreate(webCall.getContext(),subject,htmlStr,toRecipients,null,ccRecipients,bccRecipients);
            }else {

                try {
                    final Intent ie = new Intent(Intent.ACTION_SEND);
                    ie.setData( Uri.parse("mailto:"));
                    ie.setType("message/rfc822");
                    ie.putExtra(Intent.EXTRA_EMAIL, toRecipients);
                    ie.putExtra(Intent.EXTRA_CC, ccRecipients);
                    ie.putExtra(Intent.EXTRA_BCC, bccRecipients);
                    ie.putExtra(Intent.EXTRA_SUBJECT, subject);
                    ie.putExtra(Intent.EXTRA_TEXT, htmlStr);
                    webCall.getContext().startActivity(ie);
                } catch (Exception e2) {
                    LogUtil.exception(e2);
                }
            }
        }

    }

    /**
     * 获取坐标
     *
     * @param p
     */
    @JavascriptInterface
    public void getLocationInfo(final String p) {
        LogUtil.d("H5-Api", "getLocationInfo("+p+")");

        final JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("getLocationInfo", jsParam.callback, "callback");
            return;
        }

        try{
            // The raw request is saved so onRequestPermissionsResult can replay the whole call
            // after request 4097 is granted.
            setLocationRequest(p);
            Activity activity = (Activity) webCall.getContext();
            // With any permission missing, the callback is parked and request 4097 starts; denial
            // answers the parked callback, a grant re-runs this method.
            if (!PermissionUtil.findDeniedPermission(activity, TpWebView.PERMISSIONS).isEmpty()) {
                setPermissionCallBack(jsParam.callback);
                ActivityCompat.requestPermissions(activity, TpWebView.PERMISSIONS, 4097);
                return;
            }

            getGaodeLocation(jsParam);
        }catch (Exception e){
            LogUtil.exception(e);
        }

    }

    /**
     * Gets a position either from the map picker when showMap is true or from a single AMap fix.
     */
    private void getGaodeLocation(final JsParam jsParam){
        Activity activity = (Activity) webCall.getContext();
        //发起定位请求，检测gps是否打开
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the callback gets code 1 with a fixed message and location
        // settings open with request 4098, which onActivityResult ignores; the page must call
        // again.
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!ok){
            webCall.call(jsParam.callback,
                    getFaildCallback(1,"\u8bf7\u786e\u8ba4GPS\u6216\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                );
            //跳转到GPS设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 4098);
            return;
        }

        boolean showMap = false;
        if(jsParam.param!= null){
            showMap = jsParam.param.optBoolean("showMap",false);
        }

        final JSONObject result = new JSONObject();
        if(showMap){
            // Picker fields are read from the returned Intent as strings; the callback is removed
            // from TpSelectLocationActivity after either outcome.
            TpSelectLocationActivity.startLocationActivity(webCall.getContext(), new BaseCallback<Intent>() {
                @Override
                public void success(Intent dataIntent) {
                    try {
                        result.put("latitude",dataIntent.getStringExtra("latitude"));
                        result.put("longitude",dataIntent.getStringExtra("longitude"));
                        result.put("country",dataIntent.getStringExtra("country"));
                        result.put("province",dataIntent.getStringExtra("province"));
                        result.put("city",dataIntent.getStringExtra("city"));
                        result.put("district",dataIntent.getStringExtra("district"));
                        result.put("street",dataIntent.getStringExtra("street"));
                        result.put("number",dataIntent.getStringExtra("number"));
                        result.put("citycode",dataIntent.getStringExtra("citycode"));
                        result.put("adcode",dataIntent.getStringExtra("adcode"));
                        result.put("POIName",dataIntent.getStringExtra("POIName"));
                        result.put("AOIName",dataIntent.getStringExtra("AOIName"));
                        result.put("address",dataIntent.getStringExtra("address"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webCall.call(jsParam.callback,getSuccessCallback(result));
                    TpSelectLocationActivity.clearWebCallback(this);
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    webCall.call(jsParam.callback,getFaildCallback(faildMsg.getCode(),faildMsg.getMsg()));
                    TpSelectLocationActivity.clearWebCallback(this);
                }
            });

        }else {
            AMapLocationClientOption mLocationOption = null;
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);

            // High-accuracy mode with Wi-Fi scanning; the 2000 ms interval matters only until the
            // first update, since the listener stops the client then.
            mLocationOption.setWifiScan(true);

//给定位客户端对象设置定位参数
            AMapLocationClient mlocationClient = new AMapLocationClient(webCall.getContext());
            mlocationClient.setLocationOption(mLocationOption);

            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stopping on the first update turns the continuous client into a single
                    // request.
                    mlocationClient.stopLocation();
                    if(aMapLocation != null) {
                        // Error code 0 means a fix; any other code or a null location still
                        // answers success, with an empty object.
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            try {
                                result.put("longitude", aMapLocation.getLongitude());
                                result.put("latitude", aMapLocation.getLatitude());
                                result.put("country",aMapLocation.getCountry());
                                result.put("province",aMapLocation.getProvince());
                                result.put("city",aMapLocation.getCity());
                                result.put("district",aMapLocation.getDistrict());
                                result.put("street",aMapLocation.getStreet());
                                result.put("number",aMapLocation.getStreetNum());
                                result.put("cityCode",aMapLocation.getCityCode());
                                result.put("adcode",aMapLocation.getAdCode());
                                result.put("POIName",aMapLocation.getPoiName());
                                result.put("AOIName",aMapLocation.getAoiName());
                                result.put("address",aMapLocation.getAddress());
                            } catch (JSONException e) {
                                LogUtil.exception(e);
                            }


                        }
                    }
                    webCall.call(jsParam.callback,getSuccessCallback(result));
                }
            });
//启动定位
            mlocationClient.startLocation();
        }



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
                // The map screen's result string is parsed as JSON and sent only when a callback
                // was given; unparsable results are dropped.
                if (!TextUtils.isEmpty(jsParam.callback)) {
                    try {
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
                JSONObject rltTmp = array.optJSONObject(i);
                // sDistance defaults to 0, which turns off the containment check for that pair.
                double sDistance = rltTmp.optDouble("sDistance", 0);
                if (!rltTmp.has("pointA") || !rltTmp.has("pointB")) {
                    illegalParameters("getDistanceBetweenTwoPoints", jsParam.callback, "param.pointA | param.pointB");
                    return;
                }
                JSONObject pointA = rltTmp.optJSONObject("pointA");
                JSONObject pointB = rltTmp.optJSONObject("pointB");
                // Straight-line distance in metres from AMapUtils; a missing coordinate becomes
                // NaN through optDouble.
                float distance = AMapUtils.calculateLineDistance(new LatLng(pointA.optDouble("latitude"),
                                pointA.optDouble("longitude")),
                        new LatLng(pointB.optDouble("latitude"),
                                pointB.optDouble("longitude")));
                JSONObject result = new JSONObject();
                result.put("distance", (double)distance);
                // sDistance是否有效
                if (sDistance != 0) {
                    result.put("sDistance", sDistance);
                    // isIn is added only with a non-zero sDistance: distance 120 with sDistance
                    // 200 gives isIn true.
                    result.put("isIn", distance <= sDistance ? true : false);
                }
                resultList.put(result);
            }
            // Answered as {list:[{distance, sDistance?, isIn?}, ...]} in input order.
            webCall.call(jsParam.callback, getSuccessCallback(resultList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
        // isInBatch and showAlbum both default to false.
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
        // type lists the wanted scanners; duplicates collapse in the set.
        Set<String> typeSet = new HashSet<>();
        if (typeArray != null) {
            for (int i = 0; i < typeArray.length(); i++) {
                typeSet.add(typeArray.optString(i));
            }
        }
        Bundle extras = new Bundle();
        // startTip goes to the scanner through extras, empty when there is no param.
        extras.putString("extra_start_tip",
                jsParam.param == null ? "" : jsParam.param.optString("startTip"));
        // QRCode together with AR opens the combined scanner; AR alone opens AR and answers
        // success at once without a scan result; anything else falls back to the QR scanner.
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
        // IPAddress, roomID and password must all be non-empty; room id and password are what
        // joinConference receives.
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
        // Success is reported once joining has been started, not when the meeting is entered.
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
        // password may be empty here, and the network must be available before joining starts.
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
        // isPolycom defaults to true.
        boolean isPoly = jsParam.param.optBoolean("isPolycom", true);              //是否使用Polycom设备互联
        String pwd = jsParam.param.optString("password");

        String mobile = "";
        String fullName = "";
        String userId = "";

        // User name, HR code and portrait URL come from the login response and, with IM logged in,
        // the cached staff record; they stay empty otherwise.
        if (LoginEngine.loginRes != null) {
            mobile = LoginEngine.loginRes.getUserName();
            userId = LoginEngine.loginRes.getHrCode();
            if (RceApp.imLogined) {
                StaffInfo info = CacheTask.getInstance().getMyStaffInfo();
                if (info != null) {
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

        // xy joins through XyApplication, with joinPolycom and the server address when isPolycom,
        // else joinConference. pa opens PolycomActivity with room, password, user name, portrait
        // and HR code extras, or PaConferenceActivity. Any other type still answers success.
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
            // The default subject is the user's name with a fixed suffix, or a fixed string when
            // the name is unknown.
            String name = LogicEngine.getMyName();
            subject = name == null ? "examplecorp" : (name + "的会议");
        }
        Calendar calendar = Calendar.getInstance();
        // Now is corrected by RongIMClient's delta time before it becomes the default start.
        calendar.setTimeInMillis(System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime());
        long startTime = jsParam.param.optLong("startTime", calendar.getTime().getTime());
        // The default end is 100 days after that moment; Calendar carries the date over month and
        // year boundaries.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 100);
        long endTime = jsParam.param.optLong("endTime", calendar.getTime().getTime());
        // Equal start and end pass; only an end before the start is refused.
        if (endTime < startTime) {
            webCall.call(jsParam.callback, getFaildCallback(1,
                    webCall.getContext().getResources().getString(R.string.yxtp_invalid_end_time)));
            return;
        }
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
            // pa takes the start as yyyy-MM-dd HH:mm:ss in local time and the length in whole
            // minutes, e.g. 5,400,000 ms gives 90; 200 is passed through with the HR code.
            String stime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTime));
            // 会议时长，单位分钟
            int duration = (int) ((endTime - startTime) / 60000);
            PaApiManager.getInstance().orderMeeting(subject, LogicEngine.getMyHrCode(), stime, 200, duration, new Callback<OrderMeetingResp>() {
                @Override
                public void onResponse(Call<OrderMeetingResp> call, Response<OrderMeetingResp> response) {
                    // A missing body or an empty room number counts as failure.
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
        boolean requestPermission = jsParam.param.optBoolean("requestPermission", false);
        final JSONObject jsResult = new JSONObject();
        try {
            jsResult.put("havePermission", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Already granted: answers havePermission true right away.
        if (!PermissionUtils.lacksPermissions(webCall.getContext(), PermissionUtils.PERMISSIONS_STORAGE)) {
            try {
                jsResult.put("havePermission", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webCall.call(jsParam.callback, getSuccessCallback(jsResult));
            return;
        }

        // requestPermission true opens GrantStoragePermissionActivity; both outcomes answer
        // success and differ only in havePermission. Without it the answer is false at once.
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

    @JavascriptInterface
    public void share(String param) {
        try {
            LogUtil.d("H5-Api", "share(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (jsParam.param == null) {
                missingParameters("share", jsParam.callback, "param");
                return;
            }
            //回调
            BaseCallback callback = null;
            // The result callback exists only when the page gave a callback name; otherwise
            // sharing runs with null and only the share screens react.
            if (!TextUtils.isEmpty(jsParam.callback)) {
                callback = new BaseCallback() {
                    @Override
                    public void success(Object obj) {
                        webCall.call(jsParam.callback, getSuccessCallback());
                        ToastUtil.showToast(webCall.getContext(), R.string.meeting_share_success);
                    }
                    @Override
                    public void faild(BaseCallback.FaildMsg faild) {
                        LogUtil.e("H5-Api", faild.toString());
                        webCall.call(jsParam.callback, getFaildCallback(faild.getCode(), faild.getMsg()));
                        ToastUtil.showToast(webCall.getContext(), R.string.meeting_share_fail);
                    }
                };
            }
            //分享目标：1 聊天，2 朋友圈
            final String to = jsParam.param.optString("to", "");
            //详情、图片
            String info = jsParam.param.optString("info", "");
            String image = jsParam.param.optString("image", "");
            //来源图标和标题
            String fromIcon = jsParam.param.optString("fromIcon", "");
            String fromTitle = jsParam.param.optString("fromTitle", "");
            //修改url路径
            if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
                jsParam.param.put("image", PubConstant.Server.baseUrl + "/xweb" + image);
            }

            //设置默认值
            if (TextUtils.isEmpty(fromIcon) || TextUtils.isEmpty(fromTitle)) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject infoJson = new JSONObject(info);
                    String lightAppCode = infoJson.optString("lightAppCode", "");
                    if (!TextUtils.isEmpty(lightAppCode)) {
                        LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(lightAppCode);
                        if (lightApp != null) {
                            if (TextUtils.isEmpty(fromIcon)) {
                                jsParam.param.put("fromIcon", PubConstant.Server.baseUrl + "/xweb" + lightApp.getIconAddressBig());
                            }
                            if (TextUtils.isEmpty(fromTitle)) {
                                jsParam.param.put("fromTitle", lightApp.getLightAppName());
                            }
                        }
                    }
                }
            }

            //分享给聊天
            if ("1".equals(to)) {
                // to "1" wraps the whole param as a ShareMessage in a private-conversation message
                // and opens the forward screen; without IM login only a toast shows and the
                // callback is not answered.
                if (RceApp.imLogined) {
                    ShareMessage shareMessage = ShareMessage.obtain(jsParam.param.toString());
                    Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE, shareMessage);
                    ForwardActivity.startShareForward(webCall.getContext(), true, false, message, callback);
                } else {
                    ToastUtil.showToast(webCall.getContext(), R.string.msg_im_un_login);
                }
                return;
            }

            //分享到朋友圈
            if ("2".equals(to)) {
                // to "2" hands the param text to the moment publisher; any other value is an
                // illegal param.to.
                MomentPublishActivity.startSahre(webCall.getContext(), jsParam.param.toString(), callback);
                return;
            }

            //非法参数
            illegalParameters("share", jsParam.callback, "param.to");

        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 获取当前用户选择的布局（未选择时用第一个）
     */
    @JavascriptInterface
    public void getLayout(String param) {
        try {
            LogUtil.d("H5-Api", "getLayout(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getLayout", jsParam.callback, "callback");
                return;
            }

            // Layouts are served only after WorkEngine finished loading; otherwise, or with no
            // layouts, the answer is an empty object.
            if (WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success) {
                LayoutRes.Layout[] layouts = WorkEngine.getLayoutData();
                if (layouts != null && layouts.length > 0) {
                    LayoutRes.Layout currentLayout = layouts[0];
                    //获取选择的布局
                    String layoutIdString = SharedPrefsHelper.get("WorkLayoutId", "");
                    // The saved WorkLayoutId is used only when there is more than one layout; an
                    // unknown id keeps the first layout.
                    if (!TextUtils.isEmpty(layoutIdString) && layouts.length > 1) {
                        for (LayoutRes.Layout layout : layouts) {
                            if (layoutIdString.equals("" + layout.getLayoutId())) {
                                currentLayout = layout;
                                break;
                            }
                        }
                    }

                    //复制单独一份
                    String jsonLayout = new Gson().toJson(currentLayout);
                    LayoutRes.Layout handleLayout = new Gson().fromJson(jsonLayout, LayoutRes.Layout.class);
                    List<LayoutRes.Module> modules = new ArrayList<>();
                    // 裁剪
                    for (LayoutRes.Module module : handleLayout.getModuleList()) {
                        // Modules with publicFlag 0 are dropped; in the rest, null, public and
                        // invisible apps are removed and each kept app's address is blanked.
                        if (module.getPublicFlag() != 0) {
                            modules.add(module);
                            if (module.getLightAppList() != null) {
                                List<LayoutRes.LightApp> lightApps = new ArrayList<>();
                                for (LayoutRes.LightApp lightApp : module.getLightAppList()) {
                                    if (lightApp != null) {
                                        if (!WorkEngine.isPublic(lightApp) && !WorkEngine.isInvisible(lightApp)) {
                                            lightApp.setAddress("");
                                            lightApps.add(lightApp);
                                        }
                                    }
                                }
                                LayoutRes.LightApp[] lightAppArray = new LayoutRes.LightApp[lightApps.size()];
                                lightApps.toArray(lightAppArray);
                                module.setLightAppList(lightAppArray);
                            }
                        }
                    }
                    //返回（模块列表是 JSON 数组）
                    String jsonModules = new Gson().toJson(modules);
                    LogUtil.d("H5-Api", jsonModules);
                    // Sent as {code:0, data:{list:[modules]}}.
                    webCall.call(jsParam.callback, getSuccessCallback(new JSONArray(jsonModules)));
                    return;
                }
            }

            //返回结果
            webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 获取当前用户选择的布局指定模块数据
     */
    @JavascriptInterface
    public void getModule(String param) {
        try {
            LogUtil.d("H5-Api", "getModule(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getModule", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getModule", jsParam.callback, "param");
                return;
            }
            String moduleCode = jsParam.param.optString("moduleCode", "");
            if (TextUtils.isEmpty(moduleCode)) {
                illegalParameters("getModule", jsParam.callback, "param.moduleCode");
                return;
            }

            //查找指定module
            boolean isReturn = false;
            if (WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success) {
                LayoutRes.Layout[] layouts = WorkEngine.getLayoutData();
                if (layouts != null && layouts.length > 0) {
                    LayoutRes.Layout currentLayout = layouts[0];
                    //获取选择的布局
                    String layoutIdString = SharedPrefsHelper.get("WorkLayoutId", "");
                    if (!TextUtils.isEmpty(layoutIdString) && layouts.length > 1) {
                        for (LayoutRes.Layout layout : layouts) {
                            if (layoutIdString.equals("" + layout.getLayoutId())) {
                                currentLayout = layout;
                                break;
                            }
                        }
                    }

                    //复制单独一份
                    String jsonLayout = new Gson().toJson(currentLayout);
                    LayoutRes.Layout handleLayout = new Gson().fromJson(jsonLayout, LayoutRes.Layout.class);

                    for (LayoutRes.Module module : handleLayout.getModuleList()) {
                        // The first module with a non-zero publicFlag whose code matches
                        // case-insensitively is filtered as in getLayout and returned as one
                        // object; no match gives an empty object.
                        if (module.getPublicFlag() != 0 && moduleCode.equalsIgnoreCase(module.getModuleCode())) {
                            //裁剪
                            if (module.getLightAppList() != null) {
                                List<LayoutRes.LightApp> lightApps = new ArrayList<>();
                                for (LayoutRes.LightApp lightApp : module.getLightAppList()) {
                                    if (lightApp != null) {
                                        if (!WorkEngine.isPublic(lightApp) && !WorkEngine.isInvisible(lightApp)) {
                                            lightApp.setAddress("");
                                            lightApps.add(lightApp);
                                        }
                                    }
                                }
                                LayoutRes.LightApp[] lightAppArray = new LayoutRes.LightApp[lightApps.size()];
                                lightApps.toArray(lightAppArray);
                                module.setLightAppList(lightAppArray);
                            }
                            //返回
                            String jsonLayoutModule = new Gson().toJson(module);
                            LogUtil.d("H5-Api", jsonLayoutModule);
                            webCall.call(jsParam.callback, getSuccessCallback(new JSONObject(jsonLayoutModule)));
                            isReturn = true;
                            break;
                        }
                    }
                }
            }

            //返回结果
            if (!isReturn) {
                webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 获取指定轻应用
     */
    @JavascriptInterface
    public void getLightApp(String param) {
        try {
            LogUtil.d("H5-Api", "getLightApp(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getLightApp", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getLightApp", jsParam.callback, "param");
                return;
            }

            String appCode = jsParam.param.optString("appCode", "");
            if (TextUtils.isEmpty(appCode)) {
                illegalParameters("getLightApp", jsParam.callback, "param.appCode");
                return;
            }

            if (WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success) {
                //查找当前应用
                LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(appCode);
                if (lightApp == null) {
                    webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
                    return;
                } else {
                    // Copied through Gson so the blanked address stays out of WorkEngine's cache;
                    // an unknown code or unloaded workbench gives an empty object.
                    String jsonLightApp = new Gson().toJson(lightApp);
                    LayoutRes.LightApp handleLightApp = new Gson().fromJson(jsonLightApp, LayoutRes.LightApp.class);
                    handleLightApp.setAddress("");
                    String jsonCommonLightApp = new Gson().toJson(handleLightApp);
                    LogUtil.d("H5-Api", jsonCommonLightApp);
                    //返回
                    webCall.call(jsParam.callback, getSuccessCallback(new JSONObject(jsonCommonLightApp)));
                    return;
                }
            }

            //返回结果
            webCall.call(jsParam.callback, getSuccessCallback(new JSONObject()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前用户语言
     */
    @JavascriptInterface
    public void getLanguage(String param) {
        try {
            LogUtil.d("H5-Api", "getLanguage(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getLanguage", jsParam.callback, "callback");
                return;
            }
            String language = LanguageUtil.getAppLanguage();
            // zh_TW is reported as zh_HK and en as en_US; other values pass through unchanged.
            if ("zh_TW".equals(language)) {
                language = "zh_HK";
            } else if ("en".equals(language)) {
                language = "en_US";
            }

            JSONObject result = new JSONObject();
            result.put("language", language);
            webCall.call(jsParam.callback, getSuccessCallback(result));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 创建群组
     */
    @JavascriptInterface
    public void createGroup(String param) {
        try {
            LogUtil.d("H5-Api", "createGroup(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("createGroup", jsParam.callback, "callback");
                return;
            }
            // Group operations need a logged-in IM session; otherwise code 1 with a resource
            // message.
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("createGroup", jsParam.callback, "param");
                return;
            }
            final JSONArray jsonArray = jsParam.param.optJSONArray("members");
            final String groupName = jsParam.param.optString("groupName");
            if (jsonArray == null || jsonArray.length() == 0) {
                illegalParameters("createGroup", jsParam.callback, "param.members");
                return;
            }
            // groupName is optional and may have at most 16 characters.
            if (!TextUtils.isEmpty(groupName) && groupName.length() > 16) {
                illegalParameters("createGroup", jsParam.callback, "param.groupName");
                return;
            }
            List<String> emailList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            // members are email addresses; between 3 and 200 are accepted.
            if (emailList == null || emailList.size() < 3 || emailList.size() > 200) {
                illegalParameters("createGroup", jsParam.callback, "param.members");
                return;
            }
            // Emails are resolved to staff ids locally; only the values of the returned map are
            // used as members.
            SqliteTask.getInstance().searchStaffIdListByEmails(emailList, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> map) {
                    ArrayList<String> staffIds = new ArrayList<>(map.values());
                    GroupCreateUtil groupCreateUtil = new GroupCreateUtil(webCall.getContext());
                    groupCreateUtil.setGroupName(groupName);
                    groupCreateUtil.setStaffIds(staffIds);
                    groupCreateUtil.setDepartIds(null);
                    // GroupCreateUtil is told not to show errors; they reach the callback instead,
                    // with code 1.
                    groupCreateUtil.isShowError(false);
                    groupCreateUtil.setCallback(new GroupCreateUtil.GroupCreateCallback() {
                        @Override
                        public void onSuccess(String groupId, String groupName) {
                            try {
                                JSONObject result = new JSONObject();
                                result.put("groupId", groupId);
                                result.put("groupName", groupName);
                                webCall.call(jsParam.callback, getSuccessCallback(result));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            LogUtil.e("H5-Api", "createGroup failed, error : " + error);
                            webCall.call(jsParam.callback, getFaildCallback(1, error));
                        }
                    });
                    groupCreateUtil.startCreateGroup();
                }
            });
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    @JavascriptInterface
    public void openGroupChat(String param) {
        try {
            LogUtil.d("H5-Api", "openGroupChat(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("openGroupChat", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("openGroupChat", jsParam.callback, "param");
                return;
            }
            final String groupId = jsParam.param.optString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                illegalParameters("openGroupChat", jsParam.callback, "param.groupId");
                return;
            }
            // The group is fetched from the server first so a missing group is reported; on
            // success the page is answered before the chat opens.
            showLoadingDialog(webCall.getContext().getResources().getString(R.string.progress_dialog_loading));
            GroupTask.getInstance().getGroupInfoFromServer(groupId, new SimpleResultCallback<GroupInfo>() {
                @Override
                public void onSuccessOnUiThread(GroupInfo groupInfo) {
                    hideLoadingDialog();
                    if (groupInfo == null) {
                        webCall.call(jsParam.callback, getFaildCallback(1,  RceErrorCode.GROUP_NOT_FOUND.getMessage()));
                    } else {
                        webCall.call(jsParam.callback, getSuccessCallback());
                        IMTask.IMKitApi.startGroupChat(webCall.getContext(), groupId, groupInfo.getName());
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    hideLoadingDialog();
                    webCall.call(jsParam.callback, getFaildCallback(1, errorCode.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void addGroupMembers(String param) {
        try {
            LogUtil.d("H5-Api", "addGroupMembers(" + param + ")");
            final JsParam jsParam = trans(param);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("addGroupMembers", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("addGroupMembers", jsParam.callback, "param");
                return;
            }
            final String groupId = jsParam.param.optString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                illegalParameters("addGroupMembers", jsParam.callback, "param.groupId");
                return;
            }
            final JSONArray jsonArray = jsParam.param.optJSONArray("members");
            if (jsonArray == null || jsonArray.length() == 0) {
                illegalParameters("addGroupMembers", jsParam.callback, "param.members");
                return;
            }
            // No count limit applies here, unlike createGroup.
            List<String> emailList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            showLoadingDialog(webCall.getContext().getResources().getString(R.string.progress_dialog_loading));
            SqliteTask.getInstance().searchStaffIdListByEmails(emailList, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> map) {
                    ArrayList<String> staffIds = new ArrayList<>(map.values());
                    GroupTask.getInstance().addMemberToGroup(groupId, staffIds, new SimpleResultCallback<GroupInviteInfo>() {
                        @Override
                        public void onSuccessOnUiThread(GroupInviteInfo groupInviteInfo) {
                            hideLoadingDialog();
                            try {
                                String msg = "";
                                // msg is filled only when the group needs join approval; otherwise
                                // it is empty.
                                if (groupInviteInfo.getNeedJoinPermit()) {
                                    msg = webCall.getContext().getResources().getString(R.string.rce_group_add_member_invite_sent);
                                }
                                JSONObject result = new JSONObject();
                                result.put("msg", msg);
                                webCall.call(jsParam.callback, getSuccessCallback(result));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            LogUtil.e("H5-Api", "addGroupMembers failed, error : " + errorCode.toString());
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getFaildCallback(1, errorCode.getMessage()));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void deleteGroupMembers(String json) {
        try {
            LogUtil.d("H5-Api", "deleteGroupMembers(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("deleteGroupMembers", jsParam.callback, "callback");
                return;
            }
            if (!RceApp.imLogined) {
                webCall.call(jsParam.callback, getFaildCallback(1, webCall.getContext().getResources().getString(R.string.msg_im_un_login)));
                return;
            }
            if (jsParam.param == null) {
                missingParameters("deleteGroupMembers", jsParam.callback, "param");
                return;
            }

            final String groupId = jsParam.param.optString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                illegalParameters("deleteGroupMembers", jsParam.callback, "param.groupId");
                return;
            }
            JSONArray jsonArray = jsParam.param.optJSONArray("members");
            if (jsonArray == null || jsonArray.length() == 0) {
                illegalParameters("deleteGroupMembers", jsParam.callback, "param.members");
                return;
            }
            List<String> members = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            showLoadingDialog(webCall.getContext().getResources().getString(R.string.progress_dialog_loading));
            // Same email-to-id resolution as addGroupMembers; the dialog closes on both removal
            // outcomes.
            SqliteTask.getInstance().searchStaffIdListByEmails(members, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> staffIds) {
                    List<String> list = new ArrayList<>(staffIds.values());
                    GroupTask.getInstance().removeMemberFromGroup(groupId, list, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getSuccessCallback());
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                            hideLoadingDialog();
                            webCall.call(jsParam.callback, getFaildCallback(1, rceErrorCode.getMessage()));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getTicket(String json) {
        try {
            LogUtil.d("H5-Api", "getTicket(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getTicket", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getTicket", jsParam.callback, "param");
                return;
            }
            // system and type must both be non-empty.
            String system = jsParam.param.optString("system", "");
            if (TextUtils.isEmpty(system)) {
                illegalParameters("getTicket", jsParam.callback, "param.system");
                return;
            }
            String type = jsParam.param.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                illegalParameters("getTicket", jsParam.callback, "param.type");
                return;
            }
            LogicEngine.getTicket(system, type, new BaseCallback<JSSDK.TicketRes>() {
                @Override
                public void success(JSSDK.TicketRes ticketRes) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("ticket", ticketRes.getTicket());
                    } catch (JSONException e) {}
                    webCall.call(jsParam.callback, getSuccessCallback(data));
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    // Failures always use code 1 with the backend message.
                    webCall.call(jsParam.callback, getFaildCallback(1, faildMsg.getMsg()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getUserToken(String json) {
        try {
            LogUtil.d("H5-Api", "getUserToken(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("getUserToken", jsParam.callback, "callback");
                return;
            }
            if (jsParam.param == null) {
                missingParameters("getUserToken", jsParam.callback, "param");
                return;
            }
            String system = jsParam.param.optString("system", "");
            if (TextUtils.isEmpty(system)) {
                illegalParameters("getUserToken", jsParam.callback, "param.system");
                return;
            }
            String type = jsParam.param.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                illegalParameters("getUserToken", jsParam.callback, "param.type");
                return;
            }
            // exp must be present and non-zero; system and type are checked first.
            long exp = jsParam.param.optLong("exp", 0L);
            if (exp == 0L) {
                illegalParameters("getUserToken", jsParam.callback, "param.exp");
                return;
            }
            LogicEngine.getUserToken(system, type, exp, new BaseCallback<JSSDK.UserTokenRes>() {
                @Override
                public void success(JSSDK.UserTokenRes userTokenRes) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("token", userTokenRes.getToken());
                    } catch (JSONException e) {}
                    webCall.call(jsParam.callback, getSuccessCallback(data));
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    webCall.call(jsParam.callback, getFaildCallback(1, faildMsg.getMsg()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void speechRecognize(String json) {
        try {
            LogUtil.d("H5-Api", "speechRecognize(" + json + ")");
            JsParam jsParam = trans(json);
            if (jsParam == null) {
                return;
            }
            if (TextUtils.isEmpty(jsParam.callback)) {
                missingParameters("speechRecognize", jsParam.callback, "callback");
                return;
            }
            VoiceConvertTextActivity.start(webCall.getContext(), new BaseCallback() {
                @Override
                public void success(Object o) {
                    JSONObject data = new JSONObject();
                    try {
                        // content is the text form of whatever the recognizer returns.
                        data.put("content", o.toString());
                    } catch (JSONException e) {}
                    webCall.call(jsParam.callback, getSuccessCallback(data));
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    // Failures use code 1 with an empty message.
                    webCall.call(jsParam.callback, getFaildCallback(1, ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startRecord(String json) {
        LogUtil.d("H5-Api", "startRecord(" + json + ")");
        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("startRecord", jsParam.callback, "callback");
            return;
        }

        // Defaults: 60 for maxDuration, "amr" for type, and no volume updates.
        int maxDuration = 60;
        String type = "amr";
        boolean enableRealTimeVolume = false;
        if (jsParam.param != null) {
            maxDuration = jsParam.param.optInt("maxDuration", 60);
            type = jsParam.param.optString("type", "amr");
            enableRealTimeVolume = jsParam.param.optBoolean("enableRealTimeVolume", false);
        }
        // One callback receives every event: volume as {volume} and the final file as {path, size,
        // duration}, both with code 0, so the page tells them apart by fields; errors keep the
        // recorder's code.
        AudioManager.getInstance().start(webCall.getContext(),
                type,
                maxDuration,
                enableRealTimeVolume,
                new IRecordCallback() {
                    @Override
                    public void onError(int code, String message) {
                        webCall.call(jsParam.callback, getFaildCallback(code, message));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAmplitudeChange(int db, int maxAmplitude) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("volume", db);
                        } catch (JSONException e) {}
                        webCall.call(jsParam.callback, getSuccessCallback(data));
                        LogUtil.d("H5-Api", "onAmplitudeChange" + db);
                    }

                    @Override
                    public void onStop(String path, long size, long duration) {
                        LogUtil.d("atto", "onStop | path:" + path + " | size:" + size + " | duration:" + duration);
                        JSONObject data = new JSONObject();
                        try {
                            data.put("path", path);
                            data.put("size", size);
                            data.put("duration", duration);
                        } catch (JSONException e) {}
                        webCall.call(jsParam.callback, getSuccessCallback(data));
                    }
                });
    }

    @JavascriptInterface
    public void stopRecord(String json) {
        LogUtil.d("H5-Api", "stopRecord(" + json + ")");
        // No callback here; the file result arrives at the callback registered by startRecord.
        AudioManager.getInstance().stop();
    }

    @JavascriptInterface
    public void pauseRecord(String json) {
        LogUtil.d("H5-Api", "pauseRecord(" + json + ")");
        AudioManager.getInstance().pause();
    }

    @JavascriptInterface
    public void resumeRecord(String json) {
        LogUtil.d("H5-Api", "resumeRecord(" + json + ")");
        AudioManager.getInstance().resume();
    }

    @JavascriptInterface
    public void getRecordStatus(String json) {
        LogUtil.d("H5-Api", "getRecordStatus(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        String result = "none";
        // Any status other than RECORDING or PAUSED is reported as none.
        switch (AudioManager.getInstance().getRecordStatus()) {
            case RECORDING:
                result = "recording";
                break;
            case PAUSED:
                result = "paused";
                break;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("status", result);
        } catch (JSONException e) {}
        webCall.call(jsParam.callback, getSuccessCallback(data));
        LogUtil.d("H5-Api", result);
    }

    @JavascriptInterface
    public void startPlayingAudio(String json) {
        LogUtil.d("H5-Api", "startPlayingAudio(" + json + ")");
        final JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        if (jsParam.param == null) {
            missingParameters("startPlayingAudio", jsParam.callback, "param");
            return;
        }
        String uri = jsParam.param.optString("url");
        // location defaults to 0; only errors are reported back to the page.
        int location = jsParam.param.optInt("location");
        AudioManager.getInstance().startPlay(
                webCall.getContext(),
                uri,
                location,
                new IRecordCallback() {
                    @Override
                    public void onError(int code, String message) {
                        webCall.call(jsParam.callback, getFaildCallback(code, message));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAmplitudeChange(int db, int maxAmplitude) {

                    }

                    @Override
                    public void onStop(String path, long size, long duration) {

                    }
                }
        );
    }

    @JavascriptInterface
    public void stopPlayingAudio(String json) {
        LogUtil.d("H5-Api", "stopPlayingAudio(" + json + ")");
        AudioManager.getInstance().stopPlay();
    }

    @JavascriptInterface
    public void pausePlayingAudio(String json) {
        LogUtil.d("H5-Api", "pausePlayingAudio(" + json + ")");
        AudioManager.getInstance().pausePlay();
    }

    @JavascriptInterface
    public void resumePlayingAudio(String json) {
        LogUtil.d("H5-Api", "resumePlayingAudio(" + json + ")");
        AudioManager.getInstance().resumePlay();
    }

    @JavascriptInterface
    public void getPlayingAudioStatus(String json) {
        LogUtil.d("H5-Api", "getPlayingAudioStatus(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }
        // The status string from AudioManager is passed through unchanged.
        String audioStatus = AudioManager.getInstance().getPlayStatus();
        JSONObject data = new JSONObject();
        try {
            data.put("status", audioStatus);
        } catch (JSONException e) {}
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void setStatusBarStyle(String json) {
        LogUtil.d("H5-Api", "setStatusBarStyle(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null) {
            return;
        }

        Map<String, StatusBarStyle> map = new HashMap<>();
        map.put("light", StatusBarStyle.LIGHT);
        map.put("dark", StatusBarStyle.DARK);
        map.put("none", StatusBarStyle.NONE);

        // Style defaults to dark; unknown values are ignored, and the change applies only when the
        // context implements IStatusBarStyle.
        String style = "dark";
        if (jsParam.param != null) {
            style = jsParam.param.optString("style", "dark");
        }

        if (map.containsKey(style) && webCall.getContext() instanceof IStatusBarStyle) {
            ((IStatusBarStyle) webCall.getContext()).changeStyle(map.get(style));
        }
    }

    @JavascriptInterface
    public void getStatusBarHeight(String json) {
        LogUtil.d("H5-Api", "getStatusBarHeight(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }

        int height = 0;
        if (webCall.getContext() instanceof Activity) {
            Activity activity = (Activity) (webCall.getContext());
            // Height in pixels from NotchTools, converted to dp below; 0 when the context is not
            // an Activity.
            height = NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());
        }

        JSONObject data = new JSONObject();
        try {
            data.put("height", PublicUtil.px2dp(webCall.getContext(), height));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void getSafeArea(String json) {
        LogUtil.d("H5-Api", "getSafeArea(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }

        JSONObject data = new JSONObject();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int statusBarHeight = 0;
        if (webCall.getContext() instanceof Activity) {
            Activity activity = (Activity) (webCall.getContext());
            // Cutout insets in pixels, converted to dp only when the reply is built.
            Rect rect = CutoutUtil.getCutout(webCall.getContext(), activity.getWindow());
            top = rect.top;
            left = rect.left;
            right = rect.right;
            bottom = rect.bottom;
            if (webCall.getContext() instanceof IStatusBarStyle) {
                StatusBarStyle style = ((IStatusBarStyle) webCall.getContext()).getStyle();
                // top becomes the larger of the cutout top and the status bar height, and that
                // value is the status bar height reported: cutout top 80 px with status bar 96 px
                // gives 96 for both.
                int height = NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());
                if (height > 0) {
                    top = Math.max(top, height);
                    height = top;
                }
                // statusBarHeight stays 0 when the style is NONE or the context does not implement
                // IStatusBarStyle.
                if (style != StatusBarStyle.NONE) {
                    statusBarHeight = height;
                }
            }
        }
        try {
            data.put("left", PublicUtil.px2dp(webCall.getContext(), left));
            data.put("top", PublicUtil.px2dp(webCall.getContext(), top));
            data.put("right", PublicUtil.px2dp(webCall.getContext(), right));
            data.put("bottom", PublicUtil.px2dp(webCall.getContext(), bottom));
            data.put("statusBarHeight", PublicUtil.px2dp(webCall.getContext(), statusBarHeight));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void getVoiceprintStatus(String json) {
        LogUtil.d("H5-Api", "getVoiceprintStatus(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }

        // permission says whether the voiceprint light app exists; enable is the stored switch,
        // forced false when the app is absent.
        boolean flag = TpServiceManager.getInstance().getService(IYxtpCommonService.class).isLightAppExist("voiceprint");
        boolean enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
        if (!flag) {
            enable = false;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("permission", flag);
            data.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webCall.call(jsParam.callback, getSuccessCallback(data));
    }

    @JavascriptInterface
    public void verifyVoiceprint(String json) {
        LogUtil.d("H5-Api", "verifyVoiceprint(" + json + ")");
        JsParam jsParam = trans(json);
        if (jsParam == null || jsParam.callback == null) {
            return;
        }
        boolean flag1 = TpServiceManager.getInstance().getService(IYxtpCommonService.class).isLightAppExist("voiceprint");
        boolean flag2 = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
        boolean flag3 = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintExist", false);
        // Unless the app exists and both VoicePrintEnable and VoicePrintExist are set, the answer
        // is result false at once.
        if (!flag1 || !flag2 || !flag3) {
            JSONObject data = new JSONObject();
            try {
                data.put("result", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webCall.call(jsParam.callback, getSuccessCallback(data));
            return;
        }

        if (webCall.getContext() instanceof Activity) {
            Activity activity = (Activity) (webCall.getContext());
            Intent intent = new Intent(activity, VoicePrintActivity.class);
            // The callback name rides in the Intent so onActivityResult (32769) answers the right
            // function; with a non-Activity context nothing is sent.
            intent.putExtra("H5_API_CALL_BACK", jsParam.callback);
            activity.startActivityForResult(intent, 32769);
        }
    }

	@JavascriptInterface
	public void reGeoCode(final String request) {
		LogUtil.d("H5-Api", "reGeoCode(" + request + ")");
		final JsParam jsParam = trans(request);
		if (jsParam == null || jsParam.callback == null) {
			return;
		}

		// Missing param or coordinates answer 400 with an empty message.
		if (jsParam.param == null || !jsParam.param.has("latitude") || !jsParam.param.has("longitude")) {
			webCall.call(jsParam.callback, getFaildCallback(400, ""));
			return;
		}
		// Long.MIN_VALUE as a double marks a non-numeric coordinate; radius defaults to 50 and
		// must be positive.
		final double latitude = jsParam.param.optDouble("latitude", Long.MIN_VALUE);
		final double longitude = jsParam.param.optDouble("longitude", Long.MIN_VALUE);
		int radius = jsParam.param.optInt("radius", 50);
		if (latitude == Long.MIN_VALUE || longitude == Long.MIN_VALUE || radius <= 0) {
			webCall.call(jsParam.callback, getFaildCallback(400, ""));
			return;
		}
		//地理位置逆解析类
		GeocodeSearch geocoderSearch = new GeocodeSearch(webCall.getContext());
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// Only rCode 1000 counts as success; any other code, a null result or address, or
				// an exception while filling answers 500.
				if (rCode == 1000) {
					if (result == null) {
						webCall.call(jsParam.callback, getFaildCallback(500, ""));
						return;
					}
					JSONObject js = new JSONObject();
					RegeocodeAddress address = result.getRegeocodeAddress();
					if (address == null) {
						webCall.call(jsParam.callback, getFaildCallback(500, ""));
						return;
					}
					try {
						js.put("latitude", latitude);
						js.put("longitude", longitude);
						js.put("country", address.getCountry());
						js.put("province", address.getProvince());
						js.put("city", address.getCity());
						js.put("district", address.getDistrict());
						js.put("street", address.getStreetNumber().getStreet());
						js.put("number", address.getStreetNumber().getNumber());
						js.put("citycode", address.getCityCode());
						js.put("adcode", address.getAdCode());
						// POIName and AOIName come from the first POI and AOI, or empty strings.
						if (address.getPois() != null && address.getPois().size() > 0
								&& address.getPois().get(0) != null) {
							js.put("POIName", address.getPois().get(0).getTitle());
						} else {
							js.put("POIName", "");
						}
						if (address.getAois() != null && address.getAois().size() > 0
								&& address.getAois().get(0) != null) {
							js.put("AOIName", address.getAois().get(0).getAoiName());
						} else {
							js.put("AOIName", "");
						}
						js.put("address", address.getFormatAddress());

					} catch (Exception e) {
						webCall.call(jsParam.callback, getFaildCallback(500, ""));
						return;
					}
					webCall.call(jsParam.callback, getSuccessCallback(js));

				} else {
					webCall.call(jsParam.callback, getFaildCallback(500, ""));
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		LatLonPoint point = new LatLonPoint(latitude, longitude);
		// The query uses radius and a fixed coordinate type; getFromLocationAsyn answers on the
		// listener.
		RegeocodeQuery query = new RegeocodeQuery(point, radius, "autonavi");
		geocoderSearch.getFromLocationAsyn(query);

	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// granted needs a non-empty result array whose entries are all 0 (PERMISSION_GRANTED); an
		// empty array, as on a cancelled request, counts as denied.
		boolean granted = false;
		List<String> noGrantedPermission = new ArrayList<String>();
		if (grantResults != null && grantResults.length > 0) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != 0) {
					if (permissions != null && permissions.length > i) {
						noGrantedPermission.add(permissions[i]);
					} else {
						// When permissions is shorter than the results, the index stands in for
						// the name.
						noGrantedPermission.add(String.valueOf(i));
					}
				}
			}
			granted = noGrantedPermission.size() == 0;
		}

		if (granted) {
			// Only 4097 acts on a grant, replaying the saved location request; grants for 257 and
			// 4102 send nothing.
			if (requestCode == 4097) {
				getLocationInfo(getLocationRequest());
			}
		} else {

			// Denials of 4097 and 257 send fixed messages to permissionCallBack; 4102 shows a
			// dialog listing missing permissions.
			if (requestCode == 4097) {
				if (!TextUtils.isEmpty(permissionCallBack)) {
					webCall.call(permissionCallBack,
							getFaildCallback(1, "\u6743\u9650\u62d2\u7edd\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u6253\u5f00\u6240\u9700\u6743\u9650"));
				}
			} else if (requestCode == 257) {
				if (!TextUtils.isEmpty(permissionCallBack)) {
					webCall.call(permissionCallBack,
							getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\u540e\u91cd\u8bd5"));
				}
			} else if (requestCode == 4102) {
				PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults,
						new PermissionUtil.PermissionListener() {
							@Override
							public void onSucceed(int requestCode, List<String> grantedList) {
							}

							@Override
							public void onFailed(int requestCode, List<String> notGrantedList) {
								String msg = PermissionUtil.getNotGrantedPermissionMsg(webCall.getContext(),
										notGrantedList);
								PermissionUtil.showRequestPermissionFailedDialog(webCall.getContext(), msg,
										new BaseCallback() {
											@Override
											public void faild(BaseCallback.FaildMsg msg) {

											}

											@Override
											public void success(Object response) {

											}
										});
							}
						});
			}
		}

	}

	/**
	 * Must be forwarded by the host activity: 4099, 4100 and 4101 send fixed failures to
	 * permissionCallBack, 4098 is ignored, and 32769 returns the voiceprint result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4098:
			break;
		case 4100:
			if (!TextUtils.isEmpty(permissionCallBack)) {
				webCall.call(permissionCallBack,
						getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u76f8\u673a\u6743\u9650\u540e\u91cd\u8bd5"));
			}
			break;
		case 4099:
			if (!TextUtils.isEmpty(permissionCallBack)) {
				webCall.call(permissionCallBack,
						getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u5f55\u97f3\u6743\u9650\u540e\u91cd\u8bd5"));
			}
			break;
		case 4101:
			if (!TextUtils.isEmpty(permissionCallBack)) {
				webCall.call(permissionCallBack,
						getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u76f8\u673a\u548c\u5f55\u97f3\u6743\u9650\u540e\u91cd\u8bd5"));
			}
			break;
		case 32769:
			String callBack = null;
			if (data != null) {
				callBack = data.getStringExtra("H5_API_CALL_BACK");
			}
			boolean result = false;
			// result is true only with RESULT_OK and the verify flag; without returned data there
			// is no callback name, so nothing is sent.
			if (resultCode == Activity.RESULT_OK && data != null) {
				result = data.getBooleanExtra("result_data_verify_success", false);
			}
			JSONObject object = new JSONObject();
			try {
				object.put("result", result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (callBack != null) {
				webCall.call(callBack, getSuccessCallback(object));
			}
			break;
		}
	}

	/**
	 * Parses {callback, param}: callback falls back to an empty string, param to null when absent
	 * or not an object; text that is not a JSON object is logged and yields null.
	 */
	private JsParam trans(String request) {
		try {
			JSONObject object = new JSONObject(request);
			JsParam jsParam = new JsParam();
			jsParam.param = object.optJSONObject("param");
			jsParam.callback = object.optString("callback");
			return jsParam;
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * Success with no payload: {code:0, data:{}}.
	 */
	private JSONObject getSuccessCallback() {
		return getSuccessCallback(new JSONObject());
	}

	/**
	 * A null data becomes an empty object, so data is always present on success.
	 */
	private JSONObject getSuccessCallback(JSONObject data) {
		JSONObject object = new JSONObject();
		try {
			object.put("code", 0);
			object.put("data", data == null ? new JSONObject() : data);
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return object;
	}

	/**
	 * Arrays are wrapped as data.list, so pages read result.data.list.
	 */
	public JSONObject getSuccessCallback(JSONArray jsonArray) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("list", jsonArray);
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return getSuccessCallback(jsonObject);
	}

	/**
	 * Failure shape {code, msg} has no data field.
	 */
	public JSONObject getFaildCallback(int code, String msg) {
		JSONObject object = new JSONObject();
		try {
			object.put("code", code);
			object.put("msg", msg);
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return object;
	}

	/**
	 * The message joins method name, a resource text and the parameter name; with a null or empty
	 * callback it is toasted instead.
	 */
	private void missingParameters(String method, String callback, String parameter) {
		JSONObject jsonObject = getFaildCallback(400,
				"Method(" + method + ") " + webCall.getContext().getString(R.string.web_missing_parameters) + " : "
						+ parameter);
		if (TextUtils.isEmpty(callback)) {
			ToastUtil.showToast(webCall.getContext(), jsonObject.optString("msg"));
		} else {
			webCall.call(callback, jsonObject);
		}
	}

	/**
	 * Toasts only when callback is null; an empty callback name still goes to webCall.call.
	 */
	private void illegalParameters(String method, String callback, String parameter) {
		JSONObject jsonObject = getFaildCallback(400,
				"Method(" + method + ") " + webCall.getContext().getString(R.string.web_illegal_parameters) + " : "
						+ parameter);
		if (callback == null) {
			ToastUtil.showToast(webCall.getContext(), jsonObject.optString("msg"));
		} else {
			webCall.call(callback, jsonObject);
		}
	}

	/**
	 * Posts to the context's main looper; the runnable runs later even when already on the main
	 * thread.
	 */
	private void runOnUiThread(Runnable runnable) {
		Handler handler = new Handler(webCall.getContext().getMainLooper());
		handler.post(runnable);
	}

	private void openZipFile(final String finalZipUrl, final String title) {
		String userName = LogicEngine.getMyName();
		WaterMark waterMark = new WaterMark.Builder(webCall.getContext()).build();
		// Watermark parameters are appended as a query string to the local file URL, using the
		// watermark text or else the user's name.
		final String waterDownContent = "?watermark_fontsize=12px&watermark_alpha=0.2&watermark_txt="
				+ (waterMark == null ? userName : waterMark.getContent());
		FileZipDownloadEntity fileZipDownloadEntity = FileManager.getInstance(webCall.getContext())
				.getFileZipDownloadEntity(finalZipUrl);
		// A cached unzip for the same zip URL is reused if its file still exists.
		if (fileZipDownloadEntity != null && new File(fileZipDownloadEntity.getPath()).exists()) {
			hideLoadingDialog();
			WebActivity.startMe(webCall.getContext(), true, title,
					"file://" + fileZipDownloadEntity.getPath() + waterDownContent, lightAppCode);
		} else {
			String unzipPath = new FileUtil(webCall.getContext()).getInternalPath("file_cache");
			String fileName = FileUtil.getFileName(finalZipUrl);
			// The derived name must stay inside file_cache after canonical resolution; a name that
			// escapes it or is empty stops with a toast.
			if (!isInsideFolder(unzipPath, fileName)) {
				hideLoadingDialog();
				ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
				return;
			}
			FileEngine.download(webCall.getContext(), finalZipUrl, unzipPath, fileName,
					new FileEngine.FileTransCallbck<File>() {
						@Override
						public void success(final File result) {
							LogUtil.d("H5-Api", "download success" + result.toString());
							// Unzipping is posted through a Handler on the callback thread's
							// looper.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									// unzip returns null on failure, which shows the
									// download-failed toast.
									String locationPath = unzip(result);
									if (!TextUtils.isEmpty(locationPath)) {
										hideLoadingDialog();
										FileZipDownloadEntity fileZipDownloadEntity = new FileZipDownloadEntity();
										fileZipDownloadEntity.setAddTime(new Date().getTime());
										fileZipDownloadEntity.setZipUrl(finalZipUrl);
										fileZipDownloadEntity.setPath(locationPath);
										FileManager.getInstance(webCall.getContext())
												.saveFileZipDownloadEntity(fileZipDownloadEntity);
										WebActivity.startMe(webCall.getContext(), true, title,
												"file://" + locationPath + waterDownContent, lightAppCode);
									} else {
										hideLoadingDialog();
										ToastUtil.showToast(webCall.getContext(),
												R.string.web_open_file_download_fail);
									}
								}
							});
						}

						@Override
						public void faild(BaseCallback.FaildMsg msg) {
							hideLoadingDialog();
							ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
						}

						@Override
						public void progress(long progress, long maxProgress) {
							if (progressDialog == null) {
								progressDialog = ProgressDialog.createDialog(webCall.getContext(), false);
							}
							if (maxProgress == 0) {
								progressDialog.setMessage(webCall.getContext().getResources()
										.getString(R.string.web_open_file_downloading) + "0%");
							} else {
								// Percent of bytes: 512 of 2048 shows 25%; values are clamped to
								// 0..100 and an unknown total shows 0%.
								long percent = progress * 100 / maxProgress;
								if (percent > 100) {
									percent = 100;
								} else if (percent < 0) {
									percent = 0;
								}
								progressDialog.setMessage(webCall.getContext().getResources()
										.getString(R.string.web_open_file_downloading) + percent + "%");
							}
						}

					});
		}
	}

	private void openDownloadFile(final String system, String fileUrl, final String fileName, String fileType) {

		final String finalFileUrl = fileUrl;
		// The type is appended as extension unless already there: report with pdf gives
		// report.pdf; report.pdf stays.
		final String finalFileName_temp = !fileName.endsWith(("." + fileType)) ? (fileName + "." + fileType) : fileName;

		String temp = fileUrl;
		try {
			// The download URL carries the file URL RSA-encrypted with Api.getRsaKey() and then
			// URL-encoded; if encryption fails the plain URL is used.
			temp = RSAUtil.encrypt(fileUrl, Api.getRsaKey());
		} catch (Exception e) {
			LogUtil.exception(e);
		}
		try {
			temp = URLEncoder.encode(temp, "UTF-8");
		} catch (Exception e) {
			LogUtil.exception(e);
		}

		try {
			fileUrl = URLEncoder.encode(fileUrl, "UTF-8");
		} catch (Exception e) {
			LogUtil.exception(e);
		}

		final FileUtil fileUtil = new FileUtil(webCall.getContext());
		// The cache key is built from the plainly encoded URL, so it is the same on every call for
		// that file.
		final String relUrl = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/file?url=" + fileUrl;
		final FileOriginalDownloadEntity fileOriginalDownloadEntity = FileManager.getInstance(webCall.getContext())
				.getFileOriginalDownloadEntity(relUrl);
		if (fileOriginalDownloadEntity != null) {
			final File file = new File(fileOriginalDownloadEntity.getPath());
			// A record whose file is missing or empty is deleted and the file fetched again.
			if (!file.exists() || file.length() <= 0) {
				FileManager.getInstance(webCall.getContext()).deleteFileOriginalDownloadEntity(fileOriginalDownloadEntity);
			} else {
				// Offline, a cached file opens directly with FileUtil.
				if (!PublicUtil.isNetWorkAvailable(webCall.getContext())) {
					hideLoadingDialog();
					fileUtil.open(file);
					return;
				}
				// Online, the common service falls back to FileUtil.openFile on failure; cached
				// files of 10,240 bytes or less are downloaded again.
				if (file.length() > 10 * 1024) {// 超过10K的文件交给通用服务打开
					hideLoadingDialog();
					TpServiceManager.getInstance().getService(IYxtpCommonService.class)
							.openFile(webCall.getContext(), system, finalFileUrl, file.getAbsolutePath(),
									fileName, new BaseCallback() {

										@Override
										public void success(Object response) {

										}

										@Override
										public void faild(BaseCallback.FaildMsg msg) {
											fileUtil.openFile(file, fileName, false);
										}
									});
					return;
				}
			}
		}

		// Each URL gets a folder named by the MD5 of the cache key, so equal file names from
		// different URLs never collide.
		String unzipPath = fileUtil.getInternalPath("file_cache") + "/" + MD5Util.getStringMD5(relUrl) + "/";
		if (!isInsideFolder(unzipPath, finalFileName_temp)) {
			hideLoadingDialog();
			ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
			return;
		}
		if (!new File(unzipPath).exists()) {
			new File(unzipPath).mkdir();
		}
		String realUrl = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/file?url=" + temp;
		final FileEngine.FileTransCallbck<File> fileTransCallbck = new FileEngine.FileTransCallbck<File>() {

			@Override
			public void success(final File result) {
				hideLoadingDialog();
				// Zero-length results count as failure and show the download-failed toast.
				if (result.exists() && result.length() > 0) {
					LogUtil.w("FileEngine", "download success : " + relUrl + ", "
							+ result.getAbsolutePath() + ", " + result.length());

					FileOriginalDownloadEntity downloadEntity = new FileOriginalDownloadEntity();
					// An existing record is updated in place rather than duplicated.
					if (fileOriginalDownloadEntity != null) {
						downloadEntity = fileOriginalDownloadEntity;
					}

					downloadEntity.setAddTime(new Date().getTime());
					downloadEntity.setDownloadUrl(relUrl);
					downloadEntity.setPath(result.getAbsolutePath());
					FileManager.getInstance(webCall.getContext()).saveFileOriginalDownloadEntity(downloadEntity);

					TpServiceManager.getInstance().getService(IYxtpCommonService.class)
							.openFile(webCall.getContext(), system, finalFileUrl, result.getAbsolutePath(),
									fileName, new BaseCallback() {

										@Override
										public void success(Object response) {

										}

										@Override
										public void faild(BaseCallback.FaildMsg msg) {
											fileUtil.openFile(result, fileName, false);
										}
									});
				} else {
					ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
				}
			}

			@Override
			public void faild(BaseCallback.FaildMsg msg) {
				if (msg != null) {
					LogUtil.w("FileEngine", "download faild : " + msg.toString());
				}
				hideLoadingDialog();
				ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
			}

			@Override
			public void progress(long progress, long maxProgress) {
				if (progressDialog == null) {
					progressDialog = ProgressDialog.createDialog(webCall.getContext(), false);
				}
				if (maxProgress == 0) {
					if (progressDialog != null) {
						progressDialog.setMessage(webCall.getContext().getResources()
								.getString(R.string.web_open_file_downloading) + "0%");
					}
				} else {
					// Same clamped percentage as openZipFile, e.g. 3 of 4 bytes shows 75%.
					long percent = progress * 100 / maxProgress;
					if (percent > 100) {
						percent = 100;
					} else if (percent < 0) {
						percent = 0;
					}
					if (progressDialog != null) {
						progressDialog.setMessage(webCall.getContext().getResources()
								.getString(R.string.web_open_file_downloading) + percent + "%");
					}
				}
			}

		};
		FileEngine.download(webCall.getContext(), realUrl, unzipPath, finalFileName_temp, fileTransCallbck);

	}

	/**
	 * Extracts into file_cache, deletes the archive and expects an HTML file named after it in a
	 * same-named folder: doc.zip yields doc/doc.html. Returns null when extraction fails or that
	 * file is missing.
	 */
	private String unzip(File file) {
		FileUtil fileUtil = new FileUtil(webCall.getContext());
		String unzipPath = fileUtil.getInternalPath("file_cache");
		boolean state = FileUtil.unzip(file, unzipPath);
		if (!state) {
			return null;
		}
		String filePath = null;
		String fileName = file.getName();
		int index = fileName.lastIndexOf('.');
		if (index != -1) {
			fileName = fileName.substring(0, index);
		}
		file.delete();
		filePath = unzipPath + fileName + "/" + fileName + ".html";
		if (!new File(filePath).exists()) {
			return null;
		}
		return filePath;
	}

	private String replaeNull(String string) {
		return string == null ? "" : string;
	}

	/**
	 * True only when folder/name resolves strictly inside folder after canonicalization: a.pdf
	 * passes, ../a.pdf and an empty name fail, and a name resolving to the folder itself fails
	 * since the separator is required.
	 */
	private static boolean isInsideFolder(String folder, String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			LogUtil.exception(e);
			return false;
		}
	}
}
