/*
 * Caches the icon, red-dot text and name views of one to-do card, so the adapter can fill them for
 * each position.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.yxtp.R;

public class TodoCardViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_RES = R.layout.item_todo_card;

    public ImageView icon;
    public TextView redDot, name;

    public TodoCardViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        redDot = itemView.findViewById(R.id.tv_red_dot);
        name = itemView.findViewById(R.id.tv_name);
    }
}
