/*
 * Search host that shows one result page in its child container: a summary page when the subclass
 * supplies several modules, or a single-module page for exactly one. The result page is made
 * SearchManager's listener directly, so results reach it without passing through this fragment.
 * search swaps the result page in and starts an all-module or single-module search; resetSearch
 * swaps history back in. A null or empty module list throws in onCreate.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;

import java.util.List;

public abstract class BaseSearchFragment extends Fragment
        implements SearchSupportFragment, SearchHistoryFragment.OnSearchHistoryClickListener {

    /**
     * The single result page, created once in onCreate and reused by every search.
     */
    private Fragment fragment;
    private SearchListener searchListener;
    private SearchManager searchManager;
    private List<SearchableModule> searchableModules;
    private SearchHistoryFragment searchHistoryFragment;
    /**
     * Optional outside observer, told about a history click before the search reruns.
     */
    private SearchHistoryFragment.OnSearchHistoryClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchableModules = onResolveSearchableModules();
        if (searchableModules == null || searchableModules.isEmpty()) {
            throw new IllegalStateException("onResolveSearchableModules should not return null");
        }
        // Example: two modules give a summary page, and one module gives a module page bound to
        // that module.
        if (searchableModules.size() > 1) {
            fragment = SearchResultSummaryFragment.newInstance(1);
        } else {
            fragment = new ModuleSearchResultFragment();
            ((ModuleSearchResultFragment) fragment).setSearchableModule(searchableModules.get(0));
        }
        searchListener = (SearchListener) fragment;
        SearchManager.getInstance().setupSearch(getActivity(), searchableModules);
        searchManager = SearchManager.getInstance();
        searchManager.setSearchListener(searchListener);
        searchHistoryFragment = new SearchHistoryFragment();
        searchHistoryFragment.setOnSearchHistoryClickListener(this);
        // The result page is added first. switchToHistoryFragment then replaces it with history
        // only when isShowHistory returns true; otherwise the result page stays shown.
        addFragment(fragment);
        switchToHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rce_searchx_search_fragment_container, container, false);
    }

    @Override
    public void onDestroy() {
        // searchManager is still null if onCreate threw at the module check.
        if (searchManager != null) {
            searchManager.shutdownSearch();
        }
        super.onDestroy();
    }

    @Override
    public void search(String keyword) {
        switchToFragment(fragment);
        // The page is notified inline, before the search starts, with no Handler in between.
        searchListener.onSearchStart(keyword);
        if (searchableModules.size() > 1) {
            searchManager.search(keyword);
        } else {
            searchManager.searchByModule(searchableModules.get(0), keyword);
        }
    }

    @Override
    public void resetSearch() {
        switchToHistoryFragment();
        searchListener.onResetSearch();
    }

    @Override
    public void onClickSearchHistory(String keyword) {
        if (listener != null) {
            listener.onClickSearchHistory(keyword);
        }
        // Pops the child back stack, then reruns the search with the clicked keyword. That
        // replaces the history page with the result page.
        getChildFragmentManager().popBackStack();
        search(keyword);
    }

    private void switchToFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    private void switchToHistoryFragment() {
        if (isShowHistory())
            switchToFragment(searchHistoryFragment);
    }

    private void addFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .commit();
    }

    public void setOnSearchHistoryClickListener(SearchHistoryFragment.OnSearchHistoryClickListener listener) {
        this.listener = listener;
    }

    protected boolean isShowHistory() {
        // Subclasses return false to keep the result page in place of history after creation and
        // after resetSearch.
        return true;
    }

    /**
     * Create searchable modules
     *
     * @return available searchable list, a null or empty return causes an {@link IllegalStateException} in
     * {@link #onCreate(Bundle)}
     */
    public abstract List<SearchableModule> onResolveSearchableModules();
}
