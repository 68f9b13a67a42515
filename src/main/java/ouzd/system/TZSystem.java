package ouzd.system;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

import ouzd.ouzd.OUZD;

/**
 * 系统信息: device id, product and Android version, and dp to px.
 */
public final class TZSystem {

    private TZSystem() {
    }

    /**
     * The phone's device id; "" without the permission or a phone.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            TelephonyManager telephony = TZManager.telephony();
            String id = telephony == null ? null : telephony.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static float dp2px(float dp) {
        return dp * OUZD.application().getResources().getDisplayMetrics().density;
    }
}
