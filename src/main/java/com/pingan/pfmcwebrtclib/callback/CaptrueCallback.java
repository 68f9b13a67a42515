/*
 * Listener that receives a track string together with a Bitmap.
 */
package com.pingan.pfmcwebrtclib.callback;

import android.graphics.Bitmap;

public interface CaptrueCallback {

    void onSnapCaptrue(String track, Bitmap bitmap);
}
