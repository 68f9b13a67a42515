/*
 * Expandable category header for either the star-contact group or the VIP group, chosen by an
 * Integer type. update first runs the base binding for the arrow and clickability. It then
 * remembers the type, sets the title and, for a collapsed VIP header, resizes the row. onClick
 * uses the remembered type to call the star or the VIP method of one listener with the requested
 * expansion state.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.portal.OnStarContactCategoryItemClickListener;

import com.evletix.base.util.PublicUtil;

public class StarContactCategoryItemViewHolder extends ContactExpandableItemViewHolder<Integer> {
    public static final int TYPE_STAR = 1;
    public static final int TYPE_VIP = 2;
    private OnStarContactCategoryItemClickListener listener;
    private TextView title;
    private View itemView;

    /**
     * Starts as TYPE_STAR, so a tap before any non-null bind is reported as a star click.
     */
    private int type = TYPE_STAR;

    public StarContactCategoryItemViewHolder(View itemView, boolean isExpandable) {
        super(itemView, isExpandable);
        this.itemView = itemView;
        title = (TextView) itemView.findViewById(R.id.rce_title);
    }

    public void setOnStarContactCategoryItemClickListener(OnStarContactCategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(Integer integer, boolean isExpanded, boolean isShow) {
        super.update(integer, isExpanded, isShow);
        // A null type still gets the base arrow and clickability, but keeps the previous type and
        // title.
        if (integer == null) {
            return;
        }
        type = integer;
        switch (integer) {
            case TYPE_STAR:
                title.setText(R.string.rce_contact_star_contacts);
                break;
            case TYPE_VIP:
                title.setText(R.string.rce_contact_vip_contact);
                if (!isExpanded) {
                    try {
                        // Gives the collapsed VIP header a fixed 33dp height, and the bottom
                        // margin comes out as 8dp because isExpanded is false on this path. If
                        // this throws, the exception is only printed and the previous layout
                        // params stay.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                PublicUtil.dp2px(itemView.getContext(), 33));
                        params.bottomMargin = PublicUtil.dp2px(itemView.getContext(), isExpanded ? 0 : 8);
                        itemView.setLayoutParams(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (type == TYPE_STAR) {
                // !isExpanded is the requested state: a collapsed header asks to expand.
                listener.onStarContactCategoryItemClick(!isExpanded);
            } else if (type == TYPE_VIP) {
                listener.onVipContactCategoryItemClick(!isExpanded);
            }
        }
    }
}
