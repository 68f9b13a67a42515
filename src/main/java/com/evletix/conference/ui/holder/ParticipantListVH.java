/*
 * Holds the back button, title and list of the participant management panel, all found inside the
 * given view. Change animations are turned off on the list, and the panel root swallows clicks.
 */
package com.evletix.conference.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.evletix.conference.R;

/**
 * 与会者管理
 */

public class ParticipantListVH {

    public View itemView;

    public TextView tvBack;
    public TextView tvTitle;
    public RecyclerView rvList;

    public ParticipantListVH(View itemView) {
        this.itemView = itemView;

        tvBack = (TextView) itemView.findViewById(R.id.tv_manage_list_back);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_manage_list_title);
        rvList = (RecyclerView) itemView.findViewById(R.id.rv_manage_list);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        // An empty click listener makes the root clickable, so taps on empty panel space are
        // consumed here rather than reaching views beneath.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不向下传递
            }
        });
    }

}
