package cn.rongcloud.rce.kit.ui.picker.organization;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.viewHolder.PickedStaffItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * 已选人员列表，每行可移除
 */
public class PickedStaffListAdapter extends RecyclerView.Adapter<PickedStaffItemViewHolder> {

    public interface OnRemoveStaffButtonClickListener {
        void onRemoveStaffButtonClick(String staffId);
    }

    /**
     * The adapter keeps its own copy. Changes to the list passed to setStaffInfos show only after
     * the next call.
     */
    private final List<StaffInfo> staffInfos = new ArrayList<>();
    private final OnRemoveStaffButtonClickListener listener;

    public PickedStaffListAdapter(OnRemoveStaffButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * list must not be null, because addAll on null throws.
     */
    public void setStaffInfos(List<StaffInfo> list) {
        staffInfos.clear();
        staffInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public PickedStaffItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the listener, which receives the staff id. The adapter never removes a
        // row itself.
        return new PickedStaffItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rce_contactx_check_list_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(PickedStaffItemViewHolder holder, int position) {
        holder.update(staffInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return staffInfos.size();
    }
}
