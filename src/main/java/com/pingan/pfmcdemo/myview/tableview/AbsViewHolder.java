package com.pingan.pfmcdemo.myview.tableview;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 条目的视图缓存
 */
public class AbsViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public AbsViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag lets the adapter get this holder back from a recycled row.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        // Each id is looked up once and then cached. An id that isn't found is looked up again on
        // every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
