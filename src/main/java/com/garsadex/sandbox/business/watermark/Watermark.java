package com.garsadex.sandbox.business.watermark;

import android.graphics.Bitmap;

/**
 * 一块水印: 文字位图(已含间距)、旋转角度和间距
 */
final class Watermark {

    /**
     * Gap between neighbouring watermark tiles. It is carried next to the bitmap, which already
     * includes this spacing.
     */
    static final class Spacing {
        final int spacingX;
        final int spacingY;

        Spacing(int spacingX, int spacingY) {
            this.spacingX = spacingX;
            this.spacingY = spacingY;
        }
    }

    private final Bitmap bitmap;
    final int rotation;
    private final Spacing spacing;

    /**
     * References are stored as given, with no copy or null check.
     */
    Watermark(Bitmap bitmap, int rotation, Spacing spacing) {
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.spacing = spacing;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    Spacing getSpacing() {
        return spacing;
    }
}
