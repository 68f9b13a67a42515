package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示毫秒数的 Toast
 */
public class MyToast {

    /**
     * The toast is created as LENGTH_LONG. duration, in milliseconds, cancels it earlier.
     */
    private final Toast toast;
    private final int duration;

    private MyToast(Context context, CharSequence text, int duration) {
        this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        this.duration = duration;
    }

    public static MyToast makeText(Context context, CharSequence text, int duration) {
        return new MyToast(context, text, duration);
    }

    public void show() {
        toast.show();
        // A new main-looper handler is used, so show may be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
