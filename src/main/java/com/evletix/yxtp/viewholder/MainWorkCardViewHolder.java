/*
 * Looks up the count and organization text views of one main work card once, so the adapter can
 * fill them directly on each bind.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evletix.yxtp.R;

public class MainWorkCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout to inflate for this holder. It must contain both ids looked up below.
     */
    public static final int LAYOUT_RES = R.layout.item_main_work_card;

    public TextView count, organization;

    public MainWorkCardViewHolder(View itemView) {
        super(itemView);
        count = itemView.findViewById(R.id.tv_count);
        organization = itemView.findViewById(R.id.tv_organization);
    }

}
