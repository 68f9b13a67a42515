package com.evletix.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，默认文件为 config，也可指定文件名；由 BaseInitialize.init 初始化
 */
public class SharedPrefsHelper {

    private static final String DEFAULT_SP_NAME = "config";

    private static Context mContext;

    public static void init(Context context) {
        // The application context is kept so that the static field never holds an Activity.
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences getSp(String spName) {
        // mContext is null until init runs, so any read or write before init throws a
        // NullPointerException.
        return mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static <T> T get(String key, T defValue) {
        return get(DEFAULT_SP_NAME, key, defValue);
    }

    /**
     * 按默认值的类型读取，取不到时返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String spName, String key, T defValue) {
        SharedPreferences sp = getSp(spName);
        Object value;
        // The type of defValue picks the getter. A key stored with another type throws
        // ClassCastException, for example get("n", 0) on a stored String.
        if (defValue instanceof String) {
            value = sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // A null default or any other type returns whatever is stored, so the unchecked cast
            // may fail later at the caller.
            value = sp.contains(key) ? sp.getAll().get(key) : defValue;
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        put(DEFAULT_SP_NAME, key, value);
    }

    public static void put(String spName, String key, Object value) {
        SharedPreferences.Editor editor = getSp(spName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key, so a later get returns the default.
            editor.remove(key);
        } else {
            // Double and every other type are stored as toString(). Read them back with a String
            // default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        getSp(DEFAULT_SP_NAME).edit().remove(key).apply();
    }
}
