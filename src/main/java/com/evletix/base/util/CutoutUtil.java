/*
 * Returns how far each screen edge is inset by a display cutout, as a Rect whose left, top, right
 * and bottom hold inset sizes, not coordinates. From Android P onward it reads the system cutout
 * from the window's root insets. On older releases it picks a brand-specific notch helper through
 * DeviceBrandTools. It then puts the notch height on the edge that the current rotation places the
 * notch against.
 */
package com.evletix.base.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.evletix.base.util.notchtools.core.INotchSupport;
import com.evletix.base.util.notchtools.helper.DeviceBrandTools;
import com.evletix.base.util.notchtools.phone.CommonScreen;
import com.evletix.base.util.notchtools.phone.HuaWeiNotchScreen;
import com.evletix.base.util.notchtools.phone.MiuiNotchScreen;
import com.evletix.base.util.notchtools.phone.OppoNotchScreen;
import com.evletix.base.util.notchtools.phone.VivoNotchScreen;

public class CutoutUtil {

    public static Rect getCutout(Context context, Window window) {
        // An all-zero Rect means no cutout and is what every early exit returns.
        Rect result = new Rect(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
            // Root insets are null while the decor view isn't attached, so a call made before the
            // window is shown reports no cutout.
            if (windowInsets == null) {
                return result;
            }
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout == null || displayCutout.getBoundingRects() == null) {
                return result;
            } else {
                // 挖孔屏幕高度、水滴屏高度、刘海屏高度
                result.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
            }
        } else {
            // The brand checks run in order and the first match wins; any other device falls back
            // to CommonScreen.
            INotchSupport notchScreen;
            DeviceBrandTools deviceBrandTools = DeviceBrandTools.getInstance();
            if (deviceBrandTools.isHuaWei()) {
                notchScreen = new HuaWeiNotchScreen();
            } else if (deviceBrandTools.isMiui()) {
                notchScreen = new MiuiNotchScreen();
            } else if (deviceBrandTools.isVivo()) {
                notchScreen = new VivoNotchScreen();
            } else if (deviceBrandTools.isOppo()) {
                notchScreen = new OppoNotchScreen();
            } else {
                notchScreen = new CommonScreen();
            }
            if (!notchScreen.isNotchScreen(window)) {
                return result;
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // If there is no window manager or display, rotation 0 is assumed, which puts the
            // notch at the top.
            int rotation = (wm != null && wm.getDefaultDisplay() != null) ? wm.getDefaultDisplay().getRotation() : 0;
            switch (rotation) {
                case Surface.ROTATION_90:
                    // At 90 degrees of rotation the notch lies on the left: a height of 80 gives
                    // Rect(80, 0, 0, 0).
                    result.set(notchScreen.getNotchHeight(window), 0, 0, 0);
                    break;
                case Surface.ROTATION_270:
                    result.set(0, 0, notchScreen.getNotchHeight(window), 0);
                    break;
                case Surface.ROTATION_180:
                    result.set(0, 0, 0, notchScreen.getNotchHeight(window));
                    break;
                case Surface.ROTATION_0:
                default:
                    result.set(0, notchScreen.getNotchHeight(window), 0, 0);
                    break;
            }
        }
        return result;
    }

}
