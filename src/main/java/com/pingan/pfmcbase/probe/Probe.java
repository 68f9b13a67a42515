/*
 * Holds one eagerly created instance whose package-private sayHello writes a fixed error-level
 * line to the Android log.
 */
package com.pingan.pfmcbase.probe;

import android.util.Log;

public class Probe {

    private static Probe mInstance = new Probe();
    void sayHello() {
        Log.e(" ", "hello java");
    }

    public static Probe getInstance() {
        return mInstance;
    }

}
