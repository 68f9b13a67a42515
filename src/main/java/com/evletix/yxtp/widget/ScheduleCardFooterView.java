/*
 * A footer that shows an expand or fold label with a matching 12 dp icon to the right of the text.
 * setExpand stores the state and redraws the label and icon, so the text stays unset until it is
 * first called. getItemView exposes the inflated root view.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

public class ScheduleCardFooterView extends LinearLayout {

    private View itemView;
    private TextView tvExpand;
    private boolean isExpand;

    public void setExpand(boolean expand) {
        isExpand = expand;
        setText();
    }

    public ScheduleCardFooterView(Context context) {
        super(context);
        // Inflating with this as root attaches the footer layout and returns this view.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_schedule_card, this);
        itemView = view.findViewById(R.id.view_root);
        tvExpand = view.findViewById(R.id.tv_schedule_card_expand);
    }

    private void setText() {
        Drawable drawable;
        if (isExpand) {
            tvExpand.setText(getResources().getString(R.string.schedule_card_fold));
            drawable = getResources().getDrawable(R.mipmap.ic_todo_card_fold);
        } else {
            tvExpand.setText(getResources().getString(R.string.schedule_card_expand));
            drawable = getResources().getDrawable(R.mipmap.ic_todo_card_expand);
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so the bounds must
        // be set first. For example, 12 dp is 36 px at density 3.
        int scaleIconSize = PublicUtil.dp2px(getContext(), 12);
        drawable.setBounds(0, 0, scaleIconSize, scaleIconSize);
        tvExpand.setCompoundDrawables(null, null, drawable, null);
    }

    public View getItemView() {
        return itemView;
    }
}
