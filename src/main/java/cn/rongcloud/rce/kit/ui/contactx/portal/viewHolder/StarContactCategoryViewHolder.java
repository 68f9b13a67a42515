/*
 * Category row that puts a string in its name view and exposes its arrow view publicly so that
 * callers can change it. Taps on it do nothing.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class StarContactCategoryViewHolder extends ContactBaseItemViewHolder<String> {
    private TextView tvName;
    public ImageView ivArrow;

    public StarContactCategoryViewHolder(View itemView) {
        super(itemView);

        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void update(String s) {
        tvName.setText(s);
    }

    @Override
    public void onClick(View v) {

    }
}
