package com.evletix.conference.ui.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.R;
import com.evletix.conference.ui.adapter.AvatarListAdapter;

/**
 * 头像页：一页参会人按行排列，每行一个横向头像列表
 */
public class AvatarHolder extends BasePagerHolder {
    public static final int LAYOUT_RES = R.layout.conference_avatar_page;
    public RecyclerView rvAvatarRows;
    public AvatarListAdapter avatarListAdapter;

    /**
     * Inflates without attaching to parent; parent only supplies the layout params, and the pager
     * adds the view itself.
     */
    public static AvatarHolder newInstance(Context context, ViewGroup parent, boolean vertical) {
        View view = LayoutInflater.from(context).inflate(LAYOUT_RES, parent, false);
        return new AvatarHolder(view, vertical);
    }

    public AvatarHolder(View itemView, boolean vertical) {
        super(itemView, vertical);
        rvAvatarRows = itemView.findViewById(R.id.rv_avatar_rows);
        // The row list always scrolls vertically; the vertical flag is only passed on to
        // BasePagerHolder and the adapter.
        rvAvatarRows.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        avatarListAdapter = new AvatarListAdapter(vertical);
        rvAvatarRows.setAdapter(avatarListAdapter);
    }
}
