/*
 * Minimal pager page holder: the root view, the orientation it was built for (fixed at
 * construction), and a mutable page index that stays 0 until set.
 */
package com.evletix.conference.ui.holder;

import android.view.View;

public class BasePagerHolder {

    public View itemView;
    public final boolean bVertical;
    public int position;

    public BasePagerHolder(View itemView, boolean bVertical) {
        this.itemView = itemView;
        this.bVertical = bVertical;
    }

    public int getItemPosition() {
        return position;
    }
}
