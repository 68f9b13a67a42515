/*
 * Gives one static accessor per Android system service, each resolving the service from the
 * context returned by OUZD.application(). Every accessor except wifi() passes a Context
 * service-name constant to the generic getSystemService at the bottom. Java infers its type
 * parameter from the accessor's declared return type, so the unchecked cast is checked where the
 * value is returned. Nothing is cached: each call asks the context again, so OUZD.application()
 * must return a usable context whenever an accessor runs.
 */
package ouzd.system;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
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

import ouzd.ouzd.OUZD;

/**
 * 获取各种服务实例
 */
public class TZManager {

    /**
     * 获取窗口管理器
     */
    public static WindowManager window() {
        // For example, T is inferred as WindowManager here, so the object behind WINDOW_SERVICE is
        // cast to WindowManager on return.
        return getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 获取布局解析管理器
     */
    public static LayoutInflater layout() {
        return getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取进程管理器
     */
    public static ActivityManager activity() {
        // TZMemory.isLowMemory() reads the device's memory state through this accessor.
        return getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 获取电源管理器
     */
    public static PowerManager power() {
        return getSystemService(Context.POWER_SERVICE);
    }

    /**
     * 闹钟管理器
     */
    public static AlarmManager alarm() {
        return getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 通知管理器
     */
    public static NotificationManager notification() {
        return getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 键盘锁管理器
     */
    public static KeyguardManager keyguard() {
        return getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * 定位管理器
     */
    public static LocationManager location() {
        // Fetching the manager needs no permission, but the platform checks location permissions
        // on the queries made through it.
        return getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 搜索管理器
     */
    public static SearchManager search() {
        return getSystemService(Context.SEARCH_SERVICE);
    }

    /**
     * 传感器管理器
     */
    public static SensorManager sensor() {
        return getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 存储管理器
     */
    public static StorageManager storage() {
        return getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * 手机震动管理器
     */
    public static Vibrator vibrator() {
        return getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 移动网络和网络连接管理器
     */
    public static ConnectivityManager connectivity() {
        return getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * WiFi管理器
     */
    public static WifiManager wifi() {
        // Unlike the rest, this skips the generic helper and asks getApplicationContext() for
        // WIFI_SERVICE, with an explicit cast that fails here, not in the caller; Android lint
        // warns about WifiManager taken from a non-application context.
        return (WifiManager) OUZD.application().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 音频和音量管理器
     */
    public static AudioManager audio() {
        return getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取多媒体路由管理器
     */
    public static MediaRouter mediaRouter() {
        return getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * 电话状态管理器
     */
    public static TelephonyManager telephony() {
        return getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * SIM卡订阅信息管理器
     */
    public static SubscriptionManager subscription() {
        // This service and some below exist only on newer platform levels; where a device offers
        // no service for the name, getSystemService returns null, so callers should check for
        // null.
        return getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    /**
     * 运营商配置管理器
     */
    public static CarrierConfigManager carrierConfigManager() {
        return getSystemService(Context.CARRIER_CONFIG_SERVICE);
    }

    /**
     * 获取输入法管理器
     */
    public static InputMethodManager input() {
        return getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * UI模式管理器（含夜间模式）
     */
    public static UiModeManager ui() {
        return getSystemService(Context.UI_MODE_SERVICE);
    }

    /**
     * 下载管理器
     */
    public static DownloadManager download() {
        return getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 电池管理器
     */
    public static BatteryManager battery() {
        return getSystemService(Context.BATTERY_SERVICE);
    }

    /**
     * job调度管理器
     */
    public static JobScheduler jobScheduler() {
        return getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * 网络流量统计管理器
     */
    public static NetworkStatsManager networkStats() {
        return getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    /**
     * 硬件属性管理器
     */
    public static HardwarePropertiesManager hardwareProperties() {
        return getSystemService(Context.HARDWARE_PROPERTIES_SERVICE);
    }

    /**
     * 剪切板
     */
    public static ClipboardManager clipboard() {
        // CLIPBOARD_SERVICE yields an android.content.ClipboardManager, the class imported here,
        // so the inferred cast matches.
        return getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 通过系统服务名称获取服务实例
     */
    public static <T> T getSystemService(String name) {
        // Same lookup as SystemService.getSystemService. An unknown name yields null, which passes
        // the cast; a service that is not a T throws ClassCastException in the caller rather than
        // here, because the generic cast is erased.
        Object obj = OUZD.application().getSystemService(name);

        return (T) obj;
    }

}
