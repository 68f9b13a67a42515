// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.lcd.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;

/** A virtual display drawn into the glasses' LCD surface, and a presentation of a view on it. */
public final class DisplayUtils {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 400;
    private static final int DPI = 160;

    private DisplayUtils() {
    }

    public static VirtualDisplay getVirtualDisplay(Context context, Surface surface, IOnRequestCaptureListener listener) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        VirtualDisplay display = manager.createVirtualDisplay("glxss", WIDTH, HEIGHT, DPI, surface,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
        if (display == null && listener != null) {
            listener.onRequestCaptureFailed();
        }
        return display;
    }

    public static GlxssPresentation createPresentation(Context context, View view, VirtualDisplay display) {
        return new GlxssPresentation(context, display.getDisplay(), view);
    }
}
