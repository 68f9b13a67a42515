package com.pingan.pfmcdemo.myview.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 ListView 适配器：子类在 convert 里绑定数据
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    /**
     * An adapter for rows that share one layout. Data is only appended and never cleared.
     */
    private final Context context;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();

    public AbsCommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(AbsViewHolder holder, T item, int position);

    /**
     * The list must not be null. Its items are appended after the current ones.
     */
    public void addData(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a single layout, any recycled row fits. Its holder is the tag set by the
        // AbsViewHolder constructor.
        AbsViewHolder holder = convertView == null
                ? new AbsViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (AbsViewHolder) convertView.getTag();
        convert(holder, datas.get(position), position);
        return holder.getConvertView();
    }
}
