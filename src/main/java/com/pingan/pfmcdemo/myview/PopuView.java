/*
 * Popup menu content whose video, audio and cancel items all report to one click listener, which
 * identifies the item by view id.
 */
package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.widget.LinearLayout;

import com.pingan.pfmcdemo.R;

public class PopuView extends LinearLayout {
     public PopuView(Context context,OnClickListener listener) {
        super(context);
        inflate(context, R.layout.popup_window_demo, this);
        findViewById(R.id.txt_video).setOnClickListener(listener);
        findViewById(R.id.txt_audio).setOnClickListener(listener);
        findViewById(R.id.txt_cancel).setOnClickListener(listener);
    }
}
