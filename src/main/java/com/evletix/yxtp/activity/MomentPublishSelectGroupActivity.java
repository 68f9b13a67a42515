/*
 * Shows the user's favourite groups, filters them by name through the search bar, and returns the
 * tapped group through a callback registered by start before closing. init takes the callback back
 * out by the caller's toString key, may paint a watermark, starts the asynchronous group load and
 * attaches the search listener. groupInfos keeps the raw result, groupInfoList its non-null
 * entries, and searchList the subset on screen. The adapter is rebuilt over searchList whenever it
 * changes, and a click maps its position in searchList back to the matching entry in groupInfos by
 * id.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.rongcloud.rce.kit.ui.search.SearchBarListener;
import cn.rongcloud.rce.kit.ui.search.SearchBarView;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentPublishSelectGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class MomentPublishSelectGroupActivity extends BaseActivity {

    private final static String TAG = "MomentPublishSelectGroupActivity";

    @BindView(R.id.title_bar_moment_publish_select_group)
    TitleBar titleBar;
    @BindView(R.id.rv_moment_publish_select_group)
    RecyclerView recyclerView;
    @BindView(R.id.rl_moment_publish_select_group_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_moment_publish_select_group_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_moment_publish_select_group_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_moment_publish_search_group_empty)
    RelativeLayout rlSearchEmpty;
    @BindView(R.id.tv_moment_publish_search_group_empty)
    StyledTextView tvSearchEmpty;
    @BindView(R.id.search_bar_moment_publish_select_group)
    SearchBarView searchBar;

    private MomentPublishSelectGroupAdapter adapter;
    /**
     * Declared raw, but start registers a BaseCallback<FavGroupInfo>, so success receives the
     * chosen FavGroupInfo.
     */
    private BaseCallback callback;
    private List<FavGroupInfo> groupInfos;
    private List<FavGroupInfo> groupInfoList;
    private List<FavGroupInfo> searchList;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            // The position indexes searchList because the adapter is built over it. Matching the
            // id in groupInfos returns the original list entry, and the activity closes whether or
            // not a match was found.
            String id = searchList.get(i).getId();
            for (FavGroupInfo info: groupInfos){
                if (info != null && info.getId().equals(id)){
                    callback.success(info);
                    break;
                }
            }
            finish();
        }
    };

    public static void start(Context context, BaseCallback<FavGroupInfo> callback) {
        BaseActivity.addCallback(TAG, context.toString(), callback);
        Intent intent = new Intent(context, MomentPublishSelectGroupActivity.class);
        intent.putExtra("EXTRA_CALL_ID", context.toString());
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_publish_select_group;
    }

    @Override
    protected void init() {
        String callId = getIntent().getStringExtra("EXTRA_CALL_ID");
        if (TextUtils.isEmpty(callId)) {
            finish();
            return;
        }
        callback = BaseActivity.removeCallback(TAG, callId);
        titleBar.setBottomLineVisible(false);
        setWaterMark();
        initData();
        initSearchBar();
    }

    private void setWaterMark() {
        // The feature value is a Boolean and is unboxed by the if.
        Boolean IS_NEED_WATER_MARK = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (IS_NEED_WATER_MARK) {
            WaterMark waterMark = new WaterMark.Builder(this).build();
            View view = findViewById(R.id.view_moment_publish_select_group);
            if (view != null) {
                view.setBackground(waterMark.getBitmapDrawable());
            }
        }
    }

    private void initData() {
        GroupTask.getInstance().getFavGroupList(new SimpleResultCallback<List<FavGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavGroupInfo> favGroupInfos) {
                // This runs on the UI thread, so the views are changed directly here.
                groupInfos = favGroupInfos;
                groupInfoList = new ArrayList<>();
                searchList = new ArrayList<>();
                // A null or empty result shows the no-groups view and leaves both lists empty, so
                // searching then finds nothing.
                if (favGroupInfos != null && favGroupInfos.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                    for (FavGroupInfo info : favGroupInfos) {
                        if (info == null) {
                            continue;
                        }
                        groupInfoList.add(info);
                    }
                    searchList.addAll(groupInfoList);
                    initRecyclerData();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setBackgroundResource(R.drawable.rce_ic_no_groups);
                    tvEmpty.setText(R.string.rce_tips_no_groups);
                }
            }
        });
    }

    private void initSearchBar() {
        searchBar.setSearchBarListener(new SearchBarListener() {

            @Override
            public void onSearchStart(String keyword) {
                // Each search starts again from the full groupInfoList, so filters do not stack:
                // after "dev" then "sa", the list holds matches for "sa" only.
                searchList = new ArrayList<>();
                searchList.addAll(groupInfoList);
                if (!TextUtils.isEmpty(keyword)) {
                    // The loop walks backwards so removing index i does not shift entries not yet
                    // checked. Since searchList starts as a copy, both lists share indices, and
                    // contains makes the match case-sensitive.
                    for (int i = groupInfoList.size() - 1; i >= 0; i--) {
                        String name = searchList.get(i).getName();
                        if (!name.contains(keyword)) {
                            searchList.remove(i);
                        }
                    }
                }
                if (searchList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    rlSearchEmpty.setVisibility(View.VISIBLE);
                    String re = getContext().getResources().getString(R.string.moment_publish_group_search_empty);
                    // The keyword is put into the localized message, and its first occurrence is
                    // styled from index to index plus its length. An empty keyword gives index 0
                    // and an empty styled range.
                    String content = String.format(re, "" + keyword);
                    int index = content.indexOf(keyword);
                    tvSearchEmpty.setTextAndStyle(content, index, keyword.length() + index);
                } else {
                    initRecyclerData();
                }
            }

            @Override
            public void onSoftSearchKeyClick(String s) {
            }

            @Override
            public void onClearButtonClick() {
                // Clearing the bar restores the full list without filtering.
                searchList = new ArrayList<>();
                searchList.addAll(groupInfoList);
                initRecyclerData();
            }

        });
    }

    /**
     * Hides the search-empty view, shows the list, and sets a fresh adapter and layout manager
     * over the current searchList. The item click listener must be attached again each time
     * because the adapter is new.
     */
    private void initRecyclerData() {
        rlSearchEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new MomentPublishSelectGroupAdapter(getContext(), searchList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(mOnItemClickListener);
    }
}
