/*
 * Drives sign-in for the app. It posts a login request over Retrofit and sorts the reply into two
 * paths. On an error, the follow-up depends on which Activity made the call. On success, it loads
 * the user's tab configuration before it saves credentials, starts background engines and opens
 * the main screen. When IM is enabled, it then syncs IM config if needed and signs into the IM
 * layer through AuthTask, keeping one login-state observer that updates RceApp flags and posts
 * EventBus events. Static fields hold the shared state (login flag, last LoginRes, progress
 * dialog, tab callback), so one login flow runs at a time, and logout and resetLogin tear that
 * state down.
 */
package com.evletix.yxtp.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.Event;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.badge.BadgeHandler;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.AESUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.TimerLogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.LoginVerifyActivity;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.activity.NewFuncShowActivity;
import com.evletix.yxtp.activity.ServerDownActivity;
import com.evletix.yxtp.db.manager.RongUserConfigManager;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.LoginReq;
import com.evletix.yxtp.net.LoginRes;
import com.evletix.yxtp.net.yundoc.YundocApi;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;
import com.evletix.yxtp.net.yundoc.YundocUploadEngine;
import com.evletix.yxtp.util.EscapeUtils;
import com.evletix.yxtp.util.MomentNameClickUtils;
import com.evletix.yxtp.util.SensorsUtil;
import com.tencent.bugly.Bugly;
import com.jalrovik.sdk.sample.XyApplication;
import com.jalrovik.sdk.sample.utils.XYLoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginEngine {
    private static final String TAG = "LoginEngine";
    /**
     * Set true only after the tab configuration loads in the success path. Cleared by logout and
     * resetLogin. The IM steps check it again, so IM login is skipped if logout ran in between.
     */
    private static boolean isLogined = false;
    /**
     * Shared by the login flow, getUserTab and the callbacks. Each login call replaces it, so
     * every later dismiss or show acts on the dialog created by the newest login.
     */
    private static ProgressDialog progressDialog;

    public static boolean isLogined() {
        return isLogined;
    }

    /**
     * Data of the last login reply. Set on full success and also on the code 8 verification
     * branch, before LoginVerifyActivity opens.
     */
    public static LoginRes loginRes;
    //保存用户登录的所属公司
    public static String companyName;
    public static String departmentName;

    /**
     * True only when the autoLogin flag is set and both stored credentials are non-empty. The flag
     * defaults to true when never written, so a first install with saved credentials qualifies.
     * After logout writes false, this returns false even though the credentials remain.
     */
    public static boolean canAutoLogin() {
        String loginUsername = SharedPrefsHelper.get("loginUser", "");
        String loginPassword = SharedPrefsHelper.get("loginPwd", "");
        boolean autoLogin = SharedPrefsHelper.get("autoLogin", true);
        Boolean canAutoLogin = autoLogin && !TextUtils.isEmpty(loginUsername) && !TextUtils.isEmpty(loginPassword);
        return canAutoLogin;
    }

    /**
     * Does not read the autoLogin flag; that check lives in canAutoLogin. If either stored value
     * is empty, the login screen opens instead of a request being sent.
     */
    public static void autoLogin(Activity activity) {
        String loginUsername = SharedPrefsHelper.get("loginUser", "");
        String loginPassword = SharedPrefsHelper.get("loginPwd", "");
        if (TextUtils.isEmpty(loginUsername) || TextUtils.isEmpty(loginPassword)) {
            LoginActivity.start(activity);
            return;
        }
        login(activity, loginUsername, loginPassword);
    }

    public static void login(final Activity activity, final String username, final String password) {
        login(activity, username, password, "");
    }

    /**
     * Ticket login sends an empty username and password. On success, the credentials saved to
     * preferences come from the reply's login name and virtual password instead.
     */
    public static void loginWithTick(final Activity activity, final String tick) {
        login(activity, "", "", tick);
    }

    /**
     * Every public login entry ends here, and the retry dialog calls it again with the same
     * arguments, including the ticket.
     */
    private static void login(final Activity activity, final String username, final String password, final String tick) {
        progressDialog = ProgressDialog.createDialog(activity, false);
        progressDialog.show();
        // The nonce is the first 16 characters of the MD5 of the current time in milliseconds, so
        // it changes with each call made in a different millisecond.
        String rawStr = System.currentTimeMillis() + "";
        String nonceStr = MD5Util.getStringMD5(rawStr).substring(0, 16);
        // The app's language setting is used first; the system language fills in when that setting
        // is empty.
        String language = LanguageUtil.getLanguageType("LoginEngine");
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtil.getSysLanguage();
        }

        LoginReq loginReq = new LoginReq(PubConstant.Server.appKey, username, password, tick, nonceStr,
                PhoneUtil.getAppVersionName(activity), PhoneUtil.getDeviceId(activity),
                true, Api.getInitVersion(), language,
                Build.MANUFACTURER, // 客户端设备信息（手机设备信息）值：商家名称
                PhoneUtil.getModel()// 手机型号
        );
        // Resets the timing log so the "Login Start" tick marks the beginning of this attempt.
        TimerLogUtil.reset();
        TimerLogUtil.tick("Login Start");
        Call<BaseRes<LoginRes>> request = Api.getService().login(loginReq);
        request.enqueue(new Callback<BaseRes<LoginRes>>() {
            @Override
            public void onResponse(Call<BaseRes<LoginRes>> call, Response<BaseRes<LoginRes>> response) {
                // If the activity finished while the request was in flight, the reply is dropped
                // and nothing else runs.
                if (activity.isFinishing()) {
                    return;
                }
                // getFailMsg returns null only for HTTP 200 with a body code of 0. Every other
                // reply enters this branch, which always ends in the return below.
                final BaseCallback.FaildMsg faildMsg = getFailMsg(response);
                if (faildMsg != null) {

                    progressDialog.dismiss();
                    String msg = faildMsg.getMsg();
                    // For HTTP 500 with code 603, msg is parsed as JSON keyed by language. For
                    // example, app language "en" looks up the "en_US" object. If that object
                    // exists, ServerDownActivity shows its title and content and the flow stops. A
                    // parse error or missing key falls through to the generic handling below.
                    if (500 == response.code()
                            && 603 == faildMsg.getCode()) {
                        try {
                            JSONObject json = new JSONObject(msg);
                            String localLanguage = LanguageUtil.getAppLanguage();
                            if ("en".equals(localLanguage)) {
                                localLanguage = "en_US";
                            }
                            JSONObject info = json.optJSONObject(localLanguage);

                            if (null != info) {
                                LogUtil.e(TAG, "content : " + faildMsg.getMsg());
                                ServerDownActivity.start(activity, info.optString("title"), info.optString("content"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Unless the reply was HTTP 200 or the code is 900, the server text is swapped
                    // for the localized generic message. For example, HTTP 404 gives FaildMsg(404,
                    // reason), and the user sees login_server_exception.
                    if (200 != response.code()
                            && 900 != faildMsg.getCode()) {
                        msg = activity.getResources().getString(R.string.login_server_exception);
                    }
                    // The follow-up UI depends on the calling screen: the login screen, the
                    // server-down screen, or any other screen.
                    if (activity instanceof LoginActivity) {
                        // Code 8 leads to a verification screen that receives the phone and email
                        // from the reply's data. autoLogin is written false before it opens.
                        if (8 == faildMsg.getCode()) {
                            loginRes = response.body().getData();
                            if (loginRes != null) {
                                SharedPrefsHelper.put("autoLogin", false);
                                LoginVerifyActivity.start(activity, loginRes.getPhonenumber(), loginRes.getEmail());
                            }
                        } else {
                            ToastUtil.showAlert(activity, msg);
                        }
                    } else if (activity instanceof ServerDownActivity) {
                        // On the server-down screen, code 900 shows an alert and the screen stays.
                        // An HTTP 200 business error sends the user to the login screen with the
                        // message and finishes this screen. Other cases only dismiss the progress
                        // dialog.
                        if (900 == faildMsg.getCode()) {
                            ToastUtil.showAlert(activity, msg, false);
                        } else if (200 == response.code()) {
                            SharedPrefsHelper.put("autoLogin", false);
                            LoginActivity.startForError(activity, msg);
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } else {
                        // From any other screen, an HTTP 200 business error other than 900
                        // disables auto-login and opens the login screen with the message. Code
                        // 900 and non-200 replies instead show a non-cancelable dialog whose retry
                        // reruns the same login.
                        if (900 != faildMsg.getCode()
                                && 200 == response.code()) {
                            SharedPrefsHelper.put("autoLogin", false);
                            LoginActivity.startForError(activity, msg);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).setPositiveButton(R.string.login_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    login(activity, username, password, tick);
                                }
                                // 重试按钮
                            });
                            builder.show();
                        }

                    }
                    return;
                }
                // Success path: the main setup runs only after the tab configuration loads. If
                // that load fails, the retry repeats just the tab step and does not post the login
                // again.
                loginRes = response.body().getData();
                // Kept in a static field so the retry in getUserTabFailed can reuse this same
                // callback instance.
                tabCallback = new BaseCallback<String>() {
                    @Override
                    public void success(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        SharedPrefsHelper.put("lastLoginTime", System.currentTimeMillis());
                        final String curUserName;
                        final String curPwd;
                        // A non-empty ticket means the username and password arguments were empty,
                        // so the values to save come from the reply.
                        if(!TextUtils.isEmpty(tick)){
                            curUserName = loginRes.getLoginName();
                            curPwd = loginRes.getVirtualPassword();
                        } else {
                            curUserName = username;
                            curPwd = password;
                        }

                        LogUtil.setCurUserInfo(curUserName, loginRes.getUserName(), loginRes.getPhonenumber());
                        Bugly.setUserId(activity.getApplicationContext(), curUserName);
                        // 清除上班状态
                        WorkEngine.resetStatus();
                        // WorkEngine's status is reset before it starts, so no state from a
                        // previous account carries over.
                        WorkEngine.start(activity.getApplicationContext());
                        // 初始化部门数
                        OrganizationUtils.getInstance().init(activity);
                        RongUserConfigManager.getInstance(activity).init();

                        if (loginRes.getNeedBind()) {
                            LogicEngine.bind(activity);
                        }
                        // The previous credentials are read before they are overwritten, so
                        // checkLoginIM can tell a new account or a changed password from a repeat
                        // login.
                        String lastUsername = SharedPrefsHelper.get("loginUser", "");
                        String lastPassword = SharedPrefsHelper.get("loginPwd", "");
                        SharedPrefsHelper.put("loginUser", curUserName);
                        SharedPrefsHelper.put("loginPwd", curPwd);
                        SharedPrefsHelper.put("autoLogin", true);
                        // The IM id, name and an empty portrait are written here. They are
                        // overwritten with the IM staff info on the first IM login success.
                        SharedPrefsHelper.put("loginIMID", "xweb_" + loginRes.getUserId());
                        SharedPrefsHelper.put("loginUserName", loginRes.getUserName());
                        SharedPrefsHelper.put("loginImageUrl", "");
                        SharedPrefsHelper.put("userId", loginRes.getUserId());
                        if (activity instanceof LoginActivity) {
                            ((LoginActivity) activity).saveRememberPwdStates();
                        }
                        // Set before the IM branch; the nested isLogined checks repeat it because
                        // the config fetch may finish after a logout.
                        isLogined = true;
                        if (MainTabEngine.getInstance().isIMEnable()) {

                            //判断用户是否存在本地
                            boolean existCache = FeatureConfigManager.getInstance().isExistCache();
                            LogUtil.d(TAG, "FeatureConfigManager.getInstance().isExistCache() : " + existCache);
                            // If cached IM features exist, the IM login is decided at once.
                            // Otherwise the config is fetched first and the IM login runs in its
                            // success callback.
                            if (existCache) {//存在本地直接登录IM
                                if (isLogined) {
                                    checkLoginIM(lastUsername, lastPassword, curUserName, curPwd);
                                }
                            } else {//不存在本地重新拉取
                                fetchIMConfigInfo(activity, new BaseCallback() {
                                    @Override
                                    public void success(Object result) {
                                        if (isLogined) {
                                            checkLoginIM(lastUsername, lastPassword, curUserName, curPwd);
                                        }
                                    }

                                    // A failed config fetch skips the IM login. The rest of this
                                    // success path still runs.
                                    @Override
                                    public void faild(FaildMsg faildMsg) {

                                    }
                                });
                            }
                        }

                        // 进入主页面
                        if (LogicEngine.isShowkNewFunc(activity)) {
                            // Navigation happens right away and does not wait for the IM config
                            // fetch or IM login to finish.
                            NewFuncShowActivity.start(activity);
                        } else {
                            MainActivity.start(activity);
                        }
                        LockEngine.checkSuccess(activity);

                        //登录神策数据
                        SensorsUtil.getInstance().login(loginRes);

                        //登录XYLink

                        if (isLogined && loginRes != null) {
                            XYLoginUtil.loginXY(null);
                        }
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        // The tab load failed. The dialog shown here retries with the same
                        // tabCallback, so a later success resumes this flow.
                        getUserTabFailed(activity, faildMsg, tabCallback);
                    }
                };

                getUserTab(tabCallback);
            }

            @Override
            public void onFailure(Call<BaseRes<LoginRes>> call, Throwable t) {
                // Transport failure with no HTTP reply. The throwable's message is shown as a
                // toast and no retry is offered.
                progressDialog.dismiss();
                ToastUtil.showToast(activity, t.getMessage());
            }
        });
    }

    public static void fetchIMConfigInfo(final Context context, final BaseCallback callback) {
        // IM is marked disabled while the sync runs. Only a successful sync sets it true again, so
        // a failure leaves imEnable false.
        RceApp.imEnable = false;
        TaskManager.getInstance().syncConfigIfNeed(new TaskManager.SyncConfigCallback() {

            @Override
            public void onFailSyncConfig(RceErrorCode errorCode) {
                // The config manager reports its failures with a null code.
                RceErrorCode code = errorCode != null ? errorCode : RceErrorCode.UNKNOWN;
                if (callback != null) {
                    callback.faild(new BaseCallback.FaildMsg(code.getValue(), code.getMessage()));
                }
            }

            @Override
            public void onSuccessSyncConfig() {
                // On success, the event is posted and the provider config and lock manager are
                // initialized with the application context before the callback runs. The callback
                // may be null.
                RceApp.imEnable = true;
                EventBus.getDefault().post(new Event.FetchIMConfigSuccessEvent());
                //初始化provider  config
                ProviderConfig.init(context.getApplicationContext());
                LockManager.getInstance().init(context.getApplicationContext());
                if (callback != null) {
                    callback.success(null);
                }
            }
        });
    }

    /**
     * Built once per successful login reply and reused by each tab-config retry.
     */
    private static BaseCallback<String> tabCallback;

    private static void getUserTab(BaseCallback<String> callback) {
        // The dialog is shown again when a retry follows a failure that dismissed it. This only
        // works once a login has created progressDialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        MainTabEngine.getInstance().getUserTabConfig(callback);
    }

    /**
     * Shows the failure text in a non-cancelable dialog. Its retry button calls getUserTab again
     * with the same callback, and the user can repeat this until a load succeeds.
     */
    private static void getUserTabFailed(final Activity activity, final BaseCallback.FaildMsg faildMsg, final BaseCallback<String> callback) {
        String msg = faildMsg.getMsg();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).setPositiveButton(R.string.login_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getUserTab(callback);
            }
            // 重试按钮
        });
        builder.show();
    }

    /**
     * Chooses the IM login mode. With no previous user, it does a full login. With a different
     * user, it clears coverUrl, sets changeUser, logs out of IM and then does a full login (or
     * does it at once if logout throws). With the same user and a new password, it does a full
     * login. When both match, it tries the cached login. For example, old "a"/"p" and new "a"/"q"
     * gives loginIM(false).
     */
    private static void checkLoginIM(final String oldUsername, final String oldPassword, final String newUsername, final String newPassword) {
        if (TextUtils.isEmpty(oldUsername)) {
            loginIM(false);
        } else if (!oldUsername.equals(newUsername)) {
            // 换账号
            SharedPrefsHelper.remove("coverUrl");
            RceApp.changeUser = true;
            try {
                AuthTask.getInstance().logout(new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        loginIM(false);
                    }
                });
            } catch (Exception e) {
                loginIM(false);
            }
        } else if (!oldPassword.equals(newPassword)) {
            //密码有变动
            loginIM(false);
        } else {
            // 当前就是该IM账号
            RceApp.changeUser = false;
            loginIM(true);
        }
    }

    public static void loginIM(boolean isUseCache) {
        LogUtil.i(TAG, "loginIM");
        // imLoginState runs 0 at reset, 1 on login success, 2 on connect and -1 on failure,
        // inactivity or relogin.
        RceApp.imLogined = false;
        RceApp.imLoginState = 0;
        // Field users and IM-disabled tabs skip the IM login entirely, leaving the flags just
        // reset.
        if (LogicEngine.isOutworker() || !MainTabEngine.getInstance().isIMEnable()) {
            LogUtil.i(TAG, "loginIM : fieid user");
            return;
        }
        // One observer is built and reused across calls. The observer list is cleared before
        // adding it, so only this observer receives login-state updates.
        if (loginStateObserver == null) {
            loginStateObserver = new AuthTask.LoginStateObserver() {

                @Override
                public void onLoginSuccess() {
                    LogUtil.i(TAG, "IM onLoginSuccess");
                    RceApp.imEnable = true;
                    RceApp.imLoginState = 1;
                    // Staff info is copied into preferences only on the first success after a
                    // reset, replacing the "xweb_" id written at login.
                    if (!RceApp.imLogined) {
                        RceApp.imLogined = true;
                        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                        SharedPrefsHelper.put("loginIMID", staffInfo.getUserId());
                        SharedPrefsHelper.put("loginUserName", staffInfo.getName());
                        SharedPrefsHelper.put("loginImageUrl", staffInfo.getPortraitUrl());
                        LogUtil.d(TAG, "StaffInfo.id:" + staffInfo.getUserId());
                        LogUtil.d(TAG, "StaffInfo.name:" + staffInfo.getName());
                        LogUtil.d(TAG, "StaffInfo.url:" + staffInfo.getPortraitUrl());
                    }
                    EventBus.getDefault().post(new Event.LoginSuccessEvent());
                    // While changing user, ConnectSuccessEvent is not posted here and waits for
                    // onConnectSuccess instead.
                    if (!RceApp.changeUser) {
                        EventBus.getDefault().post(new Event.ConnectSuccessEvent());
                    }
                }

                @Override
                public void onLoginFailure(RceErrorCode errorCode, LoginInfo loginInfo) {
                    LogUtil.w(TAG, "IM OnLoginFailure, code: " + errorCode.getValue() + " msg: " + errorCode.getMessage() + " loginInfo: " + loginInfo);
                    RceApp.imLoginState = -1;
                    // Misc and network errors retry by calling loginIM(false) again. Any other
                    // code is posted as a LoginFailureEvent for the UI.
                    if (RceErrorCode.MISC_FAILURE == errorCode || RceErrorCode.NETWORK_ERROR == errorCode) {
                        loginIM(false);
                    } else {
                        EventBus.getDefault().post(new Event.LoginFailureEvent(errorCode));
                    }
                }

                @Override
                public void onInactive() {
                    LogUtil.i(TAG, "IM onInactive");
                    RceApp.imLoginState = -1;
                }

                @Override
                public void onReLogin(ITask.ReLoginType reLoginType) {
                    LogUtil.i(TAG, "IM onReLogin : " + reLoginType.name());
                    RceApp.imLoginState = -1;
                    // Only an expired login triggers a fresh full login. Other relogin types just
                    // leave the state at -1.
                    switch (reLoginType) {
                        case TYPE_LOGIN_EXPIRED:
                            loginIM(false);
                            break;
                    }
                }

                @Override
                public void onConnectSuccess() {
                    LogUtil.i(TAG, "IM onConnectSuccess");
                    RceApp.imLoginState = 2;
                    EventBus.getDefault().post(new Event.ConnectSuccessEvent());
                }
            };
            AuthTask.getInstance().clearLoginStateObserver();
            AuthTask.getInstance().addLoginStateObserver(loginStateObserver);
        }

        // The cached login runs only when requested, the cache is valid and pwdSecurity is
        // non-zero. It sets imLogined and posts LoginSuccessEvent right away, so the observer
        // later skips the staff-info copy.
        if (isUseCache && CacheTask.getInstance().isCacheValid() && CacheTask.getInstance().getPwdSecurity() != 0) {
            AuthTask.getInstance().loginWithCache();
            RceApp.imLogined = true;
            EventBus.getDefault().post(new Event.LoginSuccessEvent());
        } else {
            String userName = SharedPrefsHelper.get("loginUser", "");
            String password = SharedPrefsHelper.get("loginPwd", "");
            try {
                // The stored password is escaped and then AES-encrypted with the key and IV
                // strings given here before AuthTask receives it. If encryption throws, the
                // exception is logged and the login continues with the value unchanged.
                password = AESUtil.encrypt(EscapeUtils.escape(password), "AES_KEY_16_CHARS", "AES_IV__16_CHARS");
            } catch (Exception e) {
                LogUtil.exception(e);
            }
            AuthTask.getInstance().login(userName, password, LoginStatus.LOGIN_STATUS.online);
        }
    }

    /**
     * Null means the next loginIM builds and registers a new observer. logout sets it back to null
     * after removing it.
     */
    private static AuthTask.LoginStateObserver loginStateObserver;

    public static void logout(final Context context) {
        logout(context, false);
    }

    public static void logout(final Context context, boolean logoutIM) {
        // The server logout is sent and its result ignored. Local state is cleared at once without
        // waiting for it.
        Call<BaseRes<Object>> request = Api.getService().logout(new Object());
        request.enqueue(new Callback<BaseRes<Object>>() {
            @Override
            public void onResponse(Call<BaseRes<Object>> call, Response<BaseRes<Object>> response) {

            }

            @Override
            public void onFailure(Call<BaseRes<Object>> call, Throwable t) {

            }
        });

        isLogined = false;
        // After logout, IM is marked enabled and changeUser true, so the next account's IM login
        // is treated as a user change.
        RceApp.imEnable = true;
        RceApp.imLoginState = 0;
        RceApp.imLogined = false;
        RceApp.changeUser = true;
        YundocFileEngine.isStartUpload = false;
        // Upload state is stopped and the upload manager instance cleared, so nothing from this
        // account keeps uploading.
        YundocUploadEngine.cancelAll();
        YundocFileUploadManager.getInstance(context).pauseAll();
        YundocFileUploadManager.getInstance(context).clearInstance();
        // 记录不自动登录
        SharedPrefsHelper.put("autoLogin", false);
        MomentNameClickUtils.getInstance().clear();
        //清除缓存的公司名称
        companyName = "";
        departmentName = "";

        // 清空角标
        BadgeHandler.getInstance().updateBadgeCount(0);
        // 清除Api缓存
        Api.clear();
        YundocApi.clear();
        MainTabEngine.getInstance().clear();
        // The IM session itself is ended only when logoutIM is true. Exceptions from removing the
        // observer or logging out are swallowed, so the XY logout below still runs.
        try {
            AuthTask.getInstance().removeLoginStateObserver(loginStateObserver);
            loginStateObserver = null;
            if (logoutIM) {
                AuthTask.getInstance().logout(null);
            }
        } catch (Exception e) {

        }

        XYLoginUtil.logout();
        XyApplication.kickOut();
    }

    /**
     * Both branches clear the login flag and the cached names. When fingerprint or gesture lock is
     * enabled, it also does a full logout without IM logout, then restores the earlier autoLogin
     * value (false if never set). Otherwise only XyApplication.kickOut runs.
     */
    public static void resetLogin(final Activity activity) {
        isLogined = false;
        companyName = "";
        departmentName = "";

        boolean locked = false;
        locked |= SharedPrefsHelper.get("FingerprintEnable", false);
        locked |= SharedPrefsHelper.get("GestureEnable", false);
        if (locked) {
            LockEngine.clearBackgroundTick();
            boolean autoLogin = SharedPrefsHelper.get("autoLogin", false);
            logout(activity);
            // 恢复自动登录
            SharedPrefsHelper.put("autoLogin", autoLogin);
        } else {
            XyApplication.kickOut();
        }
    }

    /**
     * Turns a reply into a failure or null. HTTP 500 with a JSON error body such as
     * {"code":603,"msg":"m"} gives FaildMsg(603, "m"), and a missing code reads as 0. A non-JSON
     * body is logged and gives FaildMsg(500, HTTP message), as does any other non-200 status.
     */
    private static BaseCallback.FaildMsg getFailMsg(Response response) {
        if (200 != response.code()) {
            if (500 == response.code()
                    && response.errorBody() != null) {
                try {
                    String errorMsg = new String(response.errorBody().bytes());
                    if (!TextUtils.isEmpty(errorMsg)) {
                        JSONObject info = new JSONObject(errorMsg);
                        int code = info.optInt("code");
                        String msg = info.optString("msg");
                        return new BaseCallback.FaildMsg(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.exception(e);
                }
            }
            return new BaseCallback.FaildMsg(response.code(), response.message());
        }
        // For HTTP 200, a null body becomes FaildMsg(500, "Empty Data"). A non-zero body code
        // returns that code and message, and code 0 returns null, meaning success.
        BaseRes baseRes = (BaseRes) response.body();
        if (baseRes == null) {
            return new BaseCallback.FaildMsg(500, "Empty Data");
        }
        if (baseRes.getCode() != 0) {
            return new BaseCallback.FaildMsg(baseRes.getCode(), baseRes.getMsg());
        }
        return null;
    }
}
