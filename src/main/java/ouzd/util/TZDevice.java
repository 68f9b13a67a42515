package ouzd.util;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.NetworkInterface;

import ouzd.system.TZManager;

/**
 * 设备信息: ROM name, system properties and the Wi-Fi MAC address.
 */
public final class TZDevice {

    private TZDevice() {
    }

    /**
     * The ROM's display build name.
     */
    public static String getRomName() {
        return Build.DISPLAY;
    }

    /**
     * A system property such as "ro.board.platform"; "" when unset or unreadable.
     */
    public static String getRomName(String property) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, property, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "aa:bb:cc:dd:ee:ff" of wlan0, else what WifiManager reports; "" when neither is known.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] address = ni == null ? null : ni.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) builder.append(':');
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        WifiManager wifi = TZManager.wifi();
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
