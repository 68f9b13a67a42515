/*
 * Single-choice list of report reasons, each given as a string resource id. Tapping a row records
 * its position as the checked one and tells the listener. It then redraws every row, so only that
 * row shows its checkbox selected.
 */
package com.evletix.yxtp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.yxtp.viewholder.ReportItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonAdapter extends RecyclerView.Adapter<ReportItemViewHolder> {

    private List<Integer> mDataList = new ArrayList<>();
    /**
     * -1 means no row is checked, since no position can equal it.
     */
    private int mCheckedPosition = -1;
    private OnItemClickListener mListener;

    /**
     * A null list is ignored and the previous data kept. The list is held by reference and no
     * refresh is triggered here.
     */
    public void setData(List<Integer> dataList) {
        if (dataList != null) {
            mDataList = dataList;
        }
    }

    @Override
    public ReportItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ReportItemViewHolder.LAYOUT_RES, parent, false);
        return new ReportItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportItemViewHolder holder, int position) {
        // The Integer is passed to setText(int), so each entry must be a string resource id, not
        // display text.
        holder.mText.setText(mDataList.get(position).intValue());
        if (position == mCheckedPosition) {
            holder.mCheckBox.setSelected(true);
        } else {
            holder.mCheckBox.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position rather than the position captured at
                // bind time, which can be stale once the list shifts.
                mCheckedPosition = holder.getAdapterPosition();
                holder.mCheckBox.setSelected(true);

                if (mListener != null) {
                    mListener.onItemClick(holder.getAdapterPosition());
                }
                // The full refresh rebinds every row, clearing the selected state of the
                // previously checked one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
