/*
 * Shows a placeholder row for an empty contact category, choosing the icon and text from an
 * Integer type code. Taps on it do nothing.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class EmptyContactViewHolder extends ContactBaseItemViewHolder<Integer> {

    public static final int TYPE_STAR = 1;
    public static final int TYPE_VIP = 2;
    private ImageView icon;
    private TextView name;

    public EmptyContactViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void update(Integer integer) {
        // A null code leaves the icon and text as they were.
        if (integer == null) {
            return;
        }
        // Codes 1 and 2 match TYPE_STAR and TYPE_VIP. Any other value changes nothing, so a
        // recycled row keeps its previous icon and text.
        switch (integer) {
            case TYPE_STAR:
                icon.setImageResource(R.drawable.rce_contact_empty_star_contact);
                name.setText(R.string.rce_contact_empty_star_contact);
                break;
            case TYPE_VIP:
                icon.setImageResource(R.drawable.rce_contact_empty_vip_contact);
                name.setText(R.string.rce_contact_empty_vip_contact);
                break;
            default:
                break;
        }
    }
}
