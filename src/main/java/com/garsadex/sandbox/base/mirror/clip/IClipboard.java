package com.garsadex.sandbox.base.mirror.clip;

import android.content.ClipData;
import android.content.IOnPrimaryClipChangedListener;
import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sandbox.base.mirror.Ref;

/**
 * android.content.IClipboard在各版本中的方法签名
 */
public final class IClipboard {
    /**
     * Every variant below resolves its methods against this one interface, and differs only in
     * parameter types.
     */
    private static final String CLASS = "android.content.IClipboard";

    private IClipboard() {
    }

    public static final class Stub {
        /**
         * "$Stub" is the binary name of the nested Stub class, which is the form a by-name class
         * lookup needs.
         */
        public static final Ref.RefStaticMethod<IInterface> asInterface = new Ref.RefStaticMethod<>(CLASS + "$Stub",
                "asInterface", IBinder.class);

        private Stub() {
        }
    }

    /** 带调用者包名的版本 */
    public static final class IClipboardA {
        public static final Ref.RefMethod<ClipData> getPrimaryClip = new Ref.RefMethod<>(CLASS, "getPrimaryClip",
                String.class);
        public static final Ref.RefMethod<Void> setPrimaryClip = new Ref.RefMethod<>(CLASS, "setPrimaryClip",
                ClipData.class, String.class);
        public static final Ref.RefMethod<Void> addPrimaryClipChangedListener = new Ref.RefMethod<>(CLASS,
                "addPrimaryClipChangedListener", IOnPrimaryClipChangedListener.class, String.class);

        private IClipboardA() {
        }
    }

    /** 早期不带调用者包名的版本 */
    public static final class IClipboardB {
        public static final Ref.RefMethod<ClipData> getPrimaryClip = new Ref.RefMethod<>(CLASS, "getPrimaryClip");
        public static final Ref.RefMethod<Void> setPrimaryClip = new Ref.RefMethod<>(CLASS, "setPrimaryClip",
                ClipData.class);
        public static final Ref.RefMethod<Boolean> hasPrimaryClip = new Ref.RefMethod<>(CLASS, "hasPrimaryClip");
        public static final Ref.RefMethod<Void> addPrimaryClipChangedListener = new Ref.RefMethod<>(CLASS,
                "addPrimaryClipChangedListener", IOnPrimaryClipChangedListener.class);

        private IClipboardB() {
        }
    }

    /** 带包名和userId的版本 */
    public static final class IClipboardC {
        public static final Ref.RefMethod<ClipData> getPrimaryClip = new Ref.RefMethod<>(CLASS, "getPrimaryClip",
                String.class, int.class);
        public static final Ref.RefMethod<Void> setPrimaryClip = new Ref.RefMethod<>(CLASS, "setPrimaryClip",
                ClipData.class, String.class, int.class);
        public static final Ref.RefMethod<Boolean> hasPrimaryClip = new Ref.RefMethod<>(CLASS, "hasPrimaryClip",
                String.class, int.class);
        /**
         * hasClipboardText exists only in this variant.
         */
        public static final Ref.RefMethod<Boolean> hasClipboardText = new Ref.RefMethod<>(CLASS, "hasClipboardText",
                String.class, int.class);
        public static final Ref.RefMethod<Void> addPrimaryClipChangedListener = new Ref.RefMethod<>(CLASS,
                "addPrimaryClipChangedListener", IOnPrimaryClipChangedListener.class, String.class, int.class);

        private IClipboardC() {
        }
    }
}
