/*
 * Static helpers that read facts about the running app from the Context, PackageManager,
 * ActivityManager, /proc and the app's own dex file. Most of them catch Throwable and return a
 * fallback such as null, "fail", 0 or the bare pid instead of throwing. getDexFileNames(Context)
 * chains two private steps: the first scans dex entries for names with startName at the front and
 * endName at the end, and the second cuts a short key from each match and looks up that class
 * family's channelPriority by reflection. It returns the keys sorted.
 */
package android.common.bugly.crashreport.common.info;

import android.app.ActivityManager;
import android.common.bugly.crashreport.TZCrashReport;
import android.common.bugly.proguard.SystemPropertiesUtil;
import android.common.util.L;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import dalvik.system.DexFile;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class AppInfo {

	/**
	 * Looked up by name on each matching AppInfo class during the dex scan; its text goes through
	 * Integer.valueOf, so it must be a decimal integer.
	 */
	public static String channelPriority = "0";
	private static ActivityManager activityManager = null;
	private static String disableMetaDataKey = "BUGLY_DISABLE";
	/**
	 * Prefix and suffix a dex entry needs to be collected. Their lengths, 20 and 25 characters,
	 * bound the middle part cut out in getDexFileNames(List).
	 */
	private static final String startName = "android.common.bugly";
	private static final String endName = "crashreport.TZCrashReport";

	public static String getPackageName(Context context) {
		if (context == null) {
			return null;
		}
		String pkgName = null;
		try {
			pkgName = context.getPackageName();
		} catch (Throwable e) {
			e.printStackTrace();
			// A failing call yields "fail", while a null context yields null, so the two cases
			// stay distinct.
			pkgName = "fail";
		}
		return pkgName;
	}

	public synchronized static String appVersion(Context context) {
		String version = null;
		try {
			String pkgName = getPackageName(context);
			version = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
		} catch (Throwable e) {
			e.printStackTrace();
			version = "fail";
		}
		return version;
	}

	/**
	 * Tri-state result: true only when this pid has IMPORTANCE_FOREGROUND; false for an empty list
	 * or an absent or less important pid; null for a null context or any exception.
	 */
	public static Boolean isAppInForeground(Context context) {
		if (context == null) {
			return null;
		}
		try {
			List<ActivityManager.RunningAppProcessInfo> appList = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
			if (appList == null || appList.size() == 0) {
				return false;
			}
			int myPid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : appList) {
				if (info.pid == myPid) {
					if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
					break;
				}
			}
			return false;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取进程名
	 * 
	 * @param pid
	 *            进程号
	 * @return String 该进程的进程名，读取失败时返回进程号
	 */
	public static String getProcessInfo(int pid) {
		FileReader fr = null;
		try {
			// cmdline holds NUL-separated arguments, so the text before the first NUL is the
			// process name.
			fr = new FileReader("/proc/" + pid + "/cmdline");
			char[] buff = new char[512];
			// At most 512 chars are read. Unfilled slots stay zero, so the loop also stops at the
			// end of shorter content, and an empty file gives "".
			fr.read(buff);
			int endIndex = 0;
			while (endIndex < buff.length && buff[endIndex] != 0) {
				endIndex++;
			}
			return new String(buff).substring(0, endIndex);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (Throwable e) {
				}
			}
		}
		return String.valueOf(pid);
	}

	public static String getCurrentProcessInfo(Context context) {
		try {
			int myPid = android.os.Process.myPid();
			return getProcessInfo(myPid);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static int getScreenOrientation(Context context){
		int ori=0;
		try{
			ori = context.getResources().getConfiguration().orientation;
		}catch(Throwable e){
			e.printStackTrace();
		}
	   return ori;
	}

	public static List<String> getMetaDatas(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			if (bundle == null) {
				return null;
			}
			String str = bundle.getString(disableMetaDataKey);
			if (str != null && str.length() != 0) {
				// Example: "a, b" gives ["a", "b"], while "a,,b" keeps an empty middle item.
				// Arrays.asList returns a fixed-size list.
				String[] strArray = str.split(",");
				for (int i = 0; i < strArray.length; i++) {
					strArray[i] = strArray[i].trim();
				}
				return Arrays.asList(strArray);
			} else {
				return null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List<String> getDexFileNames(Context context) {
		List<String> names = AppInfo.getDexFileNames(AppInfo.getCrashReportDexFileEntries(context));
		if (names != null) {
			StringBuilder fileList = new StringBuilder();
			for (String fileName : names) {
				fileList.append(fileName).append(" ");
			}
			L.i(fileList.toString());
		}
		return names;
	}

	private static List<String> getCrashReportDexFileEntries(Context context) {
		// Below Honeycomb the result is null, and the next step then returns null too.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return null;
		}
		DexFile dexfile = null;
		try {
			dexfile = SystemPropertiesUtil.getDexFile(TZCrashReport.class, context);
			if (dexfile != null) {
				ArrayList<String> fileNames = new ArrayList<String>();
				Enumeration<String> names = dexfile.entries();
				while (names.hasMoreElements()) {
					String name = names.nextElement();
					if (name.startsWith(startName) && name.endsWith(endName)) {
						fileNames.add(name);
					}
				}
				// May be empty; the next step treats an empty list like null.
				return fileNames;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (dexfile != null) {
				try {
					dexfile.close();
				} catch (Throwable e) {
				}
			}
		}
		return null;
	}

	private static List<String> getDexFileNames(List<String> s) {
		if (s != null && s.size() != 0) {
			HashMap<String, Integer> dexFileNameList = new HashMap<String, Integer>();
			for (String name : s) {
				String key = "";
				try {
					// Takes what lies between startName plus a dot and endName. For
					// android.common.bugly.crashreport.TZCrashReport (46 chars) this is
					// substring(21, 21) = "", giving key "bugly" and path "". For
					// android.common.bugly.x.crashreport.TZCrashReport it is "x.", giving path
					// "x." and key "x".
					key = name
							.substring(startName.length() + 1, name.length() - endName.length());
					String path;
					if (key.equals("")) {
						path = "";
						key = "bugly";
					} else {
						if (key.equals(""))
							path = "";
						else {
							path = key.substring(0, key.length() - 1) + ".";
						}
						key = key.substring(0, key.length() - 1);
					}
					// A missing class or a null field skips the name with no entry. Any other
					// failure records the key with priority 0.
					Class<?> clazz = Class.forName(startName + "." + path + "crashreport.common.info.AppInfo");
					Object priority = SystemPropertiesUtil.executeField(clazz, "channelPriority", null);
					dexFileNameList.put(key, Integer.valueOf(priority.toString()));
				} catch (ClassNotFoundException e) {
					L.i("ClassNotFound in get channel Priority: " + e.getMessage());
				} catch (NullPointerException np) {
					L.i("NullPointer in get channel Priority");
				} catch (Throwable e) {
					dexFileNameList.put(key, Integer.valueOf(0));
					e.printStackTrace();
					L.w(e.getClass().getName() + ":" + e.getMessage());
				}
			}
			// The map collapses duplicate keys. Only the keys are returned, in natural string
			// order; the stored priorities play no part in the order.
			List<String> dexNames = new ArrayList<String>(dexFileNameList.keySet());
			Collections.sort(dexNames);
			return dexNames;
		} else {
			return null;
		}
	}

}
