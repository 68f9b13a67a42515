package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: 我的群组点击监听接口
 */

public interface OnMyGroupItemClickListener {
    /**
     * 我的群组点击
     */
    void onMyGroupItemClick();
}
