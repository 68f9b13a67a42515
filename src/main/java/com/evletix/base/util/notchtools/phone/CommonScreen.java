package com.evletix.base.util.notchtools.phone;

import android.view.Window;

import com.evletix.base.util.notchtools.core.INotchSupport;

/**
 * 无厂商刘海接口的普通屏幕
 */
public class CommonScreen implements INotchSupport {

    @Override
    public boolean isNotchScreen(Window window) {
        return false;
    }

    @Override
    public int getNotchHeight(Window window) {
        return 0;
    }
}
