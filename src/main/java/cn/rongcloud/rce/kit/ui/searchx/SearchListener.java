package cn.rongcloud.rce.kit.ui.searchx;

import java.util.List;

/**
 * 搜索过程的回调：开始、各模块结果、全部完成、子搜索、结果更新或移除、重置
 */
public interface SearchListener {
    void onSearchStart(String keyword);

    void onResetSearch();

    void onStartSubSearch(SearchableModule parentModule, SearchableModule subModule, String keyword);

    /**
     * results may be null; ModuleSearchResultFragment ignores a null list.
     */
    void onModuleSearchComplete(SearchableModule module, String keyword, List<?> results);

    void onSearchComplete(String keyword);

    void onAllModulesSearchComplete(String keyword);

    void onModuleSearchResultUpdate(SearchableModule module);

    /**
     * ModuleSearchResultFragment removes item by equals from its results.
     */
    void onModuleSearchResultRemoved(SearchableModule module, Object item);
}
