package com.garsadex.sandbox.base.mirror;

import android.os.Build;

/**
 * ContentProviderHolder.provider字段, Android 8.0起类名为android.app.ContentProviderHolder
 */
public final class ContentProviderHolder {
    /**
     * The class name is chosen once, by SDK level, when this class loads.
     */
    public static final Ref.RefObject<Object> provider = new Ref.RefObject<>(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? "android.app.ContentProviderHolder" : "android.app.IActivityManager$ContentProviderHolder", "provider");

    private ContentProviderHolder() {
    }
}
