/*
 * Adds an expand/collapse arrow to a contact row. The constructor finds the arrow and, for rows
 * that can't expand, hides it and turns off clicks. The update overloads record isExpanded for
 * subclasses' onClick and rotate the arrow to match, and the three-argument form also sets the
 * arrow's visibility and the row's clickability on each bind.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;

/**
 * 可展开和收起列表的Item的ViewHolder
 */
public abstract class ContactExpandableItemViewHolder<T> extends ContactBaseItemViewHolder<T> {
    /**是否展开*/
    protected boolean isExpanded;
    /**展开/收起的指示器*/
    protected ImageView indicator;


    public ContactExpandableItemViewHolder(View itemView, boolean isExpandable) {
        super(itemView);
        indicator = (ImageView) itemView.findViewById(R.id.img_right_arrow);

        // This setting from construction can be reversed later by update(t, isExpanded, isShow).
        if (!isExpandable) {
            indicator.setVisibility(View.GONE);
            itemView.setClickable(false);
        }
    }

    /**
     * 由于需要继承这个类
     * 大部分都只需调用这个update方法
     * 就不必要实现 update(T t)
     * 故在此实现
     */
    @Override
    public void update(T t) {
    }

    /**
     * @param isExpanded 是否展开
     */
    public void update(T t, boolean isExpanded) {
        this.isExpanded = isExpanded;
        if (isExpanded) {
            // Duration 0 applies the rotation at once, so a recycled row shows the correct arrow
            // without animating: -90 degrees when expanded, 90 when collapsed.
            indicator.animate().setDuration(0).rotation(-90).start();
        } else {
            indicator.animate().setDuration(0).rotation(90).start();
        }
    }

    /**
     * @param isExpanded 是否展开
     */
    public void update(T t, boolean isExpanded, boolean isShow) {
        this.isExpanded = isExpanded;
        if (isExpanded) {
            indicator.animate().setDuration(0).rotation(-90).start();
        } else {
            indicator.animate().setDuration(0).rotation(90).start();
        }
        // isShow false hides the arrow and blocks clicks; true restores both, which undoes any
        // earlier hiding on a recycled row.
        if (!isShow) {
            indicator.setVisibility(View.GONE);
            itemView.setClickable(false);
        } else {
            indicator.setVisibility(View.VISIBLE);
            itemView.setClickable(true);
        }
    }

}
