package com.garsadex.sandbox.base.mirror;

/**
 * android.os.Handler的隐藏成员
 */
public final class Handler {
    /**
     * This is an instance field: get and set need the handler object and return null or false
     * without one.
     */
    public static final Ref.RefObject<android.os.Handler.Callback> mCallback =
            new Ref.RefObject<>("android.os.Handler", "mCallback");

    private Handler() {
    }
}
