/*
 * Input-panel button that opens a secret chat with the current private contact. On click it
 * fetches encrypted conversations asynchronously. If one belongs to the contact, it opens that
 * chat. Otherwise, and also when the lookup fails, it opens the creation screen with the contact's
 * id and a from_private_chat action. Each activity is started from the callback, using the
 * fragment's context at that time.
 */
package cn.rongcloud.rce.kit.secretchat.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.secretchat.activity.CreateSecretChatActivity;
import cn.rongcloud.rce.kit.secretchat.activity.SecretChatActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class SecretChatPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_secret_selector_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.rce_secret_chat);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // Only ENCRYPTED conversations are requested, through the trailing type argument.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                boolean isExist = false;
                String targetId = "";
                // A null or empty list leaves isExist false, so the creation screen is opened.
                if (conversationList != null && conversationList.size() > 0) {
                    for (Conversation c : conversationList) {
                        // An encrypted target id is "<session>;;;<user>": the one whose user is
                        // this contact is that contact's secret chat, and the first such hit wins.
                        if (c.getTargetId().endsWith(";;;" + extension.getTargetId())) {
                            isExist = true;
                            targetId = c.getTargetId();
                            break;
                        }
                    }
                }

                // An existing chat is opened by its full encrypted target id, while creation gets
                // the contact's plain id.
                if (isExist) {
                    Intent intent = new Intent(currentFragment.getContext(), SecretChatActivity.class);
                    intent.putExtra(Const.TARGET_ID, targetId);
                    currentFragment.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(currentFragment.getContext(), CreateSecretChatActivity.class);
                    intent.putExtra(Const.TARGET_ID, extension.getTargetId());
                    intent.setAction("from_private_chat");
                    currentFragment.getContext().startActivity(intent);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed lookup is handled like no match, so the user can still start a new
                // secret chat.
                Intent intent = new Intent(currentFragment.getContext(), CreateSecretChatActivity.class);
                intent.putExtra(Const.TARGET_ID, extension.getTargetId());
                intent.setAction("from_private_chat");
                currentFragment.getContext().startActivity(intent);
            }
        }, Conversation.ConversationType.ENCRYPTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
