package com.evletix.yxtp.engine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.gallery.PictureCaptureActivity;
import com.evletix.gallery.entity.CaptureEntity;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.ImageViewerActivity;
import com.evletix.yxtp.activity.PhotoSelectorActivity;
import com.evletix.yxtp.net.LoginRes;
import com.evletix.yxtp.photoedit.activity.PhotoEditListActivity;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.TpWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 接口引擎
 */

public class H5ApiEngine {

    public static final String TAG = "H5-Api";

    class JsParam {
        String callback;
        JSONObject param;
    }

    public interface WebCard {
        void setHeight(double height);
    }

    public interface WebCall{
        Context getContext();
        void call(String method, JSONObject result);
    }

    private String lightAppCode;
    private String locationRequest;
    private String permissionCallBack;
    private ProgressDialog progressDialog;
    private WebCard webCard;
    private HashMap<String, String> mapNotify = new HashMap<>();
    private WebCall webCall;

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
        JsParam jsParam = trans(jsJson);
        if (jsParam == null) {
            return;
        }
        if (TextUtils.isEmpty(jsParam.callback)) {
            missingParameters("getBaseInfo", jsParam.callback, "callback");
            return;
        }
        JSONObject baseInfo = new JSONObject();
        try {
            baseInfo.put("id", LoginEngine.isLogined() ? "" + LoginEngine.loginRes.getUserId() : "");
            baseInfo.put("hrID", LoginEngine.isLogined() ? LoginEngine.loginRes.getHrCode() : "");
            baseInfo.put("loginName", LoginEngine.isLogined() ? replaeNull(LoginEngine.loginRes.getLoginName()) : "");
            JSONArray jaRoles = new JSONArray();
            if (LoginEngine.isLogined()) {
                LoginRes.Role[] roleList = LoginEngine.loginRes.getRoleList();
                for (int i = 0; roleList != null && i < roleList.length; i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("code", replaeNull(roleList[i].getRoleKey()));
                    jo.put("name", replaeNull(roleList[i].getRoleName()));
                    jaRoles.put(jo);
                }
            }
            baseInfo.put("roles", jaRoles);
            baseInfo.put("host", PubConstant.Server.baseUrl + "/xweb");
            baseInfo.put("appKey", PubConstant.Server.appKey);
            baseInfo.put("themeColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_default)));
            baseInfo.put("titleBackgroundColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_title_bg)));
            baseInfo.put("backgroundColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_hot_white)));
            baseInfo.put("titleFontColor",
                     String.format("#%06X",0xFFFFFF & webCall.getContext().getResources().getColor(R.color.theme_title_front)));
        } catch (Exception e) {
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
            userInfo.put("userName", replaeNull(LoginEngine.loginRes.getUserName()));
            userInfo.put("phone", replaeNull(LoginEngine.loginRes.getPhonenumber()));
            userInfo.put("telephone", replaeNull(LoginEngine.loginRes.getTelephone()));
            userInfo.put("IPPhone", replaeNull(LoginEngine.loginRes.getIptelephone()));
            userInfo.put("email", replaeNull(LoginEngine.loginRes.getEmail()));
            userInfo.put("position", replaeNull(LoginEngine.loginRes.getPost()));
            userInfo.put("department", replaeNull(LoginEngine.loginRes.getDeptName()));
            userInfo.put("organization", replaeNull(LoginEngine.loginRes.getOrgName()));
            userInfo.put("watermark", "");

            if (RceApp.imLogined) {
                StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                if (staffInfo != null) {
                    String orgName = "";
                    CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(staffInfo.getCompanyId());
                    List<OrganizationMemberInfo> list = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(staffInfo.getUserId(), companyInfo);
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
        if (jsParam.param == null) {
            missingParameters("getPhoto", jsParam.callback, "param");
            return;
        }

        BaseCallback<String[]> cbMain = new BaseCallback<String[]>() {

            @Override
            public void success(final String[] datas) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray jaRet = new JSONArray();
                        for (String srcPath : datas) {
                            String thumbPath =
                                    new FileUtil(webCall.getContext())
                                            .getExternalPath("thumbPath")
                                            + DateUtil.curToStr() + "_thumb.jpg"; // 生成的压缩图路径
                            ImageUtil.compress(srcPath, thumbPath, 128, 128, 1024 * 1000);
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("path", srcPath);
                                jo.put("thumbPath", thumbPath);
                                File fSrc = new File(srcPath);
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

                        webCall.call(jsParam.callback, getSuccessCallback(jaRet));
                    }
                }).start();
            }

            @Override
            public void faild(FaildMsg msg) {
                webCall.call(jsParam.callback, getFaildCallback(msg.getCode(), msg.getMsg()));
            }
        };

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
            if (!PermissionUtil.findDeniedPermission(webCall.getContext(), permissions).isEmpty() && webCall.getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) webCall.getContext(), permissions, 4102);
                return;
            }

            CaptureEntity captureEntity = new Gson().fromJson(jsParam.param.toString(),CaptureEntity.class);

            if (captureEntity.getMaxCount() == 0){
                captureEntity.setMaxCount(9);//默认为9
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
            if (jsParamsArray == null || jsParamsArray.length() < 1 || jsParamsArray.length() > 9) {
                illegalParameters("editPhotos", jsParam.callback, "param.list");
                return;
            }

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
        for (int i = 0; i < paths.length(); i++) {
            pathList.add(paths.optString(i));
        }

        int index = jsParam.param.optInt("index", 0);
        if (index < 0) {
            index = 0;
        } else if (index > paths.length() - 1) {
            index = paths.length() - 1;
        }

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

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject ret = new JSONObject();
                JSONArray jaThubs = new JSONArray();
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
            if (!"wifi".equalsIgnoreCase(PublicUtil.getNetStatus(webCall.getContext()))) {
                webCall.call(jsParam.callback, getFaildCallback(1, "未检测到wifi"));
                return;
            }
            final Activity activity = (Activity) webCall.getContext();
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
            boolean mGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 判断GPS是否开启
            if (!mGPS) { // 未开启GPS
                webCall.call(jsParam.callback, getFaildCallback(1, "请确认GPS或网络是否正常"));
                Intent locationIntent = new Intent(); // 自动跳转到系统设置界面
                locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(locationIntent, 18);
                return;
            }
            WifiInfo info = PublicUtil.getConnectionWifiInfo(webCall.getContext());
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

}
