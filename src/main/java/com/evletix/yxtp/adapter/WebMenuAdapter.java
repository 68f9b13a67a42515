/*
 * Shows web-page menu entries, each a pair holding an icon drawable resource id (first) and a
 * label string resource id (second). setData replaces the entries, treats null as empty, and does
 * not notify the adapter. A click reports the row's current adapter position and its pair to
 * ItemClickListener.
 */
package com.evletix.yxtp.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.yxtp.viewholder.WebMenuViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WebMenuAdapter extends RecyclerView.Adapter<WebMenuViewHolder> {

    private List<Pair<Integer, Integer>> mDataList = new ArrayList<>();

    private ItemClickListener mListener;

    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<Pair<Integer, Integer>> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    @Override
    public WebMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(WebMenuViewHolder.LAYOUT_RES, parent, false);
        return new WebMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WebMenuViewHolder holder, int position) {
        final Pair<Integer, Integer> pair = mDataList.get(position);
        // Both values are used as resource ids, so setText(int) looks up the label string.
        holder.ivIcon.setImageResource(pair.first);
        holder.tvText.setText(pair.second);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than bind time. It can be
                    // RecyclerView.NO_POSITION if the row is no longer bound.
                    mListener.onClick(holder.getAdapterPosition(), pair);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface ItemClickListener {
        void onClick(int position, Pair<Integer, Integer> model);
    }
}
