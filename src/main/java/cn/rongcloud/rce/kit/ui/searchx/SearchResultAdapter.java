/*
 * RecyclerView adapter that owns no data: view creation, binding, view types and item count are
 * all delegated to the SearchResultSupportFragment passed to the constructor, so that fragment
 * decides what the list shows.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchResultSupportFragment searchResultSupportFragment;

    public SearchResultAdapter(SearchResultSupportFragment fragment) {
        searchResultSupportFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return searchResultSupportFragment.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        searchResultSupportFragment.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return searchResultSupportFragment.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Only the count guards against a null fragment, reporting an empty list; the other
        // delegations assume a non-null fragment.
        if (searchResultSupportFragment == null) {
            return 0;
        }
        return searchResultSupportFragment.getItemCount();
    }
}
