/*
 * Callback that receives the user id of a long-pressed star contact.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: 星标联系人长按监听接口
 */
public interface OnStarContactItemLongClickListener {
    void onStarContactLongClick(String userId);
}
