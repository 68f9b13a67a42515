/*
 * The contract a search-result fragment fulfils as a row source: view type, holder creation,
 * binding and item count by position, plus getting and setting the current keyword.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface SearchResultSupportFragment {
    int getItemViewType(int position);
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position);
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    int getItemCount();
    void setKeyword(String searchKeyword);
    String getKeyword();
}
