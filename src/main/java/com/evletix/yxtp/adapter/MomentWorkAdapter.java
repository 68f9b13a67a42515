/*
 * Shows light-app entries with the work-function item layout. Each row gets a transparent
 * background and a hidden edit icon, so only the name and the icon resource are displayed.
 */
package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;

import java.util.List;

public class MomentWorkAdapter extends BaseQuickAdapter<MomentWorkAdapter.LightAppItem, BaseViewHolder> {

    public MomentWorkAdapter(@Nullable List<LightAppItem> data) {
        super(R.layout.item_work_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightAppItem item) {

        helper.setBackgroundColor(R.id.layout_work_function_main, mContext.getResources().getColor(R.color.transparent));
        helper.setVisible(R.id.iv_work_function_edit, false);

        helper.setText(R.id.tv_work_function_name, item.name);

        helper.setImageResource(R.id.iv_work_function_icon, item.img);
    }

    /**
     * code is not used when binding and is readable only through getCode; img is a drawable
     * resource id passed to setImageResource.
     */
    public static class LightAppItem {
        String code;
        String name;
        int img;

        public LightAppItem(String code, String name, int img) {
            this.code = code;
            this.name = name;
            this.img = img;
        }

        public String getCode() {
            return code;
        }
    }
}
