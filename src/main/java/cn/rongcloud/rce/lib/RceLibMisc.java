/*
 * Keeps one process-wide, optional portrait generator that callers set and read; it stays null
 * until set, and each set replaces the previous one.
 */
package cn.rongcloud.rce.lib;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public class RceLibMisc {
    private static CustomPortraitGenerator mPortraitGenerator;

    public interface CustomPortraitGenerator {
        @NonNull
        Bitmap getPortrait(String type, String text);
    }

    public static void setCustomPortraitGenerator(CustomPortraitGenerator portraitGenerator) {
        RceLibMisc.mPortraitGenerator = portraitGenerator;
    }

    public static CustomPortraitGenerator getCustomPortraitGenerator() {
        return mPortraitGenerator;
    }
}
