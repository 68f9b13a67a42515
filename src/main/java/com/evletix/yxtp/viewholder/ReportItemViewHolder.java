/*
 * Holds the text and the selectable image mark of one report reason row in the report list.
 */
package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.yxtp.R;

public class ReportItemViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_RES = R.layout.web_report_reason_item;

    public TextView mText;
    public ImageView mCheckBox;

    public ReportItemViewHolder(View itemView) {
        super(itemView);
        mText = (TextView) itemView.findViewById(R.id.tv_text);
        mCheckBox = itemView.findViewById(R.id.cb_select);
        // The mark is cleared only when the holder is created, so a recycled holder keeps whatever
        // state its last bind left.
        mCheckBox.setSelected(false);

    }

}
