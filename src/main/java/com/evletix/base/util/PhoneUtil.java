package com.evletix.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 手机信息工具类：屏幕尺寸、设备标识、版本、软键盘
 */
public class PhoneUtil {

    private static final String TAG = "PhoneUtil";

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Activity 可见区域的高度；非 Activity 时取屏幕高度
     */
    public static int getActivityHeight(Context context) {
        if (context instanceof Activity) {
            // The visible frame excludes the status bar and an open soft keyboard. It is empty
            // before the first layout, which falls back to screen height.
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.height() > 0) {
                return rect.height();
            }
        }
        return getHeightPixels(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform dimension by name. 0 means it was not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕真实高度大于可用高度时认为存在导航栏
     */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize excludes system decorations. Comparing both axes also catches a side navigation
        // bar in landscape.
        return realSize.y != size.y || realSize.x != size.x;
    }

    /**
     * 设备标识：ANDROID_ID，取不到时用首次生成并保存的UUID
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID is used when available. Otherwise a 32-character hex UUID without dashes is
        // generated once and reused from the "device" preferences.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("deviceId", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes asynchronously; calls later in the same process still read the new
            // value from memory.
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogUtil.exception(e);
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 取出号码中的数字并去掉国家码86，如 "+86 138-0000-0000" 得 "13800000000"；没有数字时返回null
     */
    public static String getPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        String digits = mobile.replaceAll("[^0-9]", "");
        // Only exactly 13 digits are treated as country code plus number. "008613800000000" has 15
        // digits and is kept whole, and 11-digit numbers are unchanged.
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.isEmpty() ? null : digits;
    }

    public static void closeKeybord(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeybord(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first because the soft keyboard only shows for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 按先父后子的顺序列出 view 下的全部子 View（不含 view 本身）
     */
    public static List<View> getAllChildViews(View view) {
        List<View> list = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                list.add(child);
                // Recursion depth follows the depth of the view tree.
                list.addAll(getAllChildViews(child));
            }
        }
        return list;
    }
}
