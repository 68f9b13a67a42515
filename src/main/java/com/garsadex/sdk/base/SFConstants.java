/*
 * Shared string constants for the SDK: form field keys for credentials, server paths for each
 * login method, option and configuration keys, and the "0"/"1" values used for on/off flags. All
 * fields are public static final Strings, so callers read them straight from the class without
 * creating an instance.
 */
package com.garsadex.sdk.base;

/**  
 * @Description: 常量
 */
public class SFConstants {
    // password
	public final static String AUTH_KEY_PASSWORD = "svpn_password";
	public final static String AUTH_KEY_USERNAME = "svpn_name";
	
	/**
	 * Certificate credentials use two separate keys, one for the password and one for the
	 * certificate path.
	 */
	public final static String AUTH_KEY_CERT_PASSWORD = "svpn_cert_password";
	public final static String AUTH_KEY_CERT_PATH = "svpn_cert_path";
	public final static String AUTH_KEY_USER_CONTENT_DATA = "kAuthKeyUserContentData";
	
	public final static String AUTH_KEY_SMS = "svpn_inputsms";
	public final static String AUTH_KEY_RANDCODE = "svpn_rand_code";
	public final static String AUTH_KEY_RADIUS_CODE = "svpn_inputradius";
	public final static String AUTH_KEY_TOKEN = "svpn_inputtoken";
	/**
	 * The renewal keys come as a pair, one for the old password and one for the new one.
	 */
	public final static String AUTH_KEY_RENEW_OLD_PASSWORD = "pripsw";
	public final static String AUTH_KEY_REWNEW_NEW_PASSWORD = "newpsw";
	
	/**
	 * Every path begins with "/por/", so each must be joined to a server address before it is
	 * used.
	 */
	public final static String AUTH_PATH_PASSWORD = "/por/login_psw.csp";
	public final static String AUTH_PATH_CERTIFICATE = "/por/login_cert.csp";
	public final static String AUTH_PATH_TICKET = "/por/login_ticket.csp";
	public final static String AUTH_PATH_TOKEN = "/por/login_token.csp";
	public final static String AUTH_PATH_SMS1 = "/por/login_sms1.csp";
	public final static String AUTH_PATH_RADIUS = "/por/login_radius.csp";
	public final static String AUTH_PATH_RANDCODE = "/por/rand_code.csp";
	
	// others
	//只是用于获取证书控制协议
	public final static String INTERNAL_KEY_EXPIRED_CERT_INFO = "ExpireCertInfo";
	
	/**
	 * These paths follow the same "/por/" scheme as the login paths above.
	 */
	public final static String AUTH_PATH_RENEW_PWD = "/por/changepwd.csp";
	public final static String AUTH_PATH_SESSION = "/por/share_session.csp";
	public final static String AUTH_PATH_TWFID = "/por/login_sid.csp";
	
	//extra编号
	public final static String EXTRA_KEY_AUTO_LOGIN_OFF = "kOptionsAutoLoginOff";
	public final static String EXTRA_CONF_ENABLE_APPSTORE = "kExtraEnableAppStore";
	public final static String EXTRA_CONF_DISENABLE_APPSTORE = "kExtraDisenableAppStore";
	
	public final static String INTERNAL_KEY_ENABLE_SAVE_PASSWORD = "enablesavepwd"; // 是否记住密码，  0压根隐藏记住密码  1记住密码
	public final static String INTERNAL_KEY_ENABLE_AUTO_LOGIN = "enableautologin";//是否自动登录   0压根隐藏自动登录  1自动登录
	public final static String INTERNAL_KEY_LOCAL_USER = "isLocal";
	public final static String INTERNAL_KEY_PUBLIC_USER = "isPubUser";
	public final static String INTERNAL_KEY_LINE_SELECT_URL = "selectLine";
	public final static String INTERNAL_KEY_ALLOW_CHANGE_PASSWORD = "chg_pwd_enable"; //是否允许修改密码 0隐藏 1不隐藏
	public final static String INTERNAL_KEY_LOGIN_STATE = "login_state"; // 0 为登录成功，之后未触发过退出，  1：为主动退出，  -1：被挤下线
	public final static String INTERNAL_CONF_KEY_AWORK_NAME = "aworkName";
	
	/**
	 * Flag values are strings, so compare them with equals(), not ==.
	 */
	public final static String INTERNAL_CONF_DISABLE_VALUE = "0";
	public final static String INTERNAL_CONF_ENABLE_VALUE = "1";
	
	/**
	 * Connect and read timeouts have separate keys, so each can be set on its own.
	 */
	public final static String EXTRA_KEY_AUTH_CONNECT_TIMEOUT   = "timeOut";
	public final static String EXTRA_KEY_AUTH_READ_TIMEOUT      = "readTimeOut";
}
