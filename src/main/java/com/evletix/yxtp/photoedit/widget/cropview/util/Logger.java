/*
 * Static logging helpers under one fixed tag; every call does nothing until enabled is set true,
 * so logging stays off by default.
 */
package com.evletix.yxtp.photoedit.widget.cropview.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "SimpleCropView";
    /**
     * Public and mutable: setting it anywhere turns logging on for all callers in the process.
     */
    public static boolean enabled = false;

    public static void i(String msg) {
        if (!enabled) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.i(TAG, msg, throwable);
    }

    public static void e(String msg) {
        if (!enabled) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.e(TAG, msg, throwable);
    }
}
