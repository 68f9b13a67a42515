/*
 * Searches staff in one group and lists only the hits whose id is among the current member ids.
 * onDataReady collects those ids, setGroupId picks the group, and search sends the query through
 * UserTask and fills the adapter in the UI-thread callback. The callback then shows either a
 * highlighted no-result text or a result count line. Listeners and choice mode are copied into the
 * adapter once in onCreate, while the provider and group info are copied again on each result.
 */
package cn.rongcloud.rce.kit.ui.group.search.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.adapters.GroupMemberListSearchResultAdapter;
import cn.rongcloud.rce.kit.ui.searchx.SearchSupportFragment;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSearchFragment extends GroupMemberListBaseFragment implements SearchSupportFragment {

    private GroupMemberListSearchResultAdapter mAdapter = new GroupMemberListSearchResultAdapter();
    private RecyclerView recyclerView;
    private View llTextResult;
    private TextView tvResult;
    private StyledTextView emptyView;
    private List<SearchStaffInfo> mSearchStaffInfos = new ArrayList<>();
    private String groupId;
    /**
     * Filled only by onDataReady, which appends, so calling it twice repeats ids. Membership
     * checks with contains still work, just over a longer list.
     */
    private ArrayList<String> memberIds = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once at creation, so listeners and selection mode must be set before the fragment
        // is created for this adapter to see them.
        initAdapter();
    }

    @Override
    public void onDataReady(ArrayList<GroupMemberInfo> groupMemberInfos) {
        initCurrentAllIds(groupMemberInfos);
    }

    private void initCurrentAllIds(ArrayList<GroupMemberInfo> groupMemberInfos) {
        for (GroupMemberInfo info : groupMemberInfos) {
            memberIds.add(info.getMemberId());
        }
    }

    private void initAdapter() {
        mAdapter.setOnGroupMemberItemCheckListener(getOnGroupMemberItemCheckListener());
        mAdapter.setOnGroupMemberItemClickListener(getOnGroupMemberItemClickListener());

        if (isSelectMode()) {
            mAdapter.setChoiceChoiceMode(GroupMemberListSearchResultAdapter.ChoiceMode.MULTI_CHOICE);
        } else {
            mAdapter.setChoiceChoiceMode(GroupMemberListSearchResultAdapter.ChoiceMode.SINGLE_CHOICE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_activity_group_member, null, false);
        recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        llTextResult = view.findViewById(R.id.ll_text_result);
        tvResult = view.findViewById(R.id.text_result);
        emptyView = view.findViewById(R.id.text_empty);
        return view;
    }

    @Override
    public void search(final String query) {
        // groupId must already be set through setGroupId. The result comes back asynchronously, so
        // several quick queries can each call this callback.
        UserTask.getInstance().searchStaffFromGroup(query, groupId, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                // The fragment may be detached by the time the reply arrives. Skipping then avoids
                // getString and getResources, which need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                mSearchStaffInfos.clear();
                // 只保留当前群成员
                for (SearchStaffInfo info : searchStaffInfos) {
                    // A linear scan of memberIds per result, so the cost grows with results times
                    // members.
                    if (memberIds.contains(info.getId())) {
                        mSearchStaffInfos.add(info);
                    }
                }

                // Set again in both branches below. The later setting is the one that counts.
                emptyView.setVisibility(mSearchStaffInfos.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setGroupMemberCheckStatusProvider(getGroupMemberCheckStatusProvider());
                mAdapter.setGroupInfo(getGroupInfo());
                mAdapter.setGroupMemberInfo(mSearchStaffInfos);
                notifyDataSetChanged();
                if (mSearchStaffInfos.isEmpty()) {
                    // The template is formatted with the query, then the first occurrence of the
                    // query in the finished text is styled. For example, if the query "ab" lands
                    // at position 5, the styled span is 5 to 7.
                    String groupEmptyDataStringTemplate = getString(R.string.rce_search_no_result_previous_empty);
                    String groupEmptyDataString = String.format(groupEmptyDataStringTemplate, query);
                    int index = groupEmptyDataString.indexOf(query);
                    emptyView.setTextAndStyle(groupEmptyDataString, index, index + query.length());
                    emptyView.setVisibility(View.VISIBLE);
                    llTextResult.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    llTextResult.setVisibility(View.VISIBLE);
                    Resources resources = getResources();
                    // The plural-free format string receives the filtered count, for example 3
                    // when three member hits remain.
                    String targetString = resources.getString(R.string.rce_search_message_details_2, mSearchStaffInfos.size());
                    tvResult.setText(targetString);
                }
            }
        });
    }

    @Override
    public void resetSearch() {
        // Clears the backing list and hides both the count line and the empty text, leaving an
        // empty list.
        mSearchStaffInfos.clear();
        notifyDataSetChanged();
        llTextResult.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 设置群ID
     *
     * @param groupId 群ID
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void notifyDataSetChanged() {
        // A null check that cannot fail for a field set at construction, kept to match the
        // base-class hook contract.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String searchHint() {
        return getString(R.string.rc_search);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops stale results so a reattached fragment does not briefly show the last search.
        mSearchStaffInfos.clear();
    }
}
