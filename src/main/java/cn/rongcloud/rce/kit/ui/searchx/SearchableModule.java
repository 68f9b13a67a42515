/*
 * The contract for one search source that a SearchManager drives. The module runs its search and
 * reports results back to the manager. Result views then ask it for priority, counts, category
 * name, view types, view holders, binding and click handling for its rows.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 可以添加到 {@link SearchManager} 中的模块。
 */
public interface SearchableModule<ResultItemType> {
    /**
     * 模块初始化,通常在这之后会进行{@link #search(String)}方法调用
     * @param searchManager 管理者
     */
    void onInit(SearchManager searchManager, Context context);
    void changeOffset();
    void resetOffset();
    void onDeInit();



    /**
     * 开始执行搜索
     * @param keyword
     */
    void search(String keyword);

    /**
     * 得到搜索的关键字
     * @return 关键字
     */
    String getSearchWord();

    /**
     * 建议显示内容的hint，通常用于输入框内
     * @return hint文字
     */
    String getHint(Context context);

    /**
     * 取消本次搜索，用于数据请求时
     */
    void cancelSearch();

    /**
     * 模块的优先级
     * @return
     */
    int getPriority();

    /**
     * 返回本模块当前的搜索结果数量，用于summary显示，仅仅找到一个结果时也应该返回1
     * @param searchResult  搜索结果
     * @return 数量
     */
    int getTotalSearchResultCount(List<ResultItemType> searchResult);

    /**
     * 如果显示全部被点击时默认显示的最多的条数，<=本次返回结果数量
     * @param searchResult
     * @return
     */
    int getItemCount(List<ResultItemType> searchResult);

    /**
     * The summary list uses the category name in both its label text and its show-more text.
     */
    String getCategoryName(Context context);

    /**
     * 得到本模块某一项在 {@link #getItemCount(List)}范围内的显示类型，跟item没有任何关联
     * 即使item null，仍然需要返回正确的itemViewType
     */
    int getItemViewType(ResultItemType item,int index);

    /**
     * The summary fragment passes null for oldDatas and calls this only for view types it does not
     * create itself.
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List<ResultItemType> oldDatas);

    /**
     * The summary fragment always passes false for shouldShowDivider and adds separate divider
     * rows instead.
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder, ResultItemType searchResultItem, boolean shouldShowDivider);


    /**
     * When this returns false, the summary fragment removes the row's click listener, so
     * onItemClick is not reached from that list.
     */
    boolean enableItemClick(ResultItemType searchResultItem);
    boolean enableItemLongClick(ResultItemType searchResultItem);
    void onItemClick(Context context, BackStackManager backStackManager, ResultItemType searchResultItem);
    void onItemLongClick(Context context, ResultItemType searchResultItem);

    long getAttachTag();
    void setAttachTag(long tag);

    int getPageOffset();
}
