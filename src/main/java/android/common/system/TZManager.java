/*
 * Gives typed static access to platform services. Every accessor except wifi() passes a Context
 * service-name constant to the generic getSystemService at the end, which asks the context
 * returned by thisis.application() for that service and casts the result. wifi() instead calls
 * getApplicationContext() on that object first. Nothing is cached, so each call repeats the
 * lookup. A null from the platform passes through the cast and is returned as is. Some service
 * names exist only from a certain API level, so those accessors need a device at that level or
 * higher.
 */
package android.common.system;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
import android.common.thisis;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.HardwarePropertiesManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统服务类
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TZManager {

    /**
     * {@link WindowManager}
     */
    public static WindowManager window() {
        // When the platform does not know a service name it returns null, and the cast lets null
        // through, so callers get null rather than an exception.
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * {@link LayoutInflater}
     */
    public static LayoutInflater layout() {
        // The inflater is bound to the context that thisis.application() returns, so views it
        // inflates take that context's theme, not an activity's.
        return (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * {@link ActivityManager}
     */
    public static ActivityManager activity() {
        // TZMemory.isLowMemory() gets its ActivityManager through this accessor.
        return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * {@link PowerManager}
     */
    public static PowerManager power() {
        return (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    /**
     * {@link AlarmManager}
     */
    public static AlarmManager alarm() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * {@link NotificationManager}
     */
    public static NotificationManager notification() {
        return (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    /**
     * {@link KeyguardManager}
     */
    public static KeyguardManager keyguard() {
        return (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * {@link LocationManager}
     */
    public static LocationManager location() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * {@link SearchManager}
     */
    public static SearchManager search() {
        return (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    }

    /**
     * {@link SensorManager}
     */
    public static SensorManager sensor() {
        return (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * {@link StorageManager}
     */
    public static StorageManager storage() {
        return (StorageManager) getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * {@link Vibrator}
     */
    public static Vibrator vibrator() {
        return (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * {@link android.net.ConnectivityManager}
     */
    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * {@link android.net.wifi.WifiManager}
     */
    public static WifiManager wifi() {
        // Only this accessor resolves its service on the result of getApplicationContext(), not
        // directly on the object thisis.application() returns.
        return (WifiManager) thisis.application().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * {@link AudioManager}
     */
    public static AudioManager audio() {
        return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * {@link MediaRouter}
     */
    public static MediaRouter mediaRouter() {
        // Needs API level 16 or higher, where MediaRouter and this service name were added.
        return (MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * {@link TelephonyManager}
     */
    public static TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * {@link SubscriptionManager}
     */
    public static SubscriptionManager subscription() {
        // Needs API level 22 or higher, where SubscriptionManager was added.
        return (SubscriptionManager) getSystemService(
                Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    /**
     * {@link CarrierConfigManager}
     */
    public static CarrierConfigManager carrierConfigManager() {
        // Needs API level 23 or higher, where CarrierConfigManager was added.
        return (CarrierConfigManager) getSystemService(
                Context.CARRIER_CONFIG_SERVICE);
    }

    /**
     * {@link InputMethodManager}
     */
    public static InputMethodManager input() {
        return (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    /**
     * {@link android.app.UiModeManager}
     */
    public static UiModeManager ui() {
        return (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
    }

    /**
     * {@link android.app.DownloadManager}
     */
    public static DownloadManager download() {
        return (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
    }

    /**
     * {@link android.os.BatteryManager}
     */
    public static BatteryManager battery() {
        // BatteryManager is obtainable as a service only from API level 21.
        return (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
    }

    /**
     * {@link JobScheduler}
     */
    public static JobScheduler jobScheduler() {
        // JobScheduler needs API level 21 or higher.
        return (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * {@link NetworkStatsManager}
     */
    public static NetworkStatsManager networkStats() {
        // NetworkStatsManager needs API level 23 or higher.
        return (NetworkStatsManager) getSystemService(
                Context.NETWORK_STATS_SERVICE);
    }

    /**
     * {@link HardwarePropertiesManager}
     */
    public static HardwarePropertiesManager hardwareProperties() {
        // HardwarePropertiesManager needs API level 24 or higher.
        return (HardwarePropertiesManager) getSystemService(
                Context.HARDWARE_PROPERTIES_SERVICE);
    }

    // Returns the android.content ClipboardManager, which reads and writes clip data for copy and
    // paste.
    public static ClipboardManager clipboard() {
        return (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
    }

    /**
     * 通过传递的字符串获取指定的服务实例
     */
    public static <S> S getSystemService(String key) {
        // S is inferred at each call site and the cast is unchecked under erasure, so a wrong type
        // fails with ClassCastException either at the caller's use of the result or at the typed
        // casts in the accessors above.
        return (S) thisis.application().getSystemService(key);
    }
}
