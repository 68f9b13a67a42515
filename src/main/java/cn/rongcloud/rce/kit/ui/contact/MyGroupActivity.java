package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectGroupAdapter;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的群组：收藏的群（新建的群会自动收藏），点击进入群聊
 */
public class MyGroupActivity extends BaseActivity implements ForwardSelectGroupAdapter.OnRecyclerItemClickListener {

    private ForwardSelectGroupAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_forward_select_group);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rce_forward_group_list);
        emptyView = findViewById(R.id.rce_forward_group_empty);
        adapter = new ForwardSelectGroupAdapter(this);
        // An empty selection map, since this list only opens a group and nothing is picked here.
        adapter.setSelectInfos(new HashMap<String, SelectedContactInfo>());
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so groups favorited or removed elsewhere show up on return.
        GroupTask.getInstance().getFavGroupList(new SimpleResultCallback<List<FavGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavGroupInfo> favGroupInfos) {
                List<SearchGroupInfo> groups = new ArrayList<>();
                for (FavGroupInfo favGroupInfo : favGroupInfos) {
                    groups.add(favGroupInfo.toSearchGroupInfo());
                }
                emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setModelList(groups);
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_my_group);
        titleBar.setRightMenuVisible(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the model list last set in onResume.
        SearchGroupInfo group = adapter.getModelList().get(position);
        IMTask.IMKitApi.startConversation(this, Conversation.ConversationType.GROUP, group.getId(), group.getGroupName());
    }
}
