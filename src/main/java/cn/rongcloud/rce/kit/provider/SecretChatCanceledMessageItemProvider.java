/*
 * Shows a canceled secret-chat notice as a fixed centered layout with no per-message data. The
 * provider extends the raw MessageProvider type, so its methods take MessageContent or Object
 * instead of the concrete message class. Binding and clicks do nothing. The Context summary gives
 * a localized canceled label, and the one-argument summary gives null.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.SecretChatCanceledMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Centered row with no portrait, progress or warning, and a summary without the sender's name.
 */
@ProviderTag(messageContent = SecretChatCanceledMessage.class, showProgress = false, showWarning = false, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class SecretChatCanceledMessageItemProvider extends IContainerItemProvider.MessageProvider{
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating with the parent but attachToRoot false applies the layout's params without
        // adding the view.
        return LayoutInflater
                .from(context)
                .inflate(R.layout.rce_secret_message_provider_canceled, viewGroup, false);
    }

    /**
     * Nothing is bound because the layout's content is static.
     */
    @Override
    public void bindView(View view, int i, MessageContent messageContent, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, MessageContent messageContent, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        // Every message of this type gets the same summary, whatever its contents.
        return new SpannableString(context.getString(R.string.rce_secret_chat_canceled));
    }

    /**
     * Overload taking an untyped item, also empty, so neither bind path changes the view.
     */
    @Override
    public void bindView(View view, int i, Object o) {

    }
}
