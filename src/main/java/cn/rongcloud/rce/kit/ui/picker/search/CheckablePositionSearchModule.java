/*
 * Searches positions for the picker and renders matches as position rows plus one trailing footer
 * row. search sends the keyword, with the inherited page size and offset, to the server and
 * reports the returned list to the SearchManager. Tapping a position starts a sub-search with a
 * CheckablePositionStaffSearchModule named after that position. changeOffset and resetOffset move
 * the pageOffset that the next search sends.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.PositionSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.common.RLog;

import java.util.List;

public class CheckablePositionSearchModule extends PositionSearchModule {
    private static final String TAG = "CheckablePositionSearchModule";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<SearchStaffInfo> searchStaffInfos) {
        if (viewType == R.layout.rce_searchx_fragment_position_result_item_checkable) {
            // Rows here pass showCategory false, whereas organization rows pass true.
            return new PositionCheckableItemViewHolder(view, false);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            return new FootViewHolder(view, searchStaffInfos);
        }
        // Any other view type yields null.
        return null;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> list) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> resultList) {
        // One extra row is added for the footer, so 5 results give 6 rows. A null list gives 0
        // rows.
        return resultList == null ? 0 : (resultList.size() + 1);
    }

    @Override
    public void changeOffset() {
        // Adds one page size to the offset for the next search; resetOffset returns to offset 0.
        pageOffset = pageOffset + pageSize;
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
    public void search(final String keyWord) {
        searchKeyWord = keyWord;
        UserTask.getInstance().searchPositionFromServer(keyWord, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                // The manager is notified before totalSearchResultCount is updated, and a null
                // list leaves the earlier count in place. A count read during the completion
                // callback therefore still holds the previous search's value.
                searchManager.onModuleSearchComplete(CheckablePositionSearchModule.this, keyWord, searchStaffInfos);
                if (searchStaffInfos != null) {
                    totalSearchResultCount = searchStaffInfos.size();
                    RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
                }
            }
        });
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getResources().getString(R.string.rce_search_position_category);
    }

    @Override
    public int getItemViewType(SearchStaffInfo searchStaffInfo, int position) {
        // Layout ids double as view types. Position 0 gets the item layout, position 1 gets the
        // footer layout, and other positions keep the item-layout default.
        int viewType = R.layout.rce_searchx_fragment_position_result_item_checkable;
        if (position == 0) {
            viewType = R.layout.rce_searchx_fragment_position_result_item_checkable;
        } else if (position == 1) {
            viewType = R.layout.rce_searchx_item_footview;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo searchStaffInfo, boolean isFinal) {
        // Footer rows take only isFinal. Every other holder is cast to
        // PositionCheckableItemViewHolder.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).update(isFinal);
        } else {
            ((PositionCheckableItemViewHolder) holder).update(searchStaffInfo);
        }
    }

    /**
     * 职位单击
     *
     * @param context     context
     * @param manager     撤销栈管理者
     * @param searchStaff 数据
     */
    @Override
    public void onItemClick(Context context, BackStackManager manager, SearchStaffInfo searchStaff) {
        // The sub-module is initialised with this module's manager and context before
        // startSubSearch. The position name is its title and is also passed to startSubSearch.
        CheckablePositionStaffSearchModule subSearchable = new CheckablePositionStaffSearchModule(searchStaff.getName());
        subSearchable.onInit(searchManager, context);
        searchManager.startSubSearch(this, subSearchable, searchStaff.getName());
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_category_position);
    }

    @Override
    public int getPriority() {
        return 900;
    }


    /**
     * Result row for one position. It shows the name with a count suffix and a fixed position
     * icon.
     */
    protected class PositionCheckableItemViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> implements View.OnClickListener {
        private TextView next;
        private ImageView checkbox;
        private CheckStatus checkStatus;

        public PositionCheckableItemViewHolder(View itemView, boolean showCategory) {
            super(itemView, showCategory);
            next =  itemView.findViewById(R.id.nextLevelTextView);
            checkbox = itemView.findViewById(R.id.check_iv);
            setItemView(itemView);
        }

        @Override
        public void update(final SearchStaffInfo searchStaffInfo) {
            StringBuilder builder = new StringBuilder(searchStaffInfo.getName());
            builder.append(String.format(itemView.getContext().getResources().getString(R.string.rce_search_result_item), searchStaffInfo.getCount()));

            //matchEnd 在名称长度以内时需要自己+1
            int matchStart = searchStaffInfo.getNameMatchStart();
            int matchEnd = searchStaffInfo.getNameMatchEnd();
            // Example with a name of length 7: start 0 and end 2 give 3; end 7 stays 7 because it
            // is not below the length; start 4 and end 2 stay at 2 because start exceeds end.
            matchEnd = matchStart <= matchEnd && matchEnd < searchStaffInfo.getName().length() ? matchEnd + 1 : matchEnd;

            // The highlight uses the raw start with the adjusted end, applied to the
            // name-plus-suffix text.
            title.setTextAndStyle(builder.toString(), searchStaffInfo.getNameMatchStart(), matchEnd);
            // An empty URL is passed, so the row falls back to the position category icon.
            portrait.setAvatar("", R.drawable.rce_search_category_position);
            checkbox.setVisibility(View.GONE);
            itemView.setTag(searchStaffInfo.getId());
        }

        private void updateCheckBox(CheckStatus status) {
            title.setAlpha(1);
            detail.setAlpha(1);
            // Alpha is reset to opaque first, so a recycled row that was DISABLED does not stay
            // dimmed. DISABLED then sets the checkbox to 128 of 255 and the texts to half.
            checkbox.setImageAlpha(0xFF);
            switch (status) {
                case PART_CHECKED:
                    checkbox.setImageResource(R.drawable.rce_ic_checkbox_part);
                    break;
                case PART_UNCHECKABLE:
                    checkbox.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                    break;
                case UN_CHECKED:
                    checkbox.setImageResource(R.drawable.rce_ic_checkbox_none);
                    break;
                case CHECKED:
                    checkbox.setImageResource(R.drawable.rce_ic_checkbox_full);
                    break;
                case UN_CHECKABLE:
                    checkbox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                    break;
                case DISABLED:
                    checkbox.setImageAlpha(128);
                    title.setAlpha(0.5f);
                    detail.setAlpha(0.5f);
                    checkbox.setImageResource(R.drawable.rce_ic_checkbox_none);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onClick(View v) {
        }
    }
}
