// Stand-in for the io.rong IM SDK: the app's language (set in its preferences, else the system's).
package io.rong.imkit.utilities;

import android.content.Context;

import java.util.Locale;

public class LangUtils {
    public enum RCLocale {
        LOCALE_CHINA("zh"), LOCALE_US("en"), LOCALE_AUTO("auto");

        private final String value;

        RCLocale(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static RCLocale valueOfLocale(String value) {
            for (RCLocale locale : values()) {
                if (locale.value.equals(value)) {
                    return locale;
                }
            }
            return LOCALE_AUTO;
        }
    }

    public static RCLocale getAppLocale(Context context) {
        return RCLocale.valueOfLocale(context.getSharedPreferences("locale.config", Context.MODE_PRIVATE)
                .getString("app_locale", RCLocale.LOCALE_AUTO.value()));
    }

    public static void saveLocale(Context context, RCLocale locale) {
        context.getSharedPreferences("locale.config", Context.MODE_PRIVATE).edit().putString("app_locale", locale.value()).apply();
    }

    /** The chosen locale; when automatic, Chinese for a Chinese system and English otherwise. */
    public static RCLocale getCurrentLanguage(Context context) {
        RCLocale locale = getAppLocale(context);
        if (locale != RCLocale.LOCALE_AUTO) {
            return locale;
        }
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? RCLocale.LOCALE_CHINA : RCLocale.LOCALE_US;
    }
}
