/*
 * Callback for a tap, as opposed to a drag, on a draggable view.
 */
package com.pingan.pfmcdemo.myview;

import android.view.View;

public interface CustomViewListener {

    void onCustomClick(View view);

}
