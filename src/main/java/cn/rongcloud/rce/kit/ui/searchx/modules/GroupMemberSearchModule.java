/*
 * Searches the members of one group, whose id comes from setGroupId and must be set before search
 * because it is passed to the lookup. Results arrive on the UI thread, the signed-in user's own
 * entry is removed, and the rest go to the inherited searchManager. Each row shows a portrait and
 * the alias or name with its match highlighted, plus an admin tag when the member id equals the id
 * given to setGroupAdminId. A click goes to a registered result listener if there is one;
 * otherwise it opens the user detail screen.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.Iterator;
import java.util.List;

public class GroupMemberSearchModule extends SimpleSearchModule<SearchStaffInfo> {

    private String groupId;
    /**
     * Compared with each row's id in the view holder to decide whether the admin tag is shown; if
     * it is null or empty, the tag is hidden on every row.
     */
    private String groupAdminId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupAdminId(String groupAdminId) {
        this.groupAdminId = groupAdminId;
    }

    @Override
    public void search(final String searchKeyword) {
        UserTask.getInstance().searchStaffFromGroup(searchKeyword, groupId, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                // Removing through the iterator filters the list in place without a
                // ConcurrentModificationException. The same list object is then passed on, minus
                // any entry whose id equals the current user's id.
                Iterator<SearchStaffInfo> iterator = result.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId().equals(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
                        iterator.remove();
                    }
                }
                searchManager.onModuleSearchComplete(GroupMemberSearchModule.this, searchKeyword, result);
            }
        });
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_group_member_category);
    }

    @Override
    public int getItemViewType(SearchStaffInfo result, int listPosition) {
        // Every result uses this single row layout.
        return R.layout.rce_searchx_fragment_group_member_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View convertView, int viewType, List<SearchStaffInfo> data) {
        return new GroupMemberSearchItemViewHolder(convertView, false);
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> moduleSearchData) {
        // The total is simply the list size; this module does no paging.
        return moduleSearchData.size();
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> moduleSearchData) {
        return moduleSearchData == null ? 0 : moduleSearchData.size();
    }

    /**
     * Left empty, so the offset is never advanced; it only changes through resetOffset.
     */
    @Override
    public void changeOffset() {

    }

    @Override
    public String getSearchWord() {
        // Returns no search word, whereas FileRobotSearchModule returns the inherited
        // searchKeyWord.
        return null;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo resultItemContent, boolean isRecentSearchList) {
        GroupMemberSearchItemViewHolder memberSearchItemViewHolder = (GroupMemberSearchItemViewHolder) holder;
        memberSearchItemViewHolder.update(resultItemContent);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItemContent) {
        // A listener set by the caller takes over the click. Otherwise the member id is passed as
        // Const.USER_ID to UserDetailActivity.
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(resultItemContent);
        } else {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra(Const.USER_ID, resultItemContent.getId());
            context.startActivity(intent);
        }
    }

    private class GroupMemberSearchItemViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {

        private TextView groupAdminTextView;

        public GroupMemberSearchItemViewHolder(View itemView, boolean showDetailText) {
            super(itemView, showDetailText);
            groupAdminTextView = (TextView) itemView.findViewById(R.id.rce_group_search_admin_tag);
        }

        @Override
        public void update(SearchStaffInfo resultItemContent) {
            // With no portrait URL, the avatar is built from the id and name; rc_default_portrait
            // is passed in both branches.
            if (TextUtils.isEmpty(resultItemContent.getPortraitUrl())) {
                portrait.setAvatar(resultItemContent.getId(), resultItemContent.getName(), R.drawable.rc_default_portrait);
            } else {
                portrait.setAvatar(resultItemContent.getPortraitUrl(), R.drawable.rc_default_portrait);
            }
            int startPos;
            int endPos;
            String name;
            // An alias match (start >= 0) takes precedence: the title becomes "alias(name)" and
            // the alias range applies unshifted, because the alias leads the text. Otherwise the
            // plain name and its name range are used.
            if (resultItemContent.getAliasMatchStart() >= 0) {
                startPos = resultItemContent.getAliasMatchStart();
                endPos = resultItemContent.getAliasMatchEnd();
                name = resultItemContent.getAlias() + "(" + resultItemContent.getName() + ")";
            } else {
                name = resultItemContent.getName();
                startPos = resultItemContent.getNameMatchStart();
                endPos = resultItemContent.getNameMatchEnd();
            }

            // A negative start means nothing to highlight, so plain text is set.
            if (startPos > -1) {
                title.setTextAndStyle(name, startPos, endPos);
            } else {
                title.setText(name);
            }

            // The tag is set to GONE explicitly because RecyclerView reuses holders; a row that
            // earlier showed an admin would otherwise keep the tag.
            if (!TextUtils.isEmpty(groupAdminId) && groupAdminId.equals(resultItemContent.getId())) {
                groupAdminTextView.setVisibility(View.VISIBLE);
            } else {
                groupAdminTextView.setVisibility(View.GONE);
            }
        }

    }
}
