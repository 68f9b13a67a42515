package com.evletix.base.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共工具类：尺寸换算、屏幕、网络、防重复点击、字符串校验
 */
public class PublicUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Checked after trimming. Any inner whitespace fails the match.
     */
    private static final Pattern WEB_LINK = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);
    /**
     * ASCII digits only, so "-1", "1.5" and "" are not numbers.
     */
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    /**
     * find means a single character in this range is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final String INVALID_FILENAME_CHARS = "\\/:*?\"<>|";

    private static long lastClickTime;

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // +0.5f rounds half up for positive values, e.g. 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否快速点击（默认间隔500毫秒）
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * 距上次被接受的点击不足interval毫秒时返回true，且不更新上次点击时间
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // timeD <= 0 (first call with time 0, or the clock moving backwards) counts as a new
        // click. Example with interval 500 and last 1000: 1300 gives 300, which is fast, and last
        // stays 1000. Then 1600 gives 600, which is accepted, and last becomes 1600.
        if (0 < timeD && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void resetLastClicklTime() {
        lastClickTime = 0;
    }

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络状态："wifi"、"mobile" 或 "none"
     */
    public static String getNetStatus(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static WifiInfo getConnectionWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static List<ScanResult> getWifiList(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        // startScan only starts a scan. The returned list is from the last completed scan.
        wm.startScan();
        return wm.getScanResults();
    }

    /**
     * 亮度低于一半时为深色
     */
    public static boolean isDarkColor(int color) {
        // The weights sum to 1, so gray ranges 0–255 and alpha is ignored. Mid gray (128,128,128)
        // gives 128, which is not dark.
        double gray = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
        return gray < 128;
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isWebLink(String link) {
        return !TextUtils.isEmpty(link) && WEB_LINK.matcher(link.trim()).matches();
    }

    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str).matches();
    }

    public static boolean isContainChinese(String str) {
        return !TextUtils.isEmpty(str) && CHINESE.matcher(str).find();
    }

    /**
     * 文件名为空或含有 \ / : * ? " < > | 时无效
     */
    public static boolean isInvalidFilename(String name) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        for (int i = 0; i < name.length(); i++) {
            if (INVALID_FILENAME_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取对象所实现的泛型接口（如 BaseCallback&lt;T&gt;）的第一个类型参数，取不到时返回null
     */
    public static Type getTypeFromInterface(Object obj) {
        if (obj == null) {
            return null;
        }
        // Walks up from the runtime class. At each level its interfaces are checked before its
        // generic superclass, and the first parameterized one wins, e.g. new BaseCallback<Foo>()
        // {} gives Foo.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    // Only the first type argument is returned, whichever interface it comes from.
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
