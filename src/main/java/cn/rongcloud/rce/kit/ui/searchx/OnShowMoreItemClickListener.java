package cn.rongcloud.rce.kit.ui.searchx;

/**
 * 汇总结果里点“查看更多”：进入该模块的全部结果
 */
public interface OnShowMoreItemClickListener {
    /**
     * Receives the module of the clicked row, not a result item.
     */
    void onShowMoreItemClick(SearchableModule searchableModule);
}
