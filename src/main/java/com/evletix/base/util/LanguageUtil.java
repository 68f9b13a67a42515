package com.evletix.base.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 应用内语言：保存所选语言类型（"zh"、"en"，空为跟随系统），并应用到 Context 的资源配置
 */
public class LanguageUtil {

    private static final String TAG = "LanguageUtil";
    private static final String SP_NAME = "language";
    private static final String KEY_CLEAR_SYS = "clearSysLanguage";

    private static Application mApplication;
    /**
     * Used until init supplies another key; getSp needs init to have run first.
     */
    private static String mSpKey = "languageType";

    /**
     * @param spKey 保存语言类型所用的键
     */
    public static void init(Application application, String spKey) {
        mApplication = application;
        mSpKey = spKey;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * 语言切换功能是否开启（配置 language_open 为 "Y"）
     */
    public static boolean isOpen() {
        // A missing config value gives false, because equalsIgnoreCase(null) is false.
        return "Y".equalsIgnoreCase(ConfigUtil.get("language_open"));
    }

    private static SharedPreferences getSp() {
        return mApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 用户所选的语言类型，未选时为空串
     */
    public static String getLanguageType(String tag) {
        // Before init there is no saved choice, so getAppLanguage falls back to the system
        // language.
        if (mApplication == null) {
            LogUtil.w(TAG, tag + ": getLanguageType before init");
            return "";
        }
        return getSp().getString(mSpKey, "");
    }

    /**
     * 系统语言，如 "zh"、"en"
     */
    public static String getSysLanguage() {
        // Reads the device configuration from Resources.getSystem, which updateResources never
        // changes, so this stays the system language after an in-app switch.
        Configuration config = Resources.getSystem().getConfiguration();
        Locale locale = config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
        return locale.getLanguage();
    }

    /**
     * 实际使用的语言：所选语言，未选时为系统语言
     */
    public static String getAppLanguage() {
        String type = getLanguageType(TAG);
        return TextUtils.isEmpty(type) ? getSysLanguage() : type;
    }

    public static boolean isEnLanguage() {
        return "en".equals(getAppLanguage());
    }

    /**
     * 保存语言类型并更新 context 与 Application 的资源配置；type 为空时跟随系统
     */
    public static void setLanguage(Context context, String type) {
        // Save first: getAppLanguage below reads the stored value back. Before init nothing is
        // saved and the locale resolves to the system language.
        if (mApplication != null) {
            getSp().edit().putString(mSpKey, type == null ? "" : type).apply();
        }
        Locale locale = toLocale(getAppLanguage());
        // Affects locale-dependent formatting across the whole process, not just resources.
        Locale.setDefault(locale);
        updateResources(context, locale);
        // The Application has its own Resources, so it is updated separately, and only once when
        // it is the context passed in.
        if (mApplication != null && mApplication != context) {
            updateResources(mApplication, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources res = context.getResources();
        // Copies the configuration so the existing object is not changed before
        // updateConfiguration applies it.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * 按应用语言生成的 Context，供 attachBaseContext 使用
     */
    public static Context getConfigurationContext(Context base) {
        // Before init the base context is returned unchanged, so the system language applies.
        if (mApplication == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(toLocale(getAppLanguage()));
        return base.createConfigurationContext(config);
    }

    private static Locale toLocale(String language) {
        // "zh" maps to zh_CN and "en" to plain English with no country. Any other code becomes a
        // Locale with that language only.
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equals(language)) {
            return Locale.ENGLISH;
        }
        return new Locale(language);
    }

    /**
     * 把默认 Locale 恢复为系统语言（切换语言后重启前调用），并清除重置标记
     */
    public static void clearSystemLanuage() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (!config.getLocales().isEmpty()) {
            Locale.setDefault(config.getLocales().get(0));
        }
        if (mApplication != null) {
            setClearSysLanguage(false);
        }
    }

    public static boolean isClearSysLanguage() {
        return mApplication != null && getSp().getBoolean(KEY_CLEAR_SYS, false);
    }

    public static void setClearSysLanguage(boolean clear) {
        // commit writes synchronously, so the flag is stored before this returns. Needs init;
        // isClearSysLanguage and clearSystemLanuage check for it.
        getSp().edit().putBoolean(KEY_CLEAR_SYS, clear).commit();
    }
}
