/*
 * Searches job positions on the server using the module's page size and offset. Each position is
 * shown as a row with its highlighted name, a count, and the organization path. Clicking a
 * position starts a nested search for the staff holding it, handled by PositionStaffSearchModule,
 * through the same search manager.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.OrganizationHelper;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.common.RLog;

import java.util.List;

public class PositionSearchModule extends SimpleSearchModule<SearchStaffInfo> {
    private static final String TAG = "PositionSearchModule";

    @Override
    public void search(final String keyword) {
        searchKeyWord = keyword;
        // Unlike the organization module, the search does not reset pageSize or pageOffset, so it
        // uses whatever paging state changeOffset and resetOffset left.
        UserTask.getInstance().searchPositionFromServer(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                searchManager.onModuleSearchComplete(PositionSearchModule.this, keyword, result);
                // A null result still notifies the manager but leaves the previous count
                // unchanged.
                if (result != null) {
                    totalSearchResultCount = result.size();
                    RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
                }
            }
        });
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_position_category);
    }

    @Override
    public int getItemViewType(SearchStaffInfo resultItem, int position) {
        // Position 1 maps to the footer layout, and every other position maps to the position row
        // layout.
        int type = R.layout.rce_searchx_fragment_position_result_item;
        if (position == 0) {
            type = R.layout.rce_searchx_fragment_position_result_item;
        } else if (position == 1) {
            type = R.layout.rce_searchx_item_footview;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<SearchStaffInfo> emptyMsg) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == R.layout.rce_searchx_fragment_position_result_item) {
            viewHolder = new PositionItemViewHolder(itemView, false);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            viewHolder = new FootViewHolder(itemView, emptyMsg);
        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> resultList) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> resultList) {
        // Adds one slot for the footer row (for example, five positions give six items); a null
        // list gives none.
        return resultList == null ? 0 : resultList.size() + 1;
    }

    @Override
    public void changeOffset() {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo item, boolean hasMoreSearchWord) {
        // FootViewHolder需要判断是否还有更多的搜索项，其他类型的holder不要把此参数传入
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).update(hasMoreSearchWord);
        } else {
            ((PositionItemViewHolder) holder).update(item);
        }
    }

    @Override
    public void onItemClick(Context activity, BackStackManager backStackManager, SearchStaffInfo resultItem) {
        // The child module is named after the clicked position and shares this module's click
        // listener, so staff picked in the nested search reach the same handler.
        PositionStaffSearchModule module = new PositionStaffSearchModule(activity, resultItem.getName());
        module.setOnSearchResultItemClickListener(getOnSearchResultItemClickListener());
        // Initializing before startSubSearch gives the child its searchManager and attach tag,
        // which its search callback needs to report completion.
        module.onInit(searchManager, activity);
        searchManager.startSubSearch(PositionSearchModule.this, module, resultItem.getName());
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_category_position);
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to the search manager; the organization module reports 800.
        return 900;
    }

    protected class PositionItemViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {
        public PositionItemViewHolder(View v, boolean hasFooter) {
            // The hasFooter argument is not forwarded; the base holder always receives true.
            super(v, true);
        }

        @Override
        public void update(SearchStaffInfo resultItem) {
            int start = resultItem.getNameMatchStart();
            int end = resultItem.getNameMatchEnd();
            // 匹配结束位置未到名称末尾时向后加1
            if (start <= end && end < resultItem.getName().length()) {
                end += 1;
            }
            title.setTextAndStyle(resultItem.getName(), resultItem.getNameMatchStart(), end);
            String staffCount = String.format(itemView.getContext().getResources().getString(R.string.rce_search_result_item), resultItem.getCount());
            title.append(staffCount);

            // Position rows always use the fixed position icon, since the image URL is empty.
            portrait.setAvatar("", R.drawable.rce_search_category_position);

            String path = "";
            List<OrganizationPathInfo> list = resultItem.getOrganizationPathInfoList();
            // The detail line is hidden when the path list is null or empty, or when the built
            // path string is empty.
            if (list != null && !list.isEmpty()) {
                path = OrganizationHelper.getOrganizationPathString(list);
            }
            if (TextUtils.isEmpty(path)) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setText(path);
                detail.setVisibility(View.VISIBLE);
            }
        }
    }
}
