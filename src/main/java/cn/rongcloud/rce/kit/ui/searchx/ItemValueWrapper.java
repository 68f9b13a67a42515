package cn.rongcloud.rce.kit.ui.searchx;

/**
 * 汇总列表的一行：某模块的一条结果，或分类标题、“查看更多”、分隔
 */
public class ItemValueWrapper {
    public SearchableModule module;
    public Object resultItem;
    public boolean isCategoryLabel;
    public String categoryText;
    public boolean isShowMore;
    public String showMoreText;
    public boolean isDivider;

    /**
     * Only module and item are set; all flags default to false, so a plain wrapper is a result
     * row.
     */
    public ItemValueWrapper(SearchableModule module, Object resultItem) {
        this.module = module;
        this.resultItem = resultItem;
    }
}
