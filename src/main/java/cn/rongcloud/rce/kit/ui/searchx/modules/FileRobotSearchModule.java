/*
 * Offers a single search result for the file transfer robot. search looks up robots that match the
 * keyword in the local database, keeps only the first hit, turns it into a SearchStaffInfo that
 * carries the name match range, and hands the list to the inherited searchManager. The list is
 * drawn as that row plus a footer: getItemCount adds one slot, and getItemViewType maps position 1
 * to the footer layout. Layout ids double as view types in onCreateViewHolder. A click opens a
 * private conversation only when the row's id equals the robot id read from the feature
 * configuration at construction.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.SearchManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class FileRobotSearchModule extends SimpleSearchModule<SearchStaffInfo> {

    private static final String TAG = "FileRobotSearchModule";
    /**
     * Read from FeatureConfigManager once in the constructor; onItemClick compares each clicked
     * result's id against it.
     */
    protected String fileTransferRobotId;
    /**
     * Overwritten with whatever item StaffViewHolder.update bound last.
     */
    protected SearchStaffInfo searchStaffInfo;

    public FileRobotSearchModule() {
        fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    @Override
    public void search(final String keyword) {
        // Both callbacks set totalSearchResultCount before reporting, so getTotalSearchResultCount
        // returns the count for this search. A failure reports an empty list, so the manager still
        // hears back from this module.
        UserTask.getInstance().searchRobotFromDB(keyword, new SimpleResultCallback<List<UserBasicInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<UserBasicInfo> result) {
                List<SearchStaffInfo> moduleSearchData = new ArrayList<>();
                // Only the first database hit is used and later matches are dropped, so the module
                // reports either zero or one item.
                if (result != null && result.size() > 0) {
                    UserBasicInfo userBasicInfo = result.get(0);
                    if (userBasicInfo != null) {
                        SearchStaffInfo staffInfo = new SearchStaffInfo();
                        staffInfo.setId(userBasicInfo.getId());
                        staffInfo.setName(userBasicInfo.getName());
                        staffInfo.setPortraitUrl(userBasicInfo.getPortraitUrl());
                        // The match range is copied so the row can highlight the matched part of
                        // the name.
                        staffInfo.setNameMatchStart(userBasicInfo.getMatchStart());
                        staffInfo.setNameMatchEnd(userBasicInfo.getMatchEnd());
                        moduleSearchData.add(staffInfo);
                    }
                }
                totalSearchResultCount = moduleSearchData.size();
                searchManager.onModuleSearchComplete(FileRobotSearchModule.this, keyword, moduleSearchData);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                totalSearchResultCount = 0;
                searchManager.onModuleSearchComplete(FileRobotSearchModule.this, keyword, new ArrayList<SearchStaffInfo>());
            }
        });
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
    }

    @Override
    public int getItemViewType(SearchStaffInfo result, int listPosition) {
        int itemLayoutResId;
        if (listPosition == 0) {
            itemLayoutResId = R.layout.rce_searchx_fragment_staff_result_item;
        } else if (listPosition == 1) {
            itemLayoutResId = R.layout.rce_searchx_item_footview;
        } else {
            itemLayoutResId = R.layout.rce_searchx_fragment_staff_result_item;
        }
        return itemLayoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View convertView, int viewType, List<SearchStaffInfo> data) {
        RecyclerView.ViewHolder viewHolder;
        // A viewType that is neither of the two layouts yields a null holder.
        if (viewType == R.layout.rce_searchx_fragment_staff_result_item) {
            viewHolder = new StaffViewHolder(convertView);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            viewHolder = new FootViewHolder(convertView, data);
        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo result, boolean isRecentSearchList) {
        // Footer rows ignore result and only react to whether the recent-search list is shown.
        if (holder instanceof FootViewHolder) {
            FootViewHolder itemHoler = (FootViewHolder) holder;
            itemHoler.update(isRecentSearchList);
        } else {
            BaseResultItemViewHolder itemHolder = (BaseResultItemViewHolder) holder;
            itemHolder.update(result);
        }
    }

    @Override
    public String getCategoryName(Context context) {
        return context == null ? "" : context.getString(R.string.rce_search_function_category);
    }

    @Override
    public String getHint(Context context) {
        return context == null ? "" : context.getResources().getString(R.string.rce_search);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItemContent) {
        // Nothing happens when context is null or when the clicked id differs from the robot id.
        if (context != null && resultItemContent.getId().equals(fileTransferRobotId)) {
            IMTask.IMKitApi.startConversation(context, Conversation.ConversationType.PRIVATE, fileTransferRobotId, resultItemContent.getName());
        }
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> moduleSearchData) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public void changeOffset() {
        // Advances by one page of the inherited pageSize; resetOffset sets it back to 0.
        pageOffset += pageSize;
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
    public int getItemCount(List<SearchStaffInfo> moduleSearchData) {
        // One extra slot is added for the footer; null data gives 0 rows and no footer.
        return moduleSearchData == null ? 0 : moduleSearchData.size() + 1;
    }


    /**
     * Row holder built without detail text. It always shows the file robot drawable rather than
     * loading portraitUrl.
     */
    private class StaffViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {

        public StaffViewHolder(View itemView) {
            super(itemView, false);
        }

        @Override
        public void update(SearchStaffInfo resultItemContent) {
            searchStaffInfo = resultItemContent;
            portrait.setImageResource(R.drawable.common_file_robot);
            int offsetLength = 0;
            String showName;
            // With an alias, the shown text becomes "(alias)name". The match range is measured in
            // the name, so it shifts by the alias length plus two for the parentheses: alias "Bot"
            // with match 0–2 in the name becomes 5–7.
            if (!TextUtils.isEmpty(resultItemContent.getAlias())) {
                showName = "(" + resultItemContent.getAlias() + ")" + resultItemContent.getName();
                offsetLength = resultItemContent.getAlias().length() + 2;
            } else {
                showName = resultItemContent.getName();
            }

            int startPos = offsetLength + resultItemContent.getNameMatchStart();
            int endPos = offsetLength + resultItemContent.getNameMatchEnd();
            title.setTextAndStyle(showName, startPos, endPos);
        }
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to the module framework; GroupSearchModule reports 700.
        return 1100;
    }

}
