package cn.rongcloud.rce.kit.ui.searchx;

/**
 * 点击一条搜索结果
 */
public interface OnSearchResultItemClickListener<T> {
    /**
     * Receives the clicked result object itself, not its position.
     */
    void onResultItemClick(T searchResultItem);
}
