package com.garsadex.sdk.nativeauth.util;

import android.graphics.Bitmap;

/**
 * 锁屏背景的模糊效果: 缩小后再放大
 */
public final class SFBlurUtil {

    private SFBlurUtil() {
    }

    /**
     * Radius is the shrink factor; below 1 it acts as 1. E.g. 1080x1920 with radius 8 goes to
     * 135x240, then back.
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        int width = Math.max(1, source.getWidth() / Math.max(1, radius));
        int height = Math.max(1, source.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
