package com.evletix.fsc.schedule.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分组列表适配器：各组的子项按组的顺序排成一个列表（mItems）
 *
 * @param <Parent> 组
 * @param <Child>  子项
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final LayoutInflater mInflater;
    /**
     * Holds only children, flattened; positions index this list and group headers take no
     * position.
     */
    protected final List<Child> mItems = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);

    /**
     * 重置分组数据
     */
    public void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        mItems.clear();
        // Groups come out in the order of titles, not the map's order. A title with no entry or a
        // null list adds nothing, and a repeated title adds its children twice. Example: titles
        // [A, B] with 2 and 3 children give 5 items, and B's first child is at position 2.
        for (Parent title : titles) {
            List<Child> children = groups.get(title);
            if (children != null) {
                mItems.addAll(children);
            }
        }
        // The whole list is rebound, since any group may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position passed on is the flat index into mItems, not an index within the group.
        onBindViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
