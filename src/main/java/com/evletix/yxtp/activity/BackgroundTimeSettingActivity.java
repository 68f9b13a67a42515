/*
 * Shows a list of background-time choices (5, 10 and 15) and saves the tapped one under the
 * "BackGroundTime" preference key. init first runs initData, which builds one row per value and
 * marks the stored value as selected, or the first row if none matches. It then binds the rows to
 * BackgroundAdapter, whose convert draws each value with a selected or unselected icon. Tapping an
 * unselected row saves its value and closes the screen, while tapping the selected row does
 * nothing.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundTimeSettingActivity extends BaseActivity{

    @BindView(R.id.title_view)
    TitleBar titleBar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    private List<BackgroundData> backgroundDatas = new ArrayList<>();
    /**
     * Each value becomes one row, in this order; initData's fallback selects index 0, so the array
     * must hold at least one value.
     */
    public int[] times = {5,10,15};

    @Override
    protected int initContentView() {
        return R.layout.activity_background_time_setting;
    }

    @Override
    protected void init() {
        titleBar.setBottomLineVisible(false);
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BackgroundAdapter adapter = new BackgroundAdapter(R.layout.item_background_time_setting,backgroundDatas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BackgroundData data = backgroundDatas.get(position);
                // Only an unselected row saves and closes. The isSelect flags are not updated here
                // because the activity finishes right away.
                if (data.isSelect == false){
                    SharedPrefsHelper.put("BackGroundTime",data.time);
                    finish();
                }
            }
        });
    }

    private void initData(){
        for (int time : times) {
            backgroundDatas.add(new BackgroundData(time));
        }
        // Defaults to 5 when nothing is stored. For example, a stored 20 matches no row, so isHave
        // stays false and the 5 row is marked.
        int timed = SharedPrefsHelper.get("BackGroundTime",5);
        boolean isHave = false;
        for(BackgroundData data : backgroundDatas){
           if (data.time == timed){
               isHave = true;
               data.isSelect = true;
               // Stopping at the first match keeps at most one row selected, even if times held
               // duplicates.
               break;
           }
        }
        if (!isHave){
            backgroundDatas.get(0).isSelect = true;
        }
    }


    class BackgroundData{
        boolean isSelect;
        int time;

        BackgroundData(int time){
            this.time = time;
            isSelect = false;
        }
    }

    class BackgroundAdapter extends BaseQuickAdapter<BackgroundData, BaseViewHolder> {

        BackgroundAdapter(int layoutResId, @Nullable List<BackgroundData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BackgroundData data) {

            // Substitutes the minute value into the string resource, so the row for 10 shows that
            // text with 10 filled in.
            helper.setText(R.id.tv_background_time_setting_time,BackgroundTimeSettingActivity.this.getContext().getString(R.string.security_setting_background_time_minute,data.time));
            if (data.isSelect){
                helper.setImageResource(R.id.iv_background_time_setting_status,R.mipmap.ic_select);
            }else {
                helper.setImageResource(R.id.iv_background_time_setting_status,R.mipmap.ic_unselect);
            }
        }
    }
}
