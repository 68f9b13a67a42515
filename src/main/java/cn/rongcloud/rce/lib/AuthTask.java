/*
 * Handles sign-in for the app: password login, silent re-login from cached credentials, logout,
 * password verify/reset/change, visitor registration and verification codes, each as a POST or GET
 * through the dispatcher's HttpClientHelper. Login and refresh requests share one parameter
 * layout: account, an agent block, the wanted status, device details and, when encryption is on,
 * an RSA-wrapped per-request AES key. Lifecycle hooks called by TaskDispatcher (login success or
 * failure, connect, re-login, inactive) are reposted to the UI handler and fanned out to
 * registered LoginStateObservers. The shared state is reLoginType, which records why the user must
 * sign in again, and loginStatuses, the user's presence entries, which are loaded after login and
 * patched by presence messages. onInit must run first, because it stores the Context and the
 * dispatcher that every request uses.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.InactiveCommandMessage;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.lib.model.LoginStatusInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.RefreshTokenInfo;
import cn.rongcloud.rce.lib.model.RegisterInfo;
import cn.rongcloud.rce.lib.model.ServerInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.VerificationCodeInfo;
import cn.rongcloud.rce.lib.model.VerifyCodeInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalOrganizationNodeInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DeviceInfoUtils;
import cn.rongcloud.rce.lib.utils.RSAUtils;

import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.RSAUtil;
import com.evletix.base.util.TimerLogUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.LangUtils;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide singleton task; the overridden on* methods are hooks that TaskDispatcher invokes,
 * while the public methods are called by the UI layer.
 */
public class AuthTask extends ITask {
    /**
     * Paths are relative to the HttpClientHelper base address; the ones containing %s get their
     * path segments from String.format before posting.
     */
    private static final String USER_LOGIN = "/user/login";
    private static final String USER_SECURITY_LOGIN = "/user/security_login";
    private static final String USER_LOGIN_REFRESH = "/user/login_refresh";
    private static final String USER_REFRESH_TOKEN = "/user/refresh_token";
    private static final String USER_LOGOUT = "/user/logout";
    private static final String USER_ONLINE_STATUS = "/user/status/online";
    private static final String USER_VERIFY_PASSWORD = "/user/verify_password";
    private static final String USER_SECURITY_VERIFY_PASSWORD = "/user/security_verify_password";
    private static final String USER_REQUEST_CODE = "/user/resetpwd/send_code/%s";
    private static final String USER_VERIFY_CODE = "/user/verify_code/%s/%s";
    private static final String USER_RESET_PWD = "/user/reset_password";
    private static final String USER_SECURITY_RESET_PWD = "/user/security_reset_password";
    private static final String USER_CHANGE_PWD = "/user/change_password";
    private static final String USER_SECURITY_CHANGE_PWD = "/user/security_change_password";
    private static final String USER_REGISTER_GET_VERIFY_CODE = "/user/register/send_code/%s";
    private static final String USER_REGISTER = "/user/register";
    private static final String USER_SECURITY_REGISTER = "/user/security_register";
    private static final String SERVER_INFO = "/misc/version";

    /**
     * onFail also receives whatever LoginInfo the server returned with the error, which may carry
     * details the UI needs for the failure.
     */
    public interface LoginCallback {
        void onSuccess(LoginInfo info);

        void onFail(RceErrorCode code, LoginInfo info);
    }

    /**
     * Captured in onInit; the login, refresh and password-change helpers read device and package
     * data from it, so they need onInit to have run.
     */
    private Context context;

    // 当前用户的在线状态
    private List<LoginStatusInfo.LoginStatusEntity> loginStatuses;

    /**
     * Reason the user must sign in again: null after a fresh login or cache login starts, the
     * dispatched type after onReLogin, and TYPE_ACCOUNT_DISABLE after onInactive.
     */
    private ReLoginType reLoginType;

    /**
     * Every callback is posted to the dispatcher's UI handler, so implementations run on the main
     * thread and may touch views.
     */
    public interface LoginStateObserver extends ITaskObserver {

        void onLoginSuccess();

        void onLoginFailure(RceErrorCode code, LoginInfo loginInfo);

        void onReLogin(ReLoginType type);

        void onConnectSuccess();

        void onInactive();
    }

    // 登录状态观察者列表
    private List<LoginStateObserver> loginStateObservers = new ArrayList<>();

    /**
     * Private so that the holder below creates the only instance.
     */
    private AuthTask() {
    }

    public ReLoginType getReLoginType() {
        return reLoginType;
    }

    public void clearReloginType() {
        this.reLoginType = null;
    }

    /**
     * Holder idiom: the JVM creates sIns when getInstance first loads this class, so creation is
     * lazy and happens once without locking.
     */
    private static class SingleTonHolder {
        private static AuthTask sIns = new AuthTask();
    }

    public static AuthTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Registering InactiveCommandMessage first lets the IM layer decode incoming content as that
     * class, which the instanceof check in the router relies on.
     */
    @Override
    public void onInit(final Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        this.context = context;

        IMTask.IMKitApi.registerMessageType(InactiveCommandMessage.class);

        // Returning true tells IMTask this router consumed the message; returning false leaves it
        // for the other routers.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                // 去激活消息
                if (message.getContent() instanceof InactiveCommandMessage) {
                    // Deactivation is handed to the dispatcher, which is expected to fan it back
                    // to the tasks' onInactive hooks, including the one in this class.
                    taskDispatcher.inactive();
                    return true;
                }

                // 更新状态消息 && 密码修改需要重新登录
                else if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage statusMessage = (UpdateStatusMessage) message.getContent();
                    if (statusMessage.getCommandType() == UpdateStatusMessage.CommandType.Password_Updated) {
                        // "RceSp" is the shared preferences file where lastLoginTime and
                        // isFirstResetPwd are read from.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("RceSp", Context.MODE_PRIVATE);
                        // 如果收到的修改密码消息版本比本地最后登录时间新
                        // 并且 isFirstResetPwd 为 true
                        // 则需要重新登录
                        long lastVersion = sharedPreferences.getLong("lastLoginTime", 0);
                        boolean isFirstChanged = sharedPreferences.getBoolean("isFirstResetPwd", false);
                        // Example: lastLoginTime 1000, message version 1500, isFirstResetPwd true
                        // → re-login with TYPE_PASSWORD_CHANGED; version 900 or the flag false →
                        // ignored. With no stored time the default 0 makes any positive version
                        // newer.
                        if (statusMessage.getVersion() > lastVersion && isFirstChanged) {
                            taskDispatcher.reLogin(ReLoginType.TYPE_PASSWORD_CHANGED);
                        }
                    }
                    // The status message is consumed even when no re-login is triggered or the
                    // command type is not a password update.
                    return true;
                }
                // Any other content type is passed on to the remaining routers.
                return false;
            }
        });
    }

    /**
     * Observers are notified later on the UI thread, while reLoginType is cleared at once on the
     * calling thread.
     */
    @Override
    public void onLoginSuccess(String token, final StaffInfo staffInfo) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The observer list is a plain ArrayList, so adding or removing an observer from
                // inside these callbacks would make this loop throw
                // ConcurrentModificationException.
                for (LoginStateObserver observer : loginStateObservers)
                    observer.onLoginSuccess();
            }
        });

        // clear reLoginType
        reLoginType = null;
    }

    /**
     * Forwards the dispatcher's failure to every observer on the UI thread; reLoginType is left as
     * it was.
     */
    @Override
    public void onLoginFail(final RceErrorCode errorCode, final LoginInfo loginInfo) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers)
                    observer.onLoginFailure(errorCode, loginInfo);
            }
        });
    }

    /**
     * userId is not passed on; observers only learn that the IM connection is up.
     */
    @Override
    public void onConnectSuccess(String userId) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers)
                    observer.onConnectSuccess();
            }
        });
    }

    /**
     * The type is remembered so getReLoginType can report it after the observer callbacks have
     * run.
     */
    @Override
    public void onReLogin(final ReLoginType type) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers)
                    observer.onReLogin(type);
            }
        });

        reLoginType = type;
    }

    /**
     * Cached credentials are wiped before observers hear of deactivation, so a UI reacting to
     * onInactive finds no account or token left.
     */
    @Override
    public void onInactive() {
        CacheTask.getInstance().clearAllCache();

        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver observer : loginStateObservers)
                    observer.onInactive();
            }
        });

        // Marks the account as disabled so later readers of getReLoginType see that reason.
        reLoginType = ReLoginType.TYPE_ACCOUNT_DISABLE;

    }

    /**
     * 刷新token
     *
     * @param callback 结果回调
     */
    public void refreshToken(final SimpleResultCallback<String> callback) {
        // Posts with no body; on success only the new token string is handed to the callback, and
        // a null callback is tolerated.
        taskDispatcher.getHttpClientHelper()
                .post(USER_REFRESH_TOKEN, new HttpClientHelper.Callback<RefreshTokenInfo>() {
                    @Override
                    public void onSuccess(RefreshTokenInfo refreshTokenInfo) {
                        if (callback != null) callback.onSuccess(refreshTokenInfo.getToken());
                    }

                    @Override
                    public void onFail(RceErrorCode error) {
                        if (callback != null) callback.onFail(error);
                    }
                });
    }

    /**
     * 使用缓存登录
     */
    public void loginWithCache() {
        // Restores a session from CacheTask without asking for a password, then refreshes it with
        // the server in the background.
        RceLog.i(TAG, "loginWithCache");

        final String account = CacheTask.getInstance().getAccount();
        final String token = CacheTask.getInstance().getToken();
        final String deviceId = CacheTask.getInstance().getDeviceId();

        // create db
        String cacheUserId = CacheTask.getInstance().getUserId();
        // The per-user database must be open before getCurrentUserInfo can read the stored staff
        // record.
        taskDispatcher.initDBIfNeed(cacheUserId);

        StaffInfo staffInfo = taskDispatcher.getCurrentUserInfo();

        // Cleared before the branch, so a relogin below can set a fresh reason.
        reLoginType = null;
        // A missing local staff record means the cached session cannot be rebuilt, so the user is
        // sent back to the login screen instead.
        if (staffInfo == null) {
            RceLog.w(TAG, "can not get myStaff from db, db upgrade maybe. need relogin");
            taskDispatcher.reLogin(ReLoginType.TYPE_NOT_LOGIN);
        } else {
            // The refresh call is asynchronous; its callback only updates the IM user cache,
            // reloads presence and stamps the refresh time, and a failure is just logged.
            internalRefreshLogin(account, deviceId, LoginStatus.LOGIN_STATUS.online, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo info) {
                    if (info != null && info.getStaffInfo() != null) {
                        final StaffInfo refreshStaffInfo = info.getStaffInfo();
                        // Uri.parse needs a non-null string, so a missing portrait becomes an
                        // empty Uri.
                        String userPortrait = refreshStaffInfo.getPortraitUrl() == null ? "" : refreshStaffInfo
                                .getPortraitUrl();

                        UserInfo userInfo = new UserInfo(refreshStaffInfo.getUserId(), refreshStaffInfo.getName(),
                                Uri.parse(userPortrait));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }

                    getUserOnlineStatus();
                    CacheTask.getInstance().cacheRefreshTime();
                }

                @Override
                public void onFail(RceErrorCode code, LoginInfo info) {
                    RceLog.e(TAG, "internalRefreshLogin : " + code);
                }
            });
            // Login success is reported right away from cached data, without waiting for the
            // refresh reply; the true flag marks it as a cache login.
            taskDispatcher.loginSuccess(token, staffInfo, true);
            EventBus.getDefault().post(new Event.SyncStartEvent());
        }
    }

    /**
     * 刷新登录
     */
    private void internalRefreshLogin(String account, String deviceId, LoginStatus.LOGIN_STATUS status, final LoginCallback callback) {
        // Builds the same body as internalLogin minus the password and posts it to the refresh
        // endpoint; the callback gets the server's LoginInfo unchanged.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("username", account);
        Map<String, String> agent = new HashMap<>();
        agent.put("platform", "Android");
        agent.put("device_id", deviceId);
        paramMap.put("agent", agent);
        paramMap.put("status", status.name());
        // When HttpClientHelper runs in encrypted mode, a new AES key is made for this request and
        // sent to the server wrapped with the configured RSA public key.
        if (HttpClientHelper.isEncrypt()) {
            // 130 random bits are written in base 32, hashed with MD5 and cut to the first 16
            // characters, giving a 16-character key string.
            String aes = MD5Util.getStringMD5(new BigInteger(130, new SecureRandom()).toString(32))
                    .substring(0, 16);
            // The plain key is stored on HttpClientHelper before the request is posted; only the
            // RSA-wrapped copy goes into the body.
            HttpClientHelper.setAesKey(aes);
            String key = FeatureConfigManager.getInstance().getPublicKey();
            JSONObject jsonObject = new JSONObject();
            try {
                aes = RSAUtil.encrypt(aes, key);
            } catch (Exception e) {
                LogUtil.exception(e);
            }
            try {
                jsonObject.put("aes", aes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // extra is sent as a JSON string such as {"aes":"…"}, not as a nested map.
            paramMap.put("extra", jsonObject.toString());
        }

        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("app_version", DeviceInfoUtils.getVersionName(context));
        deviceInfo.put("app_version_code", DeviceInfoUtils.getVersionCode(context));
        // Only the exact China locale value maps to "zh-CN"; every other language, including other
        // Chinese locales, is reported as "en-US".
        String language = LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh-CN" : "en-US";
        deviceInfo.put("app_language", language);
        deviceInfo.put("os_version", DeviceInfoUtils.getBuildVersion());
        deviceInfo.put("device_name", DeviceInfoUtils.getPhoneBrand());
        deviceInfo.put("device_model", DeviceInfoUtils.getPhoneModel());
        deviceInfo.put("network", DeviceInfoUtils.getCurrentNetType(context));
        deviceInfo.put("timezone", DeviceInfoUtils.getCurrentTimeZone());
        deviceInfo.put("operator", DeviceInfoUtils.getProvidersName(context));
        // The imei field is filled with the IM library's device id for this context.
        deviceInfo.put("imei", DeviceUtils.getDeviceId(context));
        deviceInfo.put("package_name", context.getPackageName());
        paramMap.put("device_info", deviceInfo);

        // Asks the server for the reduced staff record in the reply.
        paramMap.put("with_minimal_staff", true);
        taskDispatcher.getHttpClientHelper()
                .post(USER_LOGIN_REFRESH, paramMap, new HttpClientHelper.ResultCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        if (callback != null) callback.onSuccess(loginInfo);
                    }

                    @Override
                    public void onFail(RceErrorCode error, LoginInfo loginInfo) {
                        if (callback != null) callback.onFail(error, loginInfo);
                    }
                });
    }

    /**
     * 登录
     */
    private void internalLogin(String account, String pwd, LoginStatus.LOGIN_STATUS status, String deviceId, final LoginCallback callback) {
        // Same body as internalRefreshLogin plus the RSA-encrypted password; the endpoint is
        // chosen by whether a public key is configured.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("username", account);
        paramMap.put("password", RSAUtils.encrypt(pwd));
        Map<String, String> agent = new HashMap<>();
        agent.put("platform", "Android");
        agent.put("device_id", deviceId);
        paramMap.put("agent", agent);
        paramMap.put("status", status.name());
        if (HttpClientHelper.isEncrypt()) {
            String aes = MD5Util.getStringMD5(new BigInteger(130, new SecureRandom()).toString(32))
                    .substring(0, 16);
            HttpClientHelper.setAesKey(aes);
            String key = FeatureConfigManager.getInstance().getPublicKey();
            JSONObject jsonObject = new JSONObject();
            try {
                aes = RSAUtil.encrypt(aes, key);
            } catch (Exception e) {
                LogUtil.exception(e);
            }
            try {
                jsonObject.put("aes", aes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramMap.put("extra", jsonObject.toString());
        }

        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("app_version", DeviceInfoUtils.getVersionName(context));
        deviceInfo.put("app_version_code", DeviceInfoUtils.getVersionCode(context));
        String language = LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh-CN" : "en-US";
        deviceInfo.put("app_language", language);
        deviceInfo.put("os_version", DeviceInfoUtils.getBuildVersion());
        deviceInfo.put("device_name", DeviceInfoUtils.getPhoneBrand());
        deviceInfo.put("device_model", DeviceInfoUtils.getPhoneModel());
        deviceInfo.put("network", DeviceInfoUtils.getCurrentNetType(context));
        deviceInfo.put("timezone", DeviceInfoUtils.getCurrentTimeZone());
        deviceInfo.put("operator", DeviceInfoUtils.getProvidersName(context));
        deviceInfo.put("imei", DeviceUtils.getDeviceId(context));
        deviceInfo.put("package_name", context.getPackageName());
        paramMap.put("device_info", deviceInfo);
        paramMap.put("with_minimal_staff", true);
        // An empty or null public key selects /user/login, any non-empty key /user/security_login;
        // the password, reset, change and register calls below choose their endpoints the same
        // way.
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_LOGIN : USER_SECURITY_LOGIN, paramMap, new HttpClientHelper.ResultCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (callback != null) callback.onSuccess(loginInfo);
            }

            @Override
            public void onFail(RceErrorCode error, LoginInfo loginInfo) {
                if (callback != null) callback.onFail(error, loginInfo);
            }
        });
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param pwd     密码
     * @param status  登录状态
     */
    public void login(final String account, final String pwd, LoginStatus.LOGIN_STATUS status) {
        // Full password login: authenticate, cache credentials, then load the complete staff
        // record before announcing success to the dispatcher.
        TimerLogUtil.tick("IM Login Start");
        // The device id is derived with the IM app key and the same value is cached with the login
        // info, so loginWithCache sends it again on refresh.
        final String deviceId = DeviceUtils.getDeviceId(context,
                FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
        // Any earlier re-login reason is dropped as soon as a new login starts.
        reLoginType = null;
        internalLogin(account, pwd, status, deviceId, new LoginCallback() {
            @Override
            public void onSuccess(final LoginInfo loginInfo) {
                TimerLogUtil.tick("Login onSuccess");
                // cache login info
                CacheTask.getInstance().cacheRefreshTime();
                CacheTask.getInstance().cacheAppKey(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
                getUserOnlineStatus();
                // The callback expects LoginInfo to carry a staff record on success; its portrait
                // URLs are kept because the record fetched below replaces this one.
                final StaffInfo staffInfo = loginInfo.getStaffInfo();
                final String portraitBigUrl = staffInfo.getPortraitBigUrl();
                final String portraitUrl = staffInfo.getPortraitUrl();

                // 缓存重要信息
                CacheTask.getInstance().cacheLoginInfo(staffInfo.getUserId(), account,
                        loginInfo.getToken(), deviceId, loginInfo.getPwdSecurity(), true);

                // Updates the IM user cache right away so conversations show the right name and
                // avatar before the full staff fetch returns.
                String userPortrait = staffInfo.getPortraitUrl() == null ? "" : staffInfo.getPortraitUrl();
                UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(userPortrait));
                RongIM.getInstance().refreshUserInfoCache(userInfo);

                TimerLogUtil.tick("Login getStaffInfo Start");
                // loginSuccess is only reached through this callback; if getStaffInfo fails, loginFail is.
                UserTask.getInstance().getStaffInfo(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {

                    @Override
                    public void onSuccessOnUiThread(StaffInfo localStaffInfo) {
                        TimerLogUtil.tick("UserTask.getStaffInfo#onSuccessOnUiThread");
                        // The fetched record lacks the login-specific fields, so user type and
                        // both portrait URLs are copied from the login reply before use.
                        localStaffInfo.setUserType(loginInfo.getUserType());
                        // 使用登录返回的头像地址
                        localStaffInfo.setPortraitBigUrl(portraitBigUrl);
                        localStaffInfo.setPortraitUrl(portraitUrl);
                        // false marks a password login, unlike the true passed by loginWithCache.
                        taskDispatcher.loginSuccess(loginInfo.getToken(), localStaffInfo, false);
                        TimerLogUtil.tick("taskDispatcher.loginSuccess");
                        EventBus.getDefault().post(new Event.SyncStartEvent());

                        // The merged record, memberships and code are stored after loginSuccess
                        // and the sync event have already been dispatched.
                        UserTask.getInstance().saveStaffInfoToDb(localStaffInfo);

                        List<InternalOrganizationNodeInfo> organizationNodeInfoList = toInternalOrganizationNodeInfoList(localStaffInfo);
                        if (organizationNodeInfoList != null && organizationNodeInfoList.size() > 0) {
                            // Existing organization rows for this user are removed first, so rows
                            // for departments the user has left do not remain next to the new
                            // ones.
                            OrganizationTask.getInstance().deleteOrganizationMemberInfo(localStaffInfo.getUserId(), organizationNodeInfoList);
                        }
                        // Called even when the list is empty, with an empty string as its first
                        // argument.
                        OrganizationTask.getInstance().saveOrganizationMemberInfoToDb("", organizationNodeInfoList);

                        CacheTask.getInstance().cacheCode(localStaffInfo.getCode());
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        taskDispatcher.loginFail(errorCode, loginInfo);
                    }
                });
                TimerLogUtil.tick("Login onSuccess end");
            }

            @Override
            public void onFail(RceErrorCode code, LoginInfo loginInfo) {
                // A failure of the first request reaches the dispatcher directly, with no caching
                // or staff fetch.
                taskDispatcher.loginFail(code, loginInfo);
            }
        });
    }

    /**
     * 用户登录状态查询
     */
    private void getUserOnlineStatus() {
        // Sends a PUT with an empty map; the server answers with the user's login statuses.
        Map<String, Object> paramMap = new HashMap<>();
        taskDispatcher.getHttpClientHelper().put(USER_ONLINE_STATUS, paramMap, new HttpClientHelper.Callback<LoginStatusInfo>() {
            @Override
            public void onSuccess(LoginStatusInfo infoResult) {
                // A null result leaves the previous statuses and fires no event.
                if (infoResult == null) {
                    return;
                }
                // Replaces the whole list, dropping any entries added earlier by
                // updateLoginStatuses.
                loginStatuses = infoResult.getLoginStatus();
                EventBus.getDefault().post(new Event.LoginStatusEvent(loginStatuses));
                RceLog.i(TAG, "getUserOnlineStatus : " + loginStatuses);
            }

            @Override
            public void onFail(RceErrorCode error) {
                RceLog.i(TAG, "getUserOnlineStatus : " + error.toString());
            }
        });
    }

    /**
     * Turns each organization membership of the staff into a node row linking the staff to that
     * parent; the result is never null and is empty when there are no memberships.
     */
    private List<InternalOrganizationNodeInfo> toInternalOrganizationNodeInfoList(StaffInfo staffInfo) {
        List<OrganizationMemberInfo> organizationMemberInfoList = staffInfo.getOrganizationMemberInfoList();
        List<InternalOrganizationNodeInfo> infoList = new ArrayList<>();
        if (organizationMemberInfoList != null) {
            InternalOrganizationNodeInfo nodeInfo;
            for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfoList) {
                nodeInfo = new InternalOrganizationNodeInfo();
                nodeInfo.setParentUid(organizationMemberInfo.getId());
                // Member type, member id and update time come from the staff record and are the
                // same on every row; parent id, order, path and parent type come from the
                // membership.
                nodeInfo.setMemberType(staffInfo.getUserType().getValue());
                nodeInfo.setMemberUid(staffInfo.getUserId());
                nodeInfo.setOrder(organizationMemberInfo.getOrder());
                nodeInfo.setUpdateDt(staffInfo.getUpdateDt());
                nodeInfo.setPath(organizationMemberInfo.getPath());
                nodeInfo.setParentType(organizationMemberInfo.getType().getValue());
                infoList.add(nodeInfo);
            }
        }
        return infoList;
    }

    /**
     * 校验账号当前密码
     */
    public void verifyPwd(String password, final Callback<Boolean> callback) {
        // Success is reported to the callback as null; the Boolean from the server is not passed
        // on, and only the request outcome tells the caller anything.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("password", RSAUtils.encrypt(password));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_VERIFY_PASSWORD : USER_SECURITY_VERIFY_PASSWORD, paramMap, new HttpClientHelper.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBooleanInfo) {
                if (callback != null) callback.onSuccess(null);
            }

            @Override
            public void onFail(RceErrorCode error) {
                if (callback != null) callback.onFail(error);
            }
        });

    }

    /**
     * 注销
     */
    public void logout(final BooleanResultCallback callback) {
        RceLog.i(TAG, "logout");
        // The local logout runs on both server success and failure, so the device always signs out
        // even when offline.
        taskDispatcher.getHttpClientHelper().post(USER_LOGOUT, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                logoutImpl(callback);
            }

            @Override
            public void onFail(RceErrorCode error) {
                logoutImpl(callback);
            }
        });
    }

    /**
     * Order: cached credentials are cleared, then the dispatcher tears down the session, and only
     * then is the caller told on the UI thread.
     */
    private void logoutImpl(BooleanResultCallback callback) {
        CacheTask.getInstance().clearAllCache();
        taskDispatcher.logout();
        if (callback != null) {
            callback.onTrueOnUiThread();
        }
    }

    /**
     * Drops every observer at once, including ones registered by other screens.
     */
    public void clearLoginStateObserver() {
        loginStateObservers.clear();
    }

    /**
     * 登录状态观察者添加
     *
     * @param loginStateObserver 登录状态观察者
     */
    public void addLoginStateObserver(LoginStateObserver loginStateObserver) {
        // No duplicate check: adding the same observer twice makes it receive every callback
        // twice.
        loginStateObservers.add(loginStateObserver);
    }

    /**
     * 登录状态观察者移除
     *
     * @param loginStateObserver 登录状态观察者
     */
    public void removeLoginStateObserver(LoginStateObserver loginStateObserver) {
        // ArrayList.remove drops only the first matching entry, so an observer added twice needs
        // two removals.
        loginStateObservers.remove(loginStateObserver);
    }

    /**
     * 请求验证码
     *
     * @param userName 用户名
     * @param callback 返回验证码
     */
    public void requestCode(String userName, final SimpleResultCallback<String> callback) {
        // The user name goes straight into the path; for example "alice" gives
        // /user/resetpwd/send_code/alice. It is not URL-encoded here.
        String url = String.format(USER_REQUEST_CODE, userName);

        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<VerifyCodeInfo>() {
            @Override
            public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
                if (callback != null)
                    callback.onSuccess(verifyCodeInfo.getCode());
            }

            @Override
            public void onFail(RceErrorCode error) {
                if (callback != null)
                    callback.onFail(error);
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param userName 用户名
     * @param code     验证码
     * @param callback 验证token
     */
    public void verifyCode(String userName, String code, final SimpleResultCallback<String> callback) {
        // Both values become path segments, e.g. "alice" and "1234" give
        // /user/verify_code/alice/1234; the code from the reply is returned for use as verifyToken
        // in resetPassword.
        String url = String.format(USER_VERIFY_CODE, userName, code);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<VerificationCodeInfo>() {
            @Override
            public void onSuccess(VerificationCodeInfo tokenInfo) {
                if (callback != null) callback.onSuccess(tokenInfo.getCode());
            }

            @Override
            public void onFail(RceErrorCode error) {
                if (callback != null) callback.onFail(error);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param userName    用户名
     * @param newPassword 新密码
     * @param verifyToken 验证token
     * @param callback    修改密码结果
     */
    public void resetPassword(String userName, String newPassword, String verifyToken, final BooleanResultCallback callback) {
        // verifyToken is the value returned by verifyCode; the new password is RSA-encrypted while
        // the token and user name are sent as plain text.
        Map<String, String> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        params.put("new_password", RSAUtils.encrypt(newPassword));
        params.put("user_name", userName);
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_RESET_PWD : USER_SECURITY_RESET_PWD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode error) {
                if (callback != null) callback.onFail(error);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param newPassword 新密码
     * @param oldPassword 旧密码
     * @param callback    修改密码结果
     */
    public void changePassword(String newPassword, String oldPassword, final BooleanResultCallback callback) {
        // Both passwords are RSA-encrypted; the reply body is ignored and success is reported as
        // true.
        Map<String, String> params = new HashMap<>();
        params.put("new_password", RSAUtils.encrypt(newPassword));
        params.put("old_password", RSAUtils.encrypt(oldPassword));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_CHANGE_PWD : USER_SECURITY_CHANGE_PWD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo changePasswordInfo) {
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode error) {
                if (callback != null) callback.onFail(error);
            }
        });
    }

    /**
     * 请求验证码
     */
    public void registerRequestCode(String phone, final SimpleResultCallback<String> callback) {
        // The phone number fills the path placeholder; the variable holds the URL, not a code.
        String code = String.format(USER_REGISTER_GET_VERIFY_CODE, phone);
        taskDispatcher.getHttpClientHelper().post(code, new HttpClientHelper.Callback<VerifyCodeInfo>() {
            @Override
            public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
                if (callback != null)
                    callback.onSuccess(verifyCodeInfo.getCode());
            }

            @Override
            public void onFail(RceErrorCode error) {
                if (callback != null)
                    callback.onFail(error);
            }
        });
    }

    /**
     * 访客注册
     */
    public void visitorRegister(String name, String zip, String tel, String token, String pwd, @NonNull final SimpleResultCallback<RegisterInfo> callback) {
        // The callback is annotated @NonNull and called without a null check, unlike most methods
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("zip", zip);
        params.put("tel", tel);
        params.put("verify_token", token);
        params.put("password", RSAUtils.encrypt(pwd));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_REGISTER : USER_SECURITY_REGISTER, params, new HttpClientHelper.Callback<RegisterInfo>() {
            @Override
            public void onSuccess(RegisterInfo registerInfo) {
                callback.onSuccess(registerInfo);
            }

            @Override
            public void onFail(RceErrorCode error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Plain GET with no parameters; the parsed ServerInfo is handed to the required callback as it
     * is.
     */
    public void getServerInfo(final @NonNull SimpleResultCallback<ServerInfo> callback) {
        taskDispatcher.getHttpClientHelper().get(SERVER_INFO, new HttpClientHelper.Callback<ServerInfo>() {
            @Override
            public void onSuccess(ServerInfo info) {
                callback.onSuccess(info);
            }

            @Override
            public void onFail(RceErrorCode error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 获取在线状态
     */
    public List<LoginStatusInfo.LoginStatusEntity> getLoginStatuses() {
        return loginStatuses;
    }

    /**
     * Entries are matched by title: a match gets the message's value and update time, otherwise a
     * new entry is appended. Example: with [{title "Login_Status_PC"}], a message titled
     * "Login_Status_PC" updates that entry in place, while one with a new title adds a second
     * entry.
     */
    void updateLoginStatuses(PresenceNotificationMessage obj) {
        final LoginStatusInfo.LoginStatusEntity statusEntity = new LoginStatusInfo.LoginStatusEntity(
                obj.getType(), obj.getTargetId(), obj.getTitle(), obj.getValue(), obj.getUpdateDt());
        if (loginStatuses != null) {
            boolean found = false;
            for (LoginStatusInfo.LoginStatusEntity status : loginStatuses) {
                if (status.getTitle().equals(statusEntity.getTitle())) {
                    status.setValue(statusEntity.getValue());
                    status.setUpdateDt(statusEntity.getUpdateDt());
                    found = true;
                    // Titles are treated as unique, so the search stops at the first match.
                    break;
                }
            }
            if (!found) {
                loginStatuses.add(statusEntity);
            }
        } else {
            // With no list yet, the message becomes the only entry until the next full fetch
            // replaces the list.
            loginStatuses = new ArrayList<>();
            loginStatuses.add(statusEntity);
        }
    }
}
