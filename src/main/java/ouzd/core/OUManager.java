/*
 * Supplies Android system services through static one-line accessors. Nearly every accessor passes
 * a Context service-name constant to the generic getSystemService at the end. That method asks the
 * object returned by OU.app() for the service and casts it to whatever type the caller expects.
 * wifi() asks that object's application context instead, and getPackageManager() calls
 * getPackageManager on it directly. No state is kept, so each call does a fresh lookup.
 */
package ouzd.core;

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
import android.content.pm.PackageManager;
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

@SuppressWarnings("unused,  WeakerAccess"  )
public class   OUManager {

    public static   WindowManager  window (){
        return   (WindowManager )getSystemService(Context.WINDOW_SERVICE);
    }

    public static   LayoutInflater  layout  (){
        return   (LayoutInflater )getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public static   ActivityManager  activity (){
        return   (ActivityManager )getSystemService(Context.ACTIVITY_SERVICE);
    }
    public static   PowerManager  power (){
        return (PowerManager) getSystemService(Context.POWER_SERVICE);
    }
    public static   AlarmManager  alarm (){
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }
    public static   NotificationManager  notification (){
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    public static   KeyguardManager  keyguard (){
        return (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }
    public static   LocationManager  location (){
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }
    public static   SearchManager  search (){
        return (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    }
    public static   SensorManager  sensor (){
        return (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }
    public static   StorageManager  storage (){
        return   (StorageManager)getSystemService(Context.STORAGE_SERVICE);
    }
    public static   Vibrator  vibrator (){
        return  (Vibrator )getSystemService(Context.VIBRATOR_SERVICE);
    }
    public static   ConnectivityManager  connectivity (){
        return  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    public static   WifiManager  wifi (){
        // Looked up through getApplicationContext() rather than directly, so the manager is bound
        // to the application context whatever object OU.app() returns.
        return (WifiManager) OU.app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    public static   AudioManager  audio (){
        return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }
    public static   MediaRouter  mediaRouter (){
        return (MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }
    public static   TelephonyManager  telephony (){
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }
    /**
     * The subscription, carrier config, battery, job scheduler, network stats and hardware
     * properties constants belong to services added in later Android API levels; on devices below
     * those levels they do not exist, so callers guard these accessors with a version check.
     */
    public static   SubscriptionManager  subscription (){
        return (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }
    public static   CarrierConfigManager  carrierConfigManager (){
        return (CarrierConfigManager) getSystemService(Context.CARRIER_CONFIG_SERVICE);
    }
    public static   InputMethodManager  input (){
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    public static   UiModeManager  ui (){
        return (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
    }
    public static   DownloadManager  download (){
        return (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static BatteryManager battery ()  {
        return (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
    }
    public static JobScheduler jobScheduler () {
        return (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static NetworkStatsManager networkStats (){

        return  (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
    }
    public static HardwarePropertiesManager hardwareProperties (){

        return   (HardwarePropertiesManager) getSystemService(Context.HARDWARE_PROPERTIES_SERVICE);
    }





    /**
     * Not a name lookup: the PackageManager comes from the getPackageManager method of the object
     * returned by OU.app(), so the generic cast below is not involved.
     */
    public static PackageManager getPackageManager (){
        return  OU.app().getPackageManager();
    }
    public static ClipboardManager  clipboard  (){
        return (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
    }


    /**
     * The cast is unchecked. The target type is inferred from the caller's assignment or cast, so
     * a name that maps to a different class fails with ClassCastException at the caller, not here.
     * An unknown or unavailable service name yields null, which every accessor passes straight
     * through.
     */
    @SuppressWarnings("unchecked")
    public static   <T>  T getSystemService(String name ){
        return (T)OU.app().getSystemService(name);
    }





}
