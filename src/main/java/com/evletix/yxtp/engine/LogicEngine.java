/*
 * Static facade for the app's user-facing logic: identity and role queries read the login result
 * held in LoginEngine.loginRes, startup-screen decisions combine SharedPrefsHelper flags with
 * today's ad list from TpAdManager, and restart helpers reset login before relaunching the
 * launcher activity. Most remaining methods wrap one Retrofit call from Api.getService() and
 * translate it into BaseCallback.success or faild, passing the response and callback to
 * Api.isFaild first and reporting transport errors as code 500 with the throwable's message.
 * callBusinessSystem and callBizSystem route requests through a "/xweb" proxy whose path depends
 * on the target system name. checkVersion writes the shared checkVersionRes field, while
 * hasShowGuide and isNeedToCheckNewFunctionPage are flags set outside this class and read by
 * isShowkNewFunc.
 */
package com.evletix.yxtp.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CacheTask;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.RootUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.TpAdManager;
import com.evletix.yxtp.entity.TPAdEntity;
import com.evletix.yxtp.event.CheckVersionEvent;
import com.evletix.yxtp.net.AdvertListRes;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.BindDeviceReq;
import com.evletix.yxtp.net.BindListRes;
import com.evletix.yxtp.net.BindReq;
import com.evletix.yxtp.net.CheckUrlReq;
import com.evletix.yxtp.net.CheckUrlRes;
import com.evletix.yxtp.net.CheckVersionReq;
import com.evletix.yxtp.net.CheckVersionRes;
import com.evletix.yxtp.net.CommonAppListRes;
import com.evletix.yxtp.net.CommonAppReq;
import com.evletix.yxtp.net.CustomerListRes;
import com.evletix.yxtp.net.FeedbackDetailReq;
import com.evletix.yxtp.net.FeedbackDetailRes;
import com.evletix.yxtp.net.FeedbackListReq;
import com.evletix.yxtp.net.FeedbackListRes;
import com.evletix.yxtp.net.FeedbackSaveReq;
import com.evletix.yxtp.net.JSSDK;
import com.evletix.yxtp.net.LoginRes;
import com.evletix.yxtp.net.ProxyReq;
import com.evletix.yxtp.net.QrcodeReq;
import com.evletix.yxtp.net.QrcodeRes;
import com.evletix.yxtp.net.ReportUrlReq;
import com.evletix.yxtp.net.RongInfoReq;
import com.evletix.yxtp.net.ScreenUploadReq;
import com.evletix.yxtp.net.TabConfigRes;
import com.evletix.yxtp.net.UnbindReq;
import com.evletix.yxtp.net.User;
import com.evletix.yxtp.net.VerificationCodeReq;
import com.evletix.yxtp.net.WpsTokenRes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state; every member is static, so the flags and checkVersionRes below are
 * shared process-wide and any caller may read or overwrite them.
 */
public class LogicEngine {

    private static final String TAG = "LogicEngine";

    /**
     * Null until checkVersion receives a response that Api.isFaild accepts; each such response
     * replaces it, and it is set before the NewVersionEvent is posted.
     */
    public static CheckVersionRes checkVersionRes;


    /**
     * 设置用户是否显示引导页
     */
    public static boolean hasShowGuide = false;
    /**
     * 设置用户是否显示新版本功能介绍回显页
     */
    public static boolean isNeedToCheckNewFunctionPage = false;

    /**
     * Falls back to 0 when there is no login result or the result carries no user id, so callers
     * always get a plain int, never a null unboxing.
     */
    public static int getMyId() {
        if (LoginEngine.loginRes == null || LoginEngine.loginRes.getUserId() == null) return 0;
        return LoginEngine.loginRes.getUserId();
    }

    /**
     * The literal "0" is returned when not logged in; a logged-in user whose hr code is null still
     * yields null here.
     */
    public static String getMyHrCode() {
        return LoginEngine.loginRes != null ? LoginEngine.loginRes.getHrCode() : "0";
    }

    /**
     * Returns "" only when there is no login result; a null email from a present login result is
     * passed through unchanged.
     */
    public static String getEmail() {
        return LoginEngine.loginRes != null ? LoginEngine.loginRes.getEmail() : "";
    }

    /**
     * The id comes from the RongCloud CacheTask singleton rather than from LoginEngine, so it can
     * differ from getMyId in value and in when it becomes available.
     */
    public static String getMyImId() {
        return CacheTask.getInstance().getUserId();
    }

    /**
     * Unlike getEmail, both a missing login result and a null user name collapse to "", so the
     * result is never null.
     */
    public static String getMyName() {
        String MyName = LoginEngine.loginRes != null ? LoginEngine.loginRes.getUserName() : null;
        return MyName == null ? "" : MyName;
    }

    /**
     * Matches role keys exactly and case-sensitively against every role in the login result;
     * returns false when no one is logged in.
     */
    public static boolean hasRole(String role) {
        if (LoginEngine.loginRes == null)
            return false;
        LoginRes.Role[] roles = LoginEngine.loginRes.getRoleList();
        // Linear scan that stops at the first matching key, so duplicate roles in the list change
        // nothing.
        for (LoginRes.Role role1 : roles) {
            if (role1.getRoleKey().equals(role))
                return true;
        }
        return false;
    }

    /**
     * The "common" key also drives getUserTabConfig, which skips the server call for these users.
     */
    public static boolean isInnerStaff() {
        return hasRole("common");
    }

    public static boolean isOutworker() {
        return hasRole("outworker");
    }

    public static boolean isCXOutworker() {
        return hasRole("cx_outworker");
    }
    /**
     * 外部协作用户是否有云端文件收藏的权限
     */
    public static boolean isCollectionEnable() {
        // Only users holding the "cx_outworker" role lose collection; plain outworkers and users
        // with no login result both return true here.
        return !isCXOutworker();
    }

    /**
     * Decides the first-run guide from persisted state alone, with no dependence on the in-memory
     * flags above.
     */
    public static boolean isShowGuide(){
        // 是否为新用户
        String loginUser = SharedPrefsHelper.get("loginUser","");
        // 是否显示启动页
        boolean isShowedNewUserGuid = SharedPrefsHelper.get("isShowedNewUserGuide\uff0c",false);

        // True only when both the guide-shown flag is unset and no login user was ever stored; a
        // stored login user suppresses the guide even if the flag was never written.
        return !isShowedNewUserGuid && TextUtils.isEmpty(loginUser);
    }

    /**
     * Returns true only when isNeedToCheckNewFunctionPage was switched on elsewhere, the guide has
     * not been shown in this process, and the stored version name differs from the running one.
     */
    public static boolean isShowkNewFunc(Context context){
        if (isNeedToCheckNewFunctionPage){
            String showedVersion = SharedPrefsHelper.get("isShowedNewFunctionGuide","");
            String appVersionName = PhoneUtil.getAppVersionName(context);
            // Example: stored "2.0" and running "2.1" with hasShowGuide false gives true; once
            // "2.1" is stored the page is not offered again. An unset preference reads as "",
            // which differs from any real version name.
            if (!hasShowGuide && !appVersionName.equals(showedVersion)){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示第一屏广告
     */
    public static boolean isShowkTpAd(Context context){
        // The guide and the new-function page take precedence over the launch ad, so at most one
        // of the three startup screens is chosen by these checks.
        if (isShowGuide()){
            return false;
        }
        if (isShowkNewFunc(context)){
            return false;
        }
        // Ad eligibility is delegated to TpAdManager's query for today's entries; this method only
        // checks that something came back.
        List<TPAdEntity> todayAdShowLists = TpAdManager.getInstance(context).getTodayAdShowLists();
        // A null list and an empty list both mean no ad.
        return !(todayAdShowLists == null || todayAdShowLists.isEmpty());
    }

    /**
     * 重启应用
     */
    public static void restartApp(Activity act){
        // A null activity is ignored silently, so no restart and no login reset happen.
        if (act == null){
            return;
        }

        // Login state is reset before the relaunch so the fresh task starts without the previous
        // session.
        LoginEngine.resetLogin(act);

        Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
        // NEW_TASK together with CLEAR_TASK discards the current back stack, so the launcher
        // activity becomes the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        act.startActivity(intent);
        // Zero enter and exit animations make the restart appear instant; it must follow
        // startActivity to apply to that transition.
        act.overridePendingTransition(0,0);
        act.finish();
    }

    /**
     * 语言切换后清除系统语言并重启应用
     */
    public static void localeChangeRestart(Activity act){
        if (act == null){
            return;
        }
        // 清除系统语言
        LanguageUtil.clearSystemLanuage();
        LogUtil.d(TAG,"localeChangeRestart");
        // The flag is set after clearing the stored system language and before restarting, so code
        // that runs during the relaunch can see that the language was cleared.
        LanguageUtil.setClearSysLanguage(true);
        LogicEngine.restartApp(act);
    }

    /**
     * Registers this device with the server as a fire-and-forget call; both Retrofit callbacks are
     * empty, so neither the caller nor the UI learns the outcome.
     */
    public static void bind(Context context) {
        BindReq req;
        // The request is built from the app key, app version, model, manufacturer, device id,
        // platform name "Android", a root flag and the OS version.
        req = new BindReq(
                PubConstant.Server.appKey,
                PhoneUtil.getAppVersionName(context),
                PhoneUtil.getModel(),
                Build.MANUFACTURER,
                PhoneUtil.getDeviceId(context),
                "Android",
                RootUtil.isDeviceRooted()?"Y":"N",
                PhoneUtil.getDeviceId(context),
                PhoneUtil.getSystemVersion()
        );

        // No callback parameter exists, so a failed registration is not retried or logged by this
        // method.
        Api.getService().bind(req).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
            }
        });
    }

    /**
     * Forwards the raw BaseRes envelope on success rather than its data, so callers can read the
     * server's code and message themselves.
     */
    public static void bindDeviceByVerificationCode(BindDeviceReq req, final BaseCallback<BaseRes> callback) {
        Api.getService().bindDeviceByVerificationCode(req).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                // Pattern shared by the callbacks below: Api.isFaild sees the response and the
                // callback first, and this method stops when it returns true, so success is
                // reached only for responses it accepts.
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body());
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                // Transport-level failures such as timeouts or no network are all reported as code
                // 500, with the exception message as text, which may be null.
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * The JSON string is wrapped unchanged in an UnbindReq; this method does not parse or validate
     * it.
     */
    public static void unbind(String json, final BaseCallback<BaseRes> callback) {
        Api.getService().unbind(new UnbindReq(json)).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body());
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Delivers only the data part of the envelope, unlike bindDeviceByVerificationCode and unbind,
     * which hand over the whole BaseRes.
     */
    public static void getDeviceUserInfoList(final BaseCallback<BindListRes> callback) {
        Api.getService().getDeviceUserInfoList().enqueue(new Callback<BaseRes<BindListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<BindListRes>> call, Response<BaseRes<BindListRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<BindListRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Fire-and-forget request like bind: the response and any failure are both dropped.
     */
    public static void getUserKickedMsg() {
        Api.getService().getUserKickedMsg().enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
            }
        });
    }


    /**
     * Users with the "common" role get a fixed five-tab layout synchronously, before this method
     * returns; all others wait for the server's tab list.
     */
    public static void getUserTabConfig(final BaseCallback<TabConfigRes> callback) {
        // hasRole("common") is the same check as isInnerStaff, and it returns false when no one is
        // logged in, so logged-out callers fall through to the network request.
        if (hasRole("common")) {
            List<String> list = new ArrayList<>();
            list.add("work");
            list.add("message");
            list.add("contacts");
            list.add("culture");
            list.add("mine");
            // Tab order follows insertion order: work, message, contacts, culture, mine.
            TabConfigRes tabConfigRes = new TabConfigRes(list);
            if (callback != null) callback.success(tabConfigRes);
            return;
        }


        // For non-"common" users the callback fires later on Retrofit's callback thread, so
        // callers must not assume the result is available on return.
        Api.getService().getUserTabList().enqueue(new Callback<BaseRes<TabConfigRes>>() {
            @Override
            public void onResponse(Call<BaseRes<TabConfigRes>> call, Response<BaseRes<TabConfigRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<TabConfigRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Sends the app key, platform "Android" and the running version name; the server's answer is
     * kept in checkVersionRes as well as passed to the callback.
     */
    public static void checkVersion(Context context, final BaseCallback<CheckVersionRes> callback) {
        Api.getService().checkVersion(new CheckVersionReq(PubConstant.Server.appKey, "Android", PhoneUtil.getAppVersionName(context))).enqueue(new Callback<BaseRes<CheckVersionRes>>() {
            @Override
            public void onResponse(Call<BaseRes<CheckVersionRes>> call, Response<BaseRes<CheckVersionRes>> response) {
                if (Api.isFaild(response, callback)) return;
                // The static field is overwritten on every accepted response, including one that
                // reports no new version.
                checkVersionRes = response.body().getData();
                // A non-empty download URL is the only signal treated as "new version available";
                // a null or "" URL posts no event.
                if (!TextUtils.isEmpty(checkVersionRes.getDownloadUrl())) {
                    EventBus.getDefault().post(new CheckVersionEvent.NewVersionEvent());
                }
                // The event is posted before the callback runs, so EventBus subscribers and the
                // callback both see the same checkVersionRes value.
                if (callback != null) callback.success(checkVersionRes);
            }

            @Override
            public void onFailure(Call<BaseRes<CheckVersionRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * An empty Object is sent as the request body because the service method requires one; nothing
     * from the caller goes into it.
     */
    public static void getCustomerInfo(final BaseCallback<CustomerListRes> callback) {
        Api.getService().customerList(new Object()).enqueue(new Callback<BaseRes<CustomerListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<CustomerListRes>> call, Response<BaseRes<CustomerListRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<CustomerListRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Unwraps two levels: the envelope's data, then its qrcode string, so the callback receives
     * just that string.
     */
    public static void getQrcode(final BaseCallback<String> callback) {
        Api.getService().qrcode(new QrcodeReq(PubConstant.Server.appKey)).enqueue(new Callback<BaseRes<QrcodeRes>>() {
            @Override
            public void onResponse(Call<BaseRes<QrcodeRes>> call, Response<BaseRes<QrcodeRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData().getQrcode());
            }

            @Override
            public void onFailure(Call<BaseRes<QrcodeRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }


    /**
     * The callback is raw-typed and receives the whole BaseRes envelope; the key is sent as a
     * one-field JSON object.
     */
    public static void getQrCodeContent(String key, BaseCallback callback) {
        // The try block exists because JSONObject.put declares JSONException; a failure there is
        // only printed and the callback is never called.
        try{
            JSONObject object = new JSONObject();
            object.put("key",key);
            Api.getService().getQrCodeContent(object).enqueue(new Callback<BaseRes>() {
                @Override
                public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                    if (Api.isFaild(response, callback)) return;
                    if (callback != null) callback.success(response.body());
                }

                @Override
                public void onFailure(Call<BaseRes> call, Throwable t) {
                    if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls a backend business system through the "/xweb" proxy and returns its data as an
     * org.json JSONObject; the same routing appears in callBizSystem, which differs only in how
     * the response is converted.
     */
    public static void callBusinessSystem(Context context, String sysName, String apiPath, JSONObject params, final BaseCallback<JSONObject> callback) {
        // The response callback is built first so that both routing branches below can share it.
        Callback<BaseRes<Object>> responseCallback = new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                try {
                    // serializeNulls keeps fields whose value is null as explicit JSON nulls, so
                    // the resulting JSONObject still has those keys and callers can tell a null
                    // field from a missing one.
                    GsonBuilder builder = new GsonBuilder();
                    builder.serializeNulls();
                    String json = builder.create().toJson(response.body().getData());
                    // Data is converted to a JSON string and parsed again because Gson has already
                    // turned it into generic objects; if the data is an array, a primitive or
                    // null, this constructor throws and the caller gets the "Error Data Format"
                    // failure.
                    JSONObject res = new JSONObject(json);
                    if (callback != null) callback.success(res);
                } catch (Exception e) {
                    LogUtil.exception(e);
                    if (callback != null)
                        callback.faild(new BaseCallback.FaildMsg(500, "Error Data Format"));
                }
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        };

        // An empty system name or "XWEB" selects the direct route: params are posted as-is to
        // "/xweb" plus apiPath, for example "/xweb/a/b" for apiPath "/a/b".
        if (TextUtils.isEmpty(sysName) || "XWEB".equals(sysName)) {
            Api.getService().proxy("/xweb" + apiPath, params).enqueue(responseCallback);
        } else {
            // Any other system name must resolve to a proxy path in WorkEngine; the target path
            // then travels inside the request body instead of the URL.
            String path = WorkEngine.getProxyUrl(sysName);
            // An unknown system fails at once with code 400 and a localized message ending in ":
            // system", without any network call and on the calling thread.
            if (TextUtils.isEmpty(path)) {
                if (callback != null)
                    callback.faild(new BaseCallback.FaildMsg(400, context.getResources().getString(R.string.web_illegal_parameters) + ": system"));
                return;
            }

            // The looked-up path is prefixed the same way as the direct route, so both branches
            // reach the server under "/xweb".
            path = "/xweb" + path;


            // params must be non-null on this branch, because it is serialized to a string here;
            // on the direct branch it is passed straight to Retrofit.
            String request = params.toString();
            // Only the schedule system receives its payload URI-encoded; every other system
            // receives the plain JSON string.
            if (PubConstant.SystemCode.schedule.equals(sysName)) {
                request = Uri.encode(request);
            }

            // ProxyReq carries the original apiPath, the request string and the system name, so
            // the proxy can forward the call to the right backend.
            Api.getService().proxy(path, new ProxyReq(apiPath, request, sysName, true)).enqueue(responseCallback);
        }
    }

    /**
     * <p>
     * 使用GSonUtil -> Gson -> GSON 处理HTTP请求获取的数据
     */
    public static <Entity> void callBizSystem(Context context, String sysName, String apiPath, JSONObject params, final BaseCallback<Entity> callback) {
        // Same routing as callBusinessSystem, but the data is decoded into the callback's generic
        // type through GSonUtil rather than into a JSONObject.
        Callback<BaseRes<Object>> responseCallback = new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                try {
                    GsonBuilder builder = new GsonBuilder();
                    builder.serializeNulls();
                    Gson gson = builder.create();
                    if (callback != null) {
                        String json = gson.toJson(response.body().getData());
                        // The target type is obtained from the callback object itself by
                        // PublicUtil.getTypeFromInterface, so the callback must be an instance
                        // whose generic type can be read at runtime.
                        Type entityType = PublicUtil.getTypeFromInterface(callback);
                        Entity entity = null;
                        // When no type can be found the data is not decoded and the callback still
                        // gets success with null.
                        if (null != entityType) {
                            try {
                                // A JsonSyntaxException is logged and swallowed, so a data shape
                                // that does not match the type also produces success with null
                                // rather than a failure.
                                entity = GSonUtil.get().fromJson(json, entityType);
                            } catch (JsonSyntaxException e) {
                                LogUtil.exception(e);
                            }
                        }
                        // Callers therefore have to treat a null entity on success as "no usable
                        // data", separate from the faild path.
                        callback.success(entity);
                    }
                } catch (Exception e) {
                    LogUtil.exception(e);
                    // Reached only for errors outside the inner decode, such as a null body or a
                    // failure inside success itself.
                    if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, "Error Data Format"));
                }
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        };

        // Routing is identical to callBusinessSystem: empty or "XWEB" goes straight to "/xweb"
        // plus apiPath.
        if (TextUtils.isEmpty(sysName) || "XWEB".equals(sysName)) {
            Api.getService().proxy("/xweb" + apiPath, params).enqueue(responseCallback);
        } else {
            // Unknown system names fail with 400 before any request is made.
            String path = WorkEngine.getProxyUrl(sysName);
            if (TextUtils.isEmpty(path)) {
                if (callback != null)
                    callback.faild(new BaseCallback.FaildMsg(400, context.getResources().getString(R.string.web_illegal_parameters) + ": system"));
                return;
            }

            path = "/xweb" + path;


            String request = params.toString();
            // As in callBusinessSystem, only the schedule system's payload is URI-encoded.
            if (PubConstant.SystemCode.schedule.equals(sysName)) {
                request = Uri.encode(request);
            }

            Api.getService().proxy(path, new ProxyReq(apiPath, request, sysName, true)).enqueue(responseCallback);
        }
    }


    public static void getFeedbackList(final BaseCallback<FeedbackListRes> callback) {
        // The request is built from fixed arguments 0 and 1000, so callers cannot page through
        // results; whatever the server returns for that request is delivered as-is.
        Api.getService().feedbackList(new FeedbackListReq(0, 1000)).enqueue(new Callback<BaseRes<FeedbackListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<FeedbackListRes>> call, Response<BaseRes<FeedbackListRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<FeedbackListRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    public static void feedbackSave(FeedbackSaveReq req, final BaseCallback<Object> callback) {
        Api.getService().feedbackSave(req).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                // The callback receives the envelope's data, which is untyped Object here and may
                // be null if the server returns no data.
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    public static void getFeedbackDetail(FeedbackDetailReq req, final BaseCallback<FeedbackDetailRes> callback) {
        Api.getService().feedbackDetail(req).enqueue(new Callback<BaseRes<FeedbackDetailRes>>() {
            @Override
            public void onResponse(Call<BaseRes<FeedbackDetailRes>> call, Response<BaseRes<FeedbackDetailRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<FeedbackDetailRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }


    /**
     * Delivers the whole BaseRes envelope so callers can show the server's message after a code is
     * requested.
     */
    public static void getVerificationCode(VerificationCodeReq req, final BaseCallback<BaseRes<Object>> callback) {
        Api.getService().getVerificationCode(req).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body());
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Passes the full envelope on success; the RongInfoReq is sent unchanged.
     */
    public static void modifyRYUser(RongInfoReq req, final BaseCallback<BaseRes<Object>> callback) {
        Api.getService().modifyRYUser(req).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body());
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Searches users, choosing the search field from the form of the query text.
     */
    public static void userSearch(String text, int page, int pageSize, final BaseCallback<User.SearchRes> callback) {
        // Empty or null text short-circuits with an empty result of total 0, synchronously and
        // without a request.
        if (TextUtils.isEmpty(text)) {
            User.SearchRes searchRes = new User.SearchRes(0L, new ArrayList<>());
            callback.success(searchRes);
            return;
        }
        // Default field is "email"; it is replaced only when one of the checks below matches.
        String type = "email";
        // Numeric text takes precedence over the Chinese check, for example "12345" searches
        // "phonenumber" while a name in Chinese characters searches "userName" and "abc" stays on
        // "email".
        if (PublicUtil.isNumber(text)) {
            type = "phonenumber";
        } else if (PublicUtil.isContainChinese(text)) {
            type = "userName";
        }
        Api.getService().userSearch(new User.SearchReq(text, type, page, pageSize)).enqueue(new Callback<BaseRes<User.SearchRes>>() {
            @Override
            public void onResponse(Call<BaseRes<User.SearchRes>> call, Response<BaseRes<User.SearchRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<User.SearchRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    public static void getAdvertList(final BaseCallback<AdvertListRes> callback) {
        // Like getCustomerInfo, an empty Object satisfies the service's required request body.
        Api.getService().getAdvertList(new Object()).enqueue(new Callback<BaseRes<AdvertListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<AdvertListRes>> call, Response<BaseRes<AdvertListRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<AdvertListRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * The type value is wrapped in a CommonAppReq; this method does not check its range.
     */
    public static void getCommonAppList(long type, final BaseCallback<CommonAppListRes> callback) {
        Api.getService().getCommonAppList(new CommonAppReq(type)).enqueue(new Callback<BaseRes<CommonAppListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<CommonAppListRes>> call, Response<BaseRes<CommonAppListRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<CommonAppListRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });

    }

    public static void getWpsToken(final BaseCallback<WpsTokenRes> callback) {
        // The start, response and failure log lines share the "YundocApi" tag, so the token
        // request can be traced from start to end in the logs.
        LogUtil.d("YundocApi","getWpsToken start");
        Api.getService().getWpsToken(new Object()).enqueue(new Callback<BaseRes<WpsTokenRes>>() {
            @Override
            public void onResponse(Call<BaseRes<WpsTokenRes>> call, Response<BaseRes<WpsTokenRes>> response) {
                LogUtil.d("YundocApi","getWpsToken onResponse end");
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<WpsTokenRes>> call, Throwable t) {
                LogUtil.d("YundocApi","getWpsToken onFailure end");
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * 校验是否是vip文件上传用户
     *
     * @param userCode user code
     * @param role     类型
     * @param remark   备注
     * @param callback 回调
     */
    public static void checkVip(String userCode, String role, String remark, final BaseCallback<User.CheckVipRes> callback) {
        // Sends user code, role and remark as one request and delivers only the envelope's data.
        Api.getService().checkVip(new User.CheckVipReq(userCode, role, remark)).enqueue(new Callback<BaseRes<User.CheckVipRes>>() {
            @Override
            public void onResponse(Call<BaseRes<User.CheckVipRes>> call, Response<BaseRes<User.CheckVipRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<User.CheckVipRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * 添加/修改需要进行文件转换的vip文件上传特权用户
     *
     * @param userCode  user code
     * @param role      类型
     * @param vipStage  有无生效时间
     * @param vipPeriod 过期时间
     * @param callback  回调
     */
    public static void modifyVip(String userCode, String role, String vipStage, String vipPeriod, final BaseCallback<User.ModifyVipRes> callback) {
        // vipStage and vipPeriod are passed as strings exactly as given; any formatting of the
        // period is up to the caller.
        Api.getService().modifyVip(new User.ModifyVipReq(userCode, role, vipStage, vipPeriod)).enqueue(new Callback<BaseRes<User.ModifyVipRes>>() {
            @Override
            public void onResponse(Call<BaseRes<User.ModifyVipRes>> call, Response<BaseRes<User.ModifyVipRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<User.ModifyVipRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * 查询vip文件上传特权用户列表
     *
     * @param query     查询
     * @param page      页
     * @param limit     每页数量
     * @param sort_name 排序字段
     * @param callback  回调
     */
    public static void getVipList(String query, int page, int limit, String sort_name, final BaseCallback<User.GetVipListRes> callback) {
        // query, page, limit and sort_name are forwarded unchanged in a GetVipListReq.
        Api.getService().getVipList(new User.GetVipListReq(query, page, limit, sort_name)).enqueue(new Callback<BaseRes<User.GetVipListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<User.GetVipListRes>> call, Response<BaseRes<User.GetVipListRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<User.GetVipListRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    //获取隐藏了的组织名称
    public static void getOrgHiddenScope(final BaseCallback<User.GetOrgHiddenInfoRes> callback) {
        // The try/catch only guards building and enqueuing the call; errors inside the Retrofit
        // callbacks are not caught here.
        try {
            Api.getService().getOrgHiddenScope().enqueue(new Callback<BaseRes<User.GetOrgHiddenInfoRes>>() {
                @Override
                public void onResponse(Call<BaseRes<User.GetOrgHiddenInfoRes>> call, Response<BaseRes<User.GetOrgHiddenInfoRes>> response) {
                    if (Api.isFaild(response, callback)) return;
                    if (callback != null) callback.success(response.body().getData());
                }

                @Override
                public void onFailure(Call<BaseRes<User.GetOrgHiddenInfoRes>> call, Throwable t) {
                    if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取用户的隐藏信息
    public static void getUserHiddenInfo(String userCode, BaseCallback<User.GetUserHiddenInfoRes> callback) {
        try {
            // Wraps the user code in a JSON object under "code"; a JSONException from put is
            // printed and the callback is never told.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", userCode);
            Api.getService().getUserHiddenInfo(jsonObject).enqueue(new Callback<BaseRes<User.GetUserHiddenInfoRes>>() {
                @Override
                public void onResponse(Call<BaseRes<User.GetUserHiddenInfoRes>> call, Response<BaseRes<User.GetUserHiddenInfoRes>> response) {
                    if (Api.isFaild(response, callback)) return;
                    if (callback != null) callback.success(response.body().getData());
                }

                @Override
                public void onFailure(Call<BaseRes<User.GetUserHiddenInfoRes>> call, Throwable t) {
                    if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests a JS-SDK ticket for the given corporation id and app tag and hands back only the
     * ticket data.
     */
    public static void getTicket(String corporationId, String appTag, final BaseCallback<JSSDK.TicketRes> callback) {
        Api.getService().getTicket(new JSSDK.TicketReq(corporationId, appTag)).enqueue(new Callback<BaseRes<JSSDK.TicketRes>>() {
            @Override
            public void onResponse(Call<BaseRes<JSSDK.TicketRes>> call, Response<BaseRes<JSSDK.TicketRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<JSSDK.TicketRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * timestamp is sent as supplied; the caller chooses its unit and value.
     */
    public static void getUserToken(String appTag, String userId, long timestamp, final BaseCallback<JSSDK.UserTokenRes> callback) {
        Api.getService().getUserToken(new JSSDK.UserTokenReq(appTag, userId, timestamp)).enqueue(new Callback<BaseRes<JSSDK.UserTokenRes>>() {
            @Override
            public void onResponse(Call<BaseRes<JSSDK.UserTokenRes>> call, Response<BaseRes<JSSDK.UserTokenRes>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseRes<JSSDK.UserTokenRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Reports a visited URL with its title and window target; success carries true and ignores any
     * data the server returns.
     */
    public static void reportUrl(String url, String title, String windowTarget, BaseCallback<Boolean> callback) {
        Api.getService().reportUrl(new ReportUrlReq(url, title, windowTarget)).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(true);
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Asynchronous variant: reports the server's CheckUrlRes, skipping the callback when the body
     * is null.
     */
    public static void checkUrl(String url, final BaseCallback<CheckUrlRes> callback) {
        Api.getService().checkUrl(new CheckUrlReq(url)).enqueue(new Callback<BaseRes<CheckUrlRes>>() {
            @Override
            public void onResponse(Call<BaseRes<CheckUrlRes>> call, Response<BaseRes<CheckUrlRes>> response) {
                if (Api.isFaild(response, callback)) {
                    return;
                }
                // A null body after Api.isFaild returns false leaves the callback without either
                // success or failure.
                if (callback != null && response.body() != null) {
                    callback.success(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseRes<CheckUrlRes>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }

    /**
     * Synchronous variant: execute() blocks the calling thread until the request finishes, so it
     * has to be called off Android's main thread.
     */
    public static boolean checkUrl(String url) {
        try {
            Response<BaseRes<CheckUrlRes>> response = Api.getService().checkUrl(new CheckUrlReq(url)).execute();
            // Non-2xx responses and a missing body fall through to the final false.
            if (response != null && response.isSuccessful() && response.body() != null) {
                CheckUrlRes checkUrlRes = response.body().getData();
                // Returns true only when data is present and getCanVisit is false, meaning the URL
                // is flagged as not visitable; null data or a visitable URL both give false.
                return !(checkUrlRes == null || checkUrlRes.getCanVisit());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every error path, including I/O failures and unexpected exceptions, ends here with
        // false, so a network problem is treated the same as an allowed URL.
        return false;
    }

    /**
     * Uploads the screen data in the given request and forwards the full BaseRes envelope on
     * success.
     */
    public static void screenUpload(ScreenUploadReq req, BaseCallback<BaseRes<Object>> callback) {
        Api.getService().screenUpload(req).enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {
                if (Api.isFaild(response, callback)) return;
                if (callback != null) callback.success(response.body());
            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {
                if (callback != null) callback.faild(new BaseCallback.FaildMsg(500, t.getMessage()));
            }
        });
    }
}
