package com.evletix.yxtp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.HomePopupWindow;

import java.util.List;

/**
 * 首页右上角弹出菜单的各项：图标和文字，点击回调位置
 */
public class HomePopAdapter extends RecyclerView.Adapter<HomePopAdapter.ViewHolder> {

    /**
     * Held, not copied: changes to the caller's list show after a notify, and null means no rows.
     */
    private final List<HomePopupWindow.PopItem> items;
    private HomePopupWindow.OnItemClickListenner listenner;

    public HomePopAdapter(List<HomePopupWindow.PopItem> items) {
        this.items = items;
    }

    public void setListenner(HomePopupWindow.OnItemClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the item itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomePopupWindow.PopItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.content.setText(item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (listenner != null) {
                    // The position is read at click time so moves are reflected; it is -1
                    // (RecyclerView.NO_POSITION) if the row is being removed.
                    listenner.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_home_pop_icon);
            content = itemView.findViewById(R.id.tv_home_pop_content);
        }
    }
}
