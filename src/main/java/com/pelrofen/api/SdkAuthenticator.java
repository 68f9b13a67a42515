/*
 * Authorizes an ID card scanning engine for the host app and can send a usage report.
 * initIDCardScan is the entry point: it opens preferences, reads the package name, the APK
 * signature hash and a device id, then picks a path by the shape of the key. Keys whose last dash
 * sits at index 26 or later, or keys of 26 or more characters that begin with a dash, go straight
 * to the native engine, then to optional reporting and a cached-license check. All other keys take
 * the open-API path, which checks a cached or freshly fetched server response and then starts the
 * engine with the returned secret.
 */
package com.pelrofen.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.evletix.base.util.ConfigUtil;
import com.pelrofen.sdk.CommonUtil;
import com.pelrofen.sdk.StringEncrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class SdkAuthenticator {
	public static final String VERSION = "1.0.10.20170505";
	
	public final static int AUTH_SUCCESS = 0;
	public final static int ERROR_PACKAGENAME = 101;
	public final static int ERROR_APP_KEY = 102;
	public final static int ERROR_EXPIRED = 103;
	
	public final static int ERROR_DEVICE_NUM_LIMITED = 104;
	
	public final static int ERROR_APP = 205;

	public final static int INTERNET_ERROR = 204;
	public final static int ERROR_INNER = 202;
	public final static int SERVER_ERROR = 203;

	public final static int ERROR_SIGNATURE = 201;
	
	private String aesKeyValueString = "AES_KEY_PLACEHOLDER";
	
	private final static String TAG = "SDK";

	/**
	 * Preference keys: KEY_AUTHINFO caches the server response for the native-key path,
	 * KEY_AUTHINFO_OPEN caches it for the open-API path, and KEY_DEVICEID holds the derived device
	 * id.
	 */
	private final String PREFERENCE_NAME = "IDCardScanSDK";
	private final String KEY_DEVICEID = "DEVICEID";
	private final String KEY_AUTHINFO = "AUTHINFO";
	private final String KEY_AUTHINFO_OPEN = "AUTHINFOOPEN";
	
	   /**
	    * Set to true only after a successful initialization on either path.
	    */
	   protected boolean mCheckAvaiable = false;

	/**
	 * These fields are assigned by initIDCardScan; getDeviceId and localCheck read mStorage, pkg
	 * and appKey, so they depend on that method having run first.
	 */
	String appKey;
	String signature;
	String pkg;
	SharedPreferences mStorage;
	String sClientId;
	/**
	 * Overwritten every time authCheck or authCheckApi parses a response; on the open-API path it
	 * becomes the key handed to initEngine.
	 */
	private String mSecret = "";
	 
	final int TYPE_NO_REPORT = 0;
	final int TYPE_REPORT_EVERY_TIME = 1;
	final int TYPE_REPORT_AFTER_YEAR = 2;
	final int TYPE_REPORT_EVERY_WEEK = 3;

	/**
	 * Comes from getReportType, which reads the digit just before the key's last dash.
	 */
	int type_of_report = 0;
	
	final String sSdkName = "IDCardSDK";
	/**
	 * Static default, replaced by the vendor id decoded from the key and sent as VE in report.
	 */
	static String sVendorId = "SampleVendor";
	
	/**
	 * Sends the app_id, device_id and app_key lines to the configured auth URL. On HTTP 200 it
	 * caches the body under KEY_AUTHINFO and returns authCheck in reAuth mode. Any other HTTP
	 * status is returned unchanged, so a caller can get, say, 500 as the status.
	 */
	final int authAndPostData(final Context context, final String pkg,
			final String appKey, final String signature,
			final SharedPreferences storage) {
		HttpsURLConnection conn = null;

		try {
			String authInfo = "app_id:" + pkg + "\ndevice_id:"
					+ getDeviceId(context) + "\napp_key:" + appKey;
			String webUrl = ConfigUtil.get("bcr_auth_url") + "?app_key="
					+ appKey + "&app_id=" + pkg;
			
			// CommonUtil.webLoginfo keeps growing across calls with each request, status and body;
			// it is not cleared here.
			CommonUtil.webLoginfo += authInfo + "\n" + webUrl;
			
			URL url = new URL(webUrl);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			os.write(authInfo.getBytes());

			int resCode = conn.getResponseCode();
			
			CommonUtil.webLoginfo += "\n" + resCode + "\n";
			
			if (resCode == 200) {
				InputStream is = conn.getInputStream();

				String content = readContent(is);
				CommonUtil.webLoginfo += content + "\n";
				
				saveAuthInfo(content, storage);

				return authCheck(content, signature, context, pkg, appKey, true);

			}

			return resCode;

		} catch (UnknownHostException e) {
			CommonUtil.webLoginfo += e.getMessage() + "\n";

		} catch (Exception e) {
			CommonUtil.webLoginfo += e.getMessage() + "\n";
			e.printStackTrace();

		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		// Reached only when an exception was caught above.
		return INTERNET_ERROR;

	}
	
	
	/**
	 * Same request as authAndPostData, but the body is cached under KEY_AUTHINFO_OPEN, any non-200
	 * status becomes SERVER_ERROR, and authCheckApi also checks the deadline.
	 */
	final int authAndPostDataApi(final Context context, final String pkg,
			final String appKey, final String signature,
			final SharedPreferences storage) {
		HttpsURLConnection conn = null;

		try {
			String authInfo = "app_id:" + pkg + "\ndevice_id:"
					+ getDeviceId(context) + "\napp_key:" + appKey;
			String webUrl = ConfigUtil.get("bcr_auth_url") + "?app_key="
					+ appKey + "&app_id=" + pkg;
			
			CommonUtil.webLoginfo += authInfo + "\n" + webUrl ;
			
			URL url = new URL(webUrl);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(authInfo.getBytes());

			int resCode = conn.getResponseCode();
			CommonUtil.webLoginfo += "\n" + resCode + "\n";
			
			if (resCode == 200) {
				InputStream is = conn.getInputStream();

				String content = readContent(is);
				CommonUtil.webLoginfo += content + "\n" ;
				
				saveAuthInfoApi(content, storage);

				return authCheckApi(content, signature);
			}

			return SERVER_ERROR;

		} catch (UnknownHostException e) {
			CommonUtil.webLoginfo += e.getMessage() + "\n" ;

		} catch (Exception e) {
			CommonUtil.webLoginfo += e.getMessage() + "\n";
			e.printStackTrace();

		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return INTERNET_ERROR;

	}

	/**
	 * Runs in the background and does not wait; the thread's status is lost, so only the refreshed
	 * KEY_AUTHINFO cache takes effect on later calls.
	 */
	private void authAndPostDataInBackground(final Context context,
			final String pkg, final String appKey, final String signature,
			final SharedPreferences storage) {
		Thread t = new Thread(new AuthRunnable(this, context, pkg, appKey,
				signature, storage));
		t.start();
	}

	private void authAndPostDataInBackgroundApi(final Context context,
			final String pkg, final String appKey, final String signature,
			final SharedPreferences storage) {
		Thread t = new Thread(new ApiAuthRunnable(this, context, pkg, appKey,
				signature, storage));
		t.start();
	}

	/**
	 * Missing JSON fields read as 0 or "" because of the opt getters. With reAuth true (a fresh
	 * response), a nonzero server error is returned as is. A success passes unless a non-empty
	 * secret fails to match the signature hash once colons are removed and letters are
	 * upper-cased, for example "ab:cd" becomes "ABCD".
	 */
	private int authCheck(String content, String signature, Context context,
			String pkg, String appKey, boolean reAuth) {
		try {
			JSONObject obj = new JSONObject(content);
			int error = obj.optInt("error");
			String secret = obj.optString("secret");
			long deadLine = obj.optLong("deadLine");
			
			mSecret = secret ;
			
			if (reAuth) {
				if (error == AUTH_SUCCESS) {
					if (!TextUtils.isEmpty(secret)) {
						if (!TextUtils.equals(signature,
								secret.replace(":", "").toUpperCase())) {
							error = ERROR_SIGNATURE;
						}
					}
				}
				return error;
			} else {
				// Cached path: an expired verdict forces a blocking fetch. A passed deadline still
				// returns success now and only starts a background refresh.
				if (error == ERROR_EXPIRED) {
					return authAndPostData(context, pkg, appKey, signature,
							mStorage);
				}

				// deadLine is compared in seconds, so current milliseconds are divided by 1000.
				long t = System.currentTimeMillis() / 1000;
				stampToDate(deadLine * 1000 + "");
				if (t > deadLine) {
					authAndPostDataInBackground(context, pkg, appKey,
							signature, mStorage);
				}

				return AUTH_SUCCESS;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when the content is not a valid JSON object.
		return ERROR_INNER;

	}

	
	/**
	 * Order of checks: a server error code first, then a secret and signature mismatch, then the
	 * deadline. A missing deadLine reads as 0, so such a response always ends as ERROR_EXPIRED.
	 */
	private int authCheckApi(String content, String signature) {
		try {
			JSONObject obj = new JSONObject(content);
			int error = obj.optInt("error");
			String secret = obj.optString("secret");
			long deadLine = obj.optLong("deadLine");
			
			mSecret = secret ;
			
			long t = System.currentTimeMillis() / 1000;

			if (error == AUTH_SUCCESS) {
				if (!TextUtils.isEmpty(secret)) {
					if (!TextUtils.equals(signature,
							secret.replace(":", "").toUpperCase())) {
						return ERROR_SIGNATURE;
					}
				}
				
			} else {
				return error;
			}

			if (t > deadLine) {
				return ERROR_EXPIRED;
			} else {
				return AUTH_SUCCESS ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ERROR_INNER;

	}

	
	/**
	 * Writes each byte as two uppercase hex digits. Masking with 0xf drops the sign extension:
	 * byte 0xFF is -1, -1 >> 4 is still -1, and & 0xf gives 15, so the output is "FF".
	 */
	private String byteArrayToHex(byte[] byteArray) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[byteArray.length * 2];
		int index = 0;
		for (byte b : byteArray) {
			resultCharArray[index++] = hexDigits[b >> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
		return new String(resultCharArray);
	}

	/**
	 * True only when the device reports neither a permanent menu key nor a hardware back key.
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasMenuKey = ViewConfiguration.get(context)
				.hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_BACK);

		if (!hasMenuKey && !hasBackKey) {
			return true;
		}
		return false;
	}

	/**
	 * Shifts ASCII letters 13 places within their own case, wrapping around: 'a' becomes 'n' and
	 * 'N' becomes 'A'. Other characters pass through, and applying it twice gives back the input.
	 */
	static char convert(char c) {
		if (c >= 'a' && c <= 'z') {
			char ret = 'a';
			ret += ((c - 'a') + 13) % 26;
			return ret;
		}

		if (c >= 'A' && c <= 'Z') {
			char ret = 'A';
			ret += ((c - 'A') + 13) % 26;
			return ret;
		}

		return c;
	}

	private void debug(String info) {
	}

	/**
	 * Parses five hex characters as an int and adds 20000000. With a dash at index above 0 it
	 * reads indices idx-6 to idx-2, otherwise indices 20 to 24. For example, "249F0" is 150000,
	 * giving "20150000"; any lower result returns null. Only NumberFormatException is caught, so a
	 * key too short for the slice throws StringIndexOutOfBoundsException.
	 */
	public static String getExpireDate(String signature) {
		int idx = signature.lastIndexOf('-');

		try {
			String nums = null;
			if (idx > 0) {
				nums = signature.substring(idx - 6, idx - 1);
			} else {
				nums = signature.substring(20, 25);
			}

			int days = Integer.parseInt(nums, 16) + 20000000;

			if (days < 20150000) {
				return null;
			}

			return days + "";
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "error";
		}

	}

	/**
	 * 如果为0 那么就是没有reportLog 如果为1 那么就是立即reportLog 如果为2 那么就是一年后上传
	 */
	public static int getReportType(String signature) {
		try {
			int idx = signature.lastIndexOf('-');

			if (idx > 0) {
				// A non-digit here gives -1, which reportCheck treats as its default case.
				return Integer.parseInt(signature.substring(idx - 1, idx));
			} else {
				return Integer.parseInt(signature.substring(
						signature.length() - 1, signature.length()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return -1;
		}

	}

	/**
	 * Returns the MD5 of the first signing certificate as 32 uppercase hex characters. It returns
	 * null when there are no signatures or any step throws.
	 */
	private String getSignature(Context context, String pkg) {

		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);

			// 输出.RSA签名指纹
			Signature[] ss = pi.signatures;

			if (ss.length == 0) {
				return null;
			}

			String signature = stringMD5(ss[0].toByteArray());

			return signature;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Takes the text after the last dash and passes each character through convert. It returns
	 * null when there is no dash or the dash is at index 0.
	 */
	public static String getVenodrId(String signature) {
		int idx = signature.lastIndexOf('-');
		if (idx > 0) {
			try {
				String vid = signature.substring(idx + 1);

				char[] vStr = new char[vid.length()];
				for (int i = 0; i < vStr.length; i++) {
					vStr[i] = convert(vid.charAt(i));
				}

				return new String(vStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Maps native results -1, -2 and -3 to ERROR_APP_KEY, ERROR_APP and ERROR_EXPIRED; any other
	 * value, including 0 for AUTH_SUCCESS, passes through. The signature parameter goes in the
	 * engine's last argument, and callers pass the app key or mSecret there.
	 */
	private int initEngine(Context context, String signature, String path,
			String digit, String physical, String sClient) {
		int ret = com.pelrofen.nativelib.BCREngine.InitEngine(context, path,
				digit, physical, sClient, signature);

		if (ret == -1) {
			return ERROR_APP_KEY;
		} else if (ret == -2) {
			return ERROR_APP;
		} else if (ret == -3) {
			return ERROR_EXPIRED;
		}

		return ret;
	}

	private boolean isOpenApiKey(String key) {
		return key.length() < 26;
	}

	/**
	 * Counts '0' characters anywhere in the string, not only in a row. More than 10 counts as
	 * zeros, as does null, so getDeviceId then falls back to the serial number.
	 */
	private boolean isZeros(String src) {
		if (src == null) {
			return true;
		}

		char[] c = src.toCharArray();
		int total = 0;

		for (char a : c) {
			if (a == '0') {
				total++;
			}
		}
		if (total > 10) {
			return true;
		}

		return false;
	}

	/**
	 * With a cached response it uses authCheck in cached mode. With none it starts a background
	 * fetch and reports success at once, so a first run passes before the server has answered.
	 */
	private int localCheck(Context context, String signature,
			SharedPreferences storage) {
		String authInfo = storage.getString(KEY_AUTHINFO, null);

		if (!TextUtils.isEmpty(authInfo)) {

			return authCheck(authInfo, signature, context, pkg, appKey, false);

		} else {
			authAndPostDataInBackground(context, pkg, appKey, signature,
					mStorage);
		}

		return AUTH_SUCCESS;
	}

	/**
	 * No cached response gives ERROR_EXPIRED, which makes openApiCheck do a blocking fetch.
	 */
	private int localCheckApi(Context context, String signature,
			SharedPreferences storage) {
		String authInfo = storage.getString(KEY_AUTHINFO_OPEN, null);

		if (!TextUtils.isEmpty(authInfo)) {

			return authCheckApi(authInfo, signature);
		}

		return ERROR_EXPIRED;
	}

	/**
	 * A valid cache returns success at once and starts a background refresh. Otherwise the
	 * blocking fetch's status becomes the result.
	 */
	private int openApiCheck(Context context, String appKey) {
		int status;

		SharedPreferences storage = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		String pkg = context.getPackageName();
		String signature = getSignature(context, pkg);

		debug(" pkg " + pkg + " " + signature);

		status = localCheckApi(context, signature, storage);

		if (status != AUTH_SUCCESS) {
			status = authAndPostDataApi(context, pkg, appKey, signature,
					storage);
		} else {
			authAndPostDataInBackgroundApi(context, pkg, appKey, signature,
					storage);
		}

		return status;

	}

	/**
	 * Every line gets a trailing "\n", so a body "{}" comes back as "{}\n". The reader uses the
	 * platform default charset.
	 */
	private String readContent(InputStream is) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String temp = null;
		StringBuffer sb = new StringBuffer();

		while ((temp = br.readLine()) != null) {
			sb.append(temp + "\n");
		}

		return sb.toString();
	}

	/**
	 * 上报设备、系统和语言信息
	 */

	String report() {
		try {
			String vendorId = sVendorId;
			String platform = "Android" + Build.VERSION.RELEASE;
			String model = Build.MODEL;
			Locale locale = Locale.getDefault();
			String language = locale.toString().toLowerCase();

			language.subSequence(0, language.length() <= 5 ? language.length()
					: 5);

			String webUrl = ConfigUtil.get("bcr_update_url") + "?" + "ID="
					+ urlencode(sClientId) + "&PL=" + urlencode(platform)
					+ "&PV=" + VERSION + "&P=" + sSdkName + "&VE="
					+ vendorId + "&M="+ urlencode(model) + "&L="
					+ locale.getCountry() + "&LANG=" + language;

			URL url = new URL(webUrl);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.getResponseCode();
			 conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * commit writes synchronously, so the cache is on disk before the status is returned.
	 */
	private void saveAuthInfo(String authInfo, SharedPreferences storage) {
		storage.edit().putString(KEY_AUTHINFO, authInfo).commit();
	}

	private void saveAuthInfoApi(String authInfo, SharedPreferences storage) {
		storage.edit().putString(KEY_AUTHINFO_OPEN, authInfo).commit();

	}

	/**
	 * s must be a millisecond timestamp in decimal; it is formatted in the default time zone, and
	 * non-numeric input throws NumberFormatException.
	 */
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	private String stringMD5(byte[] s) {
		try {
			MessageDigest messageDigest = null;

			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(s);
			return byteArrayToHex(messageDigest.digest());

		} catch (Exception e) {

			return null;
		}
	}

	/**
	 * Form-encodes in UTF-8, so "Android 7.0" becomes "Android+7.0"; if encoding fails, the input
	 * comes back unchanged.
	 */
	private String urlencode(String info) {
		try {
			String str = URLEncoder.encode(info, "utf-8");
			return str;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * A cached id is reused only when it is exactly 64 characters; otherwise a new one is derived
	 * and overwrites it. The sources are tried in order: telephony device id, then ro.serialno
	 * through reflection when that is empty or mostly zeros, then ANDROID_ID, then the current
	 * time in milliseconds. The chosen value passes through StringEncrypt.Encrypt before it is
	 * stored. This reads mStorage, so initIDCardScan must have set it.
	 */
	public String getDeviceId(Context context) {
		SharedPreferences storage = mStorage;
		String clientId = storage.getString(KEY_DEVICEID, null);
		String newClientId = null;

		if (clientId != null && clientId.length() == 64) {
			return clientId;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			newClientId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(newClientId) || isZeros(newClientId)) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method method = c.getMethod("get", String.class);
				newClientId = (String) method.invoke(c, "ro.serialno");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (TextUtils.isEmpty(newClientId)) {
			newClientId = android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(newClientId)) {
			newClientId = "" + System.currentTimeMillis();
		}

		clientId = StringEncrypt.Encrypt(newClientId,
				"");

		storage.edit().putString(KEY_DEVICEID, clientId).commit();

		return clientId;
	}

	public String getSDKVersion() {
		return "SampleVendor_Android_IDCardPreviewReco_SDK_pro_v4.12.0.20170712";
	}

	public int initIDCardScan(Context context, String appKey, String path,
			String digit, String physical) {

		this.appKey = appKey;

		int status = AUTH_SUCCESS;

		// Returns before preferences are opened, so mStorage stays unset.
		if (appKey == null) {
			status = ERROR_APP_KEY;
			return status;
		}

		mStorage = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		pkg = context.getPackageName();
		signature = getSignature(context, pkg);

		debug(" pkg " + pkg + " " + signature);
		
		// Must follow the mStorage assignment, because getDeviceId reads it.
		sClientId = getDeviceId(context);

		// For example, a 40-character key whose last dash is at index 30 takes the native path,
		// while "abc-def" (dash at 3) or a key with no dash (idx -1) takes the open-API path.
		int idx = appKey.lastIndexOf("-");

		if( ( idx == 0 && appKey.length() >= 26) || ( idx >= 26) ){
			status = initEngine(context, appKey, path, digit, physical,
					sClientId);

			if (status == AUTH_SUCCESS) {
				type_of_report = getReportType(appKey);
				String vId = getVenodrId(appKey);
				if (vId != null) {
					sVendorId = vId;
				}

				reportCheck(context, type_of_report);

				// Any type other than 0, including -1 from a bad digit, runs localCheck, whose
				// result replaces the engine status.
				if (type_of_report != TYPE_NO_REPORT) {
					status = localCheck(context, signature, mStorage);
				}
				mCheckAvaiable = true;
			}
		}
		else{
			status = openApiCheck(context, appKey);

			// Here the status comes from the server or cache check alone; the engine is then
			// started with mSecret from the parsed response.
			if (status == AUTH_SUCCESS) {
				mCheckAvaiable = true;
				initEngine(context, mSecret, path, digit, physical, sClientId);
			}
		}
		
		
        // The final status is published to CommonUtil.code before being returned.
        CommonUtil.code = status;
        Log.d("samplevendorlog:", CommonUtil.getPkgSigKeyLog(context, appKey));
        
		return status;

	}

	/**
	 * 1 starts a background report now, 2 defers to the install-age check, and every other value
	 * sends nothing.
	 */
	void reportCheck(Context context, int type) {
		switch (type) {
		case 0: // 不上报
			break;

		case 1: // 立即上报
			sendReport();
			break;

		case 2: // 安装一段时间后上报
			reportLogAfterYear(context);
			break;

		default:
			break;

		}
	}

	/**
	 * 365*24*60*60 fits in an int, and * 1000L then promotes it to 31,536,000,000 ms. The first
	 * call stores the install time and cannot report, because now is not past installTime plus
	 * that span.
	 */
	void reportLogAfterYear(Context context) {
		long INSTALL_DELTA_TIME = 365 * 24 * 60 * 60 * 1000L;

		long installTime = mStorage.getLong("PELROFEN-SDK-INSTALL-TIME", -1);

		if (installTime == -1) {
			installTime = System.currentTimeMillis();
			mStorage.edit()
					.putLong("PELROFEN-SDK-INSTALL-TIME",
							installTime).commit();
		}

		long now = System.currentTimeMillis();

		if (now > installTime + INSTALL_DELTA_TIME) {
			sendReport();
		}
	}

	/**
	 * Starts a new thread on every call; repeated calls send repeated reports.
	 */
	void sendReport() {
		Thread t = new Thread(new ReportRunnable(this));
		t.start();
	}
}
