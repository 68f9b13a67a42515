/*
 * Searches staff for a keyword and shows the hits in a list that ends with a footer row. search
 * first makes sure the file transfer robot's user info exists, from the local database or from the
 * server, and then runs doSearch however that fetch ends. doSearch searches friends by name for a
 * visitor. Otherwise, when the network is up, it runs a paged server search for staff plus the
 * robot. Each path hands its result list to the search manager and stores the count. The inner
 * view holder draws each hit with an avatar, a highlighted name and a department path, while
 * pageOffset advances by pageSize through changeOffset and returns to zero through resetOffset.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.OrganizationHelper;
import cn.rongcloud.rce.kit.ui.contact.RobotDetailActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.SearchManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.SystemUtil;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工搜索模块
 */
public class StaffSearchModule extends SimpleSearchModule<SearchStaffInfo> {
    private static final String TAG = "StaffSearchModule";

    /**
     * Set in onInit; doSearch uses it for the network check, so onInit must run before a
     * non-visitor search.
     */
    private Context mContext;
    /**
     * Holds the result bound most recently by StaffViewHolder.update, so it follows whichever row
     * was last drawn, not a selected one.
     */
    protected SearchStaffInfo searchStaffInfo;
    private Map<String, String> pathMap = new HashMap<>();

    /**
     * 文件机器人的Id
     */
    protected String fileTransferRobotId;

    {
        // Read once when the instance is created, so every method here compares against the same
        // robot id.
        fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
    }

    @Override
    public void search(final String keyword) {
        // Only whether robot info exists matters; the cached or fetched value itself is not used
        // by the search.
        UserBasicInfo userBasicInfo = UserTask.getInstance().getRobotUserInfoFromDb(fileTransferRobotId);
        if (userBasicInfo != null) {
            doSearch(keyword, pageSize, pageOffset);
        } else {
            // Both callbacks call doSearch with the same arguments, so a failed robot fetch still
            // leads to a search; only the timing differs.
            UserTask.getInstance().getRobotUserInfoFromServer(fileTransferRobotId, new SimpleResultCallback<UserBasicInfo>() {
                @Override
                public void onSuccessOnUiThread(UserBasicInfo result) {
                    doSearch(keyword, pageSize, pageOffset);
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    doSearch(keyword, pageSize, pageOffset);
                }
            });
        }
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
        mContext = context;
    }

    private void doSearch(final String keyword, int pageSize, int pageOffset) {
        // Stored before the async calls start, so getSearchWord returns this keyword even while
        // results are still pending.
        searchKeyWord = keyword;

        // Visitors get a friend search by name with no paging; all other users get a paged server
        // search that can also return the file robot.
        if (CacheTask.getInstance().getMyStaffInfo().getUserType() == UserType.VISITOR) {
            FriendTask.getInstance().searchFriendsWithName(keyword, new SimpleResultCallback<List<SearchStaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                    // An empty or null friend result zeroes the count and reports an empty list,
                    // like the staff path, which always reports a list.
                    if (result == null || result.isEmpty()) {
                        totalSearchResultCount = 0;
                        searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, new ArrayList<SearchStaffInfo>());
                    } else {
                        totalSearchResultCount = result.size();
                        searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, result);
                    }
                }
            });

        } else {
            // Without a network connection, an empty list and a zero count are reported at once,
            // so the manager still gets a completion for this keyword.
            if (SystemUtil.isNetworkConnected(mContext)) {
                UserTask.getInstance().searchStaffAndFileRobotFromServer(keyword, fileTransferRobotId, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                        // Locks on the class object, so the count update and the report run one at
                        // a time across every instance of this module.
                        synchronized (StaffSearchModule.class) {
                            // Copying into a fresh list turns a null server result into an empty
                            // list, and the stored count always matches the list reported.
                            List<SearchStaffInfo> results = new ArrayList<>();
                            if (result != null && !result.isEmpty()) {
                                results.addAll(result);
                            }
                            totalSearchResultCount = results.size();
                            searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, results);
                        }
                    }
                });
            } else {
                totalSearchResultCount = 0;
                searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, new ArrayList<SearchStaffInfo>());
            }
        }
    }

    @Override
    public int getItemViewType(SearchStaffInfo result, int position) {
        // Only position 1 maps to the footer layout; every other position, 0 included, gets the
        // staff row layout.
        int uiType = R.layout.rce_searchx_fragment_staff_result_item;
        if (position == 0) {
            uiType = R.layout.rce_searchx_fragment_staff_result_item;
        } else if (position == 1) {
            uiType = R.layout.rce_searchx_item_footview;
        }
        return uiType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int uiType, List<SearchStaffInfo> results) {
        // The layout id doubles as the view type, so these ids must match those returned by
        // getItemViewType; any other type yields null.
        if (uiType == R.layout.rce_searchx_fragment_staff_result_item) {
            return new StaffViewHolder(view);
        } else if (uiType == R.layout.rce_searchx_item_footview) {
            return new FootViewHolder(view, results);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchStaffInfo result, boolean hasMore) {
        // Footer rows show the more-results state; every other holder is cast to a staff result
        // holder, so only those two kinds may reach here.
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            footViewHolder.update(hasMore);
        } else {
            ((BaseResultItemViewHolder<SearchStaffInfo>) viewHolder).update(result);
        }

    }

    @Override
    public String getCategoryName(Context context) {
        // A null context gives an empty label instead of a resource lookup.
        if (context == null) {
            return "";
        }
        return context.getString(R.string.rce_search_friend_category);
    }

    @Override
    public String getHint(Context context) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(R.string.rce_search_category_contact);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo result) {
        // A registered listener takes over the click completely; otherwise the result id chooses
        // between the robot detail screen and the user detail screen.
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(result);
        } else {
            // result.getId() must not be null here; if fileTransferRobotId is null, equals returns
            // false and every hit opens the user detail screen.
            if (result.getId().equals(fileTransferRobotId)) {
                Intent intent = new Intent(context, RobotDetailActivity.class);
                intent.putExtra(Const.USER_ID, fileTransferRobotId);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, result.getId());
                context.startActivity(intent);
            }
        }
    }

    /**
     * 展示员工搜索结果
     */
    private class StaffViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {
        private Context context;
        private String id;

        /**
         * Passing true shows the detail line on creation; update hides it again when no department
         * path is found.
         */
        public StaffViewHolder(View itemView) {
            super(itemView, true);
            context = itemView.getContext();
        }

        @Override
        public void update(SearchStaffInfo result) {
            StaffSearchModule.this.searchStaffInfo = result;
            id = result.getId();
            String name = "";

            // Only the robot without a portrait URL gets the fixed file robot drawable; other
            // users without one get an avatar built from their id and name.
            if (TextUtils.isEmpty(result.getPortraitUrl())) {
                if (fileTransferRobotId != null && fileTransferRobotId.equals(result.getId())) {
                    portrait.setImageResource(R.drawable.common_file_robot);
                } else {
                    portrait.setAvatar(result.getId(), result.getName(), R.drawable.rc_default_portrait);
                }
            } else {
                portrait.setAvatar(result.getPortraitUrl(), R.drawable.rc_default_portrait);
            }

            int start;
            int end;
            // The alias is shown alone when the keyword matched it, and its match range is used
            // unchanged.
            if (!TextUtils.isEmpty(result.getAlias()) && result.getAliasMatchStart() >= 0) {
                name = result.getAlias();
                start = result.getAliasMatchStart();
                end = result.getAliasMatchEnd();
            } else {
                // Example: with alias "Al", name "Bob" and a name match from 0 to 3, the shown
                // text is "(Al)Bob", the offset is 2+2=4, and the highlight covers 4 to 7, which
                // is "Bob".
                int aliasLenth = 0;
                if (!TextUtils.isEmpty(result.getAlias())) {
                    aliasLenth = 2 + result.getAlias().length();
                    name = "(" + result.getAlias() + ")" + result.getName();
                } else {
                    name = result.getName();
                }
                start = aliasLenth + result.getNameMatchStart();
                end = aliasLenth + result.getNameMatchEnd();
            }

            title.setTextAndStyle(name, start, end);

            if (id != null && !id.equals(result.getId())) {
                return;
            }
            String organizationPathString = "";
            // The path carried by the result is used first; if it has none, the staff's main path
            // is read from the local database and decoded.
            List<OrganizationPathInfo> organizationPathInfoList = result.getOrganizationPathInfoList();
            if (organizationPathInfoList != null && !organizationPathInfoList.isEmpty()) {
                organizationPathString = OrganizationHelper.getOrganizationPathString(organizationPathInfoList);
            } else {
                List<String> staffIdList = new ArrayList<>();
                staffIdList.add(id);
                List<StaffInfo> staffInfoList = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(staffIdList);

                if (staffInfoList != null && staffInfoList.size() > 0 && staffInfoList.get(0) != null) {
                    // Only the first entry is read, because the lookup asked for this single id.
                    String pathString = staffInfoList.get(0).getDepartPath();
                    List<OrganizationPathInfo> pathInfoList = OrganizationTask.getInstance().decodePathInfo(pathString, true);
                    if (pathInfoList != null) {
                        organizationPathString = OrganizationHelper.getOrganizationPathString(pathInfoList);
                    }
                }
            }

            // An empty path hides the detail line, so no blank second line shows under the name.
            if (TextUtils.isEmpty(organizationPathString)) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setText(organizationPathString);
                detail.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> results) {
        // Ignores the list argument and returns the count stored by the last completed search.
        return totalSearchResultCount;
    }

    protected boolean isHalfGrey() {
        return false;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> results) {
        // Adds one slot for the footer row, so 5 hits give 6 items; a null list gives 0, and then
        // no footer shows.
        return results == null ? 0 : results.size() + 1;
    }


    @Override
    public void changeOffset() {
        // Example: with pageSize 20, offsets go 0, 20, 40, and the next search passes the new
        // offset to the server.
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
    public int getPriority() {
        return 1000;
    }
}
