/*
 * Grid item holder that inflates the PaVideoCell layout into the inherited videoCell container,
 * attaching it there, and keeps a typed reference to the inflated cell.
 */
package com.evletix.conference.ui.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.evletix.conference.ui.view.PaVideoCell;
import com.pingan.pfmcdemo.R;

public class PaVideoVerticalGridItemVH extends BaseVideoGridItemVH {

    public PaVideoCell paVideoCell;

    public PaVideoVerticalGridItemVH(View itemView) {
        super(itemView);
        paVideoCell = (PaVideoCell) LayoutInflater.from(itemView.getContext()).inflate(R.layout.pingan_video_cell, videoCell, true).findViewById(R.id.pa_video_cell);
    }

}
