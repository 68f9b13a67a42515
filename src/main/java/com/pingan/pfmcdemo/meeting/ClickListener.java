/*
 * Callback that receives the View that was clicked.
 */
package com.pingan.pfmcdemo.meeting;

import android.view.View;

public interface ClickListener {
    public void click(View view);
}
