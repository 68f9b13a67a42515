/*
 * Shows a secret-chat prompt as a static centered layout. newView inflates the fixed layout, and
 * binding, taps and long presses do nothing. The one-argument summary returns null.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.SecretChatPromptMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Centered row with no portrait, progress or warning, and a summary without the sender's name.
 */
@ProviderTag(messageContent = SecretChatPromptMessage.class, showProgress = false, showWarning = false, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class SecretChatPromptMessageProvider extends IContainerItemProvider.MessageProvider<SecretChatPromptMessage>{
    /**
     * Nothing is bound; the inflated layout holds all of the row's content.
     */
    @Override
    public void bindView(View view, int i, SecretChatPromptMessage content, UIMessage uiMessage) {
        
    }

    @Override
    public Spannable getContentSummary(SecretChatPromptMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, SecretChatPromptMessage content, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating against the parent without attaching keeps the layout's params for the list
        // row.
        return LayoutInflater
                .from(context)
                .inflate(R.layout.rce_secret_message_provider_prompt, viewGroup, false);

    }

    /**
     * Empty long-press handler, so a long press on the prompt does nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, SecretChatPromptMessage content, UIMessage message) {

    }
}
