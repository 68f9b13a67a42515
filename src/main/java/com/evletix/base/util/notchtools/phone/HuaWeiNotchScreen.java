package com.evletix.base.util.notchtools.phone;

import android.view.Window;

import com.evletix.base.util.notchtools.core.INotchSupport;

/**
 * 华为刘海屏：系统类 HwNotchSizeUtil 提供是否有刘海及其尺寸 [宽, 高]
 */
public class HuaWeiNotchScreen implements INotchSupport {

    private Object call(Window window, String method) {
        try {
            Class<?> util = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return util.getMethod(method).invoke(util);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isNotchScreen(Window window) {
        return Boolean.TRUE.equals(call(window, "hasNotchInScreen"));
    }

    @Override
    public int getNotchHeight(Window window) {
        Object size = call(window, "getNotchSize");
        return size instanceof int[] && ((int[]) size).length > 1 ? ((int[]) size)[1] : 0;
    }
}
