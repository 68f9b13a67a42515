package com.garsadex.sandbox.base.mirror;

import android.app.Instrumentation;

/**
 * android.app.ActivityThread的隐藏成员
 */
public final class ActivityThread {
    private static final String CLASS = "android.app.ActivityThread";

    /**
     * Returns the process's ActivityThread, the receiver for the instance fields below.
     */
    public static final Ref.RefStaticMethod<Object> currentActivityThread =
            new Ref.RefStaticMethod<>(CLASS, "currentActivityThread");
    public static final Ref.RefObject<Instrumentation> mInstrumentation = new Ref.RefObject<>(CLASS, "mInstrumentation");
    public static final Ref.RefObject<android.os.Handler> mH = new Ref.RefObject<>(CLASS, "mH");
    public static final Ref.RefStaticObject<Object> sPackageManager = new Ref.RefStaticObject<>(CLASS, "sPackageManager");

    private ActivityThread() {
    }

    /** ActivityThread.H的消息号; LAUNCH_ACTIVITY在Android 9起不存在, 为null */
    public static final class H {
        private static final String H_CLASS = CLASS + "$H";
        /**
         * create returns null when a field is missing, so check for null before calling get().
         */
        public static final Ref.RefStaticInt LAUNCH_ACTIVITY = Ref.RefStaticInt.create(H_CLASS, "LAUNCH_ACTIVITY");
        public static final Ref.RefStaticInt RECEIVER = Ref.RefStaticInt.create(H_CLASS, "RECEIVER");

        private H() {
        }
    }
}
