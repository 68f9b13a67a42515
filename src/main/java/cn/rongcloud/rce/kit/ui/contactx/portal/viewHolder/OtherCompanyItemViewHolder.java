/*
 * Row for the other-companies entry: update puts the given name in the title. A tap calls the
 * listener set through setOnOtherCompanyItemClickListener with no arguments, or does nothing if
 * none is set.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.rce.kit.ui.contactx.portal.OnOtherCompanyItemClickListener;

public class OtherCompanyItemViewHolder extends ContactBaseItemViewHolder<String> {
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener onOtherCompanyItemClickListener) {
        this.onOtherCompanyItemClickListener = onOtherCompanyItemClickListener;
    }

    public OtherCompanyItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(String name) {
        titleTextView.setText(name);
    }

    @Override
    public void onClick(View view) {
        if (onOtherCompanyItemClickListener != null) {
            onOtherCompanyItemClickListener.onOtherCompanyItemClick();
        }
    }
}
