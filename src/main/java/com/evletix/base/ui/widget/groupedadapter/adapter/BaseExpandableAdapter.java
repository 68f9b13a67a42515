package com.evletix.base.ui.widget.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evletix.base.ui.widget.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的分组列表适配器：每组依次为 组头、子项（组展开时）、组尾。
 * 组数据实现 ExpandableGroup 时按其展开状态和子项列表计算子项数，否则该组没有子项。
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * get*Layout always receives one of these fixed values, so each role has a single layout per
     * adapter.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    /**
     * 可展开的组
     */
    public interface ExpandableGroup {
        boolean isExpand();

        List<?> getChildren();
    }

    protected Context mContext;
    /**
     * The caller's list is kept by reference. Changes to it take effect after the caller calls
     * notify.
     */
    protected ArrayList mGroups;

    public BaseExpandableAdapter(Context context, ArrayList groups) {
        mContext = context;
        mGroups = groups == null ? new ArrayList() : groups;
    }

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getGroupCount() {
        return mGroups.size();
    }

    public int getChildrenCount(int groupPosition) {
        Object group = mGroups.get(groupPosition);
        if (group instanceof ExpandableGroup && ((ExpandableGroup) group).isExpand()) {
            List<?> children = ((ExpandableGroup) group).getChildren();
            // A null children list counts as zero children.
            return children == null ? 0 : children.size();
        }
        return 0;
    }

    private int countOfGroup(int groupPosition) {
        // Every group takes a header row and a footer row, even when collapsed or empty.
        return getChildrenCount(groupPosition) + 2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Child counts are recomputed on every call, so a change to isExpand only shows once the
        // adapter is notified.
        for (int i = 0; i < getGroupCount(); i++) {
            count += countOfGroup(i);
        }
        return count;
    }

    /**
     * 列表位置对应的 {组, 组内位置}，组内位置 0 为组头，最后为组尾
     */
    private int[] locate(int position) {
        // Example: groups with 2 expanded children and with none take 4 and 2 rows, 6 in total.
        // Position 4 is then {1, 0}, the second group's header.
        for (int group = 0; group < getGroupCount(); group++) {
            int size = countOfGroup(group);
            if (position < size) {
                return new int[]{group, position};
            }
            position -= size;
        }
        // Callers must pass a position below getItemCount().
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        int[] loc = locate(position);
        if (loc[1] == 0) {
            return TYPE_HEADER;
        }
        // The last in-group index is the footer; everything between the header and the footer is a
        // child.
        return loc[1] == countOfGroup(loc[0]) - 1 ? TYPE_FOOTER : TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] loc = locate(position);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, loc[0]);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, loc[0]);
        } else {
            // childPosition is 0-based: the in-group index minus the header.
            onBindChildViewHolder(holder, loc[0], loc[1] - 1);
        }
    }
}
