/*
 * Grid item holder that looks up the XyVideoCell with id video_cell in its item view and exposes
 * the item layout resource as a constant.
 */
package com.evletix.conference.ui.holder;

import android.view.View;

import com.evletix.conference.ui.view.XyVideoCell;
import com.jalrovik.sdk.sample.R;

public class XyVideoHorizonGridItemVH extends BaseVideoGridItemVH {

    public static final int LAYOUT_RES = R.layout.xy_video_horizon_grid_item;

    public XyVideoCell videoCell;

    public XyVideoHorizonGridItemVH(View itemView) {
        super(itemView);
        videoCell = (XyVideoCell) itemView.findViewById(R.id.video_cell);
    }

}
