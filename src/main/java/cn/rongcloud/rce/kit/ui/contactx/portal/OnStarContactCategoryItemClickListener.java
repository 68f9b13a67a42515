package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: 星标联系人展开或收起点击监听接口
 */

public interface OnStarContactCategoryItemClickListener {
    /**
     * 星标联系人点击
     *
     * @param expand 是否展开
     */
    void onStarContactCategoryItemClick(boolean expand);

    /**
     * vip联系人展开或者收起的点击
     *
     * @param expand true：展开，false：收起
     */
    void onVipContactCategoryItemClick(boolean expand);
}
