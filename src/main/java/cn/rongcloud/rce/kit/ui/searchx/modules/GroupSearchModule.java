/*
 * Searches groups in the local database and passes the result list to the inherited searchManager
 * as it is. Each row shows the group name with its member count, with the name match highlighted.
 * When the name itself did not match, a detail line lists up to nine matching members with the
 * matched part of their alias or name coloured. Rows also show a tag for department, company or
 * all-staff groups, and a portrait that is generated when the stored one is missing. A click goes
 * to a registered result listener if there is one; otherwise it opens a group conversation.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 群聊搜索
 */
public class GroupSearchModule extends SimpleSearchModule<SearchGroupInfo> {

    @Override
    public void search(final String keyword) {
        // The result list is forwarded unchanged, with the keyword that produced it.
        GroupTask.getInstance().searchGroupFromDb(keyword, false, new SimpleResultCallback<List<SearchGroupInfo>>() {

            @Override
            public void onSuccessOnUiThread(List<SearchGroupInfo> result) {
                searchManager.onModuleSearchComplete(GroupSearchModule.this, keyword, result);
            }
        });
    }

    @Override
    public int getPriority() {
        // Priority reported to the module framework, compared with 1100 in FileRobotSearchModule.
        return 700;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_group_category);
    }

    @Override
    public int getItemViewType(SearchGroupInfo result, int listPosition) {
        return R.layout.rce_searchx_group_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View convertView, int viewType, List<SearchGroupInfo> data) {
        // Built with detail text enabled, because the matched-members line is written into detail.
        return new GroupItemViewHolder(convertView, true);
    }

    @Override
    public int getTotalSearchResultCount(List<SearchGroupInfo> moduleSearchData) {
        // The total is the list size; changeOffset does nothing, so there is no paging.
        return moduleSearchData.size();
    }

    @Override
    public int getItemCount(List<SearchGroupInfo> moduleSearchData) {
        return moduleSearchData == null ? 0 : moduleSearchData.size();
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public String getSearchWord() {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchGroupInfo resultItemContent, boolean isRecentSearchList) {
        GroupItemViewHolder groupItemHolder = (GroupItemViewHolder) holder;
        groupItemHolder.update(resultItemContent);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchGroupInfo resultItemContent) {
        // A listener set by the caller takes over the click; otherwise a GROUP conversation opens
        // with the group's id and name.
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(resultItemContent);
        } else {
            IMTask.IMKitApi.startConversation(context, Conversation.ConversationType.GROUP, resultItemContent.getId(), resultItemContent.getGroupName());
        }
    }

    /**
     * Static and public, so it holds no reference to a module instance; everything it shows comes
     * from the bound SearchGroupInfo.
     */
    public static class GroupItemViewHolder extends BaseResultItemViewHolder<SearchGroupInfo> {

        private TextView groupTypeTextView;

        public GroupItemViewHolder(View itemView, boolean showDetailText) {
            super(itemView, showDetailText);
            groupTypeTextView = (TextView) itemView.findViewById(R.id.iv_group_type);
        }

        @Override
        public void update(SearchGroupInfo resultItemContent) {
            Context context = title.getContext();
            // Appending the member count after the name keeps the name's match offsets valid,
            // because the name leads the text: "Team(12)" with match 0–4 highlights "Team".
            String name = resultItemContent.getGroupName() + "(" + resultItemContent.getMemberCnt() + ")";
            title.setTextAndStyle(name, resultItemContent.getGroupNameMatchStart(), resultItemContent.getGroupNameMatchEnd());
            List<SearchStaffInfo> matchMembers = resultItemContent.getMatchMemberList();
            // subList returns a view of the first nine entries, so at most nine members are
            // listed.
            if (matchMembers != null && matchMembers.size() > 9) {
                matchMembers = matchMembers.subList(0, 9);
            }
            // The detail line is hidden when the group name itself matched (start not -1) or when
            // there are no matched members to list.
            if (resultItemContent.getGroupNameMatchStart() != -1 || matchMembers == null || matchMembers.isEmpty()) {
                detail.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder content = new SpannableStringBuilder(context.getResources().getString(R.string.rce_search_contains));
                for (SearchStaffInfo item : matchMembers) {
                    if (!TextUtils.isEmpty(item.getAlias())) {
                        // If the member has an alias, a negative start or end skips the member,
                        // except a start of -2, which appends the alias without highlight. A valid
                        // range colours that part of the alias. The name is used only when the
                        // alias is empty, and a name with no valid range is appended plain.
                        if (item.getAliasMatchStart() < 0 || item.getAliasMatchEnd() < 0 ) {
                            if(item.getAliasMatchStart() == -2){
                                content.append(item.getAlias()).append("、");
                            }
                            continue;
                        }
                        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getAlias());
                        // The span covers start inclusive to end exclusive, in the
                        // rce_search_highlight colour.
                        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight)), item.getAliasMatchStart(), item.getAliasMatchEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.append(ssb).append("、");
                    } else if (!TextUtils.isEmpty(item.getName())) {
                        if (item.getNameMatchStart() < 0 || item.getNameMatchEnd() < 0) {
                            content.append(item.getName()).append("、");
                            continue;
                        }
                        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getName());
                        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight)), item.getNameMatchStart(), item.getNameMatchEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.append(ssb).append("、");
                    }
                }
                // Drops the final character so the list does not end with the "、" separator
                // appended after each member.
                if (content.length() > 1) {
                    content = content.delete(content.length() - 1, content.length());
                }
                detail.setVisibility(View.VISIBLE);
                detail.setText(content);
            }
            // CUSTOM or null hides the tag; DEPARTMENT, COMPANY and ALL each set their own label.
            GroupInfo.GroupType type = GroupInfo.GroupType.valueOf(resultItemContent.getType());
            if (type == null || type.equals(GroupInfo.GroupType.CUSTOM)) {
                groupTypeTextView.setVisibility(View.GONE);
            } else {
                groupTypeTextView.setVisibility(View.VISIBLE);
                if (type.equals(GroupInfo.GroupType.DEPARTMENT)) {
                    groupTypeTextView.setText(R.string.rce_group_tag_department);
                } else if (type.equals(GroupInfo.GroupType.COMPANY)) {
                    groupTypeTextView.setText(R.string.rce_group_tag_company);
                } else if (type.equals(GroupInfo.GroupType.ALL)) {
                    groupTypeTextView.setText(R.string.rce_group_tag_all);
                }
            }

            setGroupPortraitUrl(resultItemContent.getId(), resultItemContent.getGroupPortraitUrl(), portrait);
        }


        /**
         * If GroupTask reports the stored portrait missing, a portrait is generated for the group
         * id and set on the view when the callback succeeds. Otherwise the URL string is parsed
         * into a Uri and set at once. The view parameter is final so the anonymous callback can
         * reach it.
         */
        protected void setGroupPortraitUrl(final String groupId, String groupPortraitUrl, final AsyncImageView portraitView) {
            if (!GroupTask.getInstance().isGroupPortraitExist(groupPortraitUrl)) {
                GroupTask.getInstance().generateAndRefreshGroupPortrait(groupId, new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(Uri result) {
                        portraitView.setAvatar(result);
                    }
                });
            } else {
                portraitView.setAvatar(Uri.parse(groupPortraitUrl));
            }
        }
    }
}
