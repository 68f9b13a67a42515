package cn.rongcloud.rce.kit.ui.searchx;

/**
 * Implemented by fragments that run a search for a keyword typed in the host.
 */
public interface SearchSupportFragment {
    /**
     * 开始搜索
     * @param keyword
     */
    void search(String keyword);

    /**
     * 搜索停止
     */
    void resetSearch();

    /**
     * 无搜索关键词时的Hint
     * @return 提示文案
     */
    String searchHint();
}
