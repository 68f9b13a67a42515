/*
 * Reports the notch height for the current device, choosing a method by manufacturer from
 * Build.BRAND. getNotchHeight dispatches on getDeviceBrand. Huawei and Vivo are detected by
 * reflective calls into vendor system classes, and OPPO by a system feature flag. The height comes
 * from a vendor call on Huawei, a fixed 80 on OPPO and PublicUtil.dp2px of 32 on Vivo. The
 * reflective probes catch their own failures and report no notch, and unknown brands return 0.
 */
package com.evletix.yxtp.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;

import java.lang.reflect.Method;

public class NotchUtil {
    /**
     * VIVO圆角
     */
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;

    /**
     * VIVO刘海屏
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * OPPO手机
     */
    public static final int DEVICE_BRAND_OPPO = 1;

    /**
     * 华为手机
     */
    public static final int DEVICE_BRAND_HUAWEI = 2;

    /**
     * VIVO手机
     */
    public static final int DEVICE_BRAND_VIVO = 3;


    /**
     * 获取刘海高度，无刘海时返回0
     */
    public static int getNotchHeight(Context con) {
        int notchHeight = 0;
        int deviceBrand = getDeviceBrand();
        // Brands other than the three known ones fall to default and return 0.
        switch (deviceBrand) {
            case DEVICE_BRAND_HUAWEI:
                if (hasNotchInScreenAtHuawei(con)) {
                    // Writes 1 to the display_notch_status secure setting, then reads it back. The
                    // height is used only when the value read is non-zero, with 0 as the default
                    // when the key is absent.
                    Settings.Secure.putInt(con.getContentResolver(), DISPLAY_NOTCH_STATUS, 1);
                    int result = Settings.Secure.getInt(con.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
                    if (result != 0) {
                        notchHeight = getNotchSizeAtHuawei(con);
                    } else {
                        notchHeight = 0;
                    }
                }
                break;
            case DEVICE_BRAND_OPPO:
                 if (hasNotchInScreenAtOppo(con)) {
                    notchHeight =  getNotchSizeAtOppo();
                }
                break;
            case DEVICE_BRAND_VIVO:
                if (hasNotchInScreenAtVivo(con)) {
                    notchHeight = getNotchSizeAtVivo(con);
                }
                break;
            default:
                notchHeight = 0;
                break;
        }

        return notchHeight;
    }

    /**
     * Key of the secure setting written and read in the Huawei branch.
     */
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * 判断华为手机是否有刘海屏
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        // The vendor class is looked up through the app's class loader at run time. On devices
        // without it, the ClassNotFoundException branch logs and false is returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen"); //使用了反射，动态的调用获取是否为刘海屏
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            LogUtil.d("NotchUtil", "this Huawei device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            LogUtil.e("NotchUtil", "hasNotchInScreen ClassNotFoundException:" + e);
        } catch (NoSuchMethodException e) {
            LogUtil.e("NotchUtil", "hasNotchInScreen NoSuchMethodException:" + e);
        } catch (Exception e) {
            LogUtil.e("NotchUtil", "hasNotchInScreen Exception:" + e);
        }
        return ret;
    }

    /**
     * 获取华为刘海高度
     * 系统返回的 int[0]值为刘海宽度 int[1]值为刘海高度
     *
     * @return 刘海高度，获取失败时为0
     */
    public static int getNotchSizeAtHuawei(Context context) {
        // Starts at {0, 0} so any failure returns 0. On success the vendor array replaces it and
        // index 1 is returned.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("NotchUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("NotchUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("NotchUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    /**
     * 判断oppo手机是否有刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        boolean ret = false;
        // OPPO 刘海屏判定
        ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        LogUtil.d("NotchUtil", "this OPPO device has notch in screen？" + ret);
        return ret;
    }

    public static int getNotchSizeAtOppo() {
        // Fixed value, independent of the actual screen.
        return 80;
    }

    /**
     * 判断vivo手机是否有刘海屏
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FTFeature = cl.loadClass("com.util.FtFeature");
            Method get = FTFeature.getMethod("isFeatureSupport", int.class);
            // Asks the vendor feature class about the NOTCH_IN_SCREEN_VOIO flag; any failure logs
            // and leaves false.
            ret = (boolean) get.invoke(FTFeature , NOTCH_IN_SCREEN_VOIO);
            LogUtil.d("NotchUtil", "this VIVO device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            LogUtil.e("NotchUtil", "NotchUtil ClassNotFoundException:" + e);
        } catch (NoSuchMethodException e) {
            LogUtil.e("NotchUtil", "NotchUtil NoSuchMethodException:" + e);
        } catch (Exception e) {
            LogUtil.e("NotchUtil", "NotchUtil Exception:" + e);
        }
        return ret;
    }
    public static int getNotchSizeAtVivo(Context con) {
        return PublicUtil.dp2px(con, 32);
    }

    public static int getDeviceBrand() {
        int deviceBrand = 0;
        // Substring tests run on the trimmed, upper-cased brand in the order Huawei, OPPO, Vivo.
        // For example, "vivo" gives DEVICE_BRAND_VIVO (3) and an unmatched brand gives 0.
        String brand = Build.BRAND.trim().toUpperCase();
        if (brand.contains("HUAWEI")) {
            deviceBrand = DEVICE_BRAND_HUAWEI;
            LogUtil.d("device brand", "HUAWEI");
        } else if (brand.contains("OPPO")) {
            deviceBrand = DEVICE_BRAND_OPPO;
            LogUtil.d("device brand", "OPPO");
        } else if (brand.contains("VIVO")) {
            deviceBrand = DEVICE_BRAND_VIVO;
            LogUtil.d("device brand", "VIVO");
        }
        return deviceBrand;
    }
}
