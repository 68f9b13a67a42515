package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import io.rong.imlib.model.Conversation;

/**
 * 转发时从“我的群组”里选群：多选时勾选后点确定，单选时点一个群即返回；
 * 结果为 RESULT_OK，ForwardConst.SELECTED_CONTACTS 里是全部已选目标（传入的已选加上这里选的群）
 */
public class ForwardMultiSelectGroupActivity extends BaseActivity implements ForwardSelectGroupAdapter.OnRecyclerItemClickListener {

    private boolean isMultiSelect;
    private ForwardSelectGroupAdapter adapter;
    private final LinkedHashMap<String, SelectedContactInfo> selected = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read and the selection is filled before super.onCreate runs.
        isMultiSelect = getIntent().getBooleanExtra(ForwardConst.IS_MULTI_SELECT, false);
        ArrayList<SelectedContactInfo> incoming = getIntent().getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        if (incoming != null) {
            for (SelectedContactInfo info : incoming) {
                // Keyed by id: a repeated id keeps its first position but takes the last info.
                selected.put(info.getId(), info);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_forward_select_group);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rce_forward_group_list);
        final View emptyView = findViewById(R.id.rce_forward_group_empty);
        adapter = new ForwardSelectGroupAdapter(this);
        adapter.setMulti(isMultiSelect);
        adapter.setSelectInfos(selected);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        GroupTask.getInstance().getFavGroupList(new SimpleResultCallback<List<FavGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavGroupInfo> favGroupInfos) {
                List<SearchGroupInfo> groups = new ArrayList<>();
                for (FavGroupInfo favGroupInfo : favGroupInfos) {
                    groups.add(favGroupInfo.toSearchGroupInfo());
                }
                // The empty view is shown only after the list has loaded with no groups.
                emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setModelList(groups);
            }
        });
        updateConfirm();
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_select_forward_select_group);
    }

    private void updateConfirm() {
        if (isMultiSelect) {
            // Multi-select shows the running count on the right. Single-select hides the confirm
            // item, because a click returns at once.
            titleBar.setRightText(getString(R.string.rce_selected_count_format_plurals, selected.size()));
        } else {
            titleBar.setRightMenuVisible(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        SearchGroupInfo group = adapter.getModelList().get(position);
        // A click toggles by group id in both modes. In single-select, clicking an already
        // selected group therefore returns without that group.
        if (selected.containsKey(group.getId())) {
            selected.remove(group.getId());
        } else {
            ForwardContactInfo info = new ForwardContactInfo();
            info.setId(group.getId());
            info.setName(group.getGroupName());
            info.setPortraitUrl(group.getGroupPortraitUrl());
            info.setConversationType(Conversation.ConversationType.GROUP);
            info.setGroupMemberCount(group.getMemberCnt());
            info.setDefaultIcon(R.drawable.rce_ic_group_portrait);
            selected.put(info.getId(), info);
        }
        if (isMultiSelect) {
            adapter.notifyDataSetChanged();
            updateConfirm();
        } else {
            onOptionClick();
        }
    }

    @Override
    public void onOptionClick() {
        Intent data = new Intent();
        // Returns every selected target, passed-in ones included, in insertion order.
        data.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, new ArrayList<>(selected.values()));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
