package com.evletix.base.util.notchtools.helper;

import android.os.Build;

/**
 * 按 Build.MANUFACTURER 判断手机厂商
 */
public class DeviceBrandTools {

    private static final DeviceBrandTools INSTANCE = new DeviceBrandTools();

    public static DeviceBrandTools getInstance() {
        return INSTANCE;
    }

    private boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHuaWei() {
        return is("huawei", "honor");
    }

    public boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public boolean isVivo() {
        return is("vivo");
    }

    public boolean isOppo() {
        return is("oppo");
    }
}
