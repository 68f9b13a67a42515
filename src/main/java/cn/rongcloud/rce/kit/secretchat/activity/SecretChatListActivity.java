package cn.rongcloud.rce.kit.secretchat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.secretchat.fragment.EmptySecretChatListFragment;
import cn.rongcloud.rce.kit.secretchat.fragment.SecretChatListFragment;
import cn.rongcloud.rce.kit.ui.BaseActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 密聊列表：没有密聊时显示“发起密聊”
 */
public class SecretChatListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_secret_chat_list);
        Fragment fragment;
        // The choice is made once, at creation. The page does not switch between the empty and
        // list fragments afterwards.
        if (RongIMClient.getInstance().getAllEncryptedConversations().isEmpty()) {
            fragment = new EmptySecretChatListFragment();
        } else {
            SecretChatListFragment listFragment = new SecretChatListFragment();
            // The query parameter limits the list to ENCRYPTED conversations.
            listFragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.ENCRYPTED.getName(), "false")
                    .build());
            fragment = listFragment;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.rce_secret_chat_list_container, fragment).commit();
    }

    @Override
    public void onCreateActionBar() {
        // Runs from BaseActivity.onCreate, before this class calls setContentView.
        titleBar.setTitle(R.string.rce_secret_chat);
    }
}
