package com.garsadex.sdk.storage;

/**
 * JNI entry points; the bodies live in a native library that must be loaded before any call, or
 * each call throws UnsatisfiedLinkError.
 */
public class NativeStorage {

    /**
     * 获取选中的服务器地址url,这个url是域名
     *
     * @return
     */
    protected static native String nativeGetSelectedDomainUrl();

    /**
     * 获取twfid的值
     *
     * @return
     */
    protected static native String nativeGetTwfid();

    /**
     * 获取应用列表xml
     *
     * @return
     */
    protected static native String nativeGetAppListXml();

    /**
     * * 获取SSO信息的xml格式
     *
     * @return 返回的xml格式的字符串
     */
    protected static native String nativeGetSSOInfoXml();

    /**
     * 获取服务器版本号
     *
     * @return 返回服务器版本字符串
     */
    protected static native String nativeGetServerVersion();

    /**
     * 当前是否支持带入登录
     *
     * @return 是否支持带入登录
     */
    protected static native boolean nativeIsTicketEnable();

    /**
     * 获取带入登录的Ticket验证码
     *
     * @return Ticket验证码
     */
    protected static native String nativeGetTicketCode();

    /**
     * 获取带入登录的Ticket类型
     *
     * @return Ticket类型
     */
    protected static native String nativeGetTicketType();

    /**
     * 获取保存的的值
     *
     * @param key
     * @return
     */
    protected static native String nativeGetData(String key);

    /**
     * Raw status code; DataStorageManager maps it with SFAuthStatus.valueOf, so it must be a value
     * that enum accepts.
     */
    protected static native int nativeGetAuthStatus();
    /**
     * 保存对应key的值
     *
     * @param key
     * @param data
     */
    protected static native void nativeSetData(String key, String data);

    /**
     * 获取登录名
     *
     * @return 登录名, 需要判空操作
     */
    protected static native String nativeGetLoginName();

    /**
     * 获取认证码
     *
     * @return 为空或者普通认证码，或者GM的认证码
     */
    protected static native String nativeGetAuthCipher();

    /**
     * 检测是否开启防窃听功能
     *
     * @return 是否开启防窃听功能
     */
    protected static native boolean nativeIsAntiMITMEnable();

    /**
     * 返回SHA256的消息摘要
     *
     * @return SHA256摘要
     */
    protected static native String nativeGetMessageDigest();

    /**
     * 获得当前选中的服务器地址
     *
     * @return IP地址或者域名
     */
    protected static native String nativeGetSelectedLine();

    /**
     * 获取当前服务器地址url
     *
     * @return
     */
    protected static native String nativeGetSelectedLineUrl();

    /**
     * 获得输入框中的服务器地址
     *
     * @return
     */
    protected static native String nativeGetVPNAddress();

    /**
     * 获取移动客户端设置是否可以创建快捷方式
     *
     * @return
     */
    protected static native String nativeIsCanCreateShortcut();

    /**
     * 保存手势密码到本地
     *
     * @param userName
     * @param passcode
     */
    public static native void nativeSetGesturePasscode(String userName, String passcode);

    /**
     * 获取已存储的手势密码
     *
     * @return
     */
    protected static native String nativeGetGesturePasscode(String userName);

    /**
     * 获取退出按钮状态
     *
     * @return "0"表示不显示退出按钮，"1"表示显示退出按钮
     */
    protected static native String nativeGetExitButton();

    /**
     * 开关是否允许更换手势解、更改锁背景图
     *
     * @return true 允许更换，false 不允许更换
     */
    public static native boolean nativeIsAllowChangeWallpaper();

    /**
     * 设置手势解、更改锁错误次数
     *
     * @param userName
     * @param errTimes
     */
    protected static native void nativeSetGestureUnLockErrTimes(String userName, int errTimes);

    /**
     * 是否为公共用户
     */
    protected static native boolean nativeIsPubUser();

    /**
     * 获取手势解、更改锁错误次数
     *
     * @param userName
     * @return 错误次数
     */
    protected static native int nativeGetGestureUnLockErrTimes(String userName);

    /**
     * 设置程序隐藏时间戳
     */
    protected static native void nativeSetHiddenTime(long time);

    /**
     * 获取程序隐藏时间戳
     *
     * @return
     */
    protected static native long nativeGetHiddenTime();

    /**
     * 保存当前是否可用一键认证
     *
     * @param enable
     */
    protected static native void nativeSetNativeAuthEnable(boolean enable);

    /**
     * 获取当前是否可用一键认证
     *
     * @return
     */
    protected static native boolean nativeGetNativeAuthEnable();

    /**
     * 设置当前帐号的冻结时间戳
     *
     * @param time
     */
    protected static native void nativeSetFrozenTime(String userName, long time);

    /**
     * 获取当前帐号的冻结时间戳
     *
     * @param userName
     * @return
     */
    protected static native long nativeGetFrozenTime(String userName);

    /**
     * 获取帐号解锁次数使用完以后的限定时间
     */
    protected static native long nativeGetLockIntervalTime();

    /**
     * 设置带用户信息的原生客户端配置
     *
     * @param key   配置key
     * @param value 配置value
     */
    public static native void nativeSetUserNativeAuthConfig(String key, String value);

    /**
     * 获取带用户信息的原生客户端配置
     *
     * @param key 配置key
     */
    protected static native String nativeGetUserNativeAuthConfig(String key);

    /**
     * Returns a version string; DataStorageManager maps only "1.1" to 1, anything else to 0.
     */
    protected static native String nativeGetGMVersion();
    /**
     * Plain Java method, not native: the input line URL is the same value as the VPN address.
     */
    protected static String nativeGetInputLineUrl(){ return nativeGetVPNAddress();}

}
