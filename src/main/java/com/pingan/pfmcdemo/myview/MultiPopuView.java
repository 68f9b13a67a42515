/*
 * Popup menu content that inflates its layout and routes the mcu, mix, simulcase and cancel items
 * to one click listener, which distinguishes them by view id.
 */
package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.widget.LinearLayout;

import com.pingan.pfmcdemo.R;

public class MultiPopuView extends LinearLayout {


    public MultiPopuView(Context context,OnClickListener listener) {
        super(context);
        inflate(context, R.layout.multi_popup_window, this);
        findViewById(R.id.multi_mcu).setOnClickListener(listener);
        findViewById(R.id.multi_mix).setOnClickListener(listener);
        findViewById(R.id.multi_simulcase).setOnClickListener(listener);
        findViewById(R.id.multi_cancel).setOnClickListener(listener);
    }
}
