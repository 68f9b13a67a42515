package com.garsadex.vpn.common;

import android.content.res.Configuration;

import com.garsadex.sdk.Internal.GarsadexCore;

import java.util.Locale;

/**
 * 请求网关时携带的设备类型和语言
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isTablet() {
        // Without a context, the device is reported as not a tablet.
        if (GarsadexCore.getContext() == null) {
            return false;
        }
        // Size classes are ordered, so both LARGE and XLARGE count as tablet.
        return (GarsadexCore.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isChinese() {
        // Only the language is compared, so zh-CN and zh-TW both match.
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
