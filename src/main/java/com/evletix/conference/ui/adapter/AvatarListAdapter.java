package com.evletix.conference.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.AvatarHorizonListVH;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像页的行：每行交给一个 GridAvatarAdapter
 */
public class AvatarListAdapter extends RecyclerView.Adapter<AvatarHorizonListVH> {
    private final boolean mVertical;
    private List<List<VideoInfo>> mRows = new ArrayList<>();

    public AvatarListAdapter(boolean vertical) {
        this.mVertical = vertical;
    }

    public void setData(List<List<VideoInfo>> rows) {
        mRows = rows;
        notifyDataSetChanged();
    }

    @Override
    public AvatarHorizonListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AvatarHorizonListVH.RES_LAYOUT, parent, false);
        return new AvatarHorizonListVH(view, mVertical);
    }

    @Override
    public void onBindViewHolder(AvatarHorizonListVH holder, int position) {
        holder.gridAvatarAdapter.setData(mRows.get(position));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
