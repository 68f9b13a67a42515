package cn.rongcloud.rce.kit.secretchat.activity;

import android.net.Uri;

import cn.rongcloud.rce.kit.secretchat.fragment.SecretChatFragment;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.ChatFragment;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imlib.model.Conversation;

/**
 * 密聊会话页：与 ChatActivity 相同，内容换成阅后即焚的 SecretChatFragment。
 * 由 rong:// 地址（会话列表）或 Extra Const.TARGET_ID（密聊会话 id）打开。
 */
public class SecretChatActivity extends ChatActivity {

    @Override
    protected Uri getConversationUri() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.ENCRYPTED.getName())
                    .appendQueryParameter("targetId", getIntent().getStringExtra(Const.TARGET_ID))
                    .build();
        }
        return uri;
    }

    @Override
    protected ChatFragment onCreateChatFragment() {
        return new SecretChatFragment();
    }

    /**
     * Quoting is switched off in secret chats.
     */
    @Override
    protected boolean isReferenceEnabled() {
        return false;
    }
}
