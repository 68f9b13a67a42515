/*
 * Process-wide singleton that gathers device, app and user facts for crash reports. The
 * constructor captures values that stay fixed, such as package, process name, app version, brand,
 * product, OS string, meta-data list and dex scan result. Most other getters fill a field on first
 * call and cache it, synchronized on the instance, while the UUID has its own lock object. The
 * enabled flag gates the identifier getters, which return "" when it is false. User key/value data
 * lives in a map; the snapshot getters return copies, or null when empty.
 */
package ouzd.bugly.crashreport.common.info;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import ouzd.bugly.proguard.RootChecker;
import ouzd.bugly.proguard.SystemPropertiesUtil;
import ouzd.log.L;
import ouzd.ouzd.OUZD;
import ouzd.system.TZSystem;
import ouzd.util.TZDevice;

public final class DeviceInfo
{
  /**
   * The single instance, created on the first instance() call.
   */
  private static DeviceInfo deviceInfo;
  private String appVersion;
  private String contentResolver;
  private String country;
  private String crashReportAppID;
  private final Context ctx;
  private final String currentProcessInfo;
  private Map<String, String> customDataMap;
  private List<String> dexFileNames;
  private final String brand;
  private final String productName;
  private final String version;
  private boolean enabled;
  private String extraInfo;
  private String extraTag;
  private String extraValue;
  private String macAddress;
  private List<String> metaDatas;
  private final String packageName;
  private String platform;
  private String property;
  private Map<String, PlugInBean> plugInBeanMap;
  private int sceneExtra;
  private int sceneTag;
  private final long launchTime;
  /**
   * Guards only uuid, so UUID reads and writes do not wait on the instance lock held by the
   * synchronized getters.
   */
  private Object object;
  private String uuid;
  private String deviceId;
  private String systemVersion;
  private String userId;
  private long uptime;
  private long runtimeTotalROM;
  private long runtimeTotalRAM;
  private long runtimeTotalSD;
  private Boolean rootFlag;
  private Map<String, String> nameValuePairs;
  private String subscriberId;
  private String romName;

  private DeviceInfo()
  {
    this.userId = "ExampleBugly";
    this.uuid = null;
    this.uptime = 0L;
    this.deviceId = null;
    this.macAddress = null;
    this.subscriberId = null;
    this.contentResolver = null;
    // -1 marks "not yet read"; the runtimeTotal getters query again while the value is 0 or below.
    this.runtimeTotalROM = -1L;
    this.runtimeTotalRAM = -1L;
    this.runtimeTotalSD = -1L;
    this.property = null;
    this.platform = null;
    this.plugInBeanMap = null;
    this.enabled = true;
    this.country = null;
    this.appVersion = null;
    this.crashReportAppID = "YOUR_APP_ID";
    this.extraInfo = null;
    this.rootFlag = null;
    this.romName = null;
    this.extraTag = null;
    this.extraValue = null;
    this.metaDatas = null;
    this.dexFileNames = null;
    this.object = new Object();
    this.sceneTag = -1;
    this.sceneExtra = -1;
    this.nameValuePairs = new HashMap();
    this.customDataMap = new HashMap();
    // All lookups from here on run once, on the first instance() call, including the dex scan;
    // AppInfo turns their failures into "fail" or null rather than exceptions.
    this.ctx = OUZD.application();
    this.launchTime = new Date().getTime();
    this.packageName = AppInfo.getPackageName(this.ctx);
    this.currentProcessInfo = AppInfo.getCurrentProcessInfo(this.ctx);
    this.appVersion = AppInfo.appVersion(this.ctx);
    this.brand = SystemPropertiesUtil.getBrand();
    this.productName = TZSystem.getProductName();
    // Joins the version name and SDK level into one display string, computed once.
    this.version = ("Android " + TZSystem.getVersionName() + ",level " + TZSystem.getSDKVersion());
    this.metaDatas = AppInfo.getMetaDatas(this.ctx);
    this.dexFileNames = AppInfo.getDexFileNames(this.ctx);
  }

  public static String getBuglyVersion()
  {
    return "1.2.3.8";
  }

  public static String getDefaultString()
  {
    return "";
  }

  /**
   * The class lock makes creation one-time even when several threads call this first.
   */
  public static synchronized DeviceInfo instance(Context context)
  {
      DeviceInfo result = null;
      if (deviceInfo == null)
        deviceInfo = new DeviceInfo();
      result = deviceInfo;
      return result;
  }

  /**
   * Looks the key up in nameValuePairs; a null or whitespace-only key logs a warning and returns
   * null, as does an absent key.
   */
  public final synchronized String androiSDKversion( String key)
  {
      String str = null;
      if ((key == null) || (key.trim().length() <= 0))
        L.w("key should not be empty " + key);
      else
        str = this.nameValuePairs.get(key);
      return str;
  }

  public final String androiSDKversion()
  {
      return this.version;
  }

  public final byte getFlag()
  {
      return 1;
  }

  public final synchronized int getSceneExtra()
  {
      return this.sceneExtra;
  }

  /**
   * Generates a random UUID on first read and keeps it until setUUID replaces it; setting null
   * makes the next read generate a fresh one.
   */
  public final String getUUID()
  {
      synchronized (this.object)
      {
          if (this.uuid == null)
          {
            this.uuid = UUID.randomUUID().toString();
          }
          return this.uuid;
      }
  }

  public final void setUUID( String uuid)
  {
      synchronized (this.object)
      {
          this.uuid = uuid;
          return;
      }
  }

  public final long launchTime()
  {
      return this.launchTime;
  }

  public final String getAppVersion()
  {
      return this.appVersion;
  }

  public final String getBrand()
  {
      return this.brand;
  }

  public final String productName()
  {
      return this.productName;
  }

  public final synchronized void setIgnoredValue(String ignoredValue)
  {
      String str = "" + ignoredValue;
  }

  /**
   * Cached once the lookup gives a non-null value; a null result is looked up again on the next
   * call.
   */
  public final String getCountry()
  {
    String str = "";
    if (this.country == null)
      this.country = SystemPropertiesUtil.getCountry();
    str = this.country;
    return str;
  }

  public final String getCrashReportAppID()
  {
      return this.crashReportAppID;
  }

  public final void setCrashReportAppID(String crashReportAppID)
  {
      this.crashReportAppID = crashReportAppID;
  }

  /**
   * Built once as device id, subscriber id and content resolver joined by "|", then cached until
   * setSystemVersion replaces it. When disabled each part is "", so "||" is cached; a null part
   * appears as the text "null".
   */
  public final synchronized String getSystemVersion()
  {
    if (this.systemVersion != null)
        return this.systemVersion;
      String deviceId = getDeviceId();
      String subscriberId = getSubscriberId();
      String content = getContentResolver();
    this.systemVersion = (deviceId + "|" + subscriberId + "|" + content);
    return this.systemVersion;
  }

  public final synchronized void setSystemVersion( String systemVersion)
  {
      this.systemVersion = systemVersion;
  }

  public final synchronized String getDeviceId()
  {
    String str = "";
    if (!isEnabled())
    {
        return str;
    }
    if (this.deviceId == null)
    {
      // If getIMEI throws, the exception propagates but the field keeps "fail", so later calls
      // return "fail" without retrying; a null result is retried on the next call.
      this.deviceId = "fail";
      this.deviceId = TZSystem.getIMEI();

    }
    str = this.deviceId;
    return str;
  }

  public final synchronized long getUptime()
  {
    return this.uptime;
  }

  public final synchronized void setUptime( long uptime)
  {
      this.uptime = uptime;
  }

  public final synchronized String getMacAddress()
  {
    String str = "";
      if (!isEnabled())
          return str;
      if (this.macAddress == null)
          this.macAddress = SystemPropertiesUtil.getMacAddress(this.ctx);
      str = this.macAddress;
      return str;
  }

  public final synchronized String getSubscriberId()
  {
      String str = "";
      if (!isEnabled())
      {
          return str;
      }
      if (this.subscriberId == null)
      {
        this.subscriberId = "fail";
          this.subscriberId = TZSystem.getIMEI();
      }

      // A null id is stored as the text "null", so it is never looked up again; any other id is
      // stored lowercased.
      if (this.subscriberId == null)
          this.subscriberId = "null";
      else
        this.subscriberId = this.subscriberId.toLowerCase();
      str = this.subscriberId;
      return str;
  }

  public final synchronized String getContentResolver()
  {
    String str = "";
    if (!isEnabled())
      return str;
      if (this.contentResolver == null)
          this.contentResolver = SystemPropertiesUtil.getContentResolver(this.ctx);
      str = this.contentResolver;
      return str;
  }

  /**
   * A cached value of 0 or below is treated as unread, so a failed size read is retried on each
   * call rather than kept.
   */
  public final synchronized long runtimeTotalROM()
  {
    if (this.runtimeTotalROM <= 0L)
      this.runtimeTotalROM = SystemPropertiesUtil.getBlockSize();
    return this.runtimeTotalROM;
  }

  public final synchronized long runtimeTotalRAM()
  {
    if (this.runtimeTotalRAM <= 0L)
      this.runtimeTotalRAM = SystemPropertiesUtil.getMemsize();
    return this.runtimeTotalRAM;
  }

  public final synchronized long runtimeTotalSD()
  {
    if (this.runtimeTotalSD <= 0L)
      this.runtimeTotalSD = SystemPropertiesUtil.getBlockCountSize();
    return this.runtimeTotalSD;
  }

  public final synchronized String getProperty()
  {
    String str = "";
    if (this.property == null)
      this.property = SystemPropertiesUtil.getProperty();
    str = this.property;
    return str;
  }

  public final synchronized String getPlatform()
  {
    String str = "";
    if (this.platform == null)
      this.platform = TZDevice.getRomName("ro.board.platform");
    str = this.platform;
    return str;
  }

  public final synchronized Map<String, PlugInBean> getPlugInBeans()
  {
    return null;
  }

  public final String getPackageName()
  {
      return this.packageName;
  }

  private synchronized boolean isEnabled()
  {
      return this.enabled;
  }

  public final synchronized String getExtraInfo()
  {
      return this.extraInfo;
  }

  public final synchronized void setExtraInfo( String extraInfo)
  {
      this.extraInfo = extraInfo;
  }

  /**
   * The RootChecker result is cached; a null result is queried again next time.
   */
  public final synchronized Boolean isRoot()
  {
    if (this.rootFlag == null)
    {
      this.rootFlag = RootChecker.getInstance(this.ctx).isRoot();
    }
    return this.rootFlag;
  }

  /**
   * 1 on a rooted device, else 0.
   */
  public final synchronized int getDeviceState()
  {
      return Boolean.TRUE.equals(isRoot()) ? 1 : 0;
  }

  /**
   * Not cached; the ROM name is read on every call.
   */
  public final synchronized String getRom()
  {
      return TZDevice.getRomName();
  }

  public final synchronized String userId()
  {
    return this.userId;
  }

  public final synchronized String currentProcessInfo()
  {
      return this.currentProcessInfo;
  }

  public final synchronized String getExtraTag()
  {
      return this.extraTag;
  }

  public final synchronized void setExtraTag( String extraTag)
  {
      this.extraTag = extraTag;
  }

  public final synchronized String getExtraValue()
  {
      return this.extraValue;
  }

  public final synchronized void setExtraValue( String extraValue)
  {
      this.extraValue = extraValue;
  }

  /**
   * Not cached, since orientation can change while the process runs.
   */
  public final synchronized int getOrientation()
  {
      return AppInfo.getScreenOrientation(this.ctx);
  }

  public final List<String> metaDatas()
  {
      return this.metaDatas;
  }

  public final List<String> dexFileNames()
  {
      return this.dexFileNames;
  }

  /**
   * A copy, so callers cannot change the stored pairs; null rather than an empty map when nothing
   * is stored.
   */
  public final synchronized Map<String, String> getUserDataSnapshot()
  {
    Map snapshot = null;
    if (this.nameValuePairs.size() > 0)
    {
      snapshot = new HashMap(this.nameValuePairs);
    }
    return snapshot;
  }

  public final synchronized String removeUserData( String key)
  {
      String str = null;

      if ((key == null) || (key.trim().length() <= 0))
      {
          L.w("key should not be empty " + key);
          return null;
      }
      str = this.nameValuePairs.remove(key);
      return str;
  }

  /**
   * Both key and value need a non-whitespace character, or the pair is dropped with a warning; an
   * existing key is overwritten.
   */
  public final synchronized void putUserData(String key, String value)
  {
     if ((key == null) || (key.trim().length() <= 0) || (value == null) || (value.trim().length() <= 0))
      L.w("key&value should not be empty %L %L", new Object[] { key, value });
    else
      this.nameValuePairs.put(key, value);
  }

  public final synchronized int getUserDataSize()
  {
    return this.nameValuePairs.size();
  }

  /**
   * Returns the map's live key view, not a copy, so it reflects later puts and removes.
   */
  public final synchronized Set<String> getUserDataKeys()
  {
      return this.nameValuePairs.keySet();
  }

  /**
   * A copy of the custom data, or null while the map is empty.
   */
  public final synchronized Map<String, String> getCustomData()
  {
    Map customData = null;
    if (this.customDataMap.size() > 0)
    {
      customData = new HashMap(this.customDataMap);
    }
    return customData;
  }

  /**
   * The old value is captured before the write so the log shows both, e.g. "user scene tag -1
   * changed to tag 3"; setting the same tag logs nothing.
   */
  public final synchronized void setSceneTag( int sceneTag)
  {
      final int tagValue = this.sceneTag;
    if (this.sceneTag != sceneTag)
    {
      this.sceneTag = sceneTag;
      L.i("user scene tag " + tagValue + " changed to tag " + this.sceneTag);
    }
  }

  public final synchronized int sceneTag()
  {
      return this.sceneTag;
  }
}
