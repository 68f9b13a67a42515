/*
 * Searches organizations by keyword for the search screen and drops any whose own id, or the id of
 * any node on its path, fails the visibility check. The filtered list then goes to the search
 * manager. The request starts only after the status check succeeds; if that check fails, an empty
 * list is reported instead. Each result row shows an icon chosen by organization type, the
 * highlighted name with a member count, and a path line. The path is fetched on demand and cached
 * in pathMap, which onInit creates and onDeInit clears, so onInit must run before rows are bound.
 * Clicking a row pushes the organization's member fragment onto the back stack.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.OrganizationHelper;
import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.SearchManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrganizationSearchModule extends SimpleSearchModule<SearchOrganizationInfo> {
    private static final String TAG = "OrganizationSearchModule";
    /**
     * Passed into every OrganizationMemberFragment created on click; it stays null unless the
     * setter has been called.
     */
    protected OnPathNodeShowListener onPathNodeShowListener;
    /**
     * Maps an organization id to its path text, filled by the row holders' path requests so that
     * rebinding the same organization skips another request. It is null until onInit runs.
     */
    private Map<String,String> pathMap;

    public void setOnPathNodeShowListener(OnPathNodeShowListener listener){
        this.onPathNodeShowListener = listener;
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
        pathMap = new HashMap<>();
    }

    @Override
    public void onDeInit() {
        super.onDeInit();
        // Discards the cached paths, so a module that is initialized again fetches them fresh;
        // this relies on onInit having created the map.
        pathMap.clear();
    }

    @Override
    public void search(final String keyword) {
        // Every new keyword restarts paging at offset 0 with pageSize -1, and both values are
        // passed to the request below.
        searchKeyWord = keyword;
        pageSize = -1;
        pageOffset = 0;
        LogUtil.d("OrganitionUtils","OrganizationSearch start : " + DateUtil.curToStr());
        // The organization request is issued only from the success callback of checkStatus; on
        // failure the module still reports a completion for this keyword, with an empty list.
        OrganizationUtils.getInstance().checkStatus(new BaseCallback<String>() {
            @Override
            public void success(String result) {
                // 去掉没权限展示的组织
                OrganizationTask.getInstance().searchOrganization(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchOrganizationInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<SearchOrganizationInfo> result) {
                        // An explicit iterator lets hidden entries be removed in place, whereas
                        // calling remove on the list inside a for-each loop would throw
                        // ConcurrentModificationException.
                        Iterator<SearchOrganizationInfo> it = result.iterator();
                        while (it.hasNext()){
                            SearchOrganizationInfo organizationInfo =  it.next();
                            // The organization itself is checked first; a hidden one is logged
                            // with an empty path id and dropped before its path is examined.
                            if (!OrganizationUtils.getInstance().isShowOrg(organizationInfo.getId())) {
                                OrganizationUtils.getInstance().contactOrgExcludedSearchLog("", organizationInfo);
                                it.remove();
                                continue;
                            }
                            // Each node on the path is then checked in order, and the first hidden
                            // node's id is logged. For example, with path [A, B] where only B is
                            // hidden, A passes, B removes the entry, and the loop stops.
                            List<OrganizationPathInfo> paths = organizationInfo.getPath();
                            if (paths != null && paths.size() > 0) {
                                for (OrganizationPathInfo path : paths) {
                                    if (!OrganizationUtils.getInstance().isShowOrg(path.getId())) {
                                        OrganizationUtils.getInstance().contactOrgExcludedSearchLog(path.getId(), organizationInfo);
                                        it.remove();
                                        // Breaking right after remove keeps a second hidden node
                                        // from calling it.remove() again on the same element,
                                        // which would throw IllegalStateException.
                                        break;
                                    }
                                }
                            }
                        }
                        LogUtil.d("OrganitionUtils","OrganizationSearch end : " + DateUtil.curToStr());
                        // The count is taken after filtering, so it matches the rows handed to the
                        // manager; getTotalSearchResultCount returns this field and ignores its
                        // list argument.
                        totalSearchResultCount = result.size();
                        searchManager.onModuleSearchComplete(OrganizationSearchModule.this, keyword, result);
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                LogUtil.d("OrganitionUtils","OrganizationSearch end : " + DateUtil.curToStr());
                totalSearchResultCount = 0;
                searchManager.onModuleSearchComplete(OrganizationSearchModule.this, keyword, new ArrayList<SearchOrganizationInfo>());
            }
        });

    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_organization_category);
    }

    @Override
    public int getItemViewType(SearchOrganizationInfo resultItem, int position) {
        // Only position 1 maps to the footer layout; position 0 and every other position map to
        // the result row layout. Layout ids double as view types.
        int type = R.layout.rce_searchx_fragment_organization_result_item;
        if(position == 0){
            type = R.layout.rce_searchx_fragment_organization_result_item;
        } else if(position == 1){
            type = R.layout.rce_searchx_item_footview;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<SearchOrganizationInfo> emptyMsg) {
        RecyclerView.ViewHolder viewHolder = null;
        // The view type is the layout id that SimpleSearchModule has just inflated; any
        // unrecognized id yields a null holder.
        if(viewType == R.layout.rce_searchx_fragment_organization_result_item){
            viewHolder = new OrganizationItemViewHolder(itemView, true);
        } else if(viewType == R.layout.rce_searchx_item_footview){
            viewHolder = new FootViewHolder(itemView,emptyMsg);
        }
        return viewHolder;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchOrganizationInfo> resultList) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord(){
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchOrganizationInfo> resultList) {
        // Adds one slot for the footer row, so three results give four items, while a null list
        // gives no rows at all, not even the footer.
        return resultList == null ? 0 : resultList.size() + 1;
    }

    @Override
    public void changeOffset() {
        // Moves the offset forward by one page size for the next request.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchOrganizationInfo item, boolean hasMoreSearchWord) {
        // FootViewHolder需要判断是否还有更多的搜索项，其他类型的holder不要把此参数传入
        if(holder instanceof FootViewHolder){
            ((FootViewHolder)holder).update(hasMoreSearchWord);
        } else {
            ((OrganizationItemViewHolder)holder).update(item);
        }

    }

    @Override
    public void onItemClick(Context activity, BackStackManager backStackManager, SearchOrganizationInfo resultItem) {
        // Opens the member view for the clicked organization's id inside searchFragmentContainer
        // under the back-stack tag "org", and passes on the path-node listener.
        OrganizationMemberFragment f = OrganizationMemberFragment.newFragment(resultItem.getId(),false,false,onPathNodeShowListener);
        backStackManager.push(R.id.searchFragmentContainer, f, "org");
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_category_organization);
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to the search manager; PositionSearchModule reports 900.
        return 800;
    }

    protected class OrganizationItemViewHolder extends BaseResultItemViewHolder<SearchOrganizationInfo> {
        /**
         * Id of the item this holder last bound, kept so that a late path response for an earlier
         * item can be recognized and ignored.
         */
        private String id;
        protected OrganizationItemViewHolder(View v, boolean hasFooter) {
            super(v, hasFooter);
        }

        @Override
        public void update(final SearchOrganizationInfo resultItem) {
            // Recorded before the path request below, so that its callback can compare the
            // holder's current item against the one it was started for.
            id = resultItem.getId();

            // Both company types get the organization icon; every other type gets the team icon.
            // The portrait URL is used either way.
            if (resultItem.getOrganizationType()==OrganizationType.NORMAL_COMPANY||
                resultItem.getOrganizationType()==OrganizationType.INDEPENDENT_COMPANY) {
                portrait.setAvatar(resultItem.getPortraitUrl(),R.drawable.rce_ic_my_organize);
            } else {
                portrait.setAvatar(resultItem.getPortraitUrl(), R.drawable.rce_ic_tab_team);
            }

            title.setTextAndStyle(resultItem.getName(), resultItem.getNameMatchStart(), resultItem.getNameMatchEnd());
            // Formats the member count into the result-item string resource and appends it after
            // the highlighted name.
            String staffCount = String.format(itemView.getContext().getResources().getString(R.string.rce_search_result_item), resultItem.getCount());
            title.append(staffCount);

            String path = pathMap.get(resultItem.getId());
            // Independent companies show no path line at all; other types show the cached path or
            // request one.
            if(resultItem.getOrganizationType()==OrganizationType.INDEPENDENT_COMPANY) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(path)) {
                    detail.setText(path);
                } else {
                    // 根据当前自己id获取路径
                    detail.setText("");
                    // Requests the chief path of this organization as a DEPARTMENT. A non-empty
                    // path string is cached and shown, and an empty one hides the detail line.
                    OrganizationTask.getInstance().getOrganizationChiefPath(resultItem.getId(), OrganizationType.DEPARTMENT,
                            new SimpleResultCallback<List<OrganizationPathInfo>>() {
                                @Override
                                public void onSuccessOnUiThread(List<OrganizationPathInfo> path) {
                                    String pathStr = OrganizationHelper.getPathString(path);
                                    // 该视图已绑定其他条目时忽略返回结果
                                    if (id != null && !id.equals(resultItem.getId())) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(pathStr)) {
                                        pathMap.put(resultItem.getId(), pathStr);
                                        detail.setText(pathStr);
                                    } else {
                                        detail.setVisibility(View.GONE);
                                    }
                                }
                            }
                    );
                }
            }
        }
    }
}
