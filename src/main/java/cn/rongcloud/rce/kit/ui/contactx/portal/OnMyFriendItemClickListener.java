package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: 我的好友点击监听接口
 */

public interface OnMyFriendItemClickListener {
    /**
     * 我的好友点击
     */
    void onMyFriendItemClick();
}
