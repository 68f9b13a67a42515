/*
 * Adapts the shared multi-pick contact list for conference calls by putting a phone contact entry
 * row and a divider at the top when the current user's feature config allows it. The view type is
 * the layout resource id. rce_phone_contact_item rows get a PhoneContactItemViewHolder that
 * forwards clicks to the listener set on the adapter, and every other type is left to the base
 * adapter.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickAdapter;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickFragment;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.ArrayList;
import java.util.List;

public class CallContactPickAdapter extends ContactMultiPickAdapter {

    /**
     * Copied into each entry holder when it is created, so it must be set before the list creates
     * its views; CallContactPickFragment sets it right after construction.
     */
    private OnPhoneContactItemClickListener onPhoneContactItemClickListener;

    public CallContactPickAdapter(ContactMultiPickFragment fragment) {
        super(fragment);
    }

    public void setOnPhoneContactItemClickListener(OnPhoneContactItemClickListener phoneContactItemClickListener) {
        this.onPhoneContactItemClickListener = phoneContactItemClickListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.rce_phone_contact_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_phone_contact_item, parent, false);
            PhoneContactItemViewHolder holder = new PhoneContactItemViewHolder(view);
            holder.setOnPhoneContactItemClickListener(onPhoneContactItemClickListener);
            // With the watermark shown, the entry row uses a transparent hover selector as its
            // background.
            if (isShowWaterMark) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The entry row carries no data, so update gets null and the position is not used.
        if (holder instanceof PhoneContactItemViewHolder) {
            ((PhoneContactItemViewHolder) holder).update(null);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected List<ItemWrapper> init() {
        List<ItemWrapper> data = new ArrayList<>();
        // Staff users and all other user types read separate feature flags to decide whether the
        // phone contact entry is offered.
        UserType userType = CacheTask.getInstance().getMyStaffInfo().getUserType();
        // 根据权限判断是否显示手机联系人入口
        boolean enable;
        if (userType.equals(UserType.STAFF)) {
            enable = FeatureConfigManager.getInstance().conferenceCallEnableAsStaff();
        } else {
            enable = FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
        }
        // When the flag is off, neither the entry nor its divider is added and the returned list
        // is empty.
        if (enable) {
            data.add(new ItemWrapper(R.layout.rce_phone_contact_item, null));
            data.add(new ItemWrapper(R.layout.rce_item_divider_20, null));
        }
        return data;
    }

    /**
     * Holder for the fixed phone contact entry row; update does nothing because the row shows no
     * per-item data.
     */
    private static class PhoneContactItemViewHolder extends BaseItemViewHolder<String> {

        private OnPhoneContactItemClickListener onPhoneContactItemClickListener;

        public void setOnPhoneContactItemClickListener(OnPhoneContactItemClickListener phoneContactItemClickListener) {
            this.onPhoneContactItemClickListener = phoneContactItemClickListener;
        }

        public PhoneContactItemViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap on the entry is ignored.
                    if (onPhoneContactItemClickListener != null) {
                        onPhoneContactItemClickListener.onPhoneContactItemClick();
                    }
                }
            });
        }

        @Override
        public void update(String data) {
        }
    }
}
