/*
 * Shows the merged results of several searchable modules in one list, and serves both as the
 * search listener and as the row source for the adapter built with it. Search callbacks edit
 * mergedSearchResult. onSearchStart and onResetSearch clear it. Each onModuleSearchComplete
 * inserts one module's block of rows at a position chosen by priority. onSearchComplete and
 * onAllModulesSearchComplete switch between the list and the empty view. getItemViewType records
 * in viewType2Searchable which module owns each module-defined view type, and onCreateViewHolder
 * looks the module up there, so the type must have gone through getItemViewType first.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.searchx.common.OnBackPressedListener;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseSearchResultViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.CategoryItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.DividerItemViewHolder;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.ShowMoreItemViewHolder;
import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSummaryFragment extends Fragment implements SearchListener, SearchResultSupportFragment,
        OnBackPressedListener, View.OnTouchListener, PickManager.OnCheckStatusUpdateListener {

    /**
     * Summary mode shows at most this many result rows per module. A module with more results also
     * gets a show-more row.
     */
    private static final int MAX_ITEM_COUNT_PER_MODULE = 3;
    public static final int MODE_SUMMARY = 0;//以summary样式显示
    /**
     * The field below defaults to MODE_APPEND, but onCreateView overwrites it from the arguments,
     * where the fallback is MODE_SUMMARY.
     */
    public static final int MODE_APPEND = 1;


    /**
     * A flat list of rows whose indices are the adapter positions. Each row wraps its module plus
     * either a result item or a marker flag (label, show-more or divider). Marker rows carry a
     * null item.
     */
    private List<ItemValueWrapper> mergedSearchResult = new ArrayList<>();

    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;



    /**
     * Maps each module-defined view type to its module. It is filled lazily by getItemViewType and
     * cleared whenever the rows are cleared.
     */
    private SparseArray<SearchableModule> viewType2Searchable = new SparseArray<>();

    private View emptyLayout;

    private BackStackManager backStackManager;

    private int mode = MODE_APPEND;

    private StyledTextView mEmptyText;
    private OnShowMoreItemClickListener onShowMoreItemClickListener;

    private LoadingDialog mDialog=null;

    /**
     * Only setKeyword writes this and only getKeyword reads it. The search callbacks use their own
     * keyword argument.
     */
    private String keyword;

    /**
     * Rejects any mode other than the two constants. The mode travels in the arguments bundle,
     * which is where onCreateView reads it from.
     */
    public static SearchResultSummaryFragment newInstance(int mode) {
        if (mode != MODE_SUMMARY && mode != MODE_APPEND) {
            throw new IllegalArgumentException("mode invalid");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        SearchResultSummaryFragment fragment = new SearchResultSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_searchx_fragment_summary, container, false);

        // If the fragment has no arguments bundle, getArguments() returns null and this line
        // throws. Building it through newInstance avoids that.
        mode = getArguments().getInt("mode", MODE_SUMMARY);

        recyclerView = view.findViewById(R.id.recyclerView);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        mEmptyText = (StyledTextView) view.findViewById(R.id.text_empty);
        searchResultAdapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // onTouch always returns true, so the root view consumes every touch that reaches it.
        view.setOnTouchListener(this);

        // Registered for each created view and removed in onDestroyView, so the registration lasts
        // only as long as the view.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);

        mDialog = LoadingDialog.create(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds all rows when the page becomes visible, so rows show any state that changed
        // while it was hidden.
        if (isVisibleToUser) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    public void setOnShowMoreItemClickListener(OnShowMoreItemClickListener onShowMoreItemClickListener) {
        this.onShowMoreItemClickListener = onShowMoreItemClickListener;
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        this.backStackManager = backStackManager;
    }

    @Override
    public void onSearchStart(String keyword) {
        // Clears the rows and the view-type map together and refreshes, so no rows from the
        // previous keyword remain.
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartSubSearch(SearchableModule parentModule, SearchableModule subModule, String keyword) {

    }

    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, List<?> results) {
        // Results can arrive after the fragment is detached. getString and getActivity below need
        // it attached, so such results are dropped.
        if (!isAdded()) {
            return;
        }
        // A null or empty result list adds no rows and sends no notification, so a module with no
        // hits leaves no label or divider.
        int totalItemCountInNewSearchResult = results == null ? 0 : results.size();
        if (totalItemCountInNewSearchResult < 1) {
            return;
        }

        //查找插入点，如果插入点是末尾，表示没有比当前插入优先级更低的搜索结果
        int insertPosition = 0;
        // Existing rows are ordered by descending priority. The new block goes right after the
        // last row with a higher priority, where the next row has a lower or equal one or the list ends. If
        // no such row exists, it goes at 0. Example: priorities [5,5,2] with a new module of 3
        // insert at 2.
        for (int i = 0; i < mergedSearchResult.size(); i++) {
            int priority = mergedSearchResult.get(i).module.getPriority();
            if (priority > module.getPriority()) {
                if (i == mergedSearchResult.size() - 1 || mergedSearchResult.get(i +1).module.getPriority() <= module.getPriority()) {
                    insertPosition = i + 1;
                    break;
                }
            }
        }
        // The module reports its own total, which can differ from results.size(). This total only
        // appears in the label text.
        int totalSearchResultCount = module.getTotalSearchResultCount(results);

        // Points at the next free slot in the block. After the steps below it sits one past the
        // block's last row, so lastItemIndex - insertPosition is the number of rows inserted.
        int lastItemIndex = insertPosition;
        if (mode == MODE_SUMMARY) {

                ItemValueWrapper category = new ItemValueWrapper(module, null);
                category.isCategoryLabel = true;
                category.categoryText = getString(R.string.rce_search_category_label, module.getCategoryName(getActivity()),
                        totalSearchResultCount);
                mergedSearchResult.add(insertPosition, category);
                lastItemIndex = insertPosition + 1;

                // Example: 5 results add a label, 3 items, a show-more row and a divider, which is
                // 6 rows. 2 results add a label, 2 items and a divider, which is 4 rows.
                for (int i = 0; i < totalItemCountInNewSearchResult && i < MAX_ITEM_COUNT_PER_MODULE; i++) {
                    Object object = results.get(i);
                    ItemValueWrapper newItem = new ItemValueWrapper(module, object);
                    mergedSearchResult.add(lastItemIndex, newItem);
                    lastItemIndex++;
                }

                // Appears only when there are strictly more than 3 results. Exactly 3 fit without
                // a show-more row.
                if (totalItemCountInNewSearchResult > MAX_ITEM_COUNT_PER_MODULE) {
                    ItemValueWrapper showMore = new ItemValueWrapper(module, null);
                    showMore.isShowMore = true;
                    showMore.showMoreText = getString(R.string.rce_search_show_more, module.getCategoryName(getActivity()));
                    mergedSearchResult.add(lastItemIndex, showMore);
                    lastItemIndex++;
                }

                ItemValueWrapper divider = new ItemValueWrapper(module, null);
                divider.isDivider = true;
                mergedSearchResult.add(lastItemIndex, divider);
                lastItemIndex++;


        } else {
            //以APPEND的方式显示
            for (int i = 0; i < totalItemCountInNewSearchResult; i++) {
                // In append mode every result becomes one row, with no label, show-more or divider
                // rows.
                Object object = results.get(i);
                ItemValueWrapper newItem = new ItemValueWrapper(module, object);
                mergedSearchResult.add(lastItemIndex, newItem);
                lastItemIndex++;
            }

        }

        if (!mergedSearchResult.isEmpty()) {
            // If the empty view was showing from an earlier completion, updateEmptyView switches
            // back to the list, because the list is now non-empty.
            if(emptyLayout.getVisibility() == View.VISIBLE)
            updateEmptyView(keyword);
        }

        // Notifies only the new range, so rows already on screen keep their positions. Example: a
        // summary block for 5 results notifies 6 rows at insertPosition.
        searchResultAdapter.notifyItemRangeInserted(insertPosition, lastItemIndex - insertPosition);
    }

    @Override
    public void onSearchComplete(String keyword) {
        if (!isAdded()) {
            return;
        }
        updateEmptyView(keyword);
    }

    /**
     * An empty list hides the RecyclerView and shows the no-result message, styling the span where
     * the keyword first appears in the formatted text. keyword must be non-null, because indexOf
     * and length are called on it.
     */
    private void updateEmptyView(String keyword) {
        if (mergedSearchResult.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            String text = String.format(getString(R.string.rce_search_no_result_previous_empty), keyword);
            int start = text.indexOf(keyword);
            mEmptyText.setTextAndStyle(text, start, start + keyword.length());
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void onAllModulesSearchComplete(String keyword) {
        if (!isAdded()) {
            return;
        }

        // Rebinds everything only when there are rows, then picks between the list and the empty
        // view.
        if (mergedSearchResult.size() != 0) {
            searchResultAdapter.notifyDataSetChanged();
        }
        updateEmptyView(keyword);
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        if (!isAdded()) {
            return;
        }
        // The module's results changed in place, so every row is rebound instead of a range.
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule module, Object item) {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is a layout resource id and is inflated here. Divider, label and
        // show-more rows use this view directly, while module types are built by the module itself
        // from parent and viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.rce_item_divider_20 || viewType == R.layout.rce_item_divider_5) {
            return new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_label) {
            return new CategoryItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_show_more) {
            return new ShowMoreItemViewHolder(view);
        }

        // Returns null, and the next line then throws, if getItemViewType never registered this
        // type since the last clear.
        SearchableModule module = viewType2Searchable.get(viewType);

        return module.onCreateViewHolder(parent, viewType, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemValueWrapper ouput = mergedSearchResult.get(position);
        SearchableModule module = ouput.module;
        if (holder instanceof ShowMoreItemViewHolder) {
            ShowMoreItemViewHolder showMoreItemViewHolder = (ShowMoreItemViewHolder) holder;

            // Set on every bind because holders are recycled across rows.
            showMoreItemViewHolder.setOnShowMoreItemClickListener(onShowMoreItemClickListener);
            showMoreItemViewHolder.update(module, ouput.showMoreText);
        } else if (holder instanceof CategoryItemViewHolder) {
            CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder) holder;
            categoryItemViewHolder.update(module, ouput.categoryText);
        } else if (holder instanceof DividerItemViewHolder) {

        } else {
            // Any holder that is not one of the three fixed kinds is cast here, so module holders
            // must extend BaseSearchResultViewHolder.
            BaseSearchResultViewHolder baseSearchResultViewHolder = (BaseSearchResultViewHolder) holder;
            module.onBindViewHolder(holder, ouput.resultItem, false);
            // The listener is cleared because a recycled holder could otherwise keep a click
            // handler from a row it showed earlier.
            if (!module.enableItemClick(ouput.resultItem)) {
                baseSearchResultViewHolder.getItemView().setOnClickListener(null);
                return;
            }

            // The listener captures this row's module and item, so a click acts on the row that
            // was bound.
            baseSearchResultViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    module.onItemClick(getActivity(), backStackManager, ouput.resultItem);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Marker flags are checked first, in the order divider, show-more, label. Every divider
        // row uses the 20 layout.
        ItemValueWrapper ouput = mergedSearchResult.get(position);
        if (ouput.isDivider) {
            return R.layout.rce_item_divider_20;
        } else if (ouput.isShowMore) {
            return R.layout.rce_searchx_item_show_more;
        } else if (ouput.isCategoryLabel) {
            return R.layout.rce_searchx_item_label;
        }
        SearchableModule module = ouput.module;
        // The index passed to the module is always 0, so the type can depend only on the module
        // and the item.
        int viewType = module.getItemViewType(mergedSearchResult.get(position).resultItem, 0);
        // Records the owner for onCreateViewHolder. If two modules return the same view type, the
        // one seen last wins.
        viewType2Searchable.put(viewType, module);
        return viewType;
    }

    @Override
    public int getItemCount() {
        return mergedSearchResult.size();
    }

    /**
     * The three handlers below return false, so this fragment never consumes back, close or back
     * clicks.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onCloseClick() {
        return false;
    }

    @Override
    public boolean onBackClick() {
        return false;
    }

    @Override
    public void setKeyword(String searchKeyword) {
        this.keyword = searchKeyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Any change in pick state rebinds all rows, so bound rows show the new check state.
     */
    @Override
    public void onCheckStatusUpdate(String viewTag) {
        searchResultAdapter.notifyDataSetChanged();
    }
}
