package com.evletix.yxtp.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.activity.WebSelectContactActivity;
import com.evletix.yxtp.db.manager.FileManager;
import com.evletix.yxtp.entity.FileOnlinePreviewEntity;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.User;
import com.evletix.yxtp.widget.TpWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ApiEngine {
    private WebCall webCall;
    private ProgressDialog progressDialog;
    private String lightAppCode;

    class JsParam {
        JSONObject param;
        String callback;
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
            if (WifiManager.WIFI_STATE_ENABLED != wifiManager.getWifiState()) {
                webCall.call(jsParam.callback, getFaildCallback(1, "未检测到wifi"));
                return;
            }
            Activity activity = (Activity) webCall.getContext();
            List<String> deniedPermissions = PermissionUtil.findDeniedPermission(activity, TpWebView.PERMISSIONS);
            if (!deniedPermissions.isEmpty()) {
                setPermissionCallBack(jsParam.callback);
                ActivityCompat.requestPermissions(activity, TpWebView.PERMISSIONS, 257);
                return;
            }
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                webCall.call(jsParam.callback, getFaildCallback(1, "请确认GPS或网络是否正常"));
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, 18);
                return;
            }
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
            resultObject.put("code", 0);
            resultObject.put("data", jsonArray);
            webCall.call(jsParam.callback, resultObject);
        } catch (Exception e) {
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

        if (jsParam.param == null) {
            missingParameters("showLoading", jsParam.callback, "param");
            return;
        }
        showLoadingDialog(jsParam.param.optString("msg"));
    }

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

    private void hideLoadingDialog() {
        hideLoadingDialog(false);
    }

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
        String url = jsParam.param.optString("url");
        if (TextUtils.isEmpty(url)) {
            illegalParameters("openWeb", jsParam.callback, "param.url");
            return;
        }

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
        final String appCode = jsParam.param.optString("appCode");
        final String url = jsParam.param.optString("url");
        if (TextUtils.isEmpty(appCode)) {
            illegalParameters("openLightApp", jsParam.callback, "param.appCode");
            return;
        }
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
        boolean allView = false;
        if (jsParam != null && jsParam.param != null) {
            allView = jsParam.param.optBoolean("allView", false); // 是否关闭所有轻应用
        }
        if (allView) {
            Intent homeIntent = new Intent(webCall.getContext(), MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webCall.getContext().startActivity(homeIntent);
        } else {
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
            params = new JSONObject(jsParam.param.optString("params", "{}"));
        } catch (JSONException e) {
            LogUtil.exception(e);
            illegalParameters("request", jsParam.callback, "param.params");
            return;
        }

        LogicEngine.callBusinessSystem(webCall.getContext(), system, method, params, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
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
        boolean hideLoading = jsParam.param.optBoolean("hideLoading");
        List<File> files = new ArrayList<>();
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
        upload(system, files, new ArrayList<JSONObject>(), jsParam.callback);
    }

    // Uploads the files one after another, collecting each result, then reports them all at once
    private void upload(final String system, final List<File> files, final List<JSONObject> urls, final String callback) {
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
                    int lastIndex = fileName.indexOf(".");
                    if (-1 != lastIndex) {
                        type = fileName.substring(lastIndex + 1);
                    }
                    fileObj.put("name", fileName);
                    fileObj.put("type", type);
                    fileObj.put("url", data);
                } catch (JSONException e) {
                }
                urls.add(fileObj);
                upload(system, files, urls, callback);
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                hideLoadingDialog();
                webCall.call(callback, getFaildCallback(500, webCall.getContext().getString(R.string.web_upload_file_faild)));
            }
        });
    }

    @JavascriptInterface
    public void openFile(String json) {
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
            String originalZipUrl = jsParam.param.optString("zipUrl", null);
            boolean downloadSwitch = jsParam.param.optBoolean("download");
            if (!TextUtils.isEmpty(originalZipUrl)) {
                openZipFile(originalZipUrl, name);
            } else {
                if (downloadSwitch) {
                    openDownloadFile(system, originalUrl, name, type);
                } else {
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

        int maxNum = params.optInt("maxNumber", 200);
        JSONArray jsonArray = params.optJSONArray("initUsers");
        List<String> users = null;
        if (null != jsonArray) {
            try {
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

        if (!params.has("keyword")) {
            missingParameters("searchUser", jsParam.callback, "keyword");
            return;
        }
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

}
