package com.garsadex.sandbox.base.mirror.clip;

import com.garsadex.sandbox.base.mirror.Ref;

/**
 * 三星剪贴板服务android.sec.clipboard.IClipboardService
 */
public final class IClipboardService {
    public static final String CLASS = "android.sec.clipboard.IClipboardService";

    private IClipboardService() {
    }

    public static final class IClipboardServiceA {
        /**
         * The cast makes null the parameter-type array itself, not a one-element array holding
         * null.
         */
        public static final Ref.RefMethod<Boolean> addClip = new Ref.RefMethod<>(CLASS, "addClip", (Class<?>[]) null);

        private IClipboardServiceA() {
        }
    }
}
