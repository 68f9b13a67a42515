/*
 * Shows an encrypted conversation in the conversation list by customizing the private-chat row
 * binding. bindView hides the real preview text behind a fixed secret-message string before the
 * parent class draws the row, then clears the timestamp for prompt messages. getTitle takes the
 * second ";;;"-separated piece of the conversation id, looks up that user, and shows their name.
 * getPortraitUri gives every encrypted conversation the same bundled drawable.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.SecretChatCanceledMessage;
import cn.rongcloud.rce.lib.message.SecretChatPromptMessage;
import cn.rongcloud.rce.lib.message.SelfDestructTimeMessage;

import io.rong.common.RLog;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "encrypted", portraitPosition = 1)
public class RceEncryptedChatItemProvider extends PrivateChatItemProvider {
  private static final String TAG = "RceEncryptedChatItemProvider";

  @Override public void bindView(View v, int position, UIConversation data) {

    MessageContent content = data.getMessageContent();

    // The placeholder goes in only when there is preview text and the content is neither a
    // SelfDestructTimeMessage nor a SecretChatCanceledMessage, so those two notices keep their own
    // wording.
    if (!(content instanceof SelfDestructTimeMessage)
        && !(content instanceof SecretChatCanceledMessage)
        && !TextUtils.isEmpty(data.getConversationContent())) {
      data.setConversationContent( new SpannableString(v.getContext().getResources().getString(R.string.rce_secret_message)));
    }

    // This call comes after the swap so that the parent renders the placeholder rather than the
    // decrypted text.
    super.bindView(v, position, data);

    // The tag is read only after super.bindView, because the parent's binding works on this same
    // view.
    PrivateConversationProvider.ViewHolder holder = (PrivateConversationProvider.ViewHolder) v.getTag();

    if(data.getMessageContent() instanceof SecretChatPromptMessage) {
      // Prompt messages get no timestamp in the row.
      holder.time.setText(null);
    }
  }

  @Override public String getTitle(String userId) {
    // For an id such as "a;;;b" the lookup id is "b". With no separator, userIdT stays null.
    String[] array = userId.split(";;;");
    String userIdT = null;
    if(array.length >= 2) {
      userIdT = array[1];
    }
    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userIdT);
    if(userInfo == null) {
      RLog.i(TAG, "targetId: " + userId  + ", userId: " + userIdT);
    }
    // Falls back to the full raw id (e.g. "a;;;b") when no cached user is found.
    return userInfo == null ? userId : userInfo.getName();
  }

  @Override public Uri getPortraitUri(String targetId) {
    return Uri.parse(String.format("drawable://%d",
            Integer.valueOf(io.rong.imkit.R.drawable.rc_encrypted_conversation_portrait)));
  }
}
