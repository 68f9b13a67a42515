/*
 * Shows a list of starred staff on top of the shared items, fragment and watermark fields of
 * BaseStaffListAdapter. It has a single row type: each row is bound straight from its wrapped
 * value, and taps go to the listener set through setOnStaffItemClickListener. That listener is
 * attached when a holder is created, so it has to be set before the list first renders.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffInfoUpdateListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder.StarContactItemViewHolder;

/**
 * 员工列表适配器
 */
public class StaffListAdapter extends BaseStaffListAdapter implements OnStaffInfoUpdateListener {

    private OnStaffItemClickListener onStaffItemClickListener;

    public StaffListAdapter(Fragment fragment) {
        super(fragment, false);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The star-staff layout id is the only view type accepted. Any other id in items throws.
        if (viewType == R.layout.rce_contactx_contact_star_staff_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_star_staff_item, parent, false);
            StarContactItemViewHolder viewHolder = new StarContactItemViewHolder(view);
            viewHolder.setClickListener(onStaffItemClickListener);

            // 开启水印
            if (isShowWaterMark) {
                // This uses the same transparent hover selector as the company rows, so the
                // watermark behind the list stays visible.
                viewHolder.itemView.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            return viewHolder;
        }
        throw new IllegalStateException("unknown view type");
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        ItemWrapper item = items.get(position);
        holder.update(item.getItemValue());
    }

    @Override
    public void onStaffAliasUpdate(String userId, String alias) {
    }

    @Override
    public void onStaffPortraitUpdate(String userId, String url) {
    }
}
