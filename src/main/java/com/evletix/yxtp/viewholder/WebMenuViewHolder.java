package com.evletix.yxtp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.yxtp.R;

/**
 * 网页右上角菜单的一项：图标和文字
 */
public class WebMenuViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout must contain iv_web_menu_icon and tv_web_menu_text, or the fields below are null.
     */
    public static final int LAYOUT_RES = R.layout.item_web_menu;

    public ImageView ivIcon;
    public TextView tvText;

    public WebMenuViewHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.iv_web_menu_icon);
        tvText = itemView.findViewById(R.id.tv_web_menu_text);
    }
}
