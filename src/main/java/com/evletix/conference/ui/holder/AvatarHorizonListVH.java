/*
 * Holds a single-row horizontal list of avatars, setting up its layout manager, item animator and
 * GridAvatarAdapter in the constructor.
 */
package com.evletix.conference.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.evletix.conference.R;
import com.evletix.conference.ui.adapter.GridAvatarAdapter;

public class AvatarHorizonListVH extends RecyclerView.ViewHolder {

    public static final int RES_LAYOUT = R.layout.pingan_avatar_list;
    public RecyclerView avatarList;

    public GridAvatarAdapter gridAvatarAdapter;

    public AvatarHorizonListVH(View itemView, boolean vertical) {
        super(itemView);

        avatarList = itemView.findViewById(R.id.rv_avatar_list);
        avatarList.setLayoutManager(
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        ((SimpleItemAnimator) avatarList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The vertical flag goes to the adapter unchanged; the list itself scrolls horizontally
        // either way.
        gridAvatarAdapter = new GridAvatarAdapter(itemView.getContext(),vertical);
        avatarList.setAdapter(gridAvatarAdapter);
    }
}
