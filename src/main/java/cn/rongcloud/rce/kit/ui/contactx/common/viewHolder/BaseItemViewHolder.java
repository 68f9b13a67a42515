package cn.rongcloud.rce.kit.ui.contactx.common.viewHolder;

import android.view.View;

import cn.rongcloud.rce.kit.ui.picker.organization.CheckStatus;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseSearchResultViewHolder;

/**
 * BaseItemViewHolder
 * 约束数据更新
 */
public abstract class BaseItemViewHolder<T> extends BaseSearchResultViewHolder {

    /**
     * 构造函数
     *
     * @param itemView item
     */
    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 更新
     *
     * @param item item
     */
    public abstract void update(T item);

    /**
     * 获取 bind 的 item 的 id
     *
     * @return ""
     */
    public String getBindItemId() {
        // The default is an empty ID; subclasses that bind an identifiable item override this.
        return "";
    }

    /**
     * 可点击
     */
    public interface Clickable {
        /**
         * For holders whose update takes the whole ItemWrapper, not only the unwrapped value.
         */
        void update(ItemWrapper itemWrapper);
    }

    /**
     * 可多选
     */
    public interface Checkable {
        /**
         * Like Clickable, but also passes the current selection state for multi-select lists.
         */
        void update(ItemWrapper itemWrapper, CheckStatus checkStatus);
    }

}
