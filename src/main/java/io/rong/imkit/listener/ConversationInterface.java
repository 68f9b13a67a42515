/*
 * Callback for a conversation's notification status and unread count.
 */
package io.rong.imkit.listener;

public interface ConversationInterface {
    void onConversationNotifyStatus(int NotifyStatus);
    void onConversationUnreadCount(int unreadCount);

}
