package com.evletix.base.util.notchtools.phone;

import android.view.Window;

import com.evletix.base.util.notchtools.core.INotchSupport;

/**
 * 小米刘海屏：系统属性 ro.miui.notch 为1，高度取系统资源 notch_height
 */
public class MiuiNotchScreen implements INotchSupport {

    @Override
    public boolean isNotchScreen(Window window) {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Object value = sp.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        int id = window.getContext().getResources().getIdentifier("notch_height", "dimen", "android");
        return id > 0 ? window.getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
