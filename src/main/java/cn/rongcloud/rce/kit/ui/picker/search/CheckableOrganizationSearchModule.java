/*
 * Runs organization search for the member picker. search first checks organization status, then
 * queries matching organizations, drops any that are empty or whose own node or an ancestor is
 * hidden, and hands the rest to the SearchManager. Results render as
 * CheckableOrganizationItemViewHolder rows plus one trailing footer row, with layout ids used as
 * view types. Each row looks up its department chief path, fetching it when needed and caching it
 * in pathMap; that map exists from onInit until onDeInit clears it, so rows must not bind before
 * onInit. Tapping a row pushes a pick fragment listing that organization's members.
 */
package cn.rongcloud.rce.kit.ui.picker.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contact.OrganizationHelper;
import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.picker.organization.OrganizationMemberPickFragment;
import cn.rongcloud.rce.kit.ui.picker.organization.SearchOrganizationMemberPickFragment;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.SearchManager;
import cn.rongcloud.rce.kit.ui.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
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

public class CheckableOrganizationSearchModule extends OrganizationSearchModule {
    private static final String TAG = "CheckableOrganizationSearchModule";
    private String keyword;
    /**
     * Maps organization id to its display path string. It is filled only when a row's fetched path
     * is non-empty, so an empty result is fetched again on the next bind.
     */
    private Map<String, String> pathMap;

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
        // The map is created here rather than at declaration, so onInit must run before any row
        // reads or writes it.
        pathMap = new HashMap<>();
    }

    @Override
    public void onDeInit() {
        super.onDeInit();
        // Clearing drops cached paths, so a module that is initialised again fetches them afresh.
        pathMap.clear();
    }

    @Override
    public void onItemClick(final Context context, BackStackManager manager, SearchOrganizationInfo organizationInfo) {
        // Opens the member pick list for the tapped organization and passes the inherited
        // onPathNodeShowListener along. The fragment is pushed into the search fragment container
        // under the tag "org".
        OrganizationMemberPickFragment organizationMemberFragment =
                SearchOrganizationMemberPickFragment.newFragment(organizationInfo.getId(), false, onPathNodeShowListener);
        manager.push(R.id.searchFragmentContainer, organizationMemberFragment, "org");
    }

    @Override
    public int getItemViewType(SearchOrganizationInfo searchOrganizationInfo, int position) {
        // Layout ids double as view types. Position 0 gets the item layout, position 1 gets the
        // footer layout, and any other position keeps the item-layout default.
        int viewType = R.layout.rce_searchx_fragment_organization_result_item_checkable;
        if (position == 0) {
            viewType = R.layout.rce_searchx_fragment_organization_result_item_checkable;
        } else if (position == 1) {
            viewType = R.layout.rce_searchx_item_footview;
        }
        return viewType;
    }

    @Override
    public void search(final String keyword) {
        searchKeyWord = keyword;
        this.keyword = keyword;
        // These values are sent unchanged to searchOrganization, and every new search starts again
        // at offset 0.
        pageSize = -1;
        pageOffset = 0;
        LogUtil.d("OrganitionUtils", "OrganizationSearch start : " + DateUtil.curToStr());
        // The query runs only in the success callback. On failure an empty list is reported, so
        // the manager still gets a completion for this keyword.
        OrganizationUtils.getInstance().checkStatus(new BaseCallback<String>() {
            @Override
            public void success(String s) {
                OrganizationTask.getInstance().searchOrganization(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchOrganizationInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<SearchOrganizationInfo> orgsInfo) {
                        // Filtering removes entries from orgsInfo in place, so its final size is
                        // the total count. Example: with three results, where one has count 0 and
                        // one has a hidden ancestor, one result remains and the total is 1.
                        Iterator<SearchOrganizationInfo> it = orgsInfo.iterator();
                        while (it.hasNext()) {
                            SearchOrganizationInfo info = it.next();
                            // Empty or hidden organizations are logged with an empty parent id,
                            // which marks the node itself as the reason for exclusion.
                            if (info.getCount() == 0 || !OrganizationUtils.getInstance().isShowOrg(info.getId())) {
                                OrganizationUtils.getInstance().contactOrgExcludedSearchLog("", info);
                                it.remove();
                                continue;
                            }
                            List<OrganizationPathInfo> pathList = info.getPath();
                            if (pathList != null && pathList.size() > 0) {
                                // Any hidden ancestor in the path excludes the result. The break
                                // stops at the first one because Iterator.remove may be called
                                // only once per call to next.
                                for (OrganizationPathInfo pi : pathList) {
                                    String parentId = pi.getId();
                                    if (!OrganizationUtils.getInstance().isShowOrg(parentId)) {
                                        OrganizationUtils.getInstance().contactOrgExcludedSearchLog(parentId, info);
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        LogUtil.d("OrganitionUtils", "OrganizationSearch end : " + DateUtil.curToStr());
                        // The total is the size after filtering, not the number of hits the server
                        // returned.
                        totalSearchResultCount = orgsInfo.size();
                        searchManager.onModuleSearchComplete(CheckableOrganizationSearchModule.this, keyword, orgsInfo);
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                LogUtil.d("OrganitionUtils", "OrganizationSearch end : " + DateUtil.curToStr());
                totalSearchResultCount = 0;
                searchManager.onModuleSearchComplete(CheckableOrganizationSearchModule.this, keyword, new ArrayList<SearchOrganizationInfo>());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, final List<SearchOrganizationInfo> organizationInfos) {
        // Any other view type yields null.
        if (viewType == R.layout.rce_searchx_fragment_organization_result_item_checkable) {
            return new CheckableOrganizationItemViewHolder(itemView, true);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            return new FootViewHolder(itemView, organizationInfos);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchOrganizationInfo searchOrganizationInfo, boolean isFinal) {
        // Footer rows take only isFinal. Every other holder is cast to the checkable row that
        // onCreateViewHolder builds.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).update(isFinal);
        } else {
            ((CheckableOrganizationItemViewHolder) holder).update(searchOrganizationInfo);
        }
    }

    @Override
    public int getTotalSearchResultCount(List<SearchOrganizationInfo> list) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchOrganizationInfo> resultList) {
        // One extra row is added for the footer, so 3 results give 4 rows. A null list gives no
        // rows, not even the footer.
        return resultList == null ? 0 : resultList.size() + 1;
    }

    @Override
    public void changeOffset() {
        pageOffset = pageOffset + pageSize;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }


    /**
     * Result row for one organization. currentId holds the id most recently bound, so a late path
     * lookup can tell whether the holder has since been bound to another organization.
     */
    private class CheckableOrganizationItemViewHolder extends BaseResultItemViewHolder<SearchOrganizationInfo> implements View.OnClickListener {
        TextView next;
        ImageView checkbox;
        private CheckStatus checkStatus;
        private String currentId;

        protected CheckableOrganizationItemViewHolder(View itemView, boolean showCategory) {
            super(itemView, showCategory);
            next = itemView.findViewById(R.id.nextLevelTextView);
            checkbox = itemView.findViewById(R.id.check_iv);
            setItemView(itemView);
        }

        @Override
        public void update(final SearchOrganizationInfo organizationInfo) {
            currentId = organizationInfo.getId();
            // Both company types get the organization icon as the fallback avatar; every other
            // type gets the team icon.
            if (organizationInfo.getOrganizationType() == OrganizationType.NORMAL_COMPANY
                    || organizationInfo.getOrganizationType() == OrganizationType.INDEPENDENT_COMPANY) {
                portrait.setAvatar(organizationInfo.getPortraitUrl(), R.drawable.rce_ic_my_organize);
            } else {
                portrait.setAvatar(organizationInfo.getPortraitUrl(), R.drawable.rce_ic_tab_team);
            }

            StringBuilder builder = new StringBuilder(organizationInfo.getName());
            // The title is the name followed by the formatted count suffix. Because the name comes
            // first, the name match offsets line up with the start of the combined text.
            builder.append(String.format(itemView.getContext().getResources().getString(R.string.rce_search_result_item), organizationInfo.getCount()));
            title.setTextAndStyle(builder.toString(), organizationInfo.getNameMatchStart(), organizationInfo.getNameMatchEnd());
            String path = pathMap.get(organizationInfo.getId());
            itemView.setTag(organizationInfo.getId());
            // Independent companies show no path line. Other types show the cached path, or fetch
            // it when none is cached.
            if (organizationInfo.getOrganizationType() == OrganizationType.INDEPENDENT_COMPANY) {
                detail.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(path)) {
                    detail.setText(path);
                    detail.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the text first keeps a recycled row from showing the previous
                    // organization's path while the chief path is fetched.
                    detail.setText("");
                    OrganizationTask.getInstance().getOrganizationChiefPath(organizationInfo.getId(), OrganizationType.DEPARTMENT, new SimpleResultCallback<List<OrganizationPathInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<OrganizationPathInfo> organizationPathInfos) {
                            String pathString = OrganizationHelper.getPathString(organizationPathInfos);
                            // Only a non-empty path is cached and shown. An empty one hides the
                            // detail line.
                            if (!TextUtils.isEmpty(pathString)) {
                                pathMap.put(organizationInfo.getId(), pathString);
                                // The holder may be bound to another organization before this
                                // reply arrives. The currentId check stops a late reply from
                                // overwriting the newer row, while the cache still receives the
                                // path.
                                if (currentId == null || currentId.equals(organizationInfo.getId())) {
                                    detail.setText(pathString);
                                    detail.setVisibility(View.VISIBLE);

                                }
                            } else {
                                detail.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            OrganizationMemberInfo info = new OrganizationMemberInfo();
            info.setId(organizationInfo.getId());
            info.setMemberCount(organizationInfo.getCount());
            info.setName(organizationInfo.getName());
            info.setExecutiveCount(organizationInfo.getExcutiveCount());
            info.setType(organizationInfo.getOrganizationType());
            info.setPath(organizationInfo.getPath());
            // The checkbox stays hidden on these search rows.
            checkbox.setVisibility(View.GONE);
        }

        private void updateCheckBox(CheckStatus status) {
            // Alpha is reset to opaque before each status is applied, so a recycled row that was
            // DISABLED does not stay dimmed. DISABLED then dims the checkbox to 128 of 255 and the
            // title and detail to half.
            title.setAlpha(1);
            detail.setAlpha(1);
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
