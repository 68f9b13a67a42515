package com.garsadex.sdk.utils.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 应用图标
 */
public class BitmapIconDrawable extends BitmapDrawable {

    public BitmapIconDrawable(Bitmap bitmap) {
        // Density comes from the system resources, not from the app's own resources.
        super(Resources.getSystem(), bitmap);
    }
}
