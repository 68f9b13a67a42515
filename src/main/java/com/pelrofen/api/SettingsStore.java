package com.pelrofen.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * SDK自己的设置(SharedPreferences)和设备标识
 */
public class SettingsStore {

    private static final String PREFERENCE_NAME = "PelrofenSDK";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    private final SharedPreferences mPreferences;

    public SettingsStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 设备标识: ANDROID_ID(取不到时随机生成)的SHA-256, 生成后保存 */
    public String getDeviceId(Context context) {
        String id = mPreferences.getString(KEY_DEVICE_ID, null);
        // Once stored, the id never changes, even if ANDROID_ID later differs.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(seed)) {
            // A random seed gives a new id per install; it survives only through these
            // preferences.
            seed = UUID.randomUUID().toString();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            // 64 lowercase hex characters from the 32-byte digest.
            id = sb.toString();
        } catch (Exception e) {
            // Without SHA-256 the raw seed itself is stored as the id.
            id = seed;
        }
        // apply writes to disk asynchronously; this preferences object sees the value at once.
        mPreferences.edit().putString(KEY_DEVICE_ID, id).apply();
        return id;
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
