/*
 * Keeps the device IMEI and Android ID in an in-memory table that is backed by encrypted
 * SharedPreferences entries. init must run first with a non-null context. It stores the context,
 * copies into memory any stored values that decrypt to non-empty text, and then tries to read and
 * save both identifiers from the system. getAndSaveCache answers from memory; on a miss for either
 * of the two known keys, it reads the system value and saves it. A value enters memory only after
 * its encrypted form has been written and, when read back and decrypted, equals the original.
 */
package com.garsadex.sdk.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.vpn.crypto.ConfigValueCipher;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class DeviceIdCacheManager {
    public static final String TAG = "DeviceIdCacheManager";
    public static final String CONF_KEY_IMEI = "global.deviceinfo.imei";
    public static final String CONF_KEY_ANDROID_ID = "global.deviceinfo.android_id";
    public static final String DEVICE_INFO_PRIXX = "global.deviceinfo.";
    /**
     * These two keys are the only ones restored from preferences at init, and the only ones
     * getAndSaveCache will fetch on a miss.
     */
    private static final List<String> cacheKeys =
            Arrays.asList(new String[] { CONF_KEY_IMEI, CONF_KEY_ANDROID_ID });

    /**
     * The nested holder class is loaded on the first call, so the single instance is created
     * lazily and exactly once by the class loader.
     */
    public static final DeviceIdCacheManager getInstance() {
        return DeviceIdCacheHolder.INSTANCE;
    }

    private static final class DeviceIdCacheHolder {
        private static final DeviceIdCacheManager INSTANCE = new DeviceIdCacheManager();
    }

    private DeviceIdCacheManager() {
    }

    // 若在缓存中找不到，会获取系统值并加密保存到SharedPreferences中
    public synchronized String getAndSaveCache(String key) {
        // Throws a RuntimeException until init has stored a context.
        checkInitialized();
        // 使用缓存
        String ret = getCachedValue(key);
        // Memory only ever receives non-empty values, so an empty result means the key is absent.
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }

        // 缓存中没有，获取值
        switch (key) {
        case CONF_KEY_IMEI:
            cacheImei(appContext);
            break;
        case CONF_KEY_ANDROID_ID:
            cacheAndroidId(appContext);
            break;
        // Unknown keys are never fetched from the system and return the empty string from
        // getCachedValue.
        default:
            return ret;
        }
        // The cache helpers return nothing, so the result is read from memory again; it stays
        // empty if the system read or the preference write failed.
        ret = getCachedValue(key);

        return ret;
    }

    private synchronized String getCachedValue(String key) {
        checkInitialized();
        return getCachedValueOr(key, "");
    }

    private synchronized String getCachedValueOr(String key, String defaultVal) {
        checkInitialized();
        return getCache(key, defaultVal);
    }

    /**
     * Each helper returns early when memory already holds its key, so after restoreFromPrefs only
     * the missing identifiers are read from the system.
     */
    private synchronized void loadDeviceIds() {
        checkInitialized();
        // 获取imei值
        cacheImei(appContext);
        // 获取androidid值
        cacheAndroidId(appContext);
    }

    private void cacheImei(Context context) {
        String cachedIMEI = getCache(CONF_KEY_IMEI, "");
        if (!TextUtils.isEmpty(cachedIMEI)) {
            return;
        }
        // readImei yields an empty string when the permission is missing, no telephony service
        // exists, or the call throws; a null from getDeviceId is also treated as empty here.
        String IMEI = readImei(context);
        if (TextUtils.isEmpty(IMEI)) {
            SFLogN.info(TAG, "getIMEI failed! IMEI is empty!");
            return;
        }
        // On failure memory is left untouched, so a later getAndSaveCache call retries the read
        // and the write.
        if (!saveEncrypted(CONF_KEY_IMEI, IMEI)) {
            SFLogN.warn2(TAG, "update config failed!" + CONF_KEY_IMEI, "write data failed!");
            return;
        }
        SFLogN.info(TAG, "update config success! key:" + CONF_KEY_IMEI + " value:" + IMEI);
    }

    private void cacheAndroidId(Context context) {
        String cachedAndroid_id = getCache(CONF_KEY_ANDROID_ID, "");
        if (!TextUtils.isEmpty(cachedAndroid_id)) {
            return;
        }

        // Settings.Secure.getString returns null when the setting is absent, and TextUtils.isEmpty
        // treats that as empty.
        String ANDROID_ID = readAndroidId(context);
        if (TextUtils.isEmpty(ANDROID_ID)) {
            SFLogN.info(TAG, "getAndroidId failed! android id is empty!");
            return;
        }
        if (!saveEncrypted(CONF_KEY_ANDROID_ID, ANDROID_ID)) {
            SFLogN.warn2(TAG, "update config failed!" + CONF_KEY_ANDROID_ID, "write data failed!");
            return;
        }
        SFLogN.info(TAG, "update config success! key:" + CONF_KEY_ANDROID_ID + " value:"
                + ANDROID_ID);
    }

    // 加密保存
    private boolean saveEncrypted(String key, String value) {
        // The preference entry stays written even if verification fails; only the memory update
        // depends on the round trip.
        boolean write = writeAndVerify(key, value);
        if (write) {
            putCache(key, value);
        }
        return write;
    }

    // 读取imei信息
    private static String readImei(Context context) {
        String IMEI = "";
        try {
            // Checks this app's own pid and uid; without the grant no telephony call is made and
            // the empty default is returned.
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(),
                    Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                SFLogN.info(TAG, "getHardId, has READ_PHONE_STATE permission,get imei");
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    IMEI = tm.getDeviceId();
                }
            }
        } catch (Throwable throwable) {
            SFLogN.info(TAG, "getHardId failed!", throwable);
        }
        return IMEI;
    }

    // 读取androidid信息
    private static String readAndroidId(Context context) {
        String ANDROID_ID =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }

    private void restoreFromPrefs() {
        for (String key : cacheKeys) {
            // Entries whose decrypted text is null or empty are skipped, leaving the key absent so
            // loadDeviceIds will read it from the system.
            String val = readDecryptedPref(key);
            if (TextUtils.isEmpty(val)) {
                continue;
            }
            // 缓存
            putCache(key, val);
        }
    }

    private String readDecryptedPref(String key) {
        return decryptValue(readPref(key));
    }

    /**
     * apply updates the in-memory preferences at once, so the read-back sees the new value; the
     * check passes only when decrypt(encrypt(value)) equals value.
     */
    private boolean writeAndVerify(String key, String value) {
        String encryptValue = encryptValue(value);
        writePref(key, encryptValue);
        return TextUtils.equals(value, readDecryptedPref(key));
    }

    private String encryptValue(String value) {
        return ConfigValueCipher.encrypt(value);
    }

    private String decryptValue(String value) {
        return ConfigValueCipher.decrypt(value);
    }

    private static final String PREFS_NAME = "com.garsadex.prefs.device";
    private Context appContext;

    private void writePref(String key, String encryptVal) {
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, encryptVal);
        editor.apply();
    }

    private String readPref(String key) {
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * Holds plaintext values keyed by the CONF_KEY constants; values are only added, never
     * removed.
     */
    private Hashtable<String, String> memoryCache = new Hashtable<String, String>();
    private boolean initialized = false;

    private synchronized void putCache(String k, String v) {
        memoryCache.put(k, v);
    }

    private String getCache(String k, String defaultVal) {
        if (!memoryCache.containsKey(k)) {
            return defaultVal;
        }
        return memoryCache.get(k);
    }

    /**
     * Tests appContext rather than initialized, so helpers called inside init after the context is
     * set pass this check.
     */
    private void checkInitialized() {
        if (appContext == null) {
            SFLogN.error(TAG, "you have to call GarsadexCore init func");
            throw new RuntimeException("you have to call GarsadexCore init func");
        }
    }

    /**
     * A null context logs and returns without setting initialized, so a later call can still
     * succeed; once initialized, further calls are ignored even with a different context.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            SFLogN.error(TAG, "appContext is null!");
            return;
        }
        if (initialized) {
            return;
        }
        this.appContext = context;
        restoreFromPrefs();
        loadDeviceIds();
        // Set only after restore and load finish, so if either throws, the next init call runs
        // them again.
        initialized = true;
    }
}
