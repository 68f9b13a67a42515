package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.viewholder.MainWorkCardViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待办卡片里一类任务的待办数：每项显示数量（num）和所属（name），点击打开详情
 */
public class MainWorkCardAdapter extends RecyclerView.Adapter<MainWorkCardViewHolder> {

    private final List<JSONObject> mDataList = new ArrayList<>();
    private final Context context;
    private final CardItemListener<JSONObject> cardItemListener;

    public MainWorkCardAdapter(Context context, CardItemListener<JSONObject> listener) {
        this.context = context;
        this.cardItemListener = listener;
    }

    /**
     * Copies the list, and null keeps the current data. Nothing is notified here, so the caller
     * must call a notify method for the change to show.
     */
    public void setDataList(List<JSONObject> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
    }

    @Override
    public MainWorkCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(MainWorkCardViewHolder.LAYOUT_RES, parent, false);
        return new MainWorkCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainWorkCardViewHolder holder, int position) {
        final JSONObject json = mDataList.get(position);
        // optInt yields 0 when num is missing or not numeric, e.g. "3" gives 3 and "x" gives 0; a
        // missing name gives an empty string.
        holder.count.setText(String.valueOf(json.optInt("num")));
        holder.organization.setText(json.optString("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardItemListener != null) {
                    cardItemListener.onItemClick(json);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
