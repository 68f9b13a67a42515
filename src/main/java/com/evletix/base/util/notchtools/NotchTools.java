package com.evletix.base.util.notchtools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evletix.base.util.CutoutUtil;
import com.evletix.base.util.PhoneUtil;

/**
 * 全屏与刘海屏适配
 */
public class NotchTools {

    private static final NotchTools INSTANCE = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return INSTANCE;
    }

    /**
     * 全屏，内容延伸到状态栏（含刘海区域）下，状态栏透明但仍显示
     */
    public void fullScreenUseStatus(Activity activity) {
        Window window = activity.getWindow();
        allowCutout(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 全屏并隐藏状态栏
     */
    public void fullScreenDontUseStatus(Activity activity) {
        Window window = activity.getWindow();
        allowCutout(window);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void allowCutout(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    /**
     * 顶部需避让的高度：刘海高度与状态栏高度中的较大者
     */
    public int getStatusHeight(Window window) {
        Rect cutout = CutoutUtil.getCutout(window.getContext(), window);
        return Math.max(cutout.top, PhoneUtil.getStatusBarHeight(window.getContext()));
    }
}
