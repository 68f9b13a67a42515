/*
 * Shows one sub-company row: update asks for the company's details asynchronously by the row's id,
 * and the UI-thread success callback fills the portrait, name and member-count text. The last
 * bound data object is kept so that a lookup finishing after the holder was rebound is ignored. A
 * click reports the fetched company's id and name.
 */
package cn.rongcloud.rce.kit.ui.contactx.organization.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyInfo;

import io.rong.imkit.widget.AsyncImageView;

public class SubCompanyItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener{

    protected AsyncImageView portrait;
    protected TextView name;
    protected TextView desc;
    private OnSubCompanyItemClickListener onSubCompanyItemClickListener;
    private CompanyInfo company;
    private BaseOrgMemberInfo boundData;

    public SubCompanyItemViewHolder(View itemView) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.company_portrait);
        name = (TextView) itemView.findViewById(R.id.company_name);
        desc = (TextView) itemView.findViewById(R.id.company_desc);
        itemView.setOnClickListener(this);
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    @Override
    public void update(final BaseOrgMemberInfo data) {
        // Reset first so that, until the new lookup succeeds, a click does nothing instead of
        // reporting the company this holder showed before.
        company = null;
        boundData = data;
        CompanyTask.getInstance().getCompanyInfo(data.getId(), new SimpleResultCallback<CompanyInfo>() {
            @Override
            public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                // Drops results from an earlier binding of a recycled holder by comparing object
                // identity with the latest data passed to update.
                if (boundData != data) {
                    return;
                }
                company = companyInfo;
                portrait.setAvatar(companyInfo.getPortraitUrl(), R.drawable.rce_ic_my_organize);
                name.setText(companyInfo.getName());
                // 0 or 1 members use the singular string; a count of 12, for example, goes through
                // the plural one.
                if (companyInfo.getMemberCount() == 0 || companyInfo.getMemberCount() == 1) {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), companyInfo.getMemberCount()));
                } else {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), companyInfo.getMemberCount()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (onSubCompanyItemClickListener != null && company != null) {
            onSubCompanyItemClickListener.onSubCompanyItemClick(company.getId(), company.getName());
        }
    }
}
