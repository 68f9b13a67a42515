/*
 * Static helpers for an SDK that checks an app key, reports usage and writes diagnostics. The app
 * key carries fields parsed here: getReportType reads the digit before the last dash,
 * getExpireDate reads five hex digits before that digit, and getVenodrId reads a ROT13 tail after
 * the dash. reportCheck sends the report type either to sendReport, which runs report on a
 * background thread, or to a yearly check driven by a first-seen time in SharedPreferences.
 * getDeviceId caches an identifier in the same preferences. getPkgSigKeyLog merges the package,
 * signing hash, key and the shared webLoginfo and code fields into a support log, which it also
 * writes to external storage.
 */
package com.pelrofen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.evletix.base.util.ConfigUtil;
import com.pelrofen.api.SdkAuthenticator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
	
	/**
	 * Preferences key under which getDeviceId caches its result, so later calls return the same
	 * identifier.
	 */
	static final String KEY_DEVICEID = "DEVICEID";
	static final String VERSION = "1.0.6";
	static String sVendorId = "PelroFen";
	static final String sSdkName = "CCRSDK";
	
	/**
	 * Values of the single digit that getReportType extracts from the app key and reportCheck
	 * switches on.
	 */
	static final int TYPE_NO_REPORT = 0;
	static final int TYPE_REPORT_EVERY_TIME = 1;
	static final int TYPE_REPORT_AFTER_YEAR = 2;
	static final int TYPE_REPORT_EVERY_WEEK = 3;
	
	static final long TIME_TO_REPORT = 1474200000000L;
	
	
	/**
	 * Built when the class loads from the external storage root; writeEror_to_txt creates this
	 * directory on demand.
	 */
	public static final String DIR_LOG_RESULT = android.os.Environment.getExternalStorageDirectory()+ "/PelrofenLog/";
	
	public static String webLoginfo="";
	/**
	 * Starts at -100, meaning no init result is recorded; getPkgSigKeyLog adds the init code and
	 * message only when the value differs from that.
	 */
	public static int code=-100;
	
	
	/**
	 * Writes two uppercase hex characters per byte; masking with 0xF after the shift handles
	 * negative bytes, so -1 becomes "FF".
	 */
	private static String byteArrayToHex(byte [] bytes){
		char [] hexChar = new char []{
				'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'	
		};
		StringBuilder sb = new StringBuilder();
		for(byte b : bytes){
			sb.append(hexChar[(b >> 4) & 0xF]);
			sb.append(hexChar[b & 0xF]);
		}
		return sb.toString();
	}
	
	//是否显示虚拟导航键
	public static boolean checkDeviceHasNavigationBar(Context context) {  
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();  
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);  
        // Reports a navigation bar only when both the permanent menu key and the back key are absent;
        // a device with either counts as having none.
        return !hasMenuKey && !hasBackKey;  
    } 
	
	

	/**
	 * Non-letters pass through unchanged; 'y' (121) + 13 = 134 passes 'z' (122), so it wraps to 97
	 * + 134 - 122 - 1 = 108, which is 'l'.
	 */
	static char convert(char c) {// 字母替换（ROT13）
		if (c >= 'a' && c <= 'z') {
			c += 13;
			if (c > 'z') {
				c = (char) ('a' + c - 'z' - 1);
			}
		} else if (c >= 'A' && c <= 'Z') {
			c += 13;
			if (c > 'Z') {
				c = (char) ('A' + c - 'Z' - 1);// 超过字母表尾部，就再回头覆盖使用
			}
		}
		return c;
	}
	
	public static void sendReport(final String appKey) {// 上报信息

		// Fire-and-forget: the caller does not wait, and any failure is only printed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					report(appKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * Always returns null; the result is the GET request itself, which completes once the response
	 * code is read within the 3-second connect and read timeouts.
	 */
	public static String report(String appKey) {
		try {
			String vendorId = sVendorId;
			String platformVer = "Android" + android.os.Build.VERSION.RELEASE;
			String manufacturer = android.os.Build.MODEL;
			Locale locale = Locale.getDefault();
			String lang = locale.toString().toLowerCase();
			lang.subSequence(0, lang.length() > 5 ? 5 : lang.length());
			String reportUrl = ConfigUtil.get("bcr_update_url") + "?ID="
					+ urlencode(appKey)
					+ "&PL="
					+ urlencode(platformVer)
					+ "&PV="
					+ VERSION
					+ "&P="
					+ sSdkName
					+ "&VE="
					+ vendorId
					+ "&M="
					+ urlencode(manufacturer)
					+ "&L="
					+ locale.getCountry() + "&LANG=" + lang;
			URL url = new URL(reportUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			int ret = conn.getResponseCode();
			conn.disconnect();
			Log.d("report info: ", reportUrl);
			Log.d("report code", ret + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Acts only when list() is non-null, that is, on a readable directory. An empty directory is
	 * deleted directly; otherwise each child is cleared recursively and removed before the
	 * directory.
	 */
	public static void deleteAll(File file) {// 递归删除文件或目录
		if (file != null && file.list() != null) {
			if (file.isFile() || file.list().length == 0) {
				file.delete();
			} else {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteAll(files[i]);
					files[i].delete();
				}
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	public static String get_nowDate() {// 取当前时间

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int i_date = cal.get(Calendar.DATE);
		// Month and day are not zero-padded, so month 3 and day 5 end in "-3-5".
		String now_date = String.valueOf(year) + "-" + String.valueOf(month)
				+ "-" + String.valueOf(i_date);
		return now_date;
	}

	public static String stampToDate(String s) {

		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// s must be epoch milliseconds in decimal; non-numeric text throws NumberFormatException.
		// Formatting uses the default time zone.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	public static void writeEror_to_txt(String s) throws IOException {
		File file = new File(DIR_LOG_RESULT);
		if (!file.exists())
			file.mkdirs();

		File logFile = new File(DIR_LOG_RESULT + "PelrofenLog.txt");
		if (!logFile.exists())
			logFile.createNewFile();
		String error = "时间:" + get_nowDate() + "---" + "error:" + s;
		FileWriter fw = null;

		try {

			// Append is false, so each call replaces the file and only the latest entry remains.
			// An IOException from close propagates to the caller.
			fw = new FileWriter(logFile, false);
			fw.write(error + "\r\n");

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fw != null)
				fw.close();
		}

	}


	private static String getSignature(Context context, String pkgName) {

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);
			Signature[] sigs = packageInfo.signatures;
			if (sigs.length != 0) {
				// Only the first signature is hashed: MD5 as uppercase hex, or null when lookup or
				// hashing fails.
				return stringMD5(sigs[0].toByteArray());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String stringMD5(byte[] stringToEncrypt) {

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(stringToEncrypt);
			return byteArrayToHex(digest.digest());
		} catch (Exception e) {
			return null;
		}
	}

	public static void reportCheck(Context context, int type, String appKey,
			SharedPreferences sp) {
		// Only types 1 and 2 lead to a report; every other value, including 0 and 3, does nothing.
		switch (type) {
		case TYPE_NO_REPORT:
			break;
		case TYPE_REPORT_EVERY_TIME:
			sendReport(appKey);
			break;
		case TYPE_REPORT_AFTER_YEAR:
			reportLogAfterYear(context, sp, appKey);
			break;
		default:
			break;
		}
	}

	/**
	 *
	 * 作用：一年后上报
	 */
	public static void reportLogAfterYear(Context context, SharedPreferences sp,
			String appKey) {
		// The first call records the current time as the install time; the report goes out only on
		// calls made after that.
		long installTime = sp.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
		if (installTime == -1) {
			installTime = System.currentTimeMillis();
			sp.edit().putLong("PELROFEN-SDK-INSTALL-TIME", installTime).commit();
		}
		// 365L forces long arithmetic; the product, 31,536,000,000 ms, would overflow an int. Once
		// the year has passed, every call reports again.
		if (System.currentTimeMillis() > installTime + 365L * 24 * 60 * 60 * 1000) {
			sendReport(appKey);
		}
	}

	public static int getReportType(String appKey) {

		int reportType = -1;
		try {
			// For "ABC2-xyz" the last dash is at index 4, so substring(3, 4) gives 2,
			// TYPE_REPORT_AFTER_YEAR. Without a dash the last character is used. A non-digit
			// yields -1, while an empty key throws StringIndexOutOfBoundsException.
			int first = appKey.lastIndexOf('-');
			if (first > 0) {
				reportType = Integer.parseInt(appKey
						.substring(first - 1, first));
			} else
				reportType = Integer.parseInt(appKey.substring(
						appKey.length() - 1, appKey.length()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return reportType;
	}

	public static String getVenodrId(String appKey) {

		int first = appKey.lastIndexOf('-');
		if (first > 0) {
			try {
				// Everything after the last dash goes through convert, so "x-Nop" gives "Abc". A
				// key with no dash, or one that starts with a dash, gives null.
				String vendorId = appKey.substring(first + 1);
				char[] sVendor = vendorId.toCharArray();
				for (int i = 0; i < sVendor.length; i++) {
					sVendor[i] = convert(sVendor[i]);
				}
				return new String(sVendor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getExpireDate(String appKey) {

		int first = appKey.lastIndexOf('-');
		try {
			String strDate;
			if (first > 0)
				strDate = appKey.substring(first - 6, first - 1);
			else
				strDate = appKey.substring(20, 25);
			// The hex value is added to 20000000: "00010" gives 16 and then 20000016, which is
			// below the floor, so null is returned. Invalid hex returns "error".
			int date = Integer.parseInt(strDate, 16) + 20000000;
			if (date < 20150000)
				return null;
			return new StringBuilder(String.valueOf(date)).toString();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "error";
	}

	/**
	 * @param context
	 * @return 作用：生成设备ID
	 */

	public static String getDeviceId(Context context, SharedPreferences sp) {
		String deviceId = sp.getString(KEY_DEVICEID, null);
		if (deviceId != null) {
			return deviceId;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			deviceId = tm.getDeviceId();
		} catch (Exception ex) {

		}
		// An identifier with more than ten '0' characters is treated as missing and falls through
		// to the serial-number property.
		if (TextUtils.isEmpty(deviceId) || isZeros(deviceId)) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				deviceId = (String) (get.invoke(c, "ro.serialno"));
			} catch (Exception e) {
			}
		}

		if (TextUtils.isEmpty(deviceId)) {
			try {
				deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
			}
		}
		// Final fallback: the current millisecond count. It is stored like any other result, so
		// the identifier stays stable afterwards.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = System.currentTimeMillis() + "";
		}
		sp.edit().putString(KEY_DEVICEID, deviceId).commit();
		return deviceId;

	}

	public static boolean isZeros(String deviceId) {
		if (deviceId == null) {
			return true;
		}

		char[] chs = deviceId.toCharArray();
		int zCount = 0;
		for (char ch : chs) {
			if (ch == '0') {
				zCount++;
			}
		}

		// Counts zeros anywhere in the string, so a 15-digit value with eleven zeros counts as
		// all-zero.
		return zCount > 10;
	}

	public static String urlencode(String in) {
		try {
			return URLEncoder.encode(in, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If UTF-8 is unsupported, the input is returned unencoded.
		return in;
	}

	/**
	 * Negative codes, and codes in the 100s and 200s, map to fixed messages; any other code
	 * returns null.
	 */
	public static String commentMsg(int code) {
		switch (code) {
		case 0:
			return "初始化成功";
		case -1:
			return "AppKEY错误";
		case -2:// 包名有误
			return "包名有误";
		case -3:// 超过时间限制
			return "超过时间限制";
		case 101:
			return "包名有误";
		case 102:
			return "AppKEY错误";
		case 103:
			return "超过时间限制";
		case 104:
			return "达到设备限制";
		case 201:
			return "签名有误";
		case 202:
			return "其他错误";
		case 203:
			return "服务器错误";
		case 204:
			return "网络错误";
		case 205:
			return "包名/签名错误";
		}
		return null;
	}

	public static String getPkgSigKeyLog(Context context, String appKey) {

		StringBuffer bf = new StringBuffer();
		String pkgName = context.getPackageName();
		String appSig = CommonUtil.getSignature(context, pkgName);
		bf.append("请将下面日志发送给示例科技技术支持：");
		// A newline follows the package or signature only when that value is non-null, so a
		// missing value runs into the next entry.
		bf.append("Pkg:" + (pkgName == null ? "" : pkgName + "\n"));
		bf.append("Sig:" + (appSig == null ? "" : appSig + "\n"));
		bf.append("Appkey:" + appKey + "\n");
		// The expiry date is added only for keys of at least 26 characters.
		if (appKey.length() >= 26)
			bf.append("ExpireDate:" + SdkAuthenticator.getExpireDate(appKey)
					+ "\n");

		if (!TextUtils.isEmpty(webLoginfo))
			bf.append("web response:" + webLoginfo + "\n");

		if (code != -100) {
			bf.append("init code:" + code + "\n");
			bf.append("init msg:" + CommonUtil.commentMsg(code) + "\n");
		}

		// A failed log write is ignored, and the text is returned either way.
		try {
			CommonUtil.writeEror_to_txt(bf.toString());
		} catch (IOException e) {
		}

		return bf.toString();
	}

}
