/*
 * Runs a paged server search for staff, including the file transfer robot, and shows each hit as a
 * checkable row whose check state comes from the shared PickManager singleton. search reports
 * results to the SearchManager after it drops any id in BasePickActivity.excludedIdLists. Each
 * row's view holder draws the portrait, a highlighted name or alias and an organization path, and
 * toggles selection through PickManager on click. Organization paths are cached per staff id in
 * pathMap, which all holders of one module share, so a path is built or fetched once per module.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.OrganizationHelper;
import cn.rongcloud.rce.kit.ui.contact.RobotDetailActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.SearchManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.StaffSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.SystemUtil;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成员勾选模块
 */
public class CheckableStaffSearchModule extends StaffSearchModule {

    private static final String TAG        = "CheckableStaffSearchModule";
    private PickManager pickManager;
    private Context context;
    protected SearchManager searchManager;
    /**
     * Staff id to organization path text, filled by updateDetail and read before any path is built
     * or requested; an empty string stored here counts as a miss, so that staff is requested
     * again.
     */
    private Map<String, String> pathMap = new HashMap<>();

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        // The parent is initialised first; the context and manager kept here are then used by
        // search and by the row holders.
        super.onInit(searchManager, context);
        this.context = context;
        this.searchManager = searchManager;
        pickManager = PickManager.getInstance();
    }

    @Override
    public void search(String word) {
        // Kept so getSearchWord can return the term of the latest request.
        searchKeyWord = word;
        final String keyword = word;
        // Offline, no request is made: an empty list is reported at once with
        // totalSearchResultCount set to 0.
        if (!SystemUtil.isNetworkConnected(context)) {
            List<SearchStaffInfo> results = new ArrayList<>();
            totalSearchResultCount = results.size();
            RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
            searchManager.onModuleSearchComplete(this, keyword, results);
            return;
        }
        // The empty second argument and the current pageSize and pageOffset are passed through;
        // changeOffset and resetOffset move the page between calls.
        UserTask.getInstance().searchStaffAndFileRobotFromServer(word, "", pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                if (BasePickActivity.checkExcludedIdLists() && result != null) {
                    // The loop walks a copy so that removing entries from result does not shift
                    // the indexes being iterated; the copy is cleared once filtering ends.
                    List<SearchStaffInfo> finalDataList = new ArrayList<>();
                    finalDataList.addAll(result);
                    outloop:
                    for (int i = 0; i < finalDataList.size(); i++) {
                        SearchStaffInfo searchStaffInfo = finalDataList.get(i);
                        if (searchStaffInfo != null) {
                            String staffId = searchStaffInfo.getId();
                            for (String id : BasePickActivity.excludedIdLists) {
                                if (id.equals(staffId)) {
                                    result.remove(searchStaffInfo);
                                    // After the first matching excluded id the staff is gone, so
                                    // the labelled continue goes straight to the next staff
                                    // without checking the remaining ids.
                                    continue outloop;
                                }
                            }

                        }
                    }
                    finalDataList.clear();
                }

                // A null result, which also skips the filter above, is turned into an empty list
                // so the count and the completion callback always get a list.
                if (result == null) {
                    result = new ArrayList<>();
                }
                totalSearchResultCount = result.size();
                RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
                searchManager.onModuleSearchComplete(CheckableStaffSearchModule.this, keyword, result);
            }
        });
    }

    @Override
    public int getItemViewType(SearchStaffInfo t, int position) {
        // Positions 0 and 2 or more use the checkable row layout, and position 1 uses the footer
        // layout; onCreateViewHolder picks the holder class from this layout id.
        if (position == 0) {
            return R.layout.rce_searchx_fragment_base_checkable_result_item;
        } else if (position == 1) {
            return R.layout.rce_searchx_item_footview;
        } else {
            return R.layout.rce_searchx_fragment_base_checkable_result_item;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<SearchStaffInfo> mDatas) {
        // A view type matching neither layout leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == R.layout.rce_searchx_fragment_base_checkable_result_item) {
            viewHolder = new CheckableStaffItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            viewHolder = new FootViewHolder(view, mDatas);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo item, boolean highlight) {
        // Footer rows only take the highlight flag; every other holder is assumed to be a
        // CheckableStaffItemViewHolder and is cast without a check.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).update(highlight);
        } else {
            ((CheckableStaffItemViewHolder) holder).update(item);
        }
    }

    @Override
    public void onItemClick(Context context, BackStackManager navigator, SearchStaffInfo data) {
        // A registered result listener takes over the click completely, and no detail screen
        // opens.
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(data);
            return;
        }
        // The file transfer robot opens the robot detail screen; every other staff opens the user
        // detail screen with IS_SELECT set to true.
        if (data.getId().equals(fileTransferRobotId)) {
            Intent intent = new Intent(context, RobotDetailActivity.class);
            intent.putExtra(Const.USER_ID, fileTransferRobotId);
            context.startActivity(intent);
            return;
        }

        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, data.getId());
        intent.putExtra(Const.IS_SELECT, true);
        context.startActivity(intent);
    }

    /**
     * Returns true when a click should check the staff: partly checked, partly uncheckable or
     * unchecked. A CHECKED staff gives false, so the click unchecks it.
     */
    protected boolean isToCheck(CheckStatus status) {
        return status == CheckStatus.PART_CHECKED ||
                status == CheckStatus.PART_UNCHECKABLE ||
                status == CheckStatus.UN_CHECKED;
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> mDatas) {
        // Returns one more than the number of results, which leaves a row after the data; an empty
        // list gives 1 and a null list gives 0.
        return mDatas == null ? 0 : mDatas.size() + 1;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> mDatas) {
        // Returns the count stored by the last search rather than the size of the list passed in.
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public void changeOffset() {
        // Moves forward by one page; with pageSize 20 the offset goes 0, 20, 40 on successive
        // calls.
        pageOffset = pageOffset + pageSize;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    /**
     * Binds one staff row and turns a tap on it into a check or uncheck through PickManager.
     */
    protected class CheckableStaffItemViewHolder extends BaseCheckableResultItemViewHolder<SearchStaffInfo>
            implements View.OnClickListener {

        private ImageView rightIcon;
        private SearchStaffInfo searchStaffInfo;
        /**
         * Id of the staff this holder was last bound to, compared in the async path callback to
         * decide whether that callback may still touch the row.
         */
        private String boundId;
        /**
         * Check state read during update and used by onClick to choose between checking and
         * unchecking.
         */
        private CheckStatus status;

        public CheckableStaffItemViewHolder(View itemView) {
            // The holder is its own click listener for the whole row; updateCheckBox then turns
            // clicks on or off through setClickable.
            super(itemView, false);
            rightIcon = itemView.findViewById(R.id.rce_right_icon);
            setItemView(rightIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void update(SearchStaffInfo staffInfo) {
            searchStaffInfo = staffInfo;
            // The file transfer robot always shows the robot drawable. Other staff show the
            // portrait URL, or an avatar built from id and name when the URL is empty.
            if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(staffInfo.getId())) {
                portrait.setAvatar("", R.drawable.common_file_robot);
            } else {
                if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    portrait.setAvatar(staffInfo.getId(), staffInfo.getName(), R.drawable.rc_default_portrait);
                } else {
                    portrait.setAvatar(staffInfo.getPortraitUrl(), R.drawable.rc_default_portrait);
                }
            }

            String name;
            int nameOffset;
            int nameStart;
            int nameEnd;
            // With an alias that did not match, the alias is put in brackets before the name and
            // the name match is shifted by its length plus 2. For example, alias "Bo", name "Lee"
            // and a name match of 0 to 3 give "(Bo)Lee" highlighted from 4 to 7.
            if (TextUtils.isEmpty(staffInfo.getAlias()) || staffInfo.getAliasMatchStart() < 0) {
                name = staffInfo.getName();
                nameOffset = 0;
                if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                    name = "(" + staffInfo.getAlias() + ")" + name;
                    nameOffset = staffInfo.getAlias().length() + 2;
                }

                nameStart = nameOffset + staffInfo.getNameMatchStart();
                nameEnd = nameOffset + staffInfo.getNameMatchEnd();
            } else {
                // When the alias itself matched, only the alias is shown, with the alias match
                // range highlighted.
                name = staffInfo.getAlias();
                nameStart = staffInfo.getAliasMatchStart();
                nameEnd = staffInfo.getAliasMatchEnd();
            }

            // A negative start means nothing to highlight, so the plain text is set.
            if (nameStart > -1) {
                title.setTextAndStyle(name, nameStart, nameEnd);
            } else {
                title.setText(name);
            }
            checkBox.setVisibility(View.VISIBLE);
            String staffId = staffInfo.getId();
            // The staff id is kept as the row tag so onClick can read it from the clicked view.
            itemView.setTag(staffId);

            status = PickManager.getInstance().getStaffCheckStatus(staffId, staffInfo.isExecutive());
            updateCheckBox(status);
            updateDetail(staffInfo);
        }

        protected void updateDetail(final SearchStaffInfo searchStaffInfo) {
            boundId = searchStaffInfo.getId();
            // Path sources are tried in order: the shared cache, then the path list carried by the
            // search result, then a server request.
            String path = pathMap.get(searchStaffInfo.getId());
            if (!TextUtils.isEmpty(path)) {
                detail.setText(path);
                detail.setVisibility(View.VISIBLE);
            } else {
                // Text is cleared first so a recycled row does not show the last staff's path
                // while the request runs.
                detail.setText("");
                List<OrganizationPathInfo> pathInfoList = searchStaffInfo.getOrganizationPathInfoList();
                if (pathInfoList != null && !pathInfoList.isEmpty()) {
                    path = OrganizationHelper.getOrganizationPathString(pathInfoList);
                }
                if (!TextUtils.isEmpty(path)) {
                    pathMap.put(searchStaffInfo.getId(), path);
                    detail.setText(path);
                    detail.setVisibility(View.VISIBLE);
                } else {
                    // The request is made per staff id. Its callback may arrive after this holder
                    // has been rebound, so boundId is checked before the view is updated.
                    OrganizationTask.getInstance().getOrganizationChiefPath(searchStaffInfo.getId(), OrganizationType.STAFF, new SimpleResultCallback<List<OrganizationPathInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<OrganizationPathInfo> result) {
                            String orgName = OrganizationHelper.getPathString(result);
                            // The result is cached even if the holder has moved to another staff,
                            // so a later bind of this staff finds it.
                            pathMap.put(searchStaffInfo.getId(), orgName);
                            // only touch the view if the holder is still bound to this staff
                            if (boundId == null || boundId.equals(searchStaffInfo.getId())) {
                                if (TextUtils.isEmpty(orgName)) {
                                    detail.setVisibility(View.GONE);
                                } else {
                                    detail.setText(orgName);
                                    detail.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            detail.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        private void updateCheckBox(CheckStatus status) {
            // Clickability is reset to true on every bind; only UN_CHECKABLE and unknown states
            // turn it off, so a recycled row does not keep the last state's setting.
            itemView.setClickable(true);
            switch (status) {
                case PART_CHECKED:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_part);
                    break;
                case CHECKED:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                    break;
                case UN_CHECKABLE:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                    itemView.setClickable(false);
                    break;
                case UN_CHECKED:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                    break;
                case PART_UNCHECKABLE:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                    break;
                default:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                    itemView.setClickable(false);
            }
        }

        @Override
        public void onClick(View v) {
            String staffId = (String) v.getTag();

            // When the staff cannot be selected, an add friend dialog opens for that staff and the
            // check state is left unchanged.
            boolean canSelect = pickManager.checkCanSelect(staffId, searchStaffInfo.isExecutive());
            if (!canSelect) {
                PickManager.getInstance().showAddFriendDialog(context, searchStaffInfo.getId());
                return;
            }
            // Uses the status saved at the last bind, so checking or unchecking follows what the
            // row last showed.
            pickManager.checkStaff(staffId, isToCheck(status));
        }
    }
}
