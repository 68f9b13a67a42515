/*
 * Pager page holder that inflates a video-list layout and wires a staggered grid and a
 * PaVideoGridAdapter to it. The orientation flag given at creation is fixed both in the base
 * holder and in the grid adapter. position stays 0 until the caller sets it.
 */
package com.evletix.conference.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.ui.adapter.BaseVideoGridAdapter;
import com.evletix.conference.ui.adapter.PaVideoGridAdapter;
import com.pingan.pfmcdemo.R;

public class PaVideoHolder extends BasePagerHolder {
    private static final int LAYOUT_RES = R.layout.pingan_video_layout;
    public RecyclerView rvVideoList;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;

    public BaseVideoGridAdapter videoGridAdapter;

    public static PaVideoHolder newInstance(Context context, ViewGroup container, boolean bVertical) {
        // attachToRoot is false, so the container supplies only layout parameters and the view is
        // not added to it here.
        View itemView = LayoutInflater.from(context).inflate(LAYOUT_RES, container, false);
        return new PaVideoHolder(itemView, bVertical);
    }

    public PaVideoHolder(View itemView, boolean bVertical) {
        super(itemView, bVertical);

        rvVideoList = itemView.findViewById(R.id.rv_video_list);

        // Starts at two spans scrolling horizontally; the field is public, so the span count and
        // orientation can be changed after construction.
        staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvVideoList.setLayoutManager(staggeredGridLayoutManager);

        videoGridAdapter =
                new PaVideoGridAdapter(itemView.getContext(), bVertical);

        rvVideoList.setAdapter(videoGridAdapter);
    }
}
