/*
 * Runs the inherited message search inside one fixed conversation. The constructor stores the
 * conversation's type, id, context and title through the parent's setters. The conversation title
 * becomes the module title, and the category name comes from a chat-tab string resource.
 */
package cn.rongcloud.rce.kit.ui.search.newSearch;

import android.content.Context;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.SubSearchableModule;

import io.rong.imlib.model.Conversation;

public class ConversationMessageSearchModule extends MessageSearchModule implements SubSearchableModule<MessageSearchModule.MessageSearchResultWrapper> {


    /**
     * All four values are set here because the parent's search, rendering and click handling read
     * them, and the parent has no constructor that takes them.
     */
    public ConversationMessageSearchModule(Context context, Conversation.ConversationType conversationType, String conversationId, String conversationTitle) {
        setConversationType(conversationType);
        setConversationId(conversationId);
        setContext(context);
        setConversationTitle(conversationTitle);
    }

    @Override
    public String getTitle() {
        return conversationTitle;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getResources().getString(R.string.rce_tab_chat);
    }
}
