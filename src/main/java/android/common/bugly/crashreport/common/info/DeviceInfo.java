/*
 * Keeps one shared record of device and app facts, built on the first instance() call. The
 * constructor eagerly gathers the package name, process name, app version, brand, product, Android
 * version text, meta-data and dex names through AppInfo, TZSystem and SystemPropertiesUtil. Most
 * other values are fetched on first request and cached in fields by getters synchronized on the
 * instance, while uuid has its own lock object. Developer key/value pairs live in customInfos and
 * are handed out as copies, except for the key set.
 */
package android.common.bugly.crashreport.common.info;

import android.common.bugly.proguard.RootDetector;
import android.common.bugly.proguard.SystemPropertiesUtil;
import android.common.system.TZSystem;
import android.common.thisis;
import android.common.util.L;
import android.common.util.TZDevice;
import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class DeviceInfo {
	
	private static DeviceInfo deviceInfo;
	
	private final String packageName;
	private String userId;
	private String uuid;
	private long lastUpdateTime;
	
	private String deviceId;
	
	private String contentResolver;
	private long runtimeTotalROM;
	private long runtimeTotalRAM;
	private long runtimeTotalSD;
	private String systemProperty;
	private final String productName;
	private final String brand;
	private String platform;
	private final String version;
	
	private boolean enabled;
	private String appVersion;
	private String crashReportAppID;
	private final Context context;
	private final long launchTime;
	private Boolean rootStatus;
	private String buildTag;
	private String buildInfo;
	private final String currentProcessInfo;
	
	// 以下是meta-data相关信息
	private List<String> metaDatas;
	private List<String> dexFileNames;
	
	/**
	 * Guards only uuid, so uuid access does not wait on the instance monitor held by the
	 * synchronized getters.
	 */
	private Object object;

	private DeviceInfo() {
		userId = "DemoBugly";
		object = new Object();
		lastUpdateTime = 0L;
		deviceId = null;
		macAddress = null;
		subscriberId = null;
		contentResolver = null;
		// -1 marks these sizes as unread; their getters fetch again while the value is 0 or below.
		runtimeTotalROM = -1L;
		runtimeTotalRAM = -1L;
		runtimeTotalSD = -1L;
		systemProperty = null;
		platform = null;
		plugInBeans = null;
		enabled = true;
		country = null;
		appVersion = null;
		crashReportAppID = "YOUR_BUGLY_APP_ID";
		customTag = null;
		rootStatus = null;
		romName = null;
		buildTag = null;
		buildInfo = null;
		metaDatas = null;
		dexFileNames = null;
		sceneTag = -1;
		reportType = -1;
		customInfos = new HashMap<String, String>();
		userInfos = new HashMap<String, String>();
		// The Context always comes from thisis.application() and is passed to each AppInfo call
		// below.
		context = thisis.application();
		launchTime = new Date().getTime();
		packageName = AppInfo.getPackageName(context);
		currentProcessInfo = AppInfo.getCurrentProcessInfo(context);
		appVersion = AppInfo.appVersion(context);

		brand = SystemPropertiesUtil.getBrand();
		productName = TZSystem.getProductName();
		// Example: version name 9 and SDK 28 give "Android 9,level 28".
		version = "Android " + TZSystem.getVersionName() + ",level " + TZSystem.getSDKVersion();
		
		metaDatas = AppInfo.getMetaDatas(context);
		dexFileNames = AppInfo.getDexFileNames(context);
	}
	
	/**
	 * The context argument is not used. The instance is created once under the class lock and
	 * returned on every later call.
	 */
	public static synchronized DeviceInfo instance(Context context) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo();
		return deviceInfo;
	}


	public final String getUUID() {
		synchronized (object) {
			// A random UUID is made on first request unless setUUID stored one; storing null makes
			// the next call create a fresh one.
			if (uuid == null)
				uuid = UUID.randomUUID().toString();
			return uuid;
		}
	}


	public final void setUUID(String uuid) {
		synchronized (object) {
			this.uuid = uuid;
		}
	}


	/**
	 * Milliseconds since the epoch, taken when the instance was built.
	 */
	public final long launchTime() {
		return launchTime;
	}

	private String macAddress;
	private String subscriberId;

	// 以下为平台信息
	private Map<String, PlugInBean> plugInBeans;
	private String country;
	private String customTag;
	private String romName;

	// 以下getCustomData相关信息
	private Map<String, String> customInfos;
	private Map<String, String> userInfos;

	private String systemVersion;
	private int sceneTag;
	private int reportType;


	public final String getCrashReportAppID() {
		return crashReportAppID;
	}

	public final void setCrashReportAppID(String appID) {
		crashReportAppID = appID;
	}
	
	public final String getAppVersion() {
		return appVersion;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getBrand() {
		return brand;
	}

	public final String productName() {
		return productName;
	}

	public final String androiSDKversion() {
		return version;
	}
	public final byte getPlatformType() {
		return 1;
	}

	public static String getBuglyVersion() {
		return "1.2.3.8";
	}

	public static String getDefaultString() {
		return StringValue404;
	}

	public final synchronized String userId() {
		return userId;
	}

	/**
	 * Built once by joining the three identifiers with "|" and cached until setSystemVersion
	 * replaces it. For example, "a", "b" and "c" give "a|b|c"; a null set triggers a rebuild.
	 */
	public final synchronized String getSystemVersion() {
		if (systemVersion != null)
			return systemVersion;
		StringBuilder builder = new StringBuilder();
		builder.append(getDeviceId());
		builder.append("|");
		builder.append(getSubscriberId());
		builder.append("|");
		builder.append(getContentResolver());
		systemVersion = builder.toString();
		return systemVersion;
	}


	public final synchronized void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}


	public final synchronized void touchString(String string) {
		String string1 = "" + string;
	}


	public final synchronized long getLastUpdateTime() {
		return lastUpdateTime;
	}


	public final synchronized void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}


	public final synchronized String getDeviceId() {
		// Returns "" when disabled. The "fail" value is overwritten at once by getIMEI's result,
		// so a null result leaves deviceId null and the lookup runs again next call.
		if (!isEnabled()) {
			return "";
		}
		if (deviceId == null) {
			deviceId = "fail";
			deviceId = TZSystem.getIMEI();
		}
		return deviceId;
	}


	public final synchronized String getMacAddress() {
		if (!isEnabled()) {
			return "";
		}
		if (macAddress == null)
			macAddress = SystemPropertiesUtil.getMacAddress(context);
		return macAddress;
	}


	public final synchronized String getSubscriberId() {
		if (!isEnabled()) {
			return "";
		}
		if (subscriberId == null) {
			subscriberId = "fail";
			subscriberId = TZSystem.getIMEI();
		}
		// Unlike getDeviceId, a null result is cached as the text "null" and other values are
		// lowercased, so the lookup is not repeated.
		if (subscriberId == null) {
			subscriberId = "null";
		} else {
			subscriberId = subscriberId.toLowerCase();
		}
		return subscriberId;
	}


	public final synchronized String getContentResolver() {
		if (!isEnabled()) {
			return "";
		}
		if (contentResolver == null) {
			contentResolver = SystemPropertiesUtil.getContentResolver(context);
		}
		return contentResolver;
	}


	public final synchronized long runtimeTotalROM() {
		// A stored value of 0 or below counts as unread, so a failed lookup is retried on every
		// call; the same rule holds for RAM and SD below.
		if (runtimeTotalROM <= 0) {
			runtimeTotalROM = SystemPropertiesUtil.getBlockSize();
		}
		return runtimeTotalROM;
	}


	public final synchronized long runtimeTotalRAM() {
		if (runtimeTotalRAM <= 0) {
			runtimeTotalRAM = SystemPropertiesUtil.getMemsize();
		}
		return runtimeTotalRAM;
	}


	public final synchronized long runtimeTotalSD() {
		if (runtimeTotalSD <= 0) {
			runtimeTotalSD = SystemPropertiesUtil.getBlockCountSize();
		}
		return runtimeTotalSD;
	}


	public final synchronized String getSystemProperty() {
		if (systemProperty == null) {
			systemProperty = SystemPropertiesUtil.getProperty();
		}
		return systemProperty;
	}


	public final synchronized String getPlatform() {
		// Cached once non-null; a null result is looked up again next call.
		if (platform == null)
			platform = TZDevice.getRomName("ro.board.platform");
		return platform;
	}


	private synchronized boolean isEnabled() {
		return enabled;
	}

	public final synchronized Map<String, PlugInBean> getPlugInBeans() {

		return null;
	}

	public final String getCountry() {
		if (country == null)
			country = SystemPropertiesUtil.getCountry();
		return country;
	}

	public final synchronized String getCustomTag() {
		return customTag;
	}

	public final synchronized void setCustomTag(String customTag) {
		this.customTag = customTag;
	}

	public final synchronized Boolean isRoot() {
		// The detector runs only while rootStatus is null; once an answer is stored, it is
		// returned without a new check.
		if (rootStatus == null) {
			RootDetector rootDetector = RootDetector.getInstance(context);
			rootStatus = rootDetector.isRoot();
		}
		return rootStatus;
	}
	public final synchronized String getRom() {
		return TZDevice.getRomName();
	}
	
	public final synchronized String currentProcessInfo(){
		return currentProcessInfo;
	}

	public final synchronized String getBuildTag() {
		return buildTag;
	}

	public final synchronized void setBuildTag(String buildTag) {
		this.buildTag = buildTag;
	}

	public final synchronized String getBuildInfo() {
		return buildInfo;
	}

	public final synchronized void setBuildInfo(String buildInfo) {
		this.buildInfo = buildInfo;
	}
	
	public final synchronized int getScreenOrientation(){
		return AppInfo.getScreenOrientation(context);
	}
	/**
	 * @return meta-data信息数组
	 */
	public final List<String> metaDatas() {
		return metaDatas;
	}

	/**
	 * 
	 * @return dex文件名数组
	 */
	public final List<String> dexFileNames() {
		return dexFileNames;
	}

	/**
	 * @return 获取开发者提交的自定义数据
	 */
	public final synchronized Map<String, String> getCustomInfos() {
		// An empty map gives null, not an empty map. Otherwise the caller gets a copy, so edits to
		// it never reach customInfos.
		Map<String, String> datas = new HashMap<String, String>();

		// 用户自定义数据
		if (customInfos.size() <= 0) {
			return null;
		} else {
			datas.putAll(customInfos);
			return new HashMap<String, String>(datas);
		}
	}

	/**
	 * 删除自定义数据
	 */
	public final synchronized String removeCustomInfo(String key) {
		// Null, empty or whitespace-only keys are rejected with a warning and null. Otherwise it
		// returns the removed value, or null if the key was absent.
		if (key == null || key.trim().length() <= 0) {
			L.w("key should not be empty " + key);
			return null;
		}
		return customInfos.remove(key);
	}

	/**
	 * 查询自定义数据
	 */
	public final synchronized String androiSDKversion(String key) {
		if (key == null || key.trim().length() <= 0) {
			L.w("key should not be empty " + key);
			return null;
		}
		// Reads from customInfos under the same key rule as removeCustomInfo.
		return customInfos.get(key);
	}

	/**
	 * 添加customInfos数据
	 */
	public final synchronized void putCustomInfo(String key, String value) {

		// Blank keys or values are dropped with a warning; an existing key is overwritten.
		if (key == null || key.trim().length() <= 0 || value == null || value.trim().length() <= 0) {
			L.w("key&value should not be empty %L %L", key, value);
			return;
		}

		customInfos.put(key, value);
	}

	/**
	 * @return customInfos大小
	 */
	public final synchronized int getCustomInfoCount() {
		return customInfos.size();
	}

	/**
	 * @return 自定义数据中包含的key值
	 */
	public final synchronized Set<String> getCustomInfoKeys() {
		// This is the map's live key view, not a copy. It shows later puts and removals, and
		// removing through it changes customInfos outside this lock.
		return customInfos.keySet();
	}

	/**
	 * @return 获取userInfos参数
	 */
	public final synchronized Map<String, String> getUserInfos() {
		return userInfos.size() <= 0 ? null : new HashMap<String, String>(userInfos);
	}

	public final synchronized void setSceneTag(int tag) {
		int oldTag = sceneTag;
		// Tags start at -1; setting the current tag again neither changes nor logs anything.
		if (sceneTag == tag)
			return;

		sceneTag = tag;
		L.i("user scene tag " + oldTag + " changed to tag " + sceneTag);
	}

	public final synchronized int sceneTag() {
		return sceneTag;
	}

	public final synchronized int getReportType() {
		return reportType;
	}

	private static final String StringValue404 = "";
}
