package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.map.LocationInfo;

import java.util.List;

/**
 * 地图页下方的位置列表：标题、地址和确认按钮
 */
public class MapLocationAdapter extends RecyclerView.Adapter<MapLocationAdapter.ViewHolder> {

    private final Context context;
    private final List<LocationInfo> list;
    private final OnConfirmClickListener listener;

    public MapLocationAdapter(Context context, List<LocationInfo> list, OnConfirmClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_map_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LocationInfo info = list.get(position);
        holder.title.setText(info.getTitle());
        holder.address.setText(info.getAddress());
        // An empty or null address hides its line so the title isn't followed by a blank row.
        holder.address.setVisibility(TextUtils.isEmpty(info.getAddress()) ? View.GONE : View.VISIBLE);
        // Only a non-empty button text replaces what the confirm view shows.
        if (!TextUtils.isEmpty(info.getButtonText())) {
            holder.confirm.setText(info.getButtonText());
        }
        // info is captured on each bind, so the callback gets the item shown in this row.
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView address;
        TextView confirm;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_map_location_title);
            address = itemView.findViewById(R.id.tv_map_location_address);
            confirm = itemView.findViewById(R.id.tv_map_location_confirm);
        }
    }

    /**
     * Called with the row's LocationInfo when its confirm view is tapped.
     */
    public interface OnConfirmClickListener {
        void onClick(LocationInfo locationInfo);
    }
}
