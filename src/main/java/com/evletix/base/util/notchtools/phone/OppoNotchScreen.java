package com.evletix.base.util.notchtools.phone;

import android.view.Window;

import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.notchtools.core.INotchSupport;

/**
 * OPPO 刘海屏：系统特性 com.oppo.feature.screen.heteromorphism，刘海高度与状态栏相同
 */
public class OppoNotchScreen implements INotchSupport {

    @Override
    public boolean isNotchScreen(Window window) {
        return window.getContext().getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public int getNotchHeight(Window window) {
        return PhoneUtil.getStatusBarHeight(window.getContext());
    }
}
