/*
 * Shows one company as an expandable category row and reports taps on it. The adapter binds a
 * CompanyInfo through update, which stores it, sets the title to the company name and hides the
 * portrait. onClick then sends that company's id and the requested expansion state to the listener
 * set by setOnCompanyCategoryItemClickListener.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.lib.model.CompanyInfo;

public class CompanyCategoryItemViewHolder extends ContactExpandableItemViewHolder<CompanyInfo> {
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    private CompanyInfo companyInfo;


    public CompanyCategoryItemViewHolder(View view, boolean isExpandable) {
        super(view, isExpandable);
    }

    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    @Override
    public void update(CompanyInfo companyInfo, boolean isExpanded) {
        // The two-argument form passes isShow false, so the base class hides the arrow and makes
        // the row unclickable.
        update(companyInfo, isExpanded, false);
    }

    @Override
    public void update(CompanyInfo companyInfo, boolean isExpanded, boolean isShow) {
        super.update(companyInfo, isExpanded, isShow);
        this.companyInfo = companyInfo;
        titleTextView.setText(companyInfo.getName());
        portraitImageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (onCompanyCategoryItemClickListener != null) {
            // !isExpanded is the state the row should move to: a collapsed row (false) asks to
            // expand (true). companyInfo is only set by update, so the row must be bound before it
            // can be tapped.
            onCompanyCategoryItemClickListener.onCompanyCategoryItemClick(companyInfo.getId(), !isExpanded);
        }
    }
}
