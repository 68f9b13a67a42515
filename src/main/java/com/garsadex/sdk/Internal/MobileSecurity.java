/*
 * Wraps a native SDK instance, loaded from the emmsdk library, behind Java methods for
 * initialization, authentication, tunnel and policy control, and listener management. initSDK must
 * run first. It verifies the app signature, finalizes the flag bits and stores the native handle
 * in mNativePtr, which each method guarded by ensureNativePtr checks before handing it to a native
 * call. Non-zero or negative native results become SFException, and bad arguments become
 * IllegalArgumentException. Listener registrations are kept in per-kind maps from listener to the
 * native handle returned at registration, so unregister and clear can pass that handle back. close
 * destroys the native instance and zeroes the handle.
 */
package com.garsadex.sdk.Internal;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.garsadex.sandbox.common.SandboxInitializer;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFException;
import com.garsadex.sdk.base.SFLineResultListener;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFRaiseAuthorListener;
import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.base.SFRegetSmsListener;
import com.garsadex.sdk.base.SFResetPasswordListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSDKOptions;
import com.garsadex.sdk.base.SFTcpServerDisconnectListener;
import com.garsadex.sdk.base.SFTunnelStatus;
import com.garsadex.sdk.base.SFTunnelStatusListener;
import com.garsadex.sdk.base.SFUpdatePolicyErrorCode;
import com.garsadex.sdk.base.SFUploadLogListner;
import com.garsadex.sdk.base.SFVersionListener;
import com.garsadex.sdk.base.interval.AuthResultListener;
import com.garsadex.sdk.device.DeviceIdCacheManager;
import com.garsadex.sdk.device.StoreInfoManager;
import com.garsadex.sdk.json.JsonValidator;
import com.garsadex.sdk.utils.AppSignatureUtils;
import com.garsadex.sdk.utils.IoUtils;
import com.garsadex.sdk.utils.SFLogN;

import java.io.Closeable;
import java.io.InputStream;
import java.net.IDN;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Closeable so the native instance can be released through try-with-resources or an
 * explicit close; after that, every method guarded by ensureNativePtr throws SFException.
 */
public class MobileSecurity implements Closeable {
    private static final String TAG = "MobileSecurity";

    /**
     * Keys are the caller's listener objects, so identity follows their equals and hashCode; in
     * this map an entry is stored even when native registration returned 0.
     */
    private Map<SFTunnelStatusListener,Long> mTunnelStatusListeners;// 管理监听,保存指针

    /**
     * Unlike the tunnel map, an entry is stored here only when native registration returned a
     * non-zero handle.
     */
    private Map<SFTcpServerDisconnectListener, Long> mTcpServerDisconnectListeners; // 管理断线监听，保存指针

    /**
     * Entries are stored only for non-zero handles, so a failed registration can be retried later.
     */
    private Map<SFVersionListener, Long> mVersionListeners; // 管理版本监听，保存指针

    /**
     * Entries are stored for any native result except -1, so a 0 handle can appear here.
     */
    private Map<SFLogoutListener, Long> mLogoutListeners; // 管理下线监听，保存指针

    /**
     * Holds the adapter handed to native code by setAuthResultListener, keeping a Java reference
     * to it; each call replaces it.
     */
    private AuthResultListener mAuthResultListener=null;



    /**
     * Runs once per object: a call after success is ignored with a warning. mInited is set only at
     * the very end, so if any step throws (signature check, flag validation, native creation), a
     * later call runs the whole sequence again.
     */
    protected synchronized void initSDK(Context context, SFSDKMode mode, int flags, Map<SFSDKExtras, String> extraMap) {
        if(mInited){
            SFLogN.warn(TAG, "You have initialized this object and cannot be initialized twice,"
                    + " this time will be ignored!");
            return;
        }

        // Prefers the application context so no Activity is held in the field, falling back to the
        // given context when getApplicationContext returns null.
        mAppContext = context.getApplicationContext() == null ? context : context.getApplicationContext();

        // Garsadex Sdk 初始化.
        GarsadexCore.init(context);

        DeviceIdCacheManager.getInstance().init(mAppContext);

        SandboxInitializer.init();

        final String packageName = context.getPackageName();
        final String signature = AppSignatureUtils.getSignature(context);

        // An empty signature and a rejection by the native check both end in SFException before
        // any native instance exists.
        if (TextUtils.isEmpty(signature) || !checkAppSignature(packageName, signature)) {
            throwNativeExcuException();
        }

        // 标记当前是主进程还是子进程
        if (isMainProcess(context)) {
            // Exactly one process bit is ORed in: 0x400 when isMainProcess matches the process
            // name to the package name, 0x1000 otherwise.
            flags = flags | 0x400;
        } else {
            flags = flags | 0x1000;
        }
        // 0x2 与 0x4 都未设置时默认设置 0x2
        if (((flags & 2) == 0)
                && ((flags & 4) == 0)) {
            // Worked example: a caller passing 0 in the main process gets 0 | 0x400 = 1024; bits 2
            // and 4 are both clear, so this becomes 1026. A caller passing 4 keeps 4 and gets no 2
            // added.
            flags = flags | 2;
        }
        // Valid range is 1 to 16383. The process bit already guarantees at least 1024, so only a
        // caller value with bit 0x4000 or higher, or a negative value, throws here.
        checkFlagsIsVaild(flags);

        Map<String, String> nativeMap = checkAndConvertExtraMap(extraMap);
        // A negative handle is treated as a native failure and zeroed so ensureNativePtr rejects
        // later calls; a zero handle is reported as OutOfMemoryError.
        mNativePtr = createInstanceNative(mode.intValue(), flags, nativeMap);
        if (mNativePtr < 0){
            mNativePtr = 0;
            throwNativeExcuException();
        } else if (mNativePtr == 0) {
            throw new OutOfMemoryError("out of memory.");
        }

        // Assigned only once the handle is valid; mFlags keeps the final value with the process
        // and default bits, which updatePolicy later tests.
        mSDKMode = mode;
        mInited = true;
        mFlags = flags;
        printVersionInfo();
    }

    /**
     * Creates only the empty listener maps; no native instance exists until initSDK succeeds, so
     * guarded methods throw before that.
     */
    protected MobileSecurity() {
        mTunnelStatusListeners = new HashMap<>();
        mTcpServerDisconnectListeners = new HashMap<>();
        mVersionListeners = new HashMap<>();
        mLogoutListeners = new HashMap<>();
    }


    static {
        // Runs when the class is initialized, binding every native method below; if the library is
        // missing, System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("emmsdk");

    }
    /**
     * 资源释放
     */
    @Override
    public synchronized void close() {
        // Zeroing the handle makes a second close a no-op and makes guarded methods throw
        // afterwards; mInited stays true, so initSDK on the same object still returns early.
        if (mNativePtr != 0) {
            destroyInstanceNative(mNativePtr);
            mNativePtr = 0;
        }
    }

    /**
     * Checks run in order: native handle, null key, empty value, JSON syntax; the value reaches
     * native code unchanged under the key's string form.
     */
    protected synchronized void setSDKOptions(SFSDKOptions key, String value) {
        ensureNativePtr();
        if (key == null) {
            throwIllegalArgumentException("key不能为空！");
        }
        if (TextUtils.isEmpty(value)) {
            throwIllegalArgumentException("value不能为空！");
        }
        if (!JsonValidator.isJson(value)) {
            throwIllegalArgumentException("value不是json字符串");
        }
        setOptionsNative(mNativePtr, key.stringValue(), value);
    }

    /**
     * A null key throws; the native string is returned as is.
     */
    protected synchronized String getOptions(SFSDKOptions key) {
        ensureNativePtr();
        if (key == null) {
            throwIllegalArgumentException("key不能为空！");
        }
        return getOptionsNative(mNativePtr, key.stringValue());
    }

    /**
     * Does not touch the native instance; an empty or null path is logged and null is returned
     * instead of throwing.
     */
    protected synchronized String packLog(String zipPath) {
        if (TextUtils.isEmpty(zipPath)) {
            SFLogN.error2(TAG, "packLog failed", "zipPath is empty, path: " + zipPath);
            return null;
        }
        return SFLogN.packLog(zipPath);
    }

    /**
     * Not synchronized and needs no native instance; the outcome reaches the listener through
     * SFLogN.
     */
    protected void uploadLogReport(SFUploadLogListner listener) {
        SFLogN.uploadLogs(listener);
    }

    /**
     * The host is stripped of all whitespace and must then be non-empty, the user name must be
     * non-empty, and the password only needs to be non-null, so an empty password is accepted.
     */
    protected synchronized void startPasswordAuth(String host, String userName, String userPsw) {
        ensureNativePtr();
        host = getStringWithoutSpace(host);
        if (TextUtils.isEmpty(host)) {
            throwIllegalArgumentException("url不合法！");
        }
        if (TextUtils.isEmpty(userName)) {
            throwIllegalArgumentException("用户名不能为空！");
        }
        if (null == userPsw) {
            throwIllegalArgumentException("passWord不能为空！");
        }
        // IDN.toASCII turns an internationalized host into its ASCII form and throws
        // IllegalArgumentException for labels it cannot convert; credentials go under fixed map
        // keys with a fixed login path.
        host = IDN.toASCII(host);
        Map<String, String> map = new HashMap<String, String>();
        map.put("svpn_name", userName);
        map.put("svpn_password", userPsw);
        int ret = startPrimaryAuthNative(mNativePtr, host, "/por/login_psw.csp", map);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    /**
     * Mirrors startPasswordAuth, but here the certificate path must be non-empty while the
     * password is not checked and goes into the map unchanged, null included.
     */
    protected synchronized void startCertAuth(String host,  String P12Path, String password) {
        ensureNativePtr();
        host = getStringWithoutSpace(host);
        if (TextUtils.isEmpty(host)) {
            throwIllegalArgumentException("url不合法！");
        }
        if (TextUtils.isEmpty(P12Path)) {
            throwIllegalArgumentException("证书路径不能为空！");
        }



        Map<String, String> map = new HashMap<String, String>();
        map.put("svpn_cert_path", P12Path);
        map.put("svpn_cert_password", password);


        host = IDN.toASCII(host);
        // The catch prints the stack trace and rethrows the same exception, so the caller still
        // sees the SFException or any runtime exception from the native call.
        try {
            int ret = startPrimaryAuthNative(mNativePtr, host, "/por/login_cert.csp", map);
            if (ret != 0) {
                throwNativeExcuException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }


    }

    protected synchronized boolean supportTicketAuth() {
        ensureNativePtr();
        return supportTicketAuthNative(mNativePtr);
    }

    /**
     * The native boolean is returned directly; false does not throw.
     */
    protected synchronized boolean startTicketAuth() {
        ensureNativePtr();
        return startTicketAuthNative(mNativePtr);
    }

    /**
     * The auth path comes from the caller; a null jsonData becomes an empty string, so native code
     * always gets a non-null value under its key.
     */
    protected synchronized void startPrimaryAuth(String host, String auth, String jsonData) {
        ensureNativePtr();
        host = getStringWithoutSpace(host);
        if (TextUtils.isEmpty(host)) {
            throwIllegalArgumentException("url不合法！");
        }
        if (TextUtils.isEmpty(auth)) {
            throwIllegalArgumentException("认证路径不能为空！");
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("kAuthKeyUserContentData", (null == jsonData) ? "" : jsonData);

        host = IDN.toASCII(host);
        int ret = startPrimaryAuthNative(mNativePtr, host, auth, map);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    /**
     * Only AUTH_TYPE_UNKNOWN is rejected up front; a null type passes that comparison and fails at
     * type.intValue() with NullPointerException, and the map is passed on without any check.
     */
    protected synchronized void doSecondaryAuth(SFAuthType type, Map<String, String> map) {
        ensureNativePtr();
        if (type == SFAuthType.AUTH_TYPE_UNKNOWN) {
            throwIllegalArgumentException("参数错误! 可能原因\u30001.认证类型非法");
        }
        int ret = doSecondaryAuthNative(mNativePtr, type.intValue(), map);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    protected synchronized void logout() {
        ensureNativePtr();
        logoutNative(mNativePtr);
    }

    protected synchronized void cancelAuth() {
        ensureNativePtr();
        cancelNative(mNativePtr);
    }

    /**
     * Only positive codes are mapped: for example, a native result of 0 or -1 is logged and
     * AuthStatusNone is returned.
     */
    protected synchronized SFAuthStatus getAuthStatus() {
        ensureNativePtr();
        int status = getAuthStatusNative(mNativePtr);
        if (status > 0) {
            return SFAuthStatus.valueOf(status);
        } else {
            SFLogN.error(TAG, "getAuthStatus error status:" + status);
            return SFAuthStatus.AuthStatusNone;
        }
    }

    /**
     * Not synchronized. A null listener is still wrapped in an AuthResultAdapter, so native code
     * always receives a non-null object; the native return value is ignored.
     */
    protected void setAuthResultListener(SFAuthResultListener listener) {
        ensureNativePtr();
        if(listener==null){
            SFLogN.info(TAG,"setAuthResultListener listener is null, will no auth call back.");
        }

        mAuthResultListener = new AuthResultAdapter(this, listener);
        setAuthListenerNative(mNativePtr, mAuthResultListener);
    }


    /**
     * An empty urls string or a null listener only logs and returns, with no exception; the whole
     * string is converted by a single IDN.toASCII call.
     */
    protected void startSelectLine(String urls, SFLineResultListener listener) {
        if (TextUtils.isEmpty(urls)) {

            SFLogN.error2(TAG, "startSelectLine failed", "host is empty:" + urls);
            return;
        }

        if (listener == null) {
            SFLogN.error2(TAG, "startSelectLine failed", "listener is null");
            return;
        }
        String ascii = IDN.toASCII(urls);

        startSelectLineNative(mNativePtr, ascii, listener);
    }

    protected String getSelectLineUrl() {

        // Reads a native configuration value by key; the result, possibly null, is returned as is.
        String selectLine = getInternalConfNative(mNativePtr, "selectLine");
        return selectLine;
    }

    protected boolean isAutoLoginEnabled() {

        String autoLogin = getInternalConfNative(mNativePtr, "enableautologin");
        // Only the exact string "1" gives true; null or any other value gives false.
        return "1".equals(autoLogin);

    }

    protected boolean isSavePwdEnabled() {

        String isSavePwd = getInternalConfNative(mNativePtr, "enablesavepwd");
        // Same rule as isAutoLoginEnabled: only "1" counts as enabled.
        return "1".equals(isSavePwd);

    }

    protected String getAworkName() {

        String  stringNative = getInternalConfNative(mNativePtr, "aworkName");
        return stringNative;
    }

    protected void registerTunnelStatusListener(SFTunnelStatusListener listener) {
        ensureNativePtr();
        ensureVpnMode();
        synchronized (mTunnelStatusListeners) {
            // Any existing entry, even one holding handle 0, counts as registered, so a failed
            // registration is not retried until the listener is unregistered.
            Long listenerPtr = mTunnelStatusListeners.get(listener);
            if (listenerPtr != null) {
                SFLogN.warn(TAG, "already register, noting to do.");
                return;
            }

            long ptr = registerTunnelListenerNative(mNativePtr, listener);
            if (ptr == 0) {
                SFLogN.error(TAG, "register Native TunnelStatusListener failed!");
            }
            // Stored even when the handle is 0; unregister then only removes the map entry without
            // a native call.
            mTunnelStatusListeners.put(listener, ptr);
        }
    }

    protected void unregisterTunnelStatusListener(SFTunnelStatusListener listener) {
        ensureNativePtr();
        ensureVpnMode();
        synchronized (mTunnelStatusListeners) {
            Long listenerPtr = mTunnelStatusListeners.get(listener);
            if (listenerPtr != null) {
                // Handle 0 means native registration failed, so only the map entry is dropped; a
                // listener that was never registered is ignored.
                if (listenerPtr != 0) {
                    unregisterTunnelListenerNative(mNativePtr, listenerPtr);
                }
                mTunnelStatusListeners.remove(listener);
            }
        }
    }

    protected void clearTunnelStatusListeners() {
        ensureNativePtr();
        ensureVpnMode();
        synchronized (mTunnelStatusListeners) {
            // Each stored handle is unboxed and released, and the map is emptied under the same
            // lock, so no register or unregister on this map can interleave.
            for (long ptr : mTunnelStatusListeners.values()) {
                if (ptr != 0) {
                    unregisterTunnelListenerNative(mNativePtr, ptr);
                }
            }
            mTunnelStatusListeners.clear();
        }
    }

    protected void registerTcpServerDisconnectedListener(SFTcpServerDisconnectListener listener) {
        ensureNativePtr();
        synchronized (mTcpServerDisconnectListeners) {
            Long listenerPtr = mTcpServerDisconnectListeners.get(listener);
            if (listenerPtr != null) {
                SFLogN.warn(TAG, "registerTcpServerDisconnectedListener already register, nothing to do.");
                return;
            }

            long ptr = registerTcpDisconnectedListenerNative(mNativePtr, listener);
            // On failure nothing is stored, so a later call tries native registration again.
            if (ptr == 0) {
                SFLogN.error(TAG, "registerTcpDisconnectedListenerNative failed!");
            } else {
                mTcpServerDisconnectListeners.put(listener, ptr);
            }
        }
    }

    protected void unregisterTcpServerDisconnectedListener(SFTcpServerDisconnectListener listener) {
        ensureNativePtr();
        synchronized (mTcpServerDisconnectListeners) {
            Long listenerPtr = mTcpServerDisconnectListeners.get(listener);
            if (listenerPtr != null) {
                if (listenerPtr != 0) {
                    unregisterTcpDisconnectedListenerNative(mNativePtr, listenerPtr);
                }
                mTcpServerDisconnectListeners.remove(listener);
            }
        }
    }

    protected void registerVersionChangedListener(SFVersionListener listener) {
        ensureNativePtr();
        synchronized (mVersionListeners) {
            Long listenerPtr = mVersionListeners.get(listener);
            if (listenerPtr != null) {
                SFLogN.warn(TAG, "registerVersionChangedListener already register, nothing to do.");
                return;
            }

            // Same pattern as the TCP disconnect listener: a 0 handle is logged and not stored.
            long ptr = registerVersionChangedListenerNative(mNativePtr, listener);
            if (ptr == 0) {
                SFLogN.error(TAG, "registerVersionChangedListener failed!");
            } else {
                mVersionListeners.put(listener, ptr);
            }
        }
    }

    protected void unregisterVersionChangedListener(SFVersionListener listener) {
        ensureNativePtr();
        synchronized (mVersionListeners) {
            Long listenerPtr = mVersionListeners.get(listener);
            if (listenerPtr != null) {
                if (listenerPtr != 0) {
                    unregisterVersionChangedListenerNative(mNativePtr, listenerPtr);
                }
                mVersionListeners.remove(listener);
            }
        }
    }

    protected void registerLogoutListener(SFLogoutListener listner) {
        ensureNativePtr();
        // A null listener is rejected before the lock is taken.
        if (listner == null) {
            SFLogN.error2(TAG, "registerLogoutListener failed", "listener is null");
            return;
        }

        synchronized (mLogoutListeners) {
            Long listenerPtr = mLogoutListeners.get(listner);
            if (listenerPtr != null) {
                SFLogN.warn(TAG, "listener already register, nothing to do.");
            } else {
                long ptr = registerLogoutListenerNative(mNativePtr, listner);
                // Only -1 is treated as failure; any other value, 0 included, is stored, and
                // unregister and clear skip the native call for 0.
                if (ptr == -1) {
                    SFLogN.error2(TAG, "registerLogoutListenerNative failed", "maybe low memory!");
                } else {
                    mLogoutListeners.put(listner, ptr);
                }
            }
            // Logs the map size whether the listener was added, already present or failed.
            SFLogN.debug(TAG, "after registerLogoutListener size=%d", mLogoutListeners.size());
        }
    }

    protected void unregisterLogoutListener(SFLogoutListener listner) {
        ensureNativePtr();
        if (listner == null) {
            SFLogN.error2(TAG, "unregisterLogoutListener failed", "listener is null");
            return;
        }
        synchronized (mLogoutListeners) {
            Long listenerPtr = mLogoutListeners.get(listner);
            if (listenerPtr != null) {
                if (listenerPtr != 0) {
                    unregisterLogoutListenerNative(mNativePtr, listenerPtr);
                }
                mLogoutListeners.remove(listner);
            }
            SFLogN.debug(TAG, "after unregisterLogoutListener size=%d", mLogoutListeners.size());
        }
    }

    protected void clearLogoutListeners() {
        ensureNativePtr();
        synchronized (mLogoutListeners) {
            // Same release-then-clear sequence as clearTunnelStatusListeners, without the VPN-mode
            // check.
            for (long ptr : mLogoutListeners.values()) {
                if (ptr != 0) {
                    unregisterLogoutListenerNative(mNativePtr, ptr);
                }
            }
            mLogoutListeners.clear();
        }
    }

    /**
     * Checks run in order: policy flag in mFlags, empty input, JSON syntax. A negative native
     * status throws, and any other status is mapped to an SFUpdatePolicyErrorCode.
     */
    protected synchronized SFUpdatePolicyErrorCode updatePolicy(String json) {
        ensureNativePtr();
        // 0x40: FLAGS_SUPPORT_MANAGE_POLICY
        if ((mFlags & 0x40) == 0) {
            throwIllegalArgumentException("FLAGS_SUPPORT_MANAGE_POLICY没有设置不能使用此接口");
        }

        if (TextUtils.isEmpty(json)) {
            throwIllegalArgumentException("参数不能为空！");
        }
        if (!JsonValidator.isJson(json)) {
            throwIllegalArgumentException("参数不是json字符串");
        }
        int status = updatePolicyNative(mNativePtr, json);
        if (status < 0) {
            throwNativeExcuException();
        }
        return SFUpdatePolicyErrorCode.valueOf(status);

    }

    /**
     * An empty string returns false without calling native code; unlike updatePolicy, no JSON
     * check is made here.
     */
    protected synchronized boolean setNetworkWhitelist(String json) {
        ensureNativePtr();
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        return setNetworkWhitelistNative(mNativePtr, json);
    }

    /**
     * The json string is passed to native code without any argument check; only a non-zero result
     * throws.
     */
    protected synchronized void executeAction(String json) {
        ensureNativePtr();
        int ret = executeActionNative(mNativePtr, json);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    /**
     * The signature list is sent only when the app-list call returned 0; each non-zero result
     * throws SFException.
     */
    protected synchronized void setWhiteAppList(String[] apps, String[] sigs) {
        ensureNativePtr();
        int ret = setWhiteAppListNative(mNativePtr, apps);
        if (ret != 0) {
            throwNativeExcuException();
        }
        ret = setWhiteSignatureListNative(mNativePtr, sigs);
        if (ret != 0) {
            throwNativeExcuException();
        }



    }

    protected synchronized String[] getWhiteAppList() {
        ensureNativePtr();
        return getWhiteAppListNative(mNativePtr);
    }

    protected synchronized String[] getWhiteSignatureList() {
        ensureNativePtr();
        return getWhiteSignatureListNative(mNativePtr);
    }

    /**
     * Rejected in sandbox mode. Codes of 0 and above are mapped; a negative code is logged and
     * reported as OFFLINE.
     */
    protected synchronized SFTunnelStatus queryTunnelStatus() {
        ensureNativePtr();
        ensureVpnMode();
        int status = queryTunnelStatusNative(mNativePtr);
        if (status >= 0) {
            return SFTunnelStatus.valueOf(status);
        } else {
            SFLogN.error(TAG, "queryTunnelStatus error status " + status);
            return SFTunnelStatus.OFFLINE;
        }
    }

    /**
     * The listener is passed without a null check; a non-zero native result throws.
     */
    protected synchronized void regetSmsCode(SFRegetSmsListener listener) {
        ensureNativePtr();
        int ret = regetSmsCodeNative(mNativePtr, listener);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    protected synchronized void regetRandCode(SFRegetRandCodeListener listener) {
        ensureNativePtr();
        int ret = regetRandCodeNative(mNativePtr, listener);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    protected synchronized void raiseAuthor(SFRaiseAuthorListener listener) {
        ensureNativePtr();
        int ret = raiseAuthorNative(mNativePtr, listener);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    protected synchronized void resetPassword(String oldName, String newName, SFResetPasswordListener listener) {
        ensureNativePtr();
        int ret = resetPasswordNative(mNativePtr, oldName, newName, listener);
        if (ret != 0) {
            throwNativeExcuException();
        }
    }

    /**
     * Three configuration checks in order. For example, isPubUser "0", isLocal "1" and
     * chg_pwd_enable "1" give true, while a missing isLocal (null) gives false.
     */
    protected synchronized boolean allowResetPassword() {
        ensureNativePtr();
        String isPubUserStr = getInternalConf("isPubUser");
        if (TextUtils.equals(isPubUserStr, "1")) {
            SFLogN.debug(TAG, "pubUser not allowResetPassword");
            return false;
        }
        String isLocalStr = getInternalConf("isLocal");
        if (!TextUtils.equals(isLocalStr, "1")) {
            SFLogN.debug(TAG, "external user not allowResetPassword");
            return false;
        }
        String value = getInternalConf("chg_pwd_enable");
        return TextUtils.equals(value, "1");
    }

    protected synchronized String getSdkVersion() {
        ensureNativePtr();
        return getSdkVersionNative(mNativePtr);
    }

    /**
     * Always throws SFException with a fixed message; the native error code itself is not
     * included.
     */
    private final void throwNativeExcuException() {
        throw new SFException("Native方法执行失败! 可能原因\n" + "1.内存不够 2.参数不合法");
    }

    /**
     * mNativePtr is 0 before initSDK, after a failed initSDK, and after close.
     */
    private final void ensureNativePtr() {
        if (mNativePtr == 0) {
            throw new SFException("native引用为空! 可能原因\n" + "1.您未初始化(请初始化)\n" + "2.初始化失败(检查初始化时传入参数是否正确)");
        }
    }

    /**
     * Throws only in MODE_SANDBOX; every other mode passes.
     */
    private final void ensureVpnMode() {
        if (mSDKMode == SFSDKMode.MODE_SANDBOX) {
            throw new SFException("模式错误! 当前模式不能调用此API");
        }
    }

    private final void ensureSandboxMode() {
        if (mSDKMode == SFSDKMode.MODE_SANDBOX) {
            throw new SFException("模式错误! 当前模式不能调用此API");
        }
    }

    private final void throwIllegalArgumentException(String msg) {
        throw new IllegalArgumentException(msg);
    }

    /**
     * The loop sums 1 + 2 + 4 + ... + 8192 = 16383, the value with the low 14 bits set, so valid
     * flags lie between 1 and 16383.
     */
    private boolean checkFlagsIsVaild(int flags) {
        int maxValidFlags = 0;
        int singleValue = 1;
        while (singleValue < 16384) {
            maxValidFlags += singleValue;
            singleValue = singleValue << 1;
        }
        if (flags > maxValidFlags || flags < 1) {
            throwIllegalArgumentException("flags:" + flags + " is invalid.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null map is passed to native code as null, a null key throws IllegalArgumentException, and
     * values are copied as is, null included.
     */
    private Map<String, String> checkAndConvertExtraMap(Map<SFSDKExtras, String> extraMap){
        if(extraMap==null){
            return null;
        }

        Map<String, String> nativeMap = new HashMap<String, String>();
        for (Map.Entry<SFSDKExtras, String> entry : extraMap.entrySet()) {
            if(entry.getKey()==null){
                throwIllegalArgumentException("key不能为空！");
            }
            nativeMap.put(entry.getKey().stringValue(), entry.getValue());
        }
        return nativeMap;
    }

    /**
     * Any failure opening or reading the asset is swallowed; closeQuietly in finally also gets the
     * null stream left when open failed.
     */
    private void printVersionInfo(){
        InputStream is=null;
        try{
            is= mAppContext.getAssets().open("version.txt");
            String str= IoUtils.readString(is, "UTF-8");
            SFLogN.info(TAG,"version:\n"+str);
        }catch (Exception e){

        }finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Returns true only when the host_data meta-data value is non-empty.
     */
    protected boolean isSubApp(Context context){

        String storeName = StoreInfoManager.getInstance().getMetaData(context,"host_data");
        if(TextUtils.isEmpty(storeName)){
            SFLogN.info(TAG,"isSubApp false");
            return false;
        }else{
            return true;
        }

    }


    protected void enableDebugLog(boolean enabled) {

        // true passes level 3 and false passes level 4 straight to SFLogN.setLogLevelNative.
        if (enabled == true)
        {
            SFLogN.info(TAG,"enableDebugLog true, open debug log");
            SFLogN.setLogLevelNative(3);
        }
        else
        {
            SFLogN.info(TAG,"enableDebugLog false, close debug log");
            SFLogN.setLogLevelNative(4);
        }

    }

    /**
     * A null context gives false; otherwise true only when the current process name equals the
     * package name, and a null process name also gives false.
     */
    protected boolean isMainProcess(Context context){

        if (context==null)
        {
            SFLogN.error(TAG,"isMainProcess arg valid");
            return false;
        }

        String currentProcName = getCurrentProcessName(context);
        if(context.getPackageName().equals(currentProcName))
        {
            SFLogN.info(TAG,"isMainProcess is true");
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Unlike the configuration getters above, this checks the native handle first; an empty key is
     * logged and null is returned.
     */
    protected String getInternalConf(String key) {
        ensureNativePtr();
        if (TextUtils.isEmpty(key)) {
            SFLogN.error(TAG, "getInternalConf arg valid");
            return null;
        }
        return getInternalConfNative(mNativePtr, key);
    }


    /**
     * Public. True only when login_state is exactly "2"; null or any other value gives false.
     */
    public boolean isOnline(){
        ensureNativePtr();
        String loginState = getInternalConfNative(mNativePtr, "login_state");
        boolean isOnline = "2".equals(loginState);
        return isOnline;
    }
    /**
     * Finds the entry whose pid matches this process among the running app processes; returns null
     * if none matches.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;

    }

    /**
     * Null or empty input is returned unchanged. The regex removes every whitespace run, including
     * inner ones (" my host " becomes "myhost"); trim then also drops leading or trailing control
     * characters that \s does not match.
     */
    private String getStringWithoutSpace(String in) {
        if (TextUtils.isEmpty(in)) {
            return in;
        }
        String out = in.replaceAll("\\s+", "");
        return out.trim();
    }


    // Native --------BEGIN--------------------------
    // instance
    private static native long createInstanceNative(int mode, int flags, Map<String, String> sdkOptions);
    /**
     * Every method below except checkAppSignature and nativeExitNative takes the handle returned
     * by createInstanceNative as its first argument.
     */
    private static native void destroyInstanceNative(long instance);

    private static native void setOptionsNative(long instance, String key, String value);
    private static native String getOptionsNative(long instance, String key);

    /**
     * The returned value is ignored by setAuthResultListener.
     */
    private static native long setAuthListenerNative(long instance, Object listener);

    private static native int startPrimaryAuthNative(long instance, String url, String authUrl, Map<String, String> args);
    private static native boolean supportTicketAuthNative(long instance);
    private static native boolean startTicketAuthNative(long instance);
    private static native int doSecondaryAuthNative(long instance, int type, Map<String, String> args);
    private static native void logoutNative(long instance);
    private static native void cancelNative(long instance);

    private static native int getAuthStatusNative(long instance);

    private static native long registerTunnelListenerNative(long instance, Object listener);
    private static native void unregisterTunnelListenerNative(long instance, long listener);

    private static native long registerTcpDisconnectedListenerNative(long instance, Object listener);
    private static native void unregisterTcpDisconnectedListenerNative(long instance, long listener);

    private static native long registerVersionChangedListenerNative(long instance, Object listener);
    private static native void unregisterVersionChangedListenerNative(long instance, long listener);

    private static native long registerLogoutListenerNative(long instance, Object listener);
    private static native void unregisterLogoutListenerNative(long instance, long listener);

    private static native int updatePolicyNative(long instance, String mainPolicy);
    private static native boolean setNetworkWhitelistNative(long instance, String napPolicy);

    private static native String[] getWhiteAppListNative(long instance);
    private static native int setWhiteAppListNative(long instance, String[] whiteAppList);
    private static native String[] getWhiteSignatureListNative(long instance);
    private static native int setWhiteSignatureListNative(long instance, String[] whiteSignatureList);

    private static native int queryTunnelStatusNative(long instance);

    private static native int regetSmsCodeNative(long instance, Object listener);
    private static native int regetRandCodeNative(long instance, Object listener);
    private static native int resetPasswordNative(long instance, String oldName, String newName, Object listener);
    private static native int raiseAuthorNative(long instance, Object listener);

    private static native int executeActionNative(long instance, String json);


    private static native String getSdkVersionNative(long instance);

    private static native void startSelectLineNative(long instance, String host, Object listener);
    private static native String getInternalConfNative(long instance, String key);

    /**
     * Static and needs no instance, which lets initSDK call it before the native instance is
     * created.
     */
    private static native boolean checkAppSignature(String pkg, String sig);

    public static native void nativeExitNative();
    // Native --------END--------------------------

    private Context mAppContext;
    private SFSDKMode mSDKMode;
    /**
     * 0 means no native instance: it is set in initSDK and reset to 0 by close or a failed
     * creation.
     */
    private long mNativePtr;
    private boolean mInited;
    /**
     * Holds the final flag value from initSDK, process and default bits included.
     */
    private int mFlags;

    /**
     * Does no handle check, so it can be called before initSDK or after close.
     */
    protected void nativeExit(){
        nativeExitNative();
    }

}
