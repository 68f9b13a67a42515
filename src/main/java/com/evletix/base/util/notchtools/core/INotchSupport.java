package com.evletix.base.util.notchtools.core;

import android.view.Window;

/**
 * 各厂商刘海屏的判断方式
 */
public interface INotchSupport {

    boolean isNotchScreen(Window window);

    /**
     * 刘海高度（像素），没有刘海时为0
     */
    int getNotchHeight(Window window);
}
