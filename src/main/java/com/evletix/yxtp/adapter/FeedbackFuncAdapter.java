package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;

import java.util.List;

/**
 * 意见反馈可选的功能（工作台的轻应用），选中的一项高亮
 */
public class FeedbackFuncAdapter extends BaseQuickAdapter<FeedbackFuncAdapter.FeedbackFuncItem, BaseViewHolder> {

    public FeedbackFuncAdapter(@Nullable List<FeedbackFuncItem> data) {
        super(R.layout.item_feedback_func, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackFuncItem item) {
        helper.setText(R.id.tv_feedback_func, item.getName());
        // The background is set on every bind, both ways, so a recycled view never keeps another
        // item's highlight.
        helper.getView(R.id.tv_feedback_func).setBackgroundResource(item.isSelect()
                ? R.drawable.shape_feedback_func_item_select : R.drawable.shape_feedback_func_item_unselect);
    }

    public static class FeedbackFuncItem {
        private final String name;
        private boolean select;

        public FeedbackFuncItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Equality and hash use only name, so an item matches regardless of select, e.g. when
         * searched in a list; null names equal each other.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof FeedbackFuncItem && (name == null ? ((FeedbackFuncItem) o).name == null
                    : name.equals(((FeedbackFuncItem) o).name));
        }

        @Override
        public int hashCode() {
            // A null name hashes to 0, matching equals.
            return name == null ? 0 : name.hashCode();
        }
    }
}
