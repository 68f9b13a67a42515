package com.garsadex.sandbox.base.mirror.clip;

import android.os.IInterface;

import com.garsadex.sandbox.base.mirror.Ref;

/**
 * Android 8.0以前ClipboardManager静态保存的IClipboard
 */
public final class ClipboardManager {

    private ClipboardManager() {
    }

    /**
     * Mirrors the IClipboard that android.content.ClipboardManager held statically before Android
     * 8.0.
     */
    public static final class ClipboardManagerDefault {
        private static final String CLASS = "android.content.ClipboardManager";
        public static final Ref.RefStaticMethod<IInterface> getService = new Ref.RefStaticMethod<>(CLASS, "getService");
        /**
         * The static field that holds the cached service interface.
         */
        public static final Ref.RefStaticObject<IInterface> sService = new Ref.RefStaticObject<>(CLASS, "sService");

        private ClipboardManagerDefault() {
        }
    }
}
