/*
 * Base RecyclerView adapter over a flat list of ItemWrapper entries, where each entry reports its
 * own view type and subclasses create and bind the holders. setStaffList appends staff rows,
 * choosing a checkbox layout when picking is enabled.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseStaffListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {


    /**
     * Rows in display order; getItemCount and getItemViewType both read this list.
     */
    protected List<ItemWrapper> items = new ArrayList<>();
    protected Fragment              fragment;
    protected boolean     isShowWaterMark;
    private   boolean     enablePick;

    public BaseStaffListAdapter(Fragment fragment, boolean enablePick) {
        this.fragment = fragment;
        this.enablePick = enablePick;
        // The watermark flag is read once, when the adapter is constructed.
        isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    @Override
    abstract public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    abstract public void onBindViewHolder(BaseItemViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The view type comes from the wrapper at that position, so subclasses must map each
        // wrapper's type in onCreateViewHolder.
        ItemWrapper itemWrapper = items.get(position);
        return itemWrapper.getViewType();
    }

    public void clearStaffList() {

        if (items != null) {
            items.clear();
        }
    }

    /**
     * Appends without clearing, so call clearStaffList first to avoid duplicates; a null list adds
     * nothing.
     */
    public void setStaffList(List<StaffInfo> staffInfos) {

        if (staffInfos != null) {
            for (StaffInfo si : staffInfos) {
                ItemWrapper<StaffInfo> itemWrapper = enablePick ? new ItemWrapper<>(R.layout.rce_contactx_contact_check_star_staff_item, si) : new ItemWrapper<>(R.layout.rce_contactx_contact_star_staff_item, si);
                items.add(itemWrapper);
            }
        }
    }

}
