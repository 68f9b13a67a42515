/*
 * Wraps the static native calls in NativeStorage behind one shared instance, so callers never
 * reach the native layer directly. Most methods pass straight through; the rest turn native
 * strings into booleans or numbers, or build keys before storing. Per-package keys join the
 * package name to a fixed suffix. Per-account keys join the login name and VPN address, both read
 * again on each call, so they follow whichever account and address the native side reports at that
 * moment. The only state held in Java is the one-key-auth background drawable.
 */
package com.garsadex.sdk.storage;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.vpn.crypto.ConfigValueCipher;

public class DataStorageManager {

    /**
     * Appended to a package name to form its mark key, e.g. "com.example.app" becomes
     * "com.example.app.Com.Mark"; the install-time key below works the same way with its own
     * suffix.
     */
    private static final String SUFFIX_COMPONENT_APP_MARK = ".Com.Mark";
    private static final String SUFFIX_COMPONENT_INSTALL_TIME = ".Com.Time";
    //一键认证背景图对象
    private Drawable mBgDrawable = null;


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * runs once, so every caller shares one instance without explicit locking.
     */
    private static final class SingletonHolder {
        private static final DataStorageManager INSTANCE = new DataStorageManager();
    }

    public final static DataStorageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * mdm注册状态
     * @return
     */
    public boolean isMDMRegistered() {
        // The flag is stored as the string "1" or "0"; calling equals on the literal means a null
        // or missing value simply reads as not registered.
        String val = NativeStorage.nativeGetData("com.garsadex.data.mdm.register.flag");
        if ("1".equals(val)) {
            return true;
        }

        return false;
    }

    /**
     * 设置mdm的注册状态
     * @param isRegistered
     */
    public void setMDMRegistered(boolean isRegistered) {
        // Writes "0" rather than clearing the key, so a later isMDMRegistered read returns false.
        NativeStorage.nativeSetData("com.garsadex.data.mdm.register.flag", (isRegistered ? "1" : "0"));
    }

    /**
     * 获取twfid
     * @return
     */
    public synchronized String getTwfid() {
        // This is the only synchronized method here, so it locks the singleton and serialises
        // concurrent getTwfid calls only; other methods take no lock.
        return NativeStorage.nativeGetTwfid();
    }

    /**
     * 当前是否支持带入登录
     *
     * @return true为支持带入登录，false为不支持
     */
    public boolean isTicketEnable() {
        return NativeStorage.nativeIsTicketEnable();
    }

    /**
     * 获取带入登录的Ticket验证码
     *
     * @return Ticket验证码
     */
    public String getTicketCode() {
        return NativeStorage.nativeGetTicketCode();
    }

    /**
     * 获取带入登录的Ticket类型
     *
     * @return Ticket类型
     */
    public String getTicketType() {
        return NativeStorage.nativeGetTicketType();
    }

    /**
     * 获取全局保存的字段值
     */
    public String getGlobalValue(String key) {
        return NativeStorage.nativeGetData(key);
    }

    /**
     * getGlobalValue的重载函数
     *
     * @param key 要获取的字段key
     * @param defaultValue 没有获取到的则返回默认值
     * @return
     */
    public String getGlobalValue(String key, String defaultValue) {
        String val = NativeStorage.nativeGetData(key);
        // Null and empty both fall back, so a value deliberately stored as "" also comes back as
        // defaultValue.
        if (TextUtils.isEmpty(val)) {
            val = defaultValue;
        }

        return val;
    }

    /**
     * 设置全局保存的字段的值
     */
    public void setGlobalValue(String key, String value) {
        NativeStorage.nativeSetData(key, value);
    }

    /**
     * M72特殊处理
     *
     * @return
     */
    public boolean isM72Version() {
        String version = getServerVersion();
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        int len = "M7.2".length();
        // A case-sensitive prefix check: "M7.2" and "M7.2.1" match, but "M7.3" and "m7.2" do not;
        // an empty or null version already returned false above.
        if ((version.length() >= len) && version.startsWith("M7.2")) {
            return true;
        }

        return false;
    }

    /**
     * 获取服务器版本号
     *
     * @return
     */
    public String getServerVersion() {
        return NativeStorage.nativeGetServerVersion();
    }


    /**
     * 获取组件app的标识
     *
     * @param packName
     * @return
     */
    public String getComponentAppMark(String packName) {
        return NativeStorage.nativeGetData(markAppMarkKey(packName));
    }

    public SFAuthStatus getAuthStatus() {
        return SFAuthStatus.valueOf(NativeStorage.nativeGetAuthStatus());
    }
    /**
     * 更新组件app的标识
     *
     * @param packName
     * @param mark
     */
    public void updateComponentAppMark(String packName, String mark) {
        NativeStorage.nativeSetData(markAppMarkKey(packName), mark);
    }

    /**
     * 清空app的标识
     *
     * @param packName
     */
    public void clearComponentAppMark(String packName) {
        // Clears the mark by overwriting it with an empty string rather than removing the key.
        NativeStorage.nativeSetData(markAppMarkKey(packName), "");
    }

    /**
     * 获取组件应用的安装时间戳
     *
     * @param packName
     * @return
     */
    public long getComponentInstallTime(String packName) {
        String value = NativeStorage.nativeGetData(markAppInstallTimeKey(packName));
        // Empty or null means no time was recorded, reported as 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        // Parses the decimal string written by updateComponentInstallTime, e.g. "12345" gives
        // 12345L; a non-numeric stored value would throw NumberFormatException.
        return Long.valueOf(value);
    }

    /**
     * 清除组件应用的安装时间戳
     *
     * @param packName
     */
    public void clearComponentInstallTime(String packName) {
        NativeStorage.nativeSetData(markAppInstallTimeKey(packName), "");
    }

    /**
     * 更新组件应用安装时间戳，保存的格式为from 1970 的毫秒数
     *
     * @param packName
     */
    public void updateComponentInstallTime(String packName) {
        // Wall-clock milliseconds since the epoch, stored as a decimal string so the generic
        // string store can hold it.
        long time = System.currentTimeMillis();
        NativeStorage.nativeSetData(markAppInstallTimeKey(packName), String.valueOf(time));
    }

    /**
     * 获取应用列表xml
     *
     * @return
     */
    public String getAppList() {
        String appListXml = NativeStorage.nativeGetAppListXml();

        return appListXml;
    }

    /**
     * 获取SSO信息的xml格式
     *
     * @return sso信息的xml格式字符串
     */
    public String getSSOInfo() {
        String ssoInfo = NativeStorage.nativeGetSSOInfoXml();

        return ssoInfo;
    }

    /**
     * 提交APP SSO信息
     *
     * @param ssoInfo SSO信息
     */
    public void commitAppSsoInfo(String ssoInfo) {
    }

    /**
     * 获取APP SSO信息
     *
     * @return app SSO信息
     */
    public String getAppSsoInfo() {
        return "";
    }

    /**
     * 获取登录名
     *
     * @return登录名
     */
    public String getLoginName() {

        return NativeStorage.nativeGetLoginName();
    }

    /**
     * 认证码
     *
     * @return
     */
    public String getAuthCipher() {
        return NativeStorage.nativeGetAuthCipher();
    }

    /**
     * 获取网关版本对应的国密版本
     */
    public long getGMVersion() {
        String version = NativeStorage.nativeGetGMVersion();
        if(TextUtils.isEmpty(version))
            return 0;

        // Only "1.1", in any letter case, maps to 1; null, empty and every other version map to 0.
        if("1.1".equalsIgnoreCase(version)){
            return 1;
        }

        return 0;
    }
    /**
     * 检测是否开启防窃听功能
     *
     * @return 是否开启防窃听功能
     */
    public boolean isAntiMITMOpen() {
        return NativeStorage.nativeIsAntiMITMEnable();
    }

    /**
     * 返回SHA256的消息摘要
     *
     * @return SHA256摘要
     */
    public String getMessageDigest() {
        return NativeStorage.nativeGetMessageDigest();
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public String getInputHost() {
        // The native selected line is passed through ConfigValueCipher.decrypt, so callers receive
        // the decrypted host, not the stored form.
        String vpnAddr = ConfigValueCipher.decrypt(NativeStorage.nativeGetSelectedLine());
        return vpnAddr;
    }

    /**
     * 获取SVPN地址,作为处理服务器地址的一个公共方法
     *
     * @return
     */
    public String getVPNAddress() {
        return NativeStorage.nativeGetVPNAddress();
    }

    public boolean isCanCreateShortcut() {
        // The native setting is a string flag: "1" allows shortcuts, while null, empty or any
        // other value does not.
        String tmp = NativeStorage.nativeIsCanCreateShortcut();
        if(TextUtils.isEmpty(tmp)){
            return false;
        }
        else if(tmp.equals("1")){
            return true;
        }

        return false;
    }

    /**
     * Shared by the get, update and clear mark methods, so all three address the same key for a
     * package.
     */
    private String markAppMarkKey(String packName) {
        StringBuilder builder = new StringBuilder();
        builder.append(packName);
        builder.append(SUFFIX_COMPONENT_APP_MARK);

        return builder.toString();
    }

    private String markAppInstallTimeKey(String packName) {
        StringBuilder builder = new StringBuilder();
        builder.append(packName);
        builder.append(SUFFIX_COMPONENT_INSTALL_TIME);

        return builder.toString();
    }

    /**
     * 设置手势密码
     *
     */
    public void setGesturePasscode(String passcode) {
        NativeStorage.nativeSetGesturePasscode(getLoginName() + "_" + getVPNAddress(), passcode);
    }

    /**
     * 获取已存储的手势密码
     *
     * @return
     */
    public String getGesturePasscode() {
        return NativeStorage.nativeGetGesturePasscode(getLoginName() + "_" + getVPNAddress());
    }

    /**
     * 获取选择的线路地址, 返回的服务器地址不是域名
     * http或者https://ip:port这样的格式。
     *
     * @return
     */
    public String getSelectedLineUrl() {
        return NativeStorage.nativeGetSelectedLineUrl();
    }


    /**
     * 获取选中的服务器地址url, 该地址是个域名的地址
     * 格式为 http或者https://domain:port这样的格式
     *
     * @return
     */
    public String getSelectedDomainUrl() {
        String vpnAddr = NativeStorage.nativeGetSelectedDomainUrl();

        return vpnAddr;
    }

    /**
     * 获取输入线路的全url地址
     */
    public String getInputLineUrl() {
        // NativeStorage.nativeGetInputLineUrl delegates to nativeGetVPNAddress, so this returns
        // the same value as getVPNAddress.
        String url = NativeStorage.nativeGetInputLineUrl();

        return url;
    }

    /**
     * 是否显示“退出”按钮
     */
    public boolean isShowExitButton() {
        String exitButtton = NativeStorage.nativeGetExitButton();
        // Calls equals on the native result directly, so it needs a non-null string; "1" shows the
        // button and any other value hides it.
        return exitButtton.equals("1") ? true : false;
    }

    /**
     * 判断手势密码是否允许用户更换壁纸
     * @return true 允许更换，false 不允许更换
     */
    public boolean isAllowChangeWallpaper() {
        return NativeStorage.nativeIsAllowChangeWallpaper();
    }

    /**
     * 设置手势解、更改锁错误次数
     *
     * @param errTimes 错误次数
     */
    public void setGestureUnLockErrTimes(int errTimes) {
        // Uses the same login-and-address key as the gesture passcode, so the error count is kept
        // per account and server.
        NativeStorage.nativeSetGestureUnLockErrTimes(getLoginName() + "_" + getVPNAddress(), errTimes);
    }

    /**
     * 是否为公共用户
     */
    public boolean isPubUser() {
        return NativeStorage.nativeIsPubUser();
    }

    /**
     * 获取手势解、更改锁错误次数
     *
     * @return 错误次数
     */
    public int getGestureUnLockErrTimes() {
        // Reads with the same composite key used by setGestureUnLockErrTimes, so a change of login
        // name or VPN address reads a different counter.
        return NativeStorage.nativeGetGestureUnLockErrTimes(getLoginName() + "_" + getVPNAddress());
    }

    /**
     * 保存app隐藏的时间戳
     * @param time
     */
    public void setHiddenTime(long time) {
        NativeStorage.nativeSetHiddenTime(time);
    }

    /**
     * 获取app隐藏时间戳
     * @return
     */
    public long getHiddenTime() {
        return NativeStorage.nativeGetHiddenTime();
    }


    /**
     * 保存当前是否可用一键认证
     * @param enable
     */
    public void setNativeAuthEnable(boolean enable) {
        NativeStorage.nativeSetNativeAuthEnable(enable);
    }

    /**
     * 获取当前是否可用一键认证
     * @return
     */
    public boolean getNativeAuthEnable() {
        return NativeStorage.nativeGetNativeAuthEnable();
    }

    /**
     * 提供当前帐号的冻结时间戳
     * @param time
     */
    public void setFrozenTime(long time) {
        // Keyed like the gesture data, so each account on each server has its own frozen
        // timestamp.
        NativeStorage.nativeSetFrozenTime(getLoginName() + "_" + getVPNAddress(), time);
    }

    public long getFrozenTime() {
        // Uses the same composite key as setFrozenTime; the value comes back exactly as the native
        // store returns it.
        return NativeStorage.nativeGetFrozenTime(getLoginName() + "_" + getVPNAddress());
    }

    /**
     * 设置一键认证背景图
     */
    public void setNativeAuthBg(Drawable drawable) {
        // Kept only in this singleton's field and never passed to native storage, so it lasts as
        // long as the process.
        mBgDrawable = drawable;
    }

    /**
     * 获取一键认证背景图
     */
    public Drawable getNativeAuthBg() {
        return mBgDrawable;
    }

    /**
     * 获取解锁尝试次数满以后的限定时间
     */
    public long getLockIntervalTime() {
        return NativeStorage.nativeGetLockIntervalTime();
    }

    private String buildUserNativeAuthConfigKey(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("_");
        sb.append(getLoginName());
        sb.append("_");
        sb.append(getVPNAddress());
        return sb.toString();
    }

    /**
     * 设置带用户信息的原生客户端配置
     *
     * @param key   配置key
     * @param value 配置value
     */
    public void setUserNativeAuthConfig(String key, String value) {
        // Values written here are read back only through getUserNativeAuthConfigWithUserInfo,
        // which builds the same key.
        NativeStorage.nativeSetUserNativeAuthConfig(buildUserNativeAuthConfigKey(key), value);
    }

    /**
     * 获取带用户信息的原生客户端配置
     *
     * @param key          配置key
     * @param defaultValue 默认值
     * @return 配置value 或 默认值
     */
    public String getUserNativeAuthConfigWithUserInfo(String key, String defaultValue) {
        String userAuthCfg = NativeStorage.nativeGetUserNativeAuthConfig(buildUserNativeAuthConfigKey(key));
        // Null and empty both fall back, so an entry stored as "" cannot be told apart from a
        // missing one.
        if (TextUtils.isEmpty(userAuthCfg)) {
            userAuthCfg = defaultValue;
        }
        return userAuthCfg;
    }
}
