// Stand-in for the Bugly crash-report SDK internals: device facts and reflection helpers read on this device.
package ouzd.bugly.proguard;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;

import dalvik.system.DexFile;
import ouzd.util.TZDevice;

public class SystemPropertiesUtil {

    /**
     * SHA-1 of the bytes in hex; null if it can't be made.
     */
    public static String digest(byte[] bytes) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) builder.append(String.format("%02x", b));
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The field's value (static when obj is null); null when it can't be read.
     */
    public static Object executeField(Class<?> cls, String name, Object obj) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The method's result (static when obj is null); null when it can't be called.
     */
    public static Object invokeMethod(String className, String methodName, Object obj, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getMacAddress(Context context) {
        return TZDevice.getMacAddress();
    }

    /**
     * The device's Android id, read through the content resolver.
     */
    public static String getContentResolver(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Bytes of the data partition.
     */
    public static long getBlockSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * Bytes of the external storage; 0 when none is mounted.
     */
    public static long getBlockCountSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return 0;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getMemsize() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = ouzd.system.TZManager.activity();
        if (manager != null) manager.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * The build fingerprint.
     */
    public static String getProperty() {
        return Build.FINGERPRINT;
    }

    /**
     * The app's dex, which holds the given class; null when it can't be opened.
     */
    @SuppressWarnings("deprecation")
    public static DexFile getDexFile(Class<?> cls, Context context) {
        try {
            return new DexFile(context.getPackageCodePath());
        } catch (Exception e) {
            return null;
        }
    }
}
