/*
 * Shows a full-width drop-down list of strings under an anchor view and reports the tapped
 * position. showPopView inflates the popup and binds the list through the inner adapter. The popup
 * closes on an item tap or on a tap on the optional filler view, and after layout the list height
 * is capped at six rows.
 */
package com.evletix.fsc.schedule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.fsc.schedule.R;

import java.util.List;

public class SelectPopupView {
    private static int maxShowCount = 6;

    public static void showPopView(final Context context, View anaView, List<String> list, final OnSelectListener onSelectListener, PopupWindow.OnDismissListener listener) {
        // Height cap in pixels is six rows times the item height dimension; with a 48px row the
        // cap is 288px.
        final float maxHeight = (maxShowCount * context.getResources().getDimension(R.dimen.schedule_pop_select_list_item_height));

        View view = LayoutInflater.from(context).inflate(R.layout.schedule_layout_select_pop_view, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anaView);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Adapter adapter = new Adapter(R.layout.item_schedule_select_pop_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets the position before the popup closes, so it runs before any
                // dismiss listener.
                if (onSelectListener != null) {
                    onSelectListener.select(position);
                }
                popupWindow.dismiss();
            }
        });

        // The filler view may be absent from the layout; when it is present it acts as a
        // tap-to-close area.
        if (view.findViewById(R.id.view_fill) != null) {
            view.findViewById(R.id.view_fill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // Posted so the check runs after the list has been laid out and has a real height. Only
        // lists taller than the cap are shrunk; shorter ones keep wrap_content.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getHeight() > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = (int) maxHeight;
                    recyclerView.setLayoutParams(layoutParams);
                }
            }
        });

        if (listener != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * Keeps its own reference to the list so that convert can tell which row is last.
     */
    private static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private List<String> data;

        public Adapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_schedule_pop_select_name, item);
            // Hides the divider on the last row only; with three items, position 2 has no line.
            helper.getView(R.id.view_line).setVisibility(helper.getAdapterPosition() == data.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
