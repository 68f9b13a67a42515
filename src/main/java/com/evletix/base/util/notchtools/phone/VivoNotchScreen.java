package com.evletix.base.util.notchtools.phone;

import android.view.Window;

import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.notchtools.core.INotchSupport;

/**
 * vivo 刘海屏：系统类 FtFeature 的特性 0x20 表示有刘海，刘海高度与状态栏相同
 */
public class VivoNotchScreen implements INotchSupport {

    private static final int NOTCH_FEATURE = 0x00000020;

    @Override
    public boolean isNotchScreen(Window window) {
        try {
            Class<?> feature = window.getContext().getClassLoader().loadClass("android.util.FtFeature");
            return Boolean.TRUE.equals(feature.getMethod("isFeatureSupport", int.class).invoke(feature, NOTCH_FEATURE));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        return PhoneUtil.getStatusBarHeight(window.getContext());
    }
}
