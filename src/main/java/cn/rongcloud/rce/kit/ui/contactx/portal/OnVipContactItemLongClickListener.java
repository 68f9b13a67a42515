/*
 * Callback that receives the user id of a long-pressed VIP contact.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

/**
 * @描述: Vip联系人的长按监听接口
 */
public interface OnVipContactItemLongClickListener {
    void onVipContactLongClick(String userId);
}
