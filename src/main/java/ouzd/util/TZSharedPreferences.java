package ouzd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ouzd.ouzd.OUZD;

/**
 * Values in the app's default preferences.
 */
public final class TZSharedPreferences {

    /**
     * Every call looks up the default preferences for the context it is given.
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk later, but a get in the same process right after already sees the
        // value.
        getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never put.
     */
    public static String getString(Context context, String key) {
        return getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * From the preferences of the running app.
     */
    public static int getInt(String key, int defValue) {
        // Unlike the other getters, this one reads through OUZD.application(), so it needs the
        // running app instead of a passed context.
        return getDefaultSharedPreferences(OUZD.application()).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
