package com.garsadex.sdk.device.network;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public final class MacAddressReader {

    private MacAddressReader() {
    }

    /**
     * 读取wlan0(没有时取第一个有硬件地址的网卡)的MAC地址, 格式为AA-BB-CC-DD-EE-FF, 取不到时返回null
     */
    public static String readMacAddress(Context context) {
        try {
            String found = null;
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append('-');
                    }
                    sb.append(String.format("%02X", b & 0xff));
                }
                if ("wlan0".equals(nif.getName())) {
                    return sb.toString();
                }
                if (found == null) {
                    found = sb.toString();
                }
            }
            return found;
        } catch (Exception e) {
            return null;
        }
    }
}
