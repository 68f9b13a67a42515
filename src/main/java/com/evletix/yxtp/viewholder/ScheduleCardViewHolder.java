/*
 * Caches the date, time, title and location views of a schedule card, and lets the adapter set the
 * card's width at run time.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

public class ScheduleCardViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_RES = R.layout.item_schedule_card;

    public TextView date, time, title, location;

    public ScheduleCardViewHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.tv_schedule_card_date);
        time = itemView.findViewById(R.id.tv_schedule_card_time);
        title = itemView.findViewById(R.id.tv_schedule_card_title);
        location = itemView.findViewById(R.id.tv_schedule_home_location);
        // Caps the location at 150 dp converted to pixels for the device's density. For example,
        // this is 300 px at density 2.
        location.setMaxWidth(PublicUtil.dp2px(itemView.getContext(), 150));
    }

    /**
     * Changes the item view's current layout params, so the view must already have some. The width
     * is in pixels, and setting the params again asks for a new layout.
     */
    public void setItemWidth(int width) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);
    }
}
