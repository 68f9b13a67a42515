/*
 * Video grid item holder that inflates a video cell layout into the base holder's videoCell frame
 * and keeps a typed reference to the new cell.
 */
package com.evletix.conference.ui.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.evletix.conference.ui.view.PaVideoCell;
import com.pingan.pfmcdemo.R;

public class PaVideoHorizonGridItemVH extends BaseVideoGridItemVH {
   public PaVideoCell paVideoCell;

    public PaVideoHorizonGridItemVH(View itemView) {
        super(itemView);
        // With attachToRoot true, inflate returns the videoCell frame itself, so findViewById
        // searches inside it for the new cell. The cast throws if that view is not a PaVideoCell.
        paVideoCell = (PaVideoCell) LayoutInflater.from(itemView.getContext()).inflate(R.layout.pingan_video_cell,videoCell,true).findViewById(R.id.pa_video_cell);
    }
}
