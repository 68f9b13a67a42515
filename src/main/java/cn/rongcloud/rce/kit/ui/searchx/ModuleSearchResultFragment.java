package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.common.OnBackPressedListener;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.kit.ui.picker.PickManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个搜索模块的全部结果；没有结果时显示“没有找到”。模块内点击交给模块处理。
 */
public class ModuleSearchResultFragment extends Fragment implements SearchListener, SearchResultSupportFragment,
        OnBackPressedListener, PickManager.OnCheckStatusUpdateListener {

    private final List<Object> results = new ArrayList<>();
    private SearchableModule searchableModule;
    private BackStackManager backStackManager;
    private String keyword;
    private RecyclerView recyclerView;
    private View emptyLayout;
    private StyledTextView emptyText;
    private SearchResultAdapter adapter;

    public void setSearchableModule(SearchableModule searchableModule) {
        // Switching to a different module drops the old results; setting the same module keeps
        // them.
        if (this.searchableModule != searchableModule) {
            results.clear();
        }
        this.searchableModule = searchableModule;
    }

    public SearchableModule getSearchableModule() {
        return searchableModule;
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        this.backStackManager = backStackManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_searchx_fragment_summary, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyText = (StyledTextView) view.findViewById(R.id.text_empty);
        adapter = new SearchResultAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so check-status changes refresh rows
        // only while a view exists.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    public void onSearchStart(String keyword) {
        // Each new search starts empty; results are then appended by onModuleSearchComplete.
        results.clear();
        notifyChanged();
    }

    @Override
    public void onResetSearch() {
        results.clear();
        notifyChanged();
    }

    @Override
    public void onStartSubSearch(SearchableModule parentModule, SearchableModule subModule, String keyword) {
    }

    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, List<?> moduleResults) {
        // Results of other modules and null lists are ignored. Results are appended, so several
        // calls in one search accumulate.
        if (module != searchableModule || moduleResults == null) {
            return;
        }
        results.addAll(moduleResults);
        notifyChanged();
        updateEmptyView(keyword);
    }

    @Override
    public void onSearchComplete(String keyword) {
        updateEmptyView(keyword);
    }

    @Override
    public void onAllModulesSearchComplete(String keyword) {
        updateEmptyView(keyword);
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        notifyChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule module, Object item) {
        if (module == searchableModule && results.remove(item)) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        // The adapter is null until onCreateView; results are still collected and appear once the
        // view is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateEmptyView(String keyword) {
        if (!isAdded() || emptyLayout == null) {
            return;
        }
        // "No result" shows only for a non-empty keyword; an empty keyword with no results shows
        // the empty list.
        boolean empty = results.isEmpty() && keyword != null && !keyword.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            String text = String.format(getString(R.string.rce_search_no_result_previous_empty), keyword);
            // Highlights the first occurrence of the keyword in the formatted message.
            int start = text.indexOf(keyword);
            emptyText.setTextAndStyle(text, start, start + keyword.length());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType below, which asks the same module.
        return searchableModule.onCreateViewHolder(parent, viewType, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = results.get(position);
        searchableModule.onBindViewHolder(holder, item, false);
        // The listener is cleared otherwise, because recycled holders would keep a click from an
        // earlier row.
        if (searchableModule.enableItemClick(item)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchableModule.onItemClick(getActivity(), backStackManager, item);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return searchableModule.getItemViewType(results.get(position), 0);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackClick() {
        return false;
    }

    @Override
    public boolean onCloseClick() {
        return false;
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        notifyChanged();
    }
}
